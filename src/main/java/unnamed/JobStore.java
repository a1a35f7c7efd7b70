/*
 * A synchronized in-memory list of ReportData in the order added. add stamps each report with its
 * type, the current time and the JSON as text. count and getNextAdsBatch scan the whole list for
 * one type.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Reports waiting for upload, by type, oldest first. */
public class JobStore {
    private final List<ReportData> jobs = new LinkedList<>();

    public synchronized void add(int type, JSONObject json) {
        ReportData data = new ReportData();
        data.setType(type);
        data.setTime(System.currentTimeMillis());
        data.setContent(json.toString());
        jobs.add(data);
    }

    public synchronized int count(int type) {
        int n = 0;
        for (ReportData data : jobs) {
            if (data.getType() == type) n++;
        }
        return n;
    }

    /** Takes up to max reports of the type out of the store. */
    public synchronized List<ReportData> getNextAdsBatch(int type, int max) {
        List<ReportData> batch = new ArrayList<>();
        // Looping over a copy lets jobs shrink inside the loop. With types [2,0,2,2] and max 2,
        // the first two type-2 reports are taken and [0,2] stays.
        for (ReportData data : new ArrayList<>(jobs)) {
            // With a max of 0 or less, nothing is taken.
            if (batch.size() >= max) break;
            if (data.getType() == type) {
                batch.add(data);
                jobs.remove(data);
            }
        }
        return batch;
    }
}
