package unnamed

/**
 * 提供常驻服务的 Class 入口
 */
interface ServiceClassProvider {
    /**
     * 返回当前常驻通知服务的具体类型
     */
    fun getServiceClass(): Class<*>
}
