/*
 * Passes str and the string StringFog.decrypt makes from the two byte arrays to
 * resolveVendorStatus. It stores the result under key n in the builder's Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public final class BundleBuilder {

    public static Bundle buildBundle(
        byte[] byte7,
        byte[] byte8,
        EventBundleBuilder eventBundleBuilder,
        String str,
        BundleBuilder2 bundleBuilder,
        String n) {
            return bundleBuilder.putString(n , eventBundleBuilder.resolveVendorStatus(str ,StringFog.decrypt(byte7, byte8))).build();
    }

}
