package unnamed;

public interface ResultFactory<R> {
    Transition<R> create(DataSource2 source, boolean isFirstResource);
}
