/*
 * Builds and finishes performance traces through the PerformanceMonitor singleton, with one static
 * method per event shape. Each method opens a UI or background trace, attaches number or string
 * fields under keys produced by StringFog.decrypt, and ends the chain with completeTask(). The
 * background-trace methods, except logStringEvent, call applyDefaults() right after creation and
 * applyExtras() just before completion. EventKeys supplies the shared keys, computed once when
 * that nested class is first used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.internal.connection.StringFog;

/**
 * Has only static methods and a nested constants holder, and keeps no instance state.
 */
public class EventLogger {

  // A line of the app-open adapter's about a loaded ad, its source and price: to the app's log.
  public static void log(String message) {
    // The tag is always the simple class name, so every line carries the same tag whatever the
    // caller.
    Logger2.info(EventLogger.class.getSimpleName(), message);
  }

  /**
   * Opens a UI trace and stores sessionId twice, once as the trace's value through setValue and
   * once as a named number field, then completes it; no exception is caught here.
   */
  public static void logLongEvent(long sessionId) {
    PerformanceMonitor.getInstance()
        .createUiTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).setValue(sessionId)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), sessionId).completeTask();
  }

  /**
   * Like logLongEvent, but count goes to setCode and action to setLabel instead of setValue, while
   * sessionId still goes into a named number field. With count = 3, sessionId = 42 and action
   * "tap", the trace carries code 3, label "tap" and the number 42.
   */
  public static void logIntStringEvent(int count, long sessionId, String action) {
    PerformanceMonitor.getInstance()
        .createUiTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).setCode(count).setLabel(action)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), sessionId).completeTask();
  }

  /**
   * Holds field keys shared by the logging methods; the static block below fills every one of them
   * once, on the first use of this class.
   */
  public static class EventKeys {
    public static final String actionKey;
    public static final String categoryKey;
    public static final String labelKey;
    public static final String valueKey;
    public static final String contentKey;
    public static final String itemKey;
    public static final String screenKey;
    public static final String extraKey;
    public static final String detailKey;
    public static final String statusKey;
    public static final String resultKey;
    public static final String errorKey;
    public static final String typeKey;
    public static final String modeKey;
    public static final String stateKey;
    public static final String levelKey;
    public static final String tagKey;
    public static final String flagKey;
    /**
     * Unlike the final keys above, these eight are not final, so any code with access may reassign
     * them, and later traces then use the new value; connectedKey, batteryKey and ordinalKey are
     * read by the outer class's methods.
     */
    public static String connectedKey;
    public static String batteryKey;
    public static String ordinalKey;
    public static String sessionKey;
    public static String nameKey;
    public static String sourceKey;
    public static String targetKey;
    public static String finishKey;

    static {
      // Runs once during class initialization, before the first read of any field here; if decrypt
      // throws, EventKeys fails to initialize and every later use of it fails too.
      actionKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      categoryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      labelKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      valueKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      contentKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      itemKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      screenKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      extraKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      detailKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      statusKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      resultKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      errorKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      typeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      modeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      stateKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      levelKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      tagKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      flagKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      connectedKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      batteryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      ordinalKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      sessionKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      nameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      sourceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      targetKey = StringFog.decrypt(new byte[]{}, new byte[]{});
      finishKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    }
  }

  /**
   * Adds two numbers read from SettingsChecker for the given context, each turned into 1 when its
   * check returns true and 0 otherwise, next to count, action, sessionId and bandwidthRate; the
   * context is used only for those two checks.
   */
  public static void logEventWithNetworkState(int count, long sessionId, String action, int bandwidthRate, Context context) {
    PerformanceMonitor.getInstance()
        .createUiTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).setCode(count).setLabel(action)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), sessionId)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), bandwidthRate)
        .putNumber(EventKeys.connectedKey, SettingsChecker.INSTANCE.isFlagPositive(context) ? 1 : 0)
        .putNumber(EventKeys.batteryKey, SettingsChecker.INSTANCE.isFlagSet(context) ? 1 : 0)
        .completeTask();
  }

  /**
   * Writes seven caller strings plus a constant string under EventKeys.ordinalKey, with
   * mediaDuration as the only number, all placed between applyDefaults() and applyExtras().
   */
  public static void logDetailedEvent(String sessionName, String segmentReason, String streamURI, String extrasString, String streamId,
      String fileId, String screenPage, long mediaDuration) {
    PerformanceMonitor.getInstance()
        .createBackgroundTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).applyDefaults()
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), sessionName)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), segmentReason)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), streamURI)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), extrasString)
        .putString(EventKeys.ordinalKey, StringFog.decrypt(new byte[]{}, new byte[]{}))
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), streamId)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), fileId)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), screenPage)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), mediaDuration)
        .applyExtras()
        .completeTask();
  }

  /**
   * The only background trace here that skips applyDefaults() and applyExtras(); it stores the six
   * strings plus the same constant under EventKeys.ordinalKey, then completes.
   */
  public static void logStringEvent(String category, String action, String label,
      String videoId, String ordinal, String fileId) {
    PerformanceMonitor.getInstance()
        .createBackgroundTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).putString(StringFog.decrypt(new byte[]{}, new byte[]{}), category)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), action)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), label)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), videoId)
        .putString(EventKeys.ordinalKey, StringFog.decrypt(new byte[]{}, new byte[]{}))
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), ordinal)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), fileId).completeTask();
  }

  /**
   * Keeps the trace in a local variable so one field can be added conditionally before
   * applyExtras() and completeTask() run. The parameters nameKey and actionKey are plain values
   * here, not the EventKeys constants.
   */
  public static void logEventWithOptionalField(String category, String name, String action, String videoId, String nameKey,
      String itemId, String uuid, String actionKey, long timestamp) {
    AdTask trace = PerformanceMonitor.getInstance()
        .createBackgroundTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).applyDefaults().putString(StringFog.decrypt(new byte[]{}, new byte[]{}), category)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), name)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), action)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), videoId).putString(EventKeys.ordinalKey, StringFog.decrypt(new byte[]{}, new byte[]{}))
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), nameKey).putString(StringFog.decrypt(new byte[]{}, new byte[]{}), itemId)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), uuid)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp);
    // the last field is only sent when it has a value
    if (!TextUtils.isEmpty(actionKey)) {
      // For an actionKey that is null or "", TextUtils.isEmpty is true and the field is left out
      // entirely; " " is not empty, so a blank string is still added.
      trace.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), actionKey);
    }
    // Runs on both paths, so the trace is finished whether or not the optional field was added.
    trace.applyExtras()
        .completeTask();
  }

  /**
   * The widest event: ten caller strings, the constant under EventKeys.ordinalKey, playTime as a
   * long number and playState as an int number, all between applyDefaults() and applyExtras().
   */
  public static void logFullEvent(String category, String name, String action, String videoId, String ordinal,
      String fileId, String locationId, String nameKey, String screenContent, long playTime, int playState, String sessionKey) {
    PerformanceMonitor.getInstance()
        .createBackgroundTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).applyDefaults().putString(StringFog.decrypt(new byte[]{}, new byte[]{}), category)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), name)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), action)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), videoId).putString(EventKeys.ordinalKey, StringFog.decrypt(new byte[]{}, new byte[]{}))
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), ordinal)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), fileId)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), locationId)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), nameKey)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), screenContent)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), playTime)
        .putNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), playState)
        .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), sessionKey).applyExtras()
        .completeTask();
  }
}
