/*
 * Writes the app's package name into each request's params, both on prepare and on update.
 */
package unnamed;

import android.content.Context;

/** Adds the app's package to the update reports. */
public class DefaultUpdateListener implements UpdateListener {
    private final Context context;

    public DefaultUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPrepared(AdTask request) {
        request.putParam("package", context.getPackageName());
    }

    @Override
    public void onUpdate(AdTask request) {
        // An update writes the same package param as a prepare.
        onPrepared(request);
    }
}
