package unnamed

internal class StartedLazily : SharingStrategy {
    
    // Emits START once, on the first positive subscriber count, and never stops
    override fun load(subscriptionCount: SubscriptionCount<Int>): DataFlow<SharingCommand> = dataFlow {
        var started = false
        subscriptionCount.collect { count ->
            if (count > 0 && !started) {
                started = true
                emit(SharingCommand.START)
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
