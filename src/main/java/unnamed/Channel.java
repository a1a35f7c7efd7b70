/*
 * Channel type that is both a SendChannel and a Flow3; its companion singleton exposes the default
 * buffer size used for channels.
 */
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

import org.jetbrains.annotations.NotNull;

public interface Channel<E> extends SendChannel<E>, Flow3<E> {
    
    @NotNull
    Channel.Companion companion = Channel.Companion.INSTANCE;
    
    public static final class Companion {
        
        @NotNull
        static final Channel.Companion INSTANCE = new Channel.Companion();

        // Read from the "kotlinx.coroutines.channels.defaultBuffer" property, default 64.
        private static final int DEFAULT_BUFFER_SIZE = SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1);

        private Companion() {
        }
        
        /**
         * The value is fixed when Companion is initialized; systemProp's min and max arguments
         * keep it between 1 and Integer.MAX_VALUE - 1.
         */
        public final int getDEFAULT_BUFFER_SIZE() {
            return DEFAULT_BUFFER_SIZE;
        }
    }
}
