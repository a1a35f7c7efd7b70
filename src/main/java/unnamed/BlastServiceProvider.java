/*
 * Reports BlastService as the service class through ServiceClassProvider; it returns the class
 * object, not an instance.
 */
package unnamed;

import com.sblast.BlastService;

import org.jetbrains.annotations.NotNull;

public final class BlastServiceProvider implements ServiceClassProvider {
    @NotNull
    @Override
    public Class<?> getServiceClass() {
        return BlastService.class;
    }
}
