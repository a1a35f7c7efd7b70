package unnamed;

import io.bidmachine.util.Executable;

/** The default executeSafely body of BidMachine's Executable: runs execute and tells whether it ended without a throwable. */
public final class ExecutableHelper {
    private ExecutableHelper() {
    }

    public static boolean executeSafely(Executable executable, Object param) {
        try {
            executable.execute(param);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
