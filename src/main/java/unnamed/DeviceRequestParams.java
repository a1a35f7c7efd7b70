/*
 * Static helpers that build three parts of an HTTP request. buildSignedHeaders adds a timestamp
 * and a salted hash, collectDeviceInfo builds a JSON object of app, locale, screen, OS, network
 * and SDK details, and buildFormBody wraps one payload string. The JSON keys and the signing
 * constants are decoded into static fields when the class loads; the SDK keys come from JsonKeys.
 * The helpers share only these constants and have no required call order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.internal.connection.StringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceRequestParams {

    /**
     * Each key is decoded once during class initialisation and reused by every collectDeviceInfo
     * call.
     */
    private static final String storageKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String extraKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String osVersionKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String localeLanguageKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String localeCountryKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String deviceModelKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String networkKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String carrierKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String packageNameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String versionNameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String versionCodeKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String densityKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String screenWidthKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String screenHeightKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String timeKeyOne = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String timeKeyTwo = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String memoryKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String batteryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String pluginsKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String sensorsKey = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * emptySignature is sent as the signature when signing is off; signSalt is placed before,
     * between and after the payload and timestamp when signing is on.
     */
    private static String emptySignature = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static String signSalt = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static String emptyValue = "";
    private static final String sdkVersionKey = JsonKeys.sdkVersionKey();
    private static final String sdkNameKey = JsonKeys.sdkNameKey();
    private static final String sdkBuildKey = JsonKeys.sdkBuildKey();
    private static final String appIdKey = JsonKeys.appIdKey();
    private static final String sdkKeyName = JsonKeys.sdkKeyName();
    /**
     * deviceToken is written under extraKey in every device-info object.
     */
    private static String deviceToken = StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * The timestamp that goes into the hash is the same value sent in its own header, so the
     * receiver can recompute the hash. For example, with salt S, payload "p" and time 1000, the
     * hashed text is S + "p" + S + "1000" + S.
     */
    public static Headers buildSignedHeaders(String payload, boolean isSigningEnabled) {
        // Each header name comes from a separate decrypt call, and the map keeps one value per
        // name.
        HashMap<String, String> headersMap = new HashMap<>();
        long currentTimestamp = System.currentTimeMillis();
        String signature = DeviceRequestParams.emptySignature;
        String salt = DeviceRequestParams.signSalt;

        // The signature is a hash of the payload and timestamp wrapped in the salt
        if (isSigningEnabled) {
            signature = DigestHex.INSTANCE.hash(
                    salt + payload + salt + currentTimestamp + salt
            );
        }

        headersMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 
                     StringFog.decrypt(new byte[]{}, new byte[]{}));
        headersMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 
                     String.valueOf(currentTimestamp));
        headersMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 
                     signature);
        
        // Headers.of builds the headers from the map, and HashMap iteration order follows hashing,
        // not the order of the puts.
        return Headers.of(headersMap);
    }

    /**
     * Fills the object field by field inside one try block. The first exception is printed and
     * stops the filling, so callers can get back a partial object or an empty one, never null.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            String packageName = context.getPackageName();
            // This is looked up before any put, so if the package cannot be found the method
            // returns an empty object.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            deviceInfo.put(packageNameKey, packageName);
            Locale systemLocale = resources.getConfiguration().locale;
            deviceInfo.put(localeLanguageKey, systemLocale.getLanguage());
            deviceInfo.put(localeCountryKey, systemLocale.getCountry());

            deviceInfo.put(densityKey, displayMetrics.densityDpi);
            deviceInfo.put(screenWidthKey, displayMetrics.widthPixels);
            deviceInfo.put(screenHeightKey, displayMetrics.heightPixels);

            deviceInfo.put(versionNameKey, packageInfo.versionName);
            deviceInfo.put(versionCodeKey, packageInfo.versionCode);
            // TextUtils.isEmpty is true for null as well, and putting null into a JSONObject
            // removes the key, so this guard keeps the key present with an empty value.
            deviceInfo.put(osVersionKey, 
                TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);
            deviceInfo.put(extraKey, DeviceRequestParams.deviceToken);
            deviceInfo.put(deviceModelKey, 
                TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            
            // Network type, carrier and the flag from PackageInfoUtils.isUpdatedSinceInstall are
            // each delegated to a helper class.
            deviceInfo.put(networkKey, NetworkUtils.getConnectionTypeName(context));
            deviceInfo.put(carrierKey, DeviceIdHelper.getCarrierName(context));
            deviceInfo.put(batteryKey, PackageInfoUtils.isUpdatedSinceInstall(context, packageInfo));
            deviceInfo.put(memoryKey, NetworkUtils.isNetworkConnected(context));
            // Each index reads the clock separately, so the day and week indexes can come from
            // slightly different instants.
            deviceInfo.put(timeKeyOne, NetworkStats.getDayIndex(
                context, System.currentTimeMillis()
            ));
            deviceInfo.put(timeKeyTwo, NetworkStats.getWeekIndex(
                context, System.currentTimeMillis()
            ));
            deviceInfo.put(storageKey, JsonConfigLoader.getConfig(context));
            deviceInfo.put(sdkVersionKey, AnalyticsFacade.instance.getSdkVersion());
            deviceInfo.put(sdkNameKey, AnalyticsFacade.instance.getSdkVersion());
            deviceInfo.put(sdkBuildKey, AnalyticsFacade.instance.getSdkBuild());
            deviceInfo.put(appIdKey, AnalyticsFacade.instance.getAppId());
            deviceInfo.put(sdkKeyName, AnalyticsFacade.instance.getSdkKey());

            // RemoteConfigManager's companion supplies the shared instance used for the two config
            // reads that follow.
            RemoteConfigManager configManager = RemoteConfigManager.Companion.getInstance();
            String sdkConfig = configManager.getConfigString(context, 
                StringFog.decrypt(new byte[]{}, new byte[]{}));
            JSONArray configArray = configManager.getConfigArray(context);
            
            deviceInfo.put(pluginsKey, sdkConfig);
            deviceInfo.put(sensorsKey, configArray != null ? configArray.toString() : "");
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Copies every map entry into the form. With the single entry put here, the body has one
     * field, named by the decoded key, whose value is data.
     */
    public static RequestBody buildFormBody(String data) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(StringFog.decrypt(new byte[]{}, 
                                          new byte[]{}), data);
        
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String paramKey : requestParams.keySet()) {
            formBuilder.add(paramKey, requestParams.get(paramKey));
        }
        return formBuilder.build();
    }
}
