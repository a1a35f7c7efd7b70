/*
 * Counts started activities to detect when the app goes to the background and comes back, and
 * records both transitions. A start raises the count and marks a session start as pending. The
 * following resume completes it once the screen is interactive: it emits a trace, increments a
 * counter metric, cancels task 213 and checks for a new calendar day. A stop lowers the count, and
 * reaching zero ends the session, decrements the metric and schedules task 213 with this tracker.
 * A stop and start caused by a configuration change are paired through a flag, so that change does
 * not look like a trip to the background.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import okhttp3.internal.connection.StringFog;

/**
 * This class helps keep track of the number of activities in the started state, and use it to
 * determine if the app has been backgrounded.
 */
@TargetApi(14)
class AppLifecycleTracker extends ScreenStateCallbacks {

  private int startedActivityCount = 0;
  private boolean configChangePending = false;
  private boolean pendingSessionStart = false;
  /**
   * Day of month last seen, loaded with a default of 0. Because days run from 1 to 31, the first
   * check after a fresh install always sees a change.
   */
  private int lastDayOfMonth;
  private SharedPrefsEditor preferences;
  private boolean sessionActive = false;

  AppLifecycleTracker(PerformanceMonitor monitor, LooperTaskHandler looperTaskHandler) {
    super(monitor, looperTaskHandler);

    lastDayOfMonth = callbacks.getComponent().getPreferences().getInt(
            StringFog.decrypt(new byte[]{}, new byte[]{}), 0);

    if (preferences == null) {
      // Opens a separate named preference store; it holds the last-alive timestamp that
      // checkSessionTimeout reads and writes.
      preferences = SdkInstanceCache.getInstance(
              monitor.getContext2(), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
  }

  private CustomMetric getConfig() {
    // Metric 511 is created only when the lookup returns null, so increment and decrement go
    // through the lookup first.
    CustomMetric trace = callbacks.findMetric(511, StringFog.decrypt(new byte[]{}, new byte[]{}));
    if (trace == null) {
      trace = callbacks.createMetric(511, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    return trace;
  }

  private void checkDayChange() {
    Calendar calendar = new GregorianCalendar(
            TimeZone.getTimeZone(StringFog.decrypt(new byte[]{}, new byte[]{})));
    calendar.setTimeInMillis(System.currentTimeMillis());
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    // Example: lastDayOfMonth 0 and today the 14th, so a type-511 trace is stopped and 14 is
    // stored; a later resume on the 14th does nothing.
    if(day != lastDayOfMonth) {
      callbacks.createTrace(511, StringFog.decrypt(new byte[]{}, new byte[]{})).stop();
      lastDayOfMonth = day;
      callbacks.getComponent().getPreferences()
              .putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), lastDayOfMonth);
    }
  }

  private void checkSessionTimeout() {
    long lastAliveTimeMillis = preferences
            .getLong(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
    long now = System.currentTimeMillis();
    // Math.abs makes a clock that moved backward count as elapsed time, and the 0 default makes
    // the first call exceed the hour.
    long diff = Math.abs(now - lastAliveTimeMillis);
    // at least one hour since the last stored time
    if(diff >= 3600000L) {
      preferences.putLong(StringFog.decrypt(new byte[]{}, new byte[]{}), now);
      callbacks.getComponent().getNetworkStateManager().flush();
    } else {
      Logger2.debug(PerformanceMonitor.LABEL,
              StringFog.decrypt(new byte[]{}, new byte[]{}) +
                      diff +
                      StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
  }

  @Override
  public void onTimeout() {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    // If the screen is not interactive, pendingSessionStart stays true and a later resume tries
    // again.
    if (pendingSessionStart && isScreenInteractive(activity)) {
      sessionActive = true;

      AdTask trace = callbacks.createAppTrace(StringFog.decrypt(new byte[]{}, new byte[]{}));
      trace.addAttribute(StringFog.decrypt(new byte[]{}, new byte[]{}), activity.getClass().getSimpleName()).stop();

      Logger2.info(
              StringFog.decrypt(new byte[]{}, new byte[]{}),
              StringFog.decrypt(new byte[]{}, new byte[]{}) + activity);

      getConfig().increment();

      // Cancels the task that onActivityStopped scheduled, so a quick return stops it from
      // running.
      listener.removeTask(213);

      checkDayChange();
    }

    // Runs on every resume, not only when a session starts.
    checkSessionTimeout();

    if(sessionActive) {
      pendingSessionStart = false;
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Marks a start as pending either because nothing is started or because the previous start
    // never turned into an active session.
    if(startedActivityCount == 0 || !sessionActive) {
      pendingSessionStart = true;
    }

    // The configuration-change stop did not lower the count, so the matching start clears the flag
    // without raising it.
    if (configChangePending) {
      configChangePending = false;
    } else {
      // Clamps a negative count, left by stops without matching starts, back to zero before
      // counting this start.
      if (startedActivityCount < 0) {
        startedActivityCount = 0;
      }
      startedActivityCount++;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (activity.isChangingConfigurations()) {
      configChangePending = true;
    } else {
      // Only the drop to exactly zero ends the session; further drops go negative and are clamped
      // at the next start.
      if (--startedActivityCount == 0) {
        sessionActive = false;
        AdTask trace = callbacks.createAppTrace(StringFog.decrypt(new byte[]{}, new byte[]{}));
        trace.stop();

        getConfig().decrement();

        Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + activity);

        listener.schedule(213, this);
      }
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    callbacks.getEventRecorder().notifyActivityDestroyed(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    callbacks.getEventRecorder().notifyActivityPaused(activity);
  }
}
