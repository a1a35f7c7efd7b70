/*
 * Looks up an Android resource identifier by name, with its type chosen by index from
 * IDENTIFIER_TYPES, inside the calling context's package.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    public static final String[] IDENTIFIER_TYPES = {};

    /**
     * Returns 0 when the context has no Resources; otherwise it returns Resources.getIdentifier's
     * result, which is also 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String name, int typeIndex) {
        Resources resources = context.getResources();
        if (resources != null) {
            return resources.getIdentifier(name, IDENTIFIER_TYPES[typeIndex], context.getPackageName());
        }
        return 0;
    }
}
