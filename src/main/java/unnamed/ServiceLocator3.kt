package unnamed

/**
 * 服务定位器 (Service Locator)
 * 通过 ServiceRegistry 按类型获取各服务实例。
 */
object ServiceLocator3 {

    val adSettings: InfoCallback
        get() = ServiceRegistry.get(InfoCallback::class.java)

    val configService: ServiceClassProvider
        get() = ServiceRegistry.get(ServiceClassProvider::class.java)

    val storageService: EventTracker
        get() = ServiceRegistry.get(EventTracker::class.java)

    val networkService: ViewSpec
        get() = ServiceRegistry.get(ViewSpec::class.java)
}
