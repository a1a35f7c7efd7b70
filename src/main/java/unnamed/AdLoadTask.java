/*
 * Captures thirteen values at construction and, when run, passes them in the same order to the
 * static p5$a.qm, so the call can be handed to any Runnable executor and performed later. The
 * List, Map and JSON objects are stored as given, so changes the caller makes before run executes
 * are seen by qm.
 */
package unnamed;

import com.ironsource.d0;
import com.ironsource.m5;
import com.ironsource.p5;
import com.ironsource.p5$a;
import com.ironsource.yv;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdLoadTask implements Runnable {

    public final p5 request;
    public final d0 adUnit;
    public final yv listener;
    public final List candidates;
    public final Map extras;
    public final String placementId;
    public final m5 format;
    public final JSONObject config;
    public final JSONObject response;
    public final int retryCount;
    public final long startTime;
    public final int priority;
    public final String sessionId;

    public AdLoadTask(p5 request, d0 adUnit, yv listener, List candidates, Map extras, String placementId, m5 format, JSONObject config, JSONObject response, int retryCount, long startTime, int priority, String sessionId) {
        this.request = request;
        this.adUnit = adUnit;
        this.listener = listener;
        this.candidates = candidates;
        this.extras = extras;
        this.placementId = placementId;
        this.format = format;
        this.config = config;
        this.response = response;
        this.retryCount = retryCount;
        this.startTime = startTime;
        this.priority = priority;
        this.sessionId = sessionId;
    }

    @Override
	public final void run() {
        // Nothing is caught here; anything qm throws propagates out of run to the executor.
        p5$a.qm(request, adUnit, listener, candidates, extras, placementId, format, config, response, retryCount, startTime, priority, sessionId);
    }
}
