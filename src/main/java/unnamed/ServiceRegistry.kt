package unnamed

/** The services ServiceLocator3 hands out, one implementation a type. */
object ServiceRegistry {
    private val services: Map<Class<*>, Any> = mapOf(
        InfoCallback::class.java to AndroidLogger(),
        ServiceClassProvider::class.java to BlastServiceProvider(),
        EventReporter::class.java to EventTrackerImpl(),
        ViewSpec::class.java to BlastPushConfig(),
    )

    @JvmStatic
    fun <T> get(type: Class<T>): T = type.cast(services[type])!!
}
