/*
 * Process-wide monitor that wraps an AppHost component. initialize sets the component and starts
 * it, and registers activity lifecycle callbacks once. Each trace or metric it creates is
 * scheduled on the component's network state manager and then added to a lazily created
 * AppLifecycleListeners. The submit and record methods remove those objects again. initialize must
 * run before anything that reads the component or its context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class PerformanceMonitor {

    /**
     * Null until initialize or getOrCreateInstance runs, so getInstance returns null before that.
     */
    private static PerformanceMonitor instance;

    private AppLifecycleTracker lifecycleListener;
    private AppLifecycleListeners eventRecorder;
    private AppHost component;
    /**
     * Decoded once, when the class loads.
     */
    public static String LABEL = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Without a component the event is not scheduled but is still returned, so creation goes on.
     */
    private Event2 dispatchEvent(Event2 event) {
        AppHost appHost = this.component;
        if (appHost != null) {
            appHost.getNetworkStateManager().scheduleTask(event);
        }
        return event;
    }

    public static PerformanceMonitor getInstance() {
        return instance;
    }

    /**
     * Checks once without the lock and again inside it, so concurrent first calls end up sharing
     * one instance.
     */
    private static PerformanceMonitor getOrCreateInstance() {
        PerformanceMonitor performanceMonitor = instance;
        if (performanceMonitor != null) {
            return performanceMonitor;
        }
        synchronized (PerformanceMonitor.class) {
            PerformanceMonitor performanceMonitor2 = instance;
            if (performanceMonitor2 != null) {
                return performanceMonitor2;
            }
            PerformanceMonitor performanceMonitor3 = new PerformanceMonitor();
            instance = performanceMonitor3;
            return performanceMonitor3;
        }
    }

    public AppHost getComponent() {
        return this.component;
    }

    /**
     * The component must already be set; otherwise getComponent returns null and this throws
     * NullPointerException.
     */
    public Context getContext2() {
        return getComponent().getContext();
    }

    private PerformanceMonitor() {
    }

    /**
     * Each call replaces the component and runs startSdk again. The lifecycle callbacks are still
     * registered only on the first call because of the null check in registerLifecycleCallbacks.
     */
    public static PerformanceMonitor initialize(AppHost appHost) {
        getOrCreateInstance();
        instance.component = appHost;
        instance.startSdk();
        return instance;
    }

    public static PerformanceMonitor initializeWithContext(Context context) {
        Preconditions5.checkNotNull(context);
        return initialize(new ServiceLocator2(context));
    }

    /**
     * Startup goes on whatever verifyPermission returns. ContextHolder is set up before the
     * component starts.
     */
    private void startSdk() {
        ensureComponentReady();
        ContextHolder.init(getComponent().getContext());
        getComponent().start();
        registerLifecycleCallbacks();
    }

    public boolean isEnabled() {
        return true;
    }

    private boolean ensureComponentReady() {
        if (this.component == null) {
            this.component = new ServiceLocator2(getContext2());
        }
        // The result is the component's own permission check.
        return this.component.verifyPermission();
    }

    /**
     * Each create Trace wrapper below fixes a type code and passes its string on as the session
     * id. The returned AdTask stays registered until it is given to submitTrace.
     */
    public AdTask createTrace(int view, String sessionId) {
        return createAndRecordTrace(view, sessionId);
    }

    private AdTask createAndRecordTrace(int view, String sessionId) {
        // It is scheduled before it is added to the recorder, and it is added even when no
        // component exists.
        AdTask trace = new AdTask(view, sessionId);
        dispatchEvent(trace);
        getEventRecorder().addCallback(trace);
        return trace;
    }

    /**
     * Does nothing for a null task or when no recorder has been created yet.
     */
    public void submitTrace(AdTask adTask) {
        if (adTask == null || this.eventRecorder == null) {
            return;
        }
        this.eventRecorder.removeCallback(adTask);
    }

    public AdTask createScreenTrace(String str) {
        return createTrace(219, str);
    }

    public AdTask createStartupTrace(String str) {
        return createTrace(216, str);
    }

    public AdTask createBackgroundTrace(String str) {
        return createTrace(217, str);
    }

    public AdTask createActivityTrace(String str) {
        return createTrace(218, str);
    }

    public AdTask createNetworkTrace(String str) {
        return createTrace(112, str);
    }

    public AdTask createUiTrace(String str) {
        return createTrace(512, str);
    }

    public AdTask createRenderTrace(String str) {
        return createTrace(513, str);
    }

    public AdTask createAppTrace(String str) {
        return createTrace(511, str);
    }

    public AdTask createSessionTrace(String str) {
        return createTrace(113, str);
    }

    /**
     * Removes the timer from the recorder's activity listeners. It does nothing for null or when
     * no recorder exists.
     */
    public void recordEvent(ActivityTimer activityTimerPublic) {
        if (activityTimerPublic == null || this.eventRecorder == null) {
            return;
        }
        this.eventRecorder.removeActivityListener(activityTimerPublic);
    }

    /**
     * Created on first use, so the first trace or metric created also creates the recorder.
     */
    public AppLifecycleListeners getEventRecorder() {
        if (this.eventRecorder == null) {
            this.eventRecorder = new AppLifecycleListeners();
        }
        return this.eventRecorder;
    }

    /**
     * Unlike getEventRecorder, this never creates the recorder, and it returns null when there is
     * none.
     */
    public CustomMetric findMetric(int type, String sessionId) {
        AppLifecycleListeners appLifecycleListeners = this.eventRecorder;
        if (appLifecycleListeners != null) {
            return appLifecycleListeners.findAdListener(type, sessionId);
        }
        return null;
    }

    public CustomMetric createMetric(int type, String sessionId) {
        return createAndRecordMetric(type, sessionId);
    }

    /**
     * Same pattern as traces: scheduled first, then registered as an ad listener until
     * submitMetric removes it.
     */
    private CustomMetric createAndRecordMetric(int type, String sessionId) {
        CustomMetric customMetric = new CustomMetric(type, sessionId);
        dispatchEvent(customMetric);
        getEventRecorder().addAdListener(customMetric);
        return customMetric;
    }

    public void submitMetric(CustomMetric customMetric) {
        if (customMetric == null || this.eventRecorder == null) {
            return;
        }
        this.eventRecorder.removeAdListener(customMetric);
    }

    /**
     * isEnabled always returns true, so only the null check decides, and the tracker is registered
     * at most once. The application context must be an Application for the cast to succeed.
     */
    private void registerLifecycleCallbacks() {
        if (isEnabled() && lifecycleListener == null) {
            this.lifecycleListener = new AppLifecycleTracker(this, LooperTaskHandler.create());
            ((Application) getContext2().getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleListener);
        }
    }
}
