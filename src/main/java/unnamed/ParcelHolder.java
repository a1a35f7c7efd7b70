package unnamed;

public class ParcelHolder extends DefaultOption {

    private int width;
    private int height;
    private PublicKeyInfo data;


    public ParcelHolder(int width, int height, PublicKeyInfo data) {
        super(false, null);
        this.width = width;
        this.height = height;
        this.data = new PublicKeyInfo(data);

    }

    public PublicKeyInfo getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
