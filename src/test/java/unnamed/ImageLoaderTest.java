package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import com.solitaire.blast.puzzle.GameActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The image loader that the native ads' shows hand their icon URLs to loads the image into the
 * icon view through Glide. The shows stop at hidden names before it (the adapters' tests say where), so
 * the test hands it an icon, as BidAdManager's show does.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void iconLoadsIntoItsView() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        File icon = new File(game.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView iconView = new ImageView(game);
        game.setContentView(iconView);

        ImageLoader.with(game).load(icon.getPath()).into(iconView);
        for (int i = 0; i < 250 && !(iconView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Color.RED, ((BitmapDrawable) iconView.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
