/*
 * OkHttp interceptor that buffers request bodies in memory: requests with no body, or already
 * carrying a marker header, pass through untouched; otherwise a header is added and the body,
 * wrapped in RequestBodyDelegate, is fully copied so the forwarded request has an exact length and
 * can be written repeatedly.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.StringFog;

import okio.Buffer;
import okio.BufferedSink;

class RequestBufferingInterceptor implements Interceptor {

    private RequestBody bufferRequestBody(final RequestBody body) throws IOException {
        // The whole body is written here, before sending, so large bodies are held entirely in
        // memory.
        Buffer copyBuffer = new Buffer();
        body.writeTo(copyBuffer);

        final Buffer buffer = copyBuffer;
        return new RequestBody() {

            @Override public MediaType contentType() {
                return body.contentType();
            }

            @Override public long contentLength() {
                Logger2.verbose(PerformanceMonitor.LABEL, StringFog.decrypt(new byte[]{}, new byte[]{}) + buffer.size());
                // A known length lets OkHttp send Content-Length instead of chunked transfer
                // encoding.
                return buffer.size();
            }

            @Override public void writeTo(BufferedSink bufferedSink) throws IOException {
                // snapshot copies without draining the buffer, so a repeated writeTo, such as on a
                // retry, still sends every byte.
                bufferedSink.write(buffer.snapshot());
            }
        };
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //header中包含的时候不拦截
        if (request.body() == null || request.header(StringFog.decrypt(new byte[]{}, new byte[]{})) != null) {
            return chain.proceed(request);
        } else {
            // The original method is kept and only the body and one header change.
            Request interceptedRequest = request.newBuilder().header(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})).method(request.method(), bufferRequestBody(new RequestBodyDelegate(this,request.body()))).build();
            return chain.proceed(interceptedRequest);
        }
    }
}
