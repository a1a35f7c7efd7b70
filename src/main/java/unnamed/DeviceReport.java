/*
 * Builds a plain-text diagnostic report in a single StringBuilder and hands the finished text to
 * Logger2.error, with reportFileName as the first argument. writeReport is the only public entry
 * point besides appendLine, and it fixes the section order: app details from a JSON config and the
 * package name, device details from EventReporter3, manifest metadata from PackageManager, then a
 * details section of version values. Three formatting helpers shape every line, and the same
 * builder is passed through every step, so section order is exactly call order. getSystemProperty
 * turns each requested key into a value through a hash-based switch that picks one SdkVersions
 * call. The only static state is the reportFileName constant, computed once when the class is
 * initialized.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import org.json.JSONObject;

public class DeviceReport {

    /**
     * Computed once at class initialization and used only as the first argument of the
     * Logger2.error call in writeReport.
     */
    public static final String reportFileName = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Formats one indented entry: a tab, then each argument followed by a space, then CRLF, so
     * appendLine(b, "k", 3) yields "\tk 3 \r\n". A null buffer makes every helper here a no-op
     * instead of throwing.
     */
    public static void appendLine(StringBuilder buffer, Object... args) {
        if (buffer == null) {
            return;
        }
        buffer.append("\t");
        // Arguments go through StringBuilder.append(Object), so a null argument prints as the text
        // "null" rather than failing; callers in appendDetails that pass a possibly null lookup
        // result rely on this.
        for (Object arg : args) {
            buffer.append(arg);
            buffer.append(" ");
        }
        // CRLF ends each entry, while appendBlockLine opens with a bare "\n", so a block line
        // following an entry leaves an extra blank line.
        buffer.append("\r\n");
    }

    /**
     * Writes a section banner: a space and two CRLFs for spacing, an opening marker string, the
     * space-separated arguments, then a closing marker and CRLF. Private, so it is reached only
     * through writeReport and appendDetails.
     */
    private static void appendHeader(StringBuilder buffer, Object... args) {
        if (buffer == null) {
            return;
        }
        buffer.append(" \r\n\r\n");
        buffer.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        buffer.append(" ");
        for (Object arg : args) {
            buffer.append(arg);
            buffer.append(" ");
        }
        // The closing marker follows the last argument's trailing space directly, so the marker
        // strings are what set the banner apart from ordinary entries.
        buffer.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        buffer.append("\r\n");
    }

    /**
     * Writes a group title with no leading tab, which separates it from the indented entries that
     * appendLine puts below it.
     */
    private static void appendBlockLine(StringBuilder buffer, Object... args) {
        if (buffer == null) {
            return;
        }
        buffer.append("\n");
        for (Object arg : args) {
            buffer.append(arg);
            buffer.append(" ");
        }
        buffer.append("\r\n");
    }

    /**
     * Adds four indented entries: three values read from the JSON config and, third in order, the
     * running package name.
     */
    private static void appendAppInfo(Context context, StringBuilder buffer) {
        // Nothing here guards against a missing config; the optString calls below assume getConfig
        // returned an object.
        JSONObject jsonObject = JsonConfigLoader.getConfig(context);
        // optString returns an empty string for a missing key, so an absent field still yields an
        // entry with an empty value rather than an exception.
        String first = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String second = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String third = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), first);
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), second);
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), third);
    }

    /**
     * Assembles the whole report top to bottom and logs it once at the end; nothing is logged if
     * any step before Logger2.error throws, and only appendMetaData catches its own failures.
     */
    public static void writeReport(Context context) {
        StringBuilder infoBuilder = new StringBuilder();
        // Three leading newlines set the report apart from whatever came before it in the log
        // output.
        infoBuilder.append("\n" +
                "\n" +
                "\n");
        appendHeader(infoBuilder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendBlockLine(infoBuilder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The app-info entries sit under the first group title.
        appendAppInfo(context, infoBuilder);
        appendBlockLine(infoBuilder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // EventReporter3 receives the shared builder, so whatever it writes lands between the
        // second and third group titles.
        EventReporter3.INSTANCE.appendDeviceInfo(context, infoBuilder);
        appendBlockLine(infoBuilder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendMetaData(context,infoBuilder);
        // This banner comes before appendDetails, which adds its own leading newlines, another
        // banner at its start and a closing banner at its end.
        appendHeader(infoBuilder, StringFog.decrypt(new byte[]{}, new byte[]{}));
        appendDetails(infoBuilder);
        String info = infoBuilder.toString();
        // The report is built completely in memory first and passed to Logger2.error as a single
        // string.
        Logger2.error(reportFileName, info);
    }

    /**
     * Resolves a key to a single version string in two steps: the first switch turns the key into
     * an index between -1 and 23, and the second switch calls the matching SdkVersions method for
     * that index. The result is a string from a version call, a fallback string when that call
     * throws, null in the cases that check for null, or the initial value for an unknown key.
     */
    private static String getSystemProperty(String key) {
        // The initial value is returned only through the default branch, meaning for keys that
        // matched none of the cases; every other path either replaces it with result or returns
        // null.
        String value = StringFog.decrypt(new byte[]{}, new byte[]{});
        // Maps the key to a lookup index first; unmatched keys get -1.
        int index = 4;
        // Switching on hashCode and then checking equals is the usual way to dispatch on a string:
        // the hash picks a branch quickly, and equals rules out a different key that happens to
        // share that hash.
        switch (key.hashCode()) {
            case -2013223076:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 23;
                    break;
                }
                // A key whose hash matches but whose text differs is sent to -1 here, which
                // reaches the default branch and returns the initial value.
                index = -1;
                break;
            case -1984684559:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case -1911674237:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -1843522813:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1793202391:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case -1721428911:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -1473611626:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1183962098:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1164953351:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1039971861:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -833135126:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            // This branch sets no index, so a matching key keeps the starting value 4 and reaches
            // the primaryLabel call below, while a mismatch still falls to -1.
            case -513187163:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    break;
                }
                index = -1;
                break;
            case -211807062:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 2351796:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 20;
                    break;
                }
                index = -1;
                break;
            case 63116253:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 68348604:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 81880917:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 82545010:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 561774310:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 748687822:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            case 1244347991:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1329394077:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 21;
                    break;
                }
                index = -1;
                break;
            case 1550256801:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1998032809:
                if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // result starts as null, and that matters only in cases 15 and 16, where a throwing call
        // leaves it unset.
        String result = null;
        Throwable lastError;
        switch (index) {
            // Each version call sits in its own try that catches Throwable, so Errors such as a
            // failed class link are absorbed too, and the case yields a fallback string instead of
            // failing the whole report.
            case 0:
                try {
                    result = SdkVersions.inneractiveVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 1:
                try {
                    result = SdkVersions.appLovinVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 2:
                try {
                    result = SdkVersions.pagSdkVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 3:
                try {
                    result = SdkVersions.label();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 4:
                try {
                    result = SdkVersions.primaryLabel();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 5:
                try {
                    result = SdkVersions.secondaryLabel();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 6:
                try {
                    result = SdkVersions.tertiaryLabel();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 7:
                try {
                    result = SdkVersions.extraLabel();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 8:
                try {
                    result = SdkVersions.fallbackLabel();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 9:
                try {
                    result = SdkVersions.defaultVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 10:
                try {
                    result = SdkVersions.hyBidVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 11:
                try {
                    result = SdkVersions.inMobiVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 12:
                try {
                    result = SdkVersions.dhVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 13:
                try {
                    result = SdkVersions.unityAdsVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 14:
                try {
                    result = SdkVersions.ironSourceVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 15:
                // The null check runs outside the try, so a throw from this first call escapes
                // getSystemProperty; a null result makes the method return null, which
                // appendDetails tests for.
                if (SdkVersions.emptyVersion() == null) {
                    return null;
                }
                // The method is called a second time here; if this call throws, result stays null
                // and the method returns null, as in the check above.
                try {
                    result = SdkVersions.emptyVersion();
                    break;
                } catch (Throwable e) {
                    lastError = e;
                    break;
                }
            case 16:
                // Same pattern as case 15: a null from the first call returns null at once, and a
                // throw from it is not caught.
                if (SdkVersions.fallbackVersion() == null) {
                    return null;
                }
                try {
                    result = SdkVersions.fallbackVersion();
                    break;
                } catch (Throwable e) {
                    lastError = e;
                    break;
                }
            case 17:
                try {
                    result = SdkVersions.reflectedVersion();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 18:
                try {
                    result = SdkVersions.emptyVersionAlt();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 19:
                // Cases 19, 22 and 23 call no SdkVersions method and always yield a fixed string.
                result = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case 20:
                try {
                    result = SdkVersions.defaultVersionAlt();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 21:
                try {
                    result = SdkVersions.reflectedVersionAlt();
                    break;
                } catch (Throwable e) {
                    result = StringFog.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            case 22:
                result = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case 23:
                result = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            // Reached only for index -1, from a hash miss or an equals mismatch, and returns the
            // initial value without calling anything.
            default:
                return value;
        }
        // Each break above leads here, so value ends up holding either a version string, a
        // fallback string, or null from a throwing call in case 15 or 16.
        value = result;
        return value;
    }

    /**
     * Adds one indented entry per manifest meta-data key: the key, a separator string, and the
     * value's toString.
     */
    private static void appendMetaData(Context context, StringBuilder infoBuilder) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // GET_META_DATA is the flag that makes ApplicationInfo.metaData filled in; without it
            // the bundle would be null and no entries would appear.
            ApplicationInfo ai =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A manifest with no meta-data leaves the bundle null, and the section then stays
            // empty without any error.
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // A key stored with a null value throws on toString; the generic catch below
                    // then ends the loop, so the keys that follow are not written.
                    appendLine(infoBuilder, key, StringFog.decrypt(new byte[]{}, new byte[]{}), value.toString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the version-details section: a banner, a first group title that carries a value of
     * its own, two groups of label-and-value entries, one pool status entry, and a closing banner.
     * Each value comes from getSystemProperty, which always returns something and never throws
     * except from the unguarded null checks in its cases 15 and 16.
     */
    private static void appendDetails(StringBuilder buffer) {
        buffer.append("\n" +
                "\n" +
                "\n");
        appendHeader(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Unlike the other group titles, this one carries a looked-up value next to its label.
        appendBlockLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // The second group title opens the long run of entries below it.
        appendBlockLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // These unguarded entries print "null" when a lookup returns null, because appendLine
        // passes each argument to StringBuilder.append(Object).
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // Each of these two entries is written only when its lookup is non-null, and the lookup
        // runs twice, once for the check and once for the value.
        if(getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})) != null) {
            appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        }
        if(getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})) != null) {
            appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        }

        // Back to unguarded entries after the two optional ones, so the entries keep a fixed order
        // whichever optional ones appear.
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), getSystemProperty(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // The last entry is the status text of the DEFAULT_POOL object held by Holder.INSTANCE,
        // appended just as it is returned.
        appendLine(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}), Holder.INSTANCE.getDEFAULT_POOL().status());
        // The closing banner ends the details section, and with it the whole report, since
        // appendDetails is the last step in writeReport.
        appendHeader(buffer, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
}
