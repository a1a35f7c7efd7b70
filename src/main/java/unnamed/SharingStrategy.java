/*
 * Strategy turning a stream of subscriber counts into a flow of sharing commands; the nested
 * Holder singleton, reachable through DEFAULT, exposes two shared instances, an
 * EagerSharingStrategy and a StartedLazily, each created once when Holder initialises.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SharingStrategy {
    @NotNull
    Flow<SharingCommand> load(@NotNull SubscriptionCount<Integer> subscriptionCount);

    final class Holder {
        static final Holder INSTANCE = new Holder();

        @NotNull
        private static final SharingStrategy firstLoader = new EagerSharingStrategy();
        @NotNull
        private static final SharingStrategy secondLoader = new StartedLazily();

        private Holder() { }

        @NotNull
        public final SharingStrategy getFirstLoader() {
            return firstLoader;
        }

        @NotNull
        public final SharingStrategy getSecondLoader() {
            return secondLoader;
        }
    }

    @NotNull
    public static final Holder DEFAULT = Holder.INSTANCE;
}
