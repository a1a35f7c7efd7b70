package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import org.json.JSONObject;

/**
 * Stand-in for the backend's ad-slot config API (the real one can't be had). A request is the
 * program's signed JSON body (RequestSignature): the Base64 request, the device id, the request time
 * and the signature, SHA-256 in hex over time, device id and content. A request whose signature does
 * not match is refused (status 403). Otherwise the answer (AdResponse) carries status 200, the config
 * as Base64 JSON and its source, a digest of it that changes when the config does. The config is built
 * from the request: under the empty key that every hidden key of the program reads as, the slot
 * settings, an object holding the request as it arrived (under a key of its own, which the program does
 * not read; a setting under the empty key would be read as the stats switch).
 */
final class SlotConfigBackend {
    private SlotConfigBackend() {
    }

    static boolean accepts(BackendServer.Request request) {
        try {
            JSONObject body = new JSONObject(request.text());
            return "POST".equals(request.method) && body.has("content") && body.has("sign");
        } catch (Exception e) {
            return false;
        }
    }

    static BackendServer.Response answer(BackendServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.text());
        String content = body.getString("content");
        String expected = sha256(body.optLong("time") + body.optString("deviceId") + content);
        if (!expected.equals(body.getString("sign"))) {
            return new BackendServer.Response(403, new JSONObject().put("status", 403).put("message", "bad signature").toString());
        }
        String asked = new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8);
        String config = new JSONObject().put("", new JSONObject().put("request", asked)).toString();
        return new BackendServer.Response(200, new JSONObject()
                .put("status", 200)
                .put("source", sha256(config))
                .put("content", Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)))
                .put("message", "ok")
                .toString());
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
