package unnamed;

import androidx.annotation.NonNull;

public class MessageError extends AdRequestParams {

    public MessageError(@NonNull String message) {
        super(message);
    }

}
