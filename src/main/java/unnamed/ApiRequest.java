/*
 * Holds a request's url, token and headers with no setters. Each constructor fills only some of
 * them and leaves the rest null.
 */
package unnamed;

import java.util.Map;

public final class ApiRequest {
    /** 请求 Url */
    private String url;

    /** token */
    private String token;

    /** 请求头 */
    private Map<String, String> headers;

    public ApiRequest () {
    }

    public ApiRequest(String token) {
        this.token = token;
    }

    public ApiRequest(String url, Map<String, String> headers) {
        this.url = url;
        // The caller's map is stored as given, so later changes to it show through getHeaders.
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
