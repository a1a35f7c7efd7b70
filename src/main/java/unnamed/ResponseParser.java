/*
 * Splits a raw response at a delimiter into a header part and a data part, then derives an
 * encrypted key from the header. The key is packed, together with parameters built from a prefix,
 * the header and the data, into an ApiRequest. Empty input, a missing delimiter and a delimiter at
 * the very start all give an empty ApiRequest. Any exception becomes an ApiRequest carrying the
 * error text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class ResponseParser extends BaseParser<ApiRequest> {

    private static final String SUFFIX_KEY = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    private static final String PREFIX_KEY = StringDecoder.decrypt(new byte[]{}, new byte[]{});

    private final Cipher cipher;

    public ResponseParser(Cipher cipher) {
        this.cipher = cipher;
    }

    public ApiRequest parse(String rawResponse) {
        if (TextUtils.isEmpty(rawResponse)) {
            return new ApiRequest();
        }
        try {
            return parseBody(rawResponse);
        } catch (Exception exc) {
            // Falls back from getMessage to getLocalizedMessage and then to an empty string, so
            // the error ApiRequest never receives a null message.
            String errorMessage = exc.getMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = exc.getLocalizedMessage();
            }
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "";
            }
            return new ApiRequest(errorMessage);
        }
    }


    private ApiRequest parseBody(String rawResponse) throws Exception {
        final int index = rawResponse.indexOf(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // index < 1 covers both not found (-1) and a match at 0, which would leave the headers
        // empty.
        if (index < 1) {
            return new ApiRequest();
        }
        final String headers = rawResponse.substring(0, index);
        // data starts at the match index, so the delimiter itself stays at the front of data.
        final String data = rawResponse.substring(index);

        final String key = headers + StringDecoder.decrypt(new byte[]{}, new byte[]{});
        final String passKey = cipher.encrypt(key + SUFFIX_KEY);
        final Map<String, String> params = buildParams(PREFIX_KEY, headers, data);

        return new ApiRequest(passKey, params);
    }
}
