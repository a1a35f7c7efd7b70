/*
 * Declares two option keys with defaults: a decode format defaulting to
 * BitmapConfigPreference.DEFAULT, and a flag to disable animation defaulting to false.
 */
package unnamed;

public final class GifOptions {
    public static final Option<BitmapConfigPreference> DECODE_FORMAT = Option.ofValue("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", BitmapConfigPreference.DEFAULT);
    public static final Option<Boolean> DISABLE_ANIMATION = Option.ofValue("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
