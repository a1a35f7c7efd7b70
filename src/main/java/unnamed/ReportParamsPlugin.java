/*
 * A report plugin that fills outgoing reports from the host's ParamBag and writes device and app
 * metadata into events. fillRequest picks one of two paths. If the report JSON already has either
 * of two marker keys, populateReport copies selected params, screen size and a few typed values
 * into a nested object and stores it back. Otherwise fillMissingParams copies every visited param
 * to the top level. Neither path overwrites keys that already exist, apart from the explicit puts
 * in populateReport. writeMeta stamps the current date, writeDeviceInfo writes build, network,
 * config and app-key fields, and acceptsEvent admits every event.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import okhttp3.internal.connection.StringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportParamsPlugin extends ReportPlugin {

    /**
     * Supplies the settings, context and override read by fillRequest and writeDeviceInfo; it is
     * never null-checked, so a null host throws in those calls.
     */
    AppHost host;

    public ReportParamsPlugin(AppHost host)
    {
        this.host = host;
    }

    /**
     * Builds the nested custom object: it starts from the existing nested JSONObject or a new one,
     * adds params only where absent, overwrites a few keys unconditionally, then writes the object
     * back into the report.
     */
    private void populateReport(ReportData data, ParamBag params)
    {
        JSONObject _customData = null;
        // getJSONObject throws when the key is missing or not an object; the exception is printed,
        // and the resulting null becomes a fresh JSONObject below.
        try {
            _customData = data.getJson().getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject customData = (_customData == null) ? new JSONObject() : _customData;
        // Each copy only fills a key the nested object lacks, so values already in the report win
        // over the param bag.
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            // Copied only when the param is a String; any other type or a missing value leaves the
            // object unchanged, and an exception is printed without stopping the later steps.
            Object cf = params.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if(cf instanceof String) {
                String s = (String)cf;
                customData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), s);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            Object cf = params.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if(cf instanceof String) {
                String s = (String)cf;
                customData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), s);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Unlike the two steps above, this key is always written: a non-String or missing param
        // becomes an empty string.
        try {
            Object cf = params.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            String s = cf instanceof String ? (String) cf : "";
            customData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), s);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // getInt with default 0 turns the param into a boolean: only the value 1 yields true,
            // so 0, 2 or a missing param all give false.
            int cf = params.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
            customData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), cf == 1);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // The keys from StringConstants2 accept String or Number values and store them as they
            // are; values of other types are skipped.
            String key = StringConstants2.text66;
            Object cf = params.get(key);
            if(cf instanceof String || cf instanceof Number) {
                customData.put(key, cf);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            String key = StringConstants2.text67;
            Object cf = params.get(key);
            if(cf instanceof String || cf instanceof Number) {
                customData.put(key, cf);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            String key = StringConstants2.text68;
            Object cf = params.get(key);
            if(cf instanceof String || cf instanceof Number) {
                customData.put(key, cf);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Display size is read from the system-wide Resources, not from the host context; width
        // and height are written unconditionally.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        try {
            customData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), displayMetrics.widthPixels);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            customData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), displayMetrics.heightPixels);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));
        putParamIfAbsent(customData, params, StringFog.decrypt(new byte[]{}, new byte[]{}));

        // The nested object is put back even when it is the same instance that was read, which
        // also creates the key when it was missing; a failure here is only printed.
        try {
            data.getJson().put(StringFog.decrypt(new byte[]{}, new byte[]{}), customData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one param into data only when data lacks the key. It tries String, then int, then
     * boolean, then Date, so a key held under several types takes the first match. A Date is
     * stored as epoch milliseconds via getTime, and a key of none of these types is skipped.
     */
    private void putParamIfAbsent(JSONObject data, ParamBag params, String key)
    {
        if(!data.has(key)) {
            if (params.hasString(key)) {
                try {
                    data.put(key, params.getStringValue(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.hasInt(key)) {
                try {
                    data.put(key, params.getIntValue(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.hasBoolean(key)) {
                try {
                    data.put(key, params.getBooleanValue(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.hasDate(key)) {
                try {
                    data.put(key, params.getDateValue(key).getTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies every param in the bag to the top level of the report JSON without overwriting keys
     * already present; a Date is stored as the Date object itself, unlike the milliseconds used by
     * putParamIfAbsent.
     */
    private void fillMissingParams(ReportData data, ParamBag params)
    {
        JSONObject toJson = data.getJson();
        JSONObject target = (toJson == null) ? new JSONObject() : toJson;

        // Each callback checks has() before put, so the value already present for a key stays; a
        // JSONException is caught inside the callback and only printed.
        params.visit(new ParamBag.ParamVisitor() {
            @Override
            public void putNumber(String key, Number value) {
                try {
                    if(!target.has(key)) {
                        target.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putString(String key, String val) {
                try {
                    if(!target.has(key)) {
                        target.put(key, val);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putBoolean(String key, Boolean val) {
                try {
                    if(!target.has(key)) {
                        target.put(key, val);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putDate(String key, Date date) {
                try {
                    if(!target.has(key)) {
                        target.put(key, date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void writeMeta(Event2 event) {
        // Writes one object holding a single date field set to the time this method runs.
        event.beginObject();
        event.putDate(StringFog.decrypt(new byte[]{}, new byte[]{}), new Date());
        event.endObject();
    }

    @Override
    public void fillRequest(ReportData data, JSONObject rData) {
        // Nothing is written when the bag is null; otherwise the choice between the nested and
        // top-level paths depends only on whether either marker key is already in the report JSON.
        AppSettings settings = host.getAppSettings();
        ParamBag params = settings.getParamBag();
        if(params != null) {
            if(data.getJson().has(StringFog.decrypt(new byte[]{}, new byte[]{}))
                || data.getJson().has(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                populateReport(data, params);
                // The early return keeps the two paths exclusive: a report with a marker key never
                // gets the top-level copy.
                return;
            }
            fillMissingParams(data, params);
        }
    }

    @Override
    public void writeDeviceInfo(Event2 event) {
        AppSettings as = host.getAppSettings();
        // Fields are written between beginObject and endObject in a fixed order; the debug flag
        // and the network-interface check are encoded as the ints 1 or 0.
        event.beginObject();
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), as.isDebug() ? 1 : 0);
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), as.getAppVersion());
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), as.getBuildNumber());
        // This field's value is three decrypted parts joined into one string.
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{})
                + StringFog.decrypt(new byte[]{}, new byte[]{})
                + StringFog.decrypt(new byte[]{}, new byte[]{}));
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), NetworkUtils.getConnectionType(host.getContext()));
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), as.getChannelId());
        int hasvpn = NetworkUtils.hasNetworkInterface() ? 1 : 0;
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), hasvpn);
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}),as.getPlatformType());
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}),
                RemoteConfigManager.Companion.getInstance().getConfigVersion());
        // The feature starts as the remote config link and is replaced by the override's digits
        // when the override is 0 or more; for example an override of 3 writes "3", while -1 keeps
        // the config link.
        String feature = RemoteConfigManager.Companion.getInstance().getConfigLink(host.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        int override = host.getOverride().getValue();
        if(override > -1) {
            feature = String.valueOf(override);
        }
        // The feature field is omitted when it equals a fixed comparison string; calling equals on
        // the decrypted constant means a null feature does not throw here and is still written.
        if(!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(feature)) {
            event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), feature);
        }
        event.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), VersionInfo.Companion.getInstance().getVersionCode());
        event.putString(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        event.putString(StringTable.getEntry47(), AnalyticsFacade.instance.getAppKey());
        JSONArray nativeConfig = RemoteConfigManager.Companion.getInstance().getConfigArray(host.getContext());
        // A missing config array is sent as an empty string rather than omitted, so this field is
        // always present.
        event.putString(StringConstants2.text71, (nativeConfig==null) ? "" : nativeConfig.toString());
        event.endObject();
    }

    @Override
    public boolean acceptsEvent(int version, String group)
    {
        return true;
    }
}
