/*
 * Wraps another request body and writes its bytes through gzip, passing its content type through
 * unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/** A request body written gzip-compressed; RequestBufferingInterceptor buffers it to learn its length. */
class RequestBodyDelegate extends RequestBody {
    private final RequestBody body;

    RequestBodyDelegate(RequestBufferingInterceptor interceptor, RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        // -1 marks the length as unknown, since the compressed size is known only after writing.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzip = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzip);
        // Closing the gzip sink finishes the deflate stream and writes the gzip trailer; without
        // it the receiver gets a truncated stream.
        gzip.close();
    }
}
