/*
 * Lazily creates one process-wide MeasurementConnector that wraps an AppMeasurementSdk instance,
 * using double-checked locking on the class object over a volatile field. For the default
 * FirebaseApp it also subscribes to DataCollectionDefaultChange events and forwards each new
 * enabled flag to the wrapped SDK. It also seeds the SDK's creation bundle with the app's current
 * data-collection default. Once created, later calls return the same instance whatever app,
 * context or subscriber they pass.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App Measurement Connector Class
 */
public class AppMeasurementConnector implements MeasurementConnector {

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * connector published by another thread.
     */
    private static volatile MeasurementConnector instance;

    @VisibleForTesting
    final AppMeasurementSdk appMeasurement;

    @VisibleForTesting
    final Map<String, Object> listeners;

    AppMeasurementConnector(AppMeasurementSdk appMeasurement) {
        // Rejects a null SDK up front, so appMeasurement is never null after construction.
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap<>();
    }

    /**
     * Return instance
     *
     * @param appInfo    Info
     * @param context    Context
     * @param subscriber Event subscriber
     * @return Instance
     */
    @NonNull
    @RequiresPermission(allOf = {android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.WAKE_LOCK})
    @KeepForSdk
    public static MeasurementConnector getInstance(@NonNull FirebaseApp appInfo, @NonNull Context context, @NonNull Subscriber subscriber) {
        Preconditions.checkNotNull(appInfo);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        // The application context must exist too; this check throws before any subscription or SDK
        // creation happens.
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AppMeasurementConnector.class) {
                // Second check under the lock: a thread that waited here while another thread
                // created the instance must not create a second one.
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (appInfo.isDefaultApp()) {
                        // Runnable::run delivers events on the publishing thread. The handler
                        // takes the same class lock, so on another thread it waits until creation
                        // has finished and instance is set.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().enabled;
                            synchronized (AppMeasurementConnector.class) {
                                ((AppMeasurementConnector) Preconditions.checkNotNull(instance)).appMeasurement.zza(enabled);
                            }
                        });
                        // The bundle is sized for this single entry; a non-default app passes an
                        // empty bundle to the SDK.
                        bundle.putBoolean("dataCollectionDefaultEnabled", appInfo.isDataCollectionDefaultEnabled());
                    }
                    instance = new AppMeasurementConnector(AppMeasurementSdk.getInstance(context, null, null, null, bundle));
                }
            }
        }
        return instance;
    }
}
