package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Reports lists of granted and denied permissions, each flagged by whether they were requested.
 */
public interface PermissionCallback {

    void onGranted(@NonNull List<String> permissions, boolean isRequested);

    void onDenied(@NonNull List<String> permissions, boolean isRequested);
}
