/*
 * Answers questions about device connectivity using ConnectivityManager's active network info and
 * the JVM's network interfaces. Most checks first require a context and a granted permission, then
 * fetch the connectivity service, and return false or 0 when any of these is missing, so a lack of
 * permission reads the same as no network. getConnectionType reduces the active network to a small
 * integer code, and getConnectionTypeName turns that code into one of the string constants.
 * isProxyConfigured reads system properties and does not use its context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import okhttp3.internal.connection.StringFog;

public class NetworkUtils {

    /**
     * Labels returned by getConnectionTypeName, one per connection code plus a fallback for codes
     * with no label.
     */
    public static final String UNKNOWN_TYPE = StringFog.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String WIFI = StringFog.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String MOBILE_2G = StringFog.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String MOBILE_3G = StringFog.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String MOBILE_4G = StringFog.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String MOBILE_5G = StringFog.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String MOBILE_OTHER = StringFog.decrypt(
            new byte[]{},
            new byte[]{});

    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        // Without a context or the permission, the method skips the lookup and reports false.
        if (context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(
                new byte[]{},
                new byte[]{}))) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}));
            final NetworkInfo activeNetworkInfo = (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null);
            // isAvailable reports whether a connection is possible, which is a weaker test than
            // the isConnected check used by isNetworkConnected.
            isConnected = (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
        }
        return isConnected;
    }

    public static String getConnectionTypeName(Context context) {
        // Code 0, and any code outside the switch, keeps this fallback label.
        String result = UNKNOWN_TYPE;
        final int connectionType = getConnectionType(context);
        switch (connectionType) {
            case 1:
                result = WIFI;
                break;
            case 2:
                result = MOBILE_2G;
                break;
            case 3:
                result = MOBILE_3G;
                break;
            case 4:
                result = MOBILE_4G;
                break;
            // Case order does not matter here; 6 maps to the 5G label and 5 to the other-transport
            // label.
            case 6:
                result = MOBILE_5G;
                break;
            case 5:
                result = MOBILE_OTHER;
                break;
        }
        return result;
    }

    // 0 unknown, 1 wifi, 2/3/4 mobile 2G/3G/4G, 5 other transport, 6 mobile 5G
    public static int getConnectionType(Context context) {
        int result = 0;
        // A missing context or permission leaves the code at 0, the unknown value.
        if (context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(
                new byte[]{},
                new byte[]{}))) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}));
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network also yields 0.
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // The subtype separates mobile generations; any subtype not listed leaves
                        // the code at 0 even though the transport is mobile.
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                result = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                result = 3;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                result = 4;
                                break;
                            // NR maps to code 6; code 5 is used below for other transport types.
                            case TelephonyManager.NETWORK_TYPE_NR:
                                result = 6;
                                break;
                            default:
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        result = 1;
                        break;
                    // remaining legacy transport types (MMS, SUPL, DUN, HIPRI, WiMAX, Bluetooth, dummy, Ethernet)
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        result = 5;
                        break;
                    // Transport types outside 0 to 9 leave the code at 0.
                    default:
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Scans every interface that is up and has at least one address, and returns true on the first
     * whose name equals either of two fixed names.
     */
    public static boolean hasNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                        if (StringFog.decrypt(
                                new byte[]{},
                                new byte[]{}).equals(networkInterface.getName()) ||
                                StringFog.decrypt(
                                        new byte[]{},
                                        new byte[]{}).equals(networkInterface.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure while listing or querying interfaces is printed and treated as no match,
            // returning false.
            th.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        if (context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(
                new byte[]{},
                new byte[]{}))) {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}));
                final NetworkInfo networkInfo = (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null);
                result = networkInfo != null && networkInfo.isConnected();
            } catch (NoSuchFieldError error) {
                // A NoSuchFieldError during the lookup is printed here and leaves the result
                // false.
                error.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(
                new byte[]{},
                new byte[]{}))) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}));
            final NetworkInfo networkInfo = (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null);
            // True only when the active network is connected and its transport is wifi; a
            // connected mobile network returns false.
            return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            return false;
        }
    }

    /**
     * The context argument is not read; the answer comes from two JVM system properties.
     */
    public static boolean isProxyConfigured(Context context) {
        final String host = System.getProperty(StringFog.decrypt(
                new byte[]{},
                new byte[]{}));
        final String portStr = System.getProperty(StringFog.decrypt(
                new byte[]{},
                new byte[]{}));
        // When the port property is unset, a fixed default string is parsed instead; a value that
        // is not a number makes parseInt throw NumberFormatException out of this method.
        final int port = Integer.parseInt(portStr != null ? portStr : StringFog.decrypt(
                new byte[]{},
                new byte[]{}));
        // For example, a set host with the port property "8080" returns true, while an empty or
        // unset host returns false whatever the port.
        return !TextUtils.isEmpty(host) && port != -1;
    }

}
