/*
 * Ignores subscriber counts and emits one START command. Sharing therefore begins at once, and
 * this strategy never issues a stop.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

final class EagerSharingStrategy implements SharingStrategy {

    public EagerSharingStrategy() {
    }

    @Override
    @NotNull
    public Flow<SharingCommand> load(@NotNull SubscriptionCount<Integer> subscriptionCount) {
        return FlowKt.flowOf(SharingCommand.START);
    }

    @Override
    @NotNull
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
