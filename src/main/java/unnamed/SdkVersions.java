/*
 * Reports version strings and labels for several imported ad SDKs. Most methods start from a
 * StringFog.decrypt default and then try to replace it with a value read from an SDK class or from
 * a second decrypt. The first decrypt sits outside the try, so its failure propagates, but any
 * Throwable inside the try, including a class that cannot be loaded, is swallowed and the default
 * is returned. The two reflective methods start from null instead and look up a class and a method
 * by decrypted names. label, primaryLabel, secondaryLabel, tertiaryLabel and extraLabel return a
 * single decrypt with no fallback.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.core.cache.StringFog;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Method;

import net.pubnative.lite.sdk.HyBid;

public class SdkVersions {

    /**
     * If HyBid.getHyBidVersion throws, for example NoClassDefFoundError when the class cannot be
     * loaded, the decrypted default is kept.
     */
    public static String hyBidVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = HyBid.getHyBidVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }


    public static String reflectedVersion() {
        String version = null;
        try {
            // Class.forName with one argument initializes the class, so its static initializers
            // run on the first successful lookup.
            Class<?> cls = Class.forName(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            // getDeclaredMethod with no parameter types finds only a zero-argument method declared
            // directly on cls. A non-public match makes invoke throw IllegalAccessException, which
            // the catch below handles.
            Method method = cls.getDeclaredMethod(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            // cls is passed as the receiver, which invoke ignores only for static methods. A null
            // result makes toString throw NullPointerException, which also ends in a null return.
            version = method.invoke(cls).toString();
        } catch (Throwable e) {
            // Prints the failure and leaves version null, so callers must handle a null result.
            e.printStackTrace();
        }

        return version;
    }

    public static String defaultVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            // If this second decrypt throws, the first decrypted value is returned instead.
            sdkVersion = StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    /**
     * Follows the defaultVersion pattern: the second decrypt replaces the first unless it throws.
     */
    public static String defaultVersionAlt() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String emptyVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String pagSdkVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = PAGSdk.getSDKVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String inneractiveVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = InneractiveAdManager.getVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String ironSourceVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = IronSourceUtils.getSDKVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String unityAdsVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = UnityAds.getVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String dhVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            // A null AdConfig.instance throws NullPointerException here, which is caught, so the
            // default is returned.
            sdkVersion = AdConfig.instance.getVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String appLovinVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            // Reading VERSION inside the try means any failure while resolving it keeps the
            // decrypted default.
            sdkVersion = AppLovinSdk.VERSION;
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    /**
     * Repeats reflectedVersion's lookup-and-invoke steps, printing the failure and returning null
     * on any Throwable.
     */
    public static String reflectedVersionAlt() {
        String version = null;
        try {
            Class<?> cls = Class.forName(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            Method method = cls.getDeclaredMethod(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            version = method.invoke(cls).toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return version;
    }

    public static String fallbackVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String inMobiVersion() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = InMobiSdk.getVersion();
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    public static String fallbackLabel() {
        String sdkVersion = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        try {
            sdkVersion = StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
        } catch (Throwable ignored) {
        }
        return sdkVersion;
    }

    /** DeviceReport's second read of the empty version. */
    public static String emptyVersionAlt() {
        return emptyVersion();
    }

    /**
     * Has no try block, so an exception from StringFog.decrypt reaches the caller, unlike the
     * fallback methods above.
     */
    public static String label() {
        String value = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        return value;
    }

    /**
     * Same single-decrypt shape as label, with exceptions propagating.
     */
    public static String primaryLabel() {
        String value = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        return value;
    }

    public static String secondaryLabel() {
        String value = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        return value;
    }

    public static String tertiaryLabel() {
        String value = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        return value;
    }

    public static String extraLabel() {
        String value = StringFog.decrypt(
                new byte[]{},
                new byte[]{}
        );
        return value;
    }
}
