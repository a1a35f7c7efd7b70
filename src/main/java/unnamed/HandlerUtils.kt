package unnamed

import com.ironsource.te
import com.ironsource.ue

// Intentionally empty; only the handler is required to be non-null.
fun validateHandler(log: te?, handler: ue) {
}
