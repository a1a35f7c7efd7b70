/*
 * Holds one stored report's id, type, status, time and text content, and parses that content into
 * a JSONObject on demand for callers that add values to it.
 */
package unnamed;

import org.json.JSONObject;

/** One report as stored for upload. */
public class ReportData {
    private long id;
    private int type;
    private int status;
    private long time;
    private String content = "";
    private JSONObject json;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
        // Drops the parsed copy so the next getJson parses the new text instead of returning the
        // old object.
        this.json = null;
    }

    public String getContent() {
        return content;
    }

    /** The content as JSON, parsed once: values put into it go out with the report. */
    public synchronized JSONObject getJson() {
        // Text that fails to parse yields an empty object; later calls return that same instance,
        // and edits to it do not change getContent.
        if (json == null) {
            try {
                json = new JSONObject(content);
            } catch (Exception e) {
                json = new JSONObject();
            }
        }
        return json;
    }
}
