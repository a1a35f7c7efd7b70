/*
 * Returns the mobile country code from the context's current resource configuration.
 */
package unnamed;

import android.content.Context;

public class MccProvider {

    public static int getMcc(Context context) {
        return context.getResources().getConfiguration().mcc;
    }
}
