package unnamed;

import static org.junit.Assert.assertNotNull;

import com.solitaire.blast.puzzle.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherComesUp() {
        assertNotNull(Robolectric.buildActivity(GameActivity.class).setup().get());
    }
}
