package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransformedRequest extends BaseRequest<ResultType> {

    @Nullable
    private Callback listener = null;

    private TransformedRequest(@NonNull LoadCallback<ResultType> options) {
        super(options);
    }

    @Nullable
    public Callback getListener() {
        return listener;
    }

    public static class Builder {

        @NonNull
        private final LoadCallback<ResultType> options;
        @Nullable
        private Callback callback = null;

        public Builder(@NonNull LoadCallback<ResultType> options) {
            this.options = options;
        }

        @NonNull
        public TransformedRequest build() {
            TransformedRequest request = new TransformedRequest(options);
            request.listener = callback;
            return request;
        }

        @NonNull
        public Builder setCallback(@Nullable Callback callback) {
            this.callback = callback;
            return this;
        }
    }
}
