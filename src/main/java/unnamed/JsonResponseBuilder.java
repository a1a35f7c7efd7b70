/*
 * Builds JSON reply strings from a JSON request string and relies on BidResponseParser for the
 * parsing. The key names are decoded once, when the class loads. Both build methods record
 * failures under KEY_ERROR: the exception message, then the localized message, then an empty
 * string if both are empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseBuilder {
    public static final String KEY_ERROR = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_HEADERS = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_PARAM_A = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_PARAM_B = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_TOKEN = StringDecoder.decrypt(new byte[]{}, new byte[]{});

    /**
     * Reads the two parameters from the request, with empty strings as defaults, and asks the
     * parser for headers. With no headers and no error the result is an empty JSON object.
     */
    public String buildHeadersResponse(String requestMetadataJson) {
        String errorMessage = "";
        JSONObject json = new JSONObject();
        try {
            JSONObject request = new JSONObject(requestMetadataJson);
            String adm = request.optString(KEY_PARAM_A, "");
            String encKey = request.optString(KEY_PARAM_B, "");
            Map<String, String> headers = BidResponseParser.parseHeaders(adm, encKey);
            // A null or empty header map leaves KEY_HEADERS out instead of writing an empty
            // object.
            if (headers != null && !headers.isEmpty()) {
                JSONObject headersJson = new JSONObject(headers);
                json.put(KEY_HEADERS, headersJson);
            }
        } catch (Exception ex) {
            // Any exception lands here, including malformed request JSON and failures inside
            // parseHeaders.
            errorMessage = ex.getMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = ex.getLocalizedMessage();
            }
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "";
            }
            // A failure while writing the error itself is ignored, so this method always returns a
            // JSON string.
            try {
                json.put(KEY_ERROR, errorMessage);
            } catch (JSONException ignored) {
            }
        }
        return json.toString();
    }

    public String buildRequestToken(String requestMetadataJson) {
        return BidResponseParser.extractToken(requestMetadataJson);
    }

    /**
     * Only JSONException is caught here, so exceptions from parseRequest or from the ApiRequest
     * getters reach the caller.
     */
    public String buildResponse(String requestMetadataJson) {
        ApiRequest apiRequest = BidResponseParser.parseRequest(requestMetadataJson);
        JSONObject json = new JSONObject();
        String token = apiRequest.getToken();
        // A non-empty token goes under KEY_ERROR, and the URL and headers are then skipped
        // entirely.
        if (!TextUtils.isEmpty(token)) {
            try {
                json.put(KEY_ERROR, token);
            } catch (JSONException ignored) {
            }
        } else {
            try {
                // The request URL goes under the key named KEY_TOKEN.
                json.put(KEY_TOKEN, apiRequest.getUrl());
                Map<String, String> headers = apiRequest.getHeaders();
                if (headers != null && !headers.isEmpty()) {
                    JSONObject headersJson = new JSONObject(headers);
                    json.put(KEY_HEADERS, headersJson);
                }
            } catch (JSONException ex) {
                // The error is written to the same object, so a URL written before the failure
                // stays in the result.
                String errorMessage = ex.getMessage();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = ex.getLocalizedMessage();
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "";
                }
                try {
                    json.put(KEY_ERROR, errorMessage);
                } catch (JSONException ignored) {
                }
            }
        }
        return json.toString();
    }
}
