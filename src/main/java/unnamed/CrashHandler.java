/*
 * Catches any uncaught exception that reaches the default handler, builds a crash report and then
 * ends the process. init must run first: it stores the application context and installs this
 * object as the default handler, keeping the previous one. On a crash, uncaughtException puts the
 * previous handler back and calls handleException, then kills the process. handleException fills
 * the shared info Properties with app details, build fields, storage, custom data and the stack
 * trace. That report goes to Crashlytics when Logger2 is disabled, and is written to a file under
 * the external cache dir when Logger2 is enabled.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.internal.connection.StringFog;

/**
 * One instance is meant to be reached through getInstance; its fields hold the state shared
 * between init and the crash path.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // singleton instance
    private static CrashHandler instance;

    // Logger tag
    private static final String TAG  = StringFog.decrypt(new byte[]{}, new byte[]{});

    // Crash dir
    public static final String CRASH_DIR = StringFog.decrypt(new byte[]{}, new byte[]{});

    // Crash Properties keys
    private static final String KEY_VERSION_NAME    = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_VERSION_CODE    = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_PACKAGE_NAME    = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_FILES_DIR       = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_MODEL           = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_OS_VERSION      = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_BOARD           = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_BRAND           = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_DEVICE          = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_DISPLAY         = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_FINGERPRINT     = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_HOST            = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_ID        = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_MODEL_NAME      = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_PRODUCT         = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_TAGS            = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_TIME      = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_BUILD_TYPE      = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_USER            = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_TOTAL_STORAGE   = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_AVAILABLE_STORAGE = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_CUSTOM_DATA     = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_STACK_TRACE     = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_DENSITY         = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_MAX_MEMORY      = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_RESERVED        = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_APP_INFO        = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String KEY_DEVICE_INFO     = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Package-private key read by saveCrashReport; the file name gets CRASH_FILE_PREFIX only when
     * info holds a value under this key.
     */
    static final String KEY_PREVIOUS_CRASH          = StringFog.decrypt(new byte[]{}, new byte[]{});

    // Crash file properties
    static final String CRASH_FILE_PREFIX   = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Appended after the millisecond timestamp, so it ends every crash file name built in
     * saveCrashReport.
     */
    static final String CRASH_FILE_SUFFIX   = StringFog.decrypt(new byte[]{}, new byte[]{});

    // Default handler
    private Thread.UncaughtExceptionHandler defaultHandler;
    // Context
    private Context context;
    // Properties to store crash information
    private Properties info      = new Properties();
    // Custom data to store in the crash report
    private Map<String, String> customData = new HashMap<>();
    // Crash dir path
    private String crashDirPath = null;

    /**
     * Builds the path once and caches it in crashDirPath, creating the directory on first use; it
     * reads context, so init must have run before it is called.
     */
    private String getCrashDir() {
        if (crashDirPath == null) {
            crashDirPath = context.getExternalCacheDir() + File.separator +
                    CRASH_DIR + File.separator;
            File file = new File(crashDirPath);
            // If crash dir is not exist, create it
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return crashDirPath;
    }

    /**
     * Size in bytes of the volume holding the data directory: block size times block count, so
     * 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000.
     */
    public static long getTotalStorage() {
        // Get total storage information
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlockCount = statFs.getBlockCount();
        return blockSize * totalBlockCount;
    }

    /**
     * Synchronized so two threads calling it at once cannot each create an instance.
     */
    public static synchronized CrashHandler getInstance() {
        // If instance is null, create a new instance
        if (instance == null) {
            instance = new CrashHandler();
        }
        // Return the instance
        return instance;
    }

    /**
     * Writes into the shared info map, overwriting values from any earlier call. Properties is a
     * Hashtable, which rejects null values, so a null Build field throws. The catch then logs it,
     * keeps the entries already added and skips the rest.
     */
    private void collectDeviceInfo(Context context) {
        try {
            // Get package info of the application
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                // Store version name and version code in info
                info.put(KEY_VERSION_NAME, (pi.versionName == null) ?
                        StringFog.decrypt(new byte[]{}, new byte[]{}) : pi.versionName);
                // Concatenating with an empty string stores the int versionCode as its decimal
                // text.
                info.put(KEY_VERSION_CODE, "" + pi.versionCode);
            } else {
                info.put(KEY_PACKAGE_NAME, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            info.put(KEY_PACKAGE_NAME, context.getPackageName());
            // Get fields of Build class
            info.put(KEY_MODEL, Build.MODEL);
            info.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            info.put(KEY_BOARD, Build.BOARD);
            info.put(KEY_BRAND, Build.BRAND);
            info.put(KEY_DEVICE, Build.DEVICE);
            info.put(KEY_DISPLAY, Build.DISPLAY);
            info.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            info.put(KEY_HOST, Build.HOST);
            info.put(KEY_BUILD_ID, Build.ID);
            info.put(KEY_MODEL_NAME, Build.MODEL);
            info.put(KEY_PRODUCT, Build.PRODUCT);
            info.put(KEY_TAGS, Build.TAGS);
            info.put(KEY_BUILD_TIME, "" + Build.TIME);
            info.put(KEY_BUILD_TYPE, Build.TYPE);
            info.put(KEY_USER, Build.USER);
            // Get total and available storage information
            info.put(KEY_TOTAL_STORAGE, "" + getTotalStorage());
            info.put(KEY_AVAILABLE_STORAGE, "" + getAvailableStorage());
            // Get app info and device info
            info.put(KEY_APP_INFO, PackageInfoUtils.getVersionCode(context, context.getPackageName()));
            info.put(KEY_DEVICE_INFO, DeviceInfoUtils.getDeviceInfo(context));
            // Get files directory path
            info.put(KEY_FILES_DIR, context.getFilesDir().getAbsolutePath());
            info.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // maxMemory is in bytes and is divided by 1024 twice to give MiB: 268,435,456 bytes
            // becomes 256, followed by the constant suffix.
            info.put(KEY_MAX_MEMORY, (int)(Runtime.getRuntime().maxMemory() / 1024 / 1024) + StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * The previous handler is only reinstalled, not called; a null one, meaning there was no
     * earlier handler, is left unset.
     */
    private void restoreDefaultHandler() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    /**
     * Builds one line per entry as key, separator constant, value and a newline; the order follows
     * HashMap iteration, which is unspecified.
     */
    private String formatCustomData() {
        // Format custom data as a string
        StringBuilder sb = new StringBuilder();
        for (String key : customData.keySet()) {
            String value = customData.get(key);
            sb.append(key).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(value).append("\n");
        }
        return sb.toString();
    }

    /**
     * Writes a header line (a constant followed by the current date), then one key=value line per
     * entry in Hashtable order, without Properties escaping. The writer is flushed but not closed,
     * so the caller owns and closes the stream. A null map writes nothing.
     */
    private synchronized void writeProperties(OutputStream outputStream, Properties properties) throws IOException {
        if (properties == null) {
            return;
        }

        // Falls back to "\n" when the system property named by the constant is not set.
        String lineSeparator = System.getProperty(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        // The builder is reused for every entry and cleared with setLength(0) after each write.
        StringBuilder sb = new StringBuilder(200);
        OutputStreamWriter outWriter = new OutputStreamWriter(outputStream);
        outWriter.write(StringFog.decrypt(new byte[]{}, new byte[]{}));
        outWriter.write(new Date().toString());
        outWriter.write(lineSeparator);

        for (Map.Entry<Object, Object> obj : properties.entrySet()) {
            String k = obj.getKey().toString();
            String v = obj.getValue().toString();
            sb.append(k);
            sb.append('=');
            sb.append(v);
            sb.append(lineSeparator);
            outWriter.write(sb.toString());
            sb.setLength(0);
        }
        outWriter.flush();
    }

    /**
     * Same arithmetic as getTotalStorage, but it counts only the blocks that are available to the
     * app.
     */
    public static long getAvailableStorage() {
        // Get the current available storage information
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * Returns the path of the written report, or null if any step throws, for example when info
     * has no stack trace entry.
     */
    private String saveCrashReport() {
        String crashPath = null;
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            long timestamp = System.currentTimeMillis();

            String prevCrash = info.getProperty(KEY_PREVIOUS_CRASH);
            String path = getCrashDir();
            // With timestamp 1234 and no previous-crash entry, the result is the crash dir plus
            // the constant, then "1234", then CRASH_FILE_SUFFIX.
            crashPath = path + ((prevCrash != null) ? CRASH_FILE_PREFIX : "")
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + timestamp + CRASH_FILE_SUFFIX;

            File crashFile = new File(crashPath);
            // Opened in append mode, so a file that already has this name is extended rather than
            // truncated.
            FileOutputStream trace = new FileOutputStream(crashFile, true);
            Log.i(TAG, crashPath);
            // replaceAll treats the constant as a regex and turns each match into a newline; the
            // result is written back so writeProperties emits the normalized trace.
            String stacktrace = info.getProperty(KEY_STACK_TRACE)
                    .replaceAll(StringFog.decrypt(new byte[]{}, new byte[]{}), "\n");
            info.setProperty(KEY_STACK_TRACE, stacktrace);

            // Write crash information to the file
            writeProperties(trace, info);
            trace.flush();
            trace.close();
        } catch (Exception e) {
            // If an error occurs while creating the crash report file, return null
            crashPath = null;
        }
        return crashPath;
    }

    /**
     * The current default handler must be read before this object replaces it, or
     * restoreDefaultHandler would have nothing to put back.
     */
    public void init(Context context) {
        // Get the default uncaught exception handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Set this instance as the default uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Get the application context
        this.context = context.getApplicationContext();
    }

    /**
     * Runs exactly one reporting path depending on Logger2.isEnabled(): Crashlytics when it is
     * false, a file when it is true. A null throwable is replaced by a new Exception, so the trace
     * steps below always have something to print.
     */
    void handleException(Throwable ex) {
        if (ex == null) {
            // If ex is null, set it to a new Exception
            ex = new Exception(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        // Only Errors thrown by the Crashlytics call are swallowed; an Exception from it leaves
        // this method.
        if (!Logger2.isEnabled()) {
            try {
                // Log in Crashlytics
                Crashlytics.logException(ex);
            } catch (Error ignore){

            }
        }

        // Collect device information
        collectDeviceInfo(context);

        // Store the custom data in the info
        info.put(KEY_CUSTOM_DATA, formatCustomData());

        // Get the stack trace of the exception and store it in the info
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        // The message comes first, and PrintWriter.append writes "null" when it is null; the full
        // trace follows it.
        printer.append(ex.getMessage());
        ex.printStackTrace(printer);

        // Walks the cause chain and prints each cause's own trace after the main one.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printer);
            cause = cause.getCause();
        }

        info.put(KEY_STACK_TRACE, writer.toString());
        // Closing after toString is harmless because the text has already been captured.
        printer.close();

        if (Logger2.isEnabled()) {
            // Store in file
            String crashFilePath = saveCrashReport();
            Log.i(TAG, crashFilePath);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {

        // Logs before any handling, so this runs even if handleException later fails.
        Logger2.debug(
                TAG,
                StringFog.decrypt(new byte[]{}, new byte[]{})
        );

        // Reinstalls the previous handler first, then swallows any Exception from reporting so
        // that the termination steps below still run.
        try {
            // Restore the default exception handler
            restoreDefaultHandler();
            // Handle the exception
            handleException(ex);
        } catch (Exception e) {
        }

        // Only NameNotFoundException is caught; either way the finally block still ends the
        // process.
        try {
            PackageManager pm = context.getPackageManager();
            // Get the label of the application
            CharSequence appName = pm.getApplicationInfo(context.getPackageName(), 0).loadLabel(pm);
            Log.e(TAG, appName + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                    ex.getMessage(), ex);
        } catch (PackageManager.NameNotFoundException e) {
            // If there is an error retrieving the application name, log the error message
            Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        } finally {
            // Sleep briefly before terminating the app
            try {
                // Blocks the crashing thread for 3000 ms before the kill, whichever branch ran
                // above.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, log the error message
                Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            }

            // Log the PID of the current process
            Log.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + Process.myPid());

            // Terminate the app process and exit the app
            Process.killProcess(Process.myPid());
            // Exit status 10 is only reached if killProcess has not already ended the process.
            System.exit(10);
        }
    }
}
