/*
 * Offers one typed getter per service, each looking up ServiceRegistry by that service's Class
 * object, so callers never pass class keys themselves.
 */
package unnamed

/**
 * 服务定位器 (Service Locator)
 * 通过 ServiceRegistry 按类型获取各服务实例。
 */
object ServiceLocator3 {

    fun getAdSettings(): InfoCallback =
        ServiceRegistry.get(InfoCallback::class.java)

    fun getConfigService(): ServiceClassProvider =
        ServiceRegistry.get(ServiceClassProvider::class.java)

    fun getStorageService(): EventReporter =
        ServiceRegistry.get(EventReporter::class.java)

    fun getNetworkService(): ViewSpec =
        ServiceRegistry.get(ViewSpec::class.java)
}
