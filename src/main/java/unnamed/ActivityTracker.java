/*
 * Tracks how many filtered activities are started to tell when the app enters the foreground or
 * background, and drives named counters, traces and the event recorder from those transitions.
 * onActivityStarted and onActivityStopped keep activityCount and the pendingCheck flag up to date.
 * onActivityResumed uses pendingCheck to start a session, schedule task 657 on the handler and
 * start traces. When the count falls to zero, the session ends, that task is cancelled and
 * lastBackgroundTime is stamped. Every metric comes from getCounter, which finds or creates it on
 * the monitor.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.connection.StringFog;

@TargetApi(14)
class ActivityTracker extends ScreenStateCallbacks {

	/**
	 * Number of tracked activities currently started; unchanged across a configuration-change
	 * restart, and reset to 0 if it ever goes negative.
	 */
	private int activityCount = 0;

	/**
	 * Set when a tracked activity stops for a configuration change, so the matching restart is not
	 * counted a second time.
	 */
	private boolean changingConfig = false;

	/**
	 * Set on a start while no session runs; the next resume uses it to try to start a session.
	 */
	private boolean pendingCheck = false;

	private boolean sessionStarted = false;

	/**
	 * Wall-clock time of the last move to background; 0 until then, so the first offline gap
	 * exceeds any interval.
	 */
	private long lastBackgroundTime = 0;

	/**
	 * -1 means not yet computed; see getIntervalMs.
	 */
	private int cachedIntervalMs = -1;

	/**
	 * Lets the flagged-activity record happen once per foreground stay; cleared on background or
	 * when an unflagged activity resumes.
	 */
	private AtomicBoolean resumeGuard = new AtomicBoolean(false);

	private Runnable deferredCheck;

	private ActivityFilter filter;

	public ActivityTracker(PerformanceMonitor component, LooperTaskHandler executor) {
		super(component, executor);
		// Runs in a later handler turn, after construction, and acts only if a session has started
		// by then.
		deferredCheck = () -> runDeferredCheck();
		handler.post(deferredCheck);
	}

	private void runDeferredCheck() {
		Logger2.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sessionStarted);
		if (sessionStarted) {
			getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).start();
			getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).record();
		}
	}

	/**
	 * 检查Activity的meta-data中是否设置了标志
	 *
	 * @param activity 待检查的Activity
	 * @return 设置了标志返回true
	 */
	private Boolean hasMetaFlag(Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			ActivityInfo ai = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
			// Missing metadata or a missing key counts as false; an unknown component is caught
			// below and also gives false.
			return ai.metaData != null && ai.metaData.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private ActivityFilter getFilter() {
		// The component is asked once; if it has no filter, the accept-all fallback below is
		// cached, so the component is not asked again.
		if (filter == null) {
			filter = monitor.getComponent().getActivityFilter();
		}
		if (filter == null) {
			filter = new ActivityFilter() {
				@Override
				public boolean isColdStart(Activity activity) {
					return false;
				}

				@Override
				public boolean accepts(Activity activity) {
					return true;
				}
			};
		}
		return filter;
	}

	/**
	 * Clears resumeGuard so the next foreground stay can record again; a flagged activity also
	 * stops a second counter.
	 */
	private void onActivityBackground(Activity activty) {
		getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).stop();
		resumeGuard.set(false);
		if (hasMetaFlag(activty)) {
			Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activty.getComponentName());
			getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).stop();
		}
	}

	private int getIntervalMs() {
		if (cachedIntervalMs >= 0) {
			return cachedIntervalMs;
		}
		// 30 seconds clamped to at least 0 gives 30000 ms, computed on the first call and
		// afterwards returned from the cache.
		int intervalSeconds = Math.max(0, 30);
		this.cachedIntervalMs = 1000 * intervalSeconds;
		return cachedIntervalMs;
	}

	private CustomMetric getCounter(String name) {
		// Looks up by the fixed category and name and creates the metric on first use.
		CustomMetric metric = monitor.findMetric(511, name);
		if (metric != null) {
			return metric;
		} else {
			return monitor.createMetric(511, name);
		}
	}

	@Override
	public void onTimeout() {
		CustomMetric startedCounter = getCounter(StringFog.decrypt(new byte[]{}, new byte[]{}));
		startedCounter.start();
		CustomMetric valueCounter = getCounter(StringFog.decrypt(new byte[]{}, new byte[]{}));
		// The third counter starts only if this one already holds a positive value.
		if (valueCounter != null && valueCounter.getValue() > 0) {
			getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).start();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// The fallback filter never reports a cold start, so without a component filter no trace
		// is created here.
		if (getFilter().isColdStart(activity)) {
			monitor.createTrace(511, StringFog.decrypt(new byte[]{}, new byte[]{})).start();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (isTracked(activity)) {
			if (hasMetaFlag(activity)) {
				Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activity.getComponentName());
				// Only the first flagged resume since the guard was cleared records the counter;
				// later ones only log.
				if (resumeGuard.compareAndSet(false, true)) {
					Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activity.getComponentName());
					getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).record();
				} else {
					Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activity.getComponentName());
				}
			} else {
				Logger2.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activity.getComponentName());
				getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).stop();
				resumeGuard.set(false);
			}
			// canStartSession comes from the superclass; if it refuses, pendingCheck stays set and
			// the next resume tries again.
			if (pendingCheck && canStartSession(activity)) {
				sessionStarted = true;
				startSession(activity);
				handler.schedule(657, this);
				monitor.getEventRecorder().flush();
				monitor.createAppTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).putAttribute(StringFog.decrypt(new byte[]{}, new byte[]{}), activity.getClass().getSimpleName()).start();
				// Whole days since the epoch in UTC, by integer division by 86,400,000 ms.
				// Example: backgrounded at 23:59:50 UTC and resumed at 00:00:05 gives a 15 s gap,
				// under 30000 ms, but the days differ, so the second trace still starts.
				long lastDay = lastBackgroundTime / (24 * 60 * 60 * 1000);
				long currDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
				// Math.abs keeps the gap positive if the wall clock was set back since
				// lastBackgroundTime.
				long offLine = Math.abs(System.currentTimeMillis() - lastBackgroundTime);
				if (offLine >= getIntervalMs() || lastDay != currDay) {
					monitor.createAppTrace(StringFog.decrypt(new byte[]{}, new byte[]{})).start();
				}
			}
			if (sessionStarted) {
				pendingCheck = false;
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (isTracked(activity)) {
			// Checked before the configuration-change return, so a restart after rotation can
			// still mark a pending check while no session runs.
			if (activityCount == 0 || !sessionStarted) {
				pendingCheck = true;
			}
			if (changingConfig) {
				// Skipping the increment balances the stop that did not decrement.
				changingConfig = false;
				return;
			}
			if (activityCount < 0) {
				activityCount = 0;
			}
			activityCount++;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (isTracked(activity)) {
			if (activity.isChangingConfigurations()) {
				changingConfig = true;
			} else if (--activityCount == 0) {
				sessionStarted = false;
				onActivityBackground(activity);
				handler.removeTask(657);
				monitor.getEventRecorder().stop();
				lastBackgroundTime = System.currentTimeMillis();
			}
		}
	}

	private void startSession(Activity activity) {
		getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).record();
	}

	boolean isTracked(Activity activity) {
		return getFilter().accepts(activity);
	}

}
