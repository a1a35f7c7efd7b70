package unnamed;

import org.json.JSONObject;

/** Adds the app's common values to events and to the reports sent for them. */
public abstract class ReportPlugin {
    /** Writes the event's meta values. */
    public abstract void writeMeta(Event2 event);

    /** Fills a report with the common values it lacks before it is sent in the request body. */
    public abstract void fillRequest(ReportData data, JSONObject requestData);

    /** Writes the app's and device's values into the event. */
    public abstract void writeDeviceInfo(Event2 event);

    /** Whether the plugin handles events of this code and name. */
    public abstract boolean acceptsEvent(int code, String name);
}
