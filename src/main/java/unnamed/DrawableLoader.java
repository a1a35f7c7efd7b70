package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {

    /**
     * Monitor our support of AppCompat, and disable it if we are unable to load the required class
     */
    private volatile static boolean appCompatAvailable = true;

    /**
     * Loads a Drawable for the given R.drawable id, resolving resources on {@code context2}.
     *
     * @param context1   The context whose package is compared with the one of {@code context2} when AppCompat fails.
     * @param context2   The context used to resolve resources.
     * @param resourceId The id of the resource to resolve.
     * @param theme      The theme to apply to the resource or {@code null} to get the resource with the currently
     *                   applied theme.
     * @return A Drawable loaded and themed for the given resource id.
     */
    private static Drawable loadDrawable(
            final Context context1,
            final Context context2,
            @DrawableRes int resourceId,
            @Nullable
            Resources.Theme theme
    ) {
        try {
            if (appCompatAvailable) {
                return loadAppCompatDrawable(context2, resourceId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // We are not able to load the required AppCompatClass
            appCompatAvailable = false;
        } catch (IllegalStateException e) {
            if (!context1.getPackageName().equals(context2.getPackageName())) {
                return ContextCompat.getDrawable(context2, resourceId);
            } else {
                throw e;
            }
        } catch (Resources.NotFoundException e) {
            // ignore, falls through to the framework resources below
        }

        return loadFrameworkDrawable(context2, resourceId, theme == null ? context2.getTheme() : theme);
    }

    /**
     * Loads a drawable using the AppCompat framework.
     */
    private static Drawable loadAppCompatDrawable(
            Context context,
            @DrawableRes int resourceId,
            @Nullable
            Resources.Theme theme
    ) {
        return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context,
                resourceId);
    }

    /**
     * Loads a drawable using the framework resources through
     * {@link androidx.core.content.res.ResourcesCompat#getDrawable(Resources, int, Resources.Theme)}.
     */
    private static Drawable loadFrameworkDrawable(
            Context context,
            @DrawableRes int resourceId,
            @Nullable
            Resources.Theme theme
    ) {
        return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
    }

    /**
     * Loads a Drawable for the given R.drawable id, resolving resources on the given {@code context}.
     *
     * @param context    The context used to resolve resources.
     * @param resourceId The ID of the resource to resolve.
     * @param theme      The theme to apply to the resource or {@code null} to get the resource with the currently
     *                   applied theme.
     * @return A Drawable loaded and themed for the given resource id.
     * @see #getDrawable(Context, Context, int)
     */
    public static Drawable getDrawable(
            final Context context,
            @DrawableRes int resourceId,
            @Nullable
            Resources.Theme theme
    ) {
        return loadDrawable(context, context, resourceId, theme);
    }

    /**
     * Loads a Drawable for the given R.drawable id, resolving resources on {@code context2} with its
     * current theme.
     *
     * @param context1   The context whose package is compared with the one of {@code context2} when AppCompat fails.
     * @param context2   The context used to resolve resources.
     * @param resourceId The ID of the resource to resolve.
     * @return A Drawable loaded and themed for the given resource id.
     * @see #getDrawable(Context, int, Resources.Theme)
     */
    public static Drawable getDrawable(
            final Context context1,
            final Context context2,
            @DrawableRes int resourceId
    ) {
        return loadDrawable(context1, context2, resourceId, null);
    }

}
