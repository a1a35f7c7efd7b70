/*
 * Records analytics events and keeps five tracker settings (base URL, app id, device id, channel,
 * SDK version) in a key-value store so they survive restarts. init must run first: it binds the
 * application context and the store, reloads the settings, lets the subclass react through
 * onConfigLoaded, then submits an attribution request built from them. track and trackResult fill
 * in an empty action, drop the event when the URL is usable but the action is not, forward it to
 * AnalyticsFacade, and then call applyChange. applyChange sends a request built by the subclass,
 * saves the event info and notifies every registered listener.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.internal.connection.StringFog

/**
 * 事件跟踪的抽象基类
 * 职责：
 * 1. 管理事件跟踪核心逻辑
 * 2. 管理SDK配置信息（baseUrl、appId、deviceId、channel、sdkVersion）
 * 3. 提供配置持久化功能
 * 4. 管理配置变更监听器
 * 5. 提供Android上下文管理
 * 
 * 需要子类实现的方法：
 * - createRequest(): 创建请求构建器
 * - onConfigLoaded(): 配置加载完成后的回调
 */
abstract class BaseTracker2 : ConstantsHolder {
    
    // ==================== 成员变量 ====================
    
    /** Android应用上下文 */
    private var appContext: Context? = null
    
    /** SDK配置存储 */
    private var prefs: SharedPrefsEditor? = null
    
    /** API基础URL */
    private var baseUrl: String = ""
    
    /** 应用ID */
    private var appId: String = ""
    
    /** 设备ID */
    private var deviceId: String = ""
    
    /** 流量渠道 */
    private var channel: String = ""
    
    /** SDK版本 */
    private var sdkVersion: String = ""
    
    /** 配置变更监听器集合 */
    private val listeners: CopyOnWriteArraySet<ConstantsHolder.Callback2> = CopyOnWriteArraySet()
    
    // ==================== 核心功能方法 ====================
    
    /**
     * 跟踪事件
     * @param deviceId 设备ID
     * @param action 事件名称
     * @param category 事件分类
     * @param label 事件标签
     * @param value 事件值
     * @param payload 事件数据
     */
    fun track(deviceId: String, action: String, category: String, label: String, value: String, payload: String) {
        // The URL is read once, so the usability check, both logs and applyChange all see the same
        // value.
        val url: String = baseUrl
        var realAction: String = action
        
        // 如果action为空，使用默认值
        if (action.isEmpty()) {
            // An empty action is replaced by the same key text that isUsable searches for inside a
            // lowercased string.
            realAction = ConstantsHolder.keyHolder.value
        }
        
        // 无效的action不上报
        if (isUsable(url) && !isUsable(realAction)) {
            // The event is dropped only when the base URL is usable and the action is not. When
            // the URL is unusable, the event goes through whatever the action is.
            Logger2.warn(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + realAction + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payload + StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return
        }
        Logger2.debug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + realAction + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payload
        )
        // The deviceId parameter is forwarded here, not the stored field. trackResult sends the
        // field instead.
        AnalyticsFacade.trackEvent(deviceId, realAction, category, label, value, payload)
        // After forwarding, an attribution request is submitted again with the current settings,
        // and then applyChange compares the URL with the action.
        Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        
        // 触发属性记录
        submitRecord()
        
        // 检查配置变更
        applyChange(url, realAction, payload)
    }
    
    /**
     * 跟踪归因事件
     * @param data 归因事件数据
     */
    fun trackResult(data: AttJson) {
        val url: String = baseUrl
        var action: String = data.getAction()
        
        // 如果action为空，使用默认值
        if (action.isEmpty()) {
            action = ConstantsHolder.keyHolder.value
        }
        
        // This local named channel shadows the field but leaves it untouched. The label goes in
        // trackEvent's fourth slot, the same slot track uses for its label, with the category
        // third and the value fifth.
        val channel: String = data.getLabel()
        val goal: String = data.getCategory()
        val login: String = data.getValue()
        // The payload's string form is what gets logged, tracked and passed to applyChange as the
        // event info.
        val payload2: String = data.getPayload().toString()
        
        // 无效的action不上报
        if (isUsable(url) && !isUsable(action)) {
            Logger2.warn(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), 
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + action + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payload2 + StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        } else {
            Logger2.debug(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + action + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + payload2
            )
            // Unlike track, this sends the stored deviceId field and does not call submitRecord
            // before applyChange.
            AnalyticsFacade.trackEvent(deviceId, action, goal, channel, login, payload2)
            
            // 检查配置变更
            applyChange(url, action, payload2)
        }
    }
    
    // ==================== 初始化方法 ====================
    
    /**
     * 初始化适配器
     * @param context Android上下文
     */
    fun init(context: Context) {
        // Only the application context is kept, so the tracker does not hold on to a short-lived
        // context that the caller passes in.
        this.appContext = context.getApplicationContext()
        // Until this runs, prefs is null, so saveString does nothing and loadString returns empty
        // strings.
        this.prefs = SdkInstanceCache.getInstance(context, AppConstants.contentType)
        
        // 从本地存储加载基本配置
        deviceId = loadString(AppConstants.buildType, "")
        // Each setting is read under the same store key that configure writes it to, so saved
        // values come back here. For example, the device id lives under AppConstants.buildType and
        // the base URL under timeoutLabel.
        baseUrl = loadString(AppConstants.timeoutLabel, "")
        appId = loadString(AppConstants.cacheDir, "")
        channel = loadString(AppConstants.logTag, "")
        sdkVersion = loadString(AppConstants.apiVersion, "")
        
        Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${StringTable.getEntry12()}=$baseUrl,${StringTable.getEntry43()}=$appId,${StringTable.getEntry47()}=$deviceId,${StringTable.getEntry35()}=$channel,${StringTable.getEntry11()}=$sdkVersion")
        
        // 子类回调
        onConfigLoaded()
        
        // 尝试上报归因数据
        Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // This runs last, so the attribution request carries the settings just reloaded along with
        // anything onConfigLoaded changed.
        submitRecord()
    }
    
    /**
     * 配置SDK参数
     */
    fun configure(deviceId: String, baseUrl: String, channel: String, siteId: String, sdkVersion: String, map: String) {
        // The fields are set before saving, so they take effect for this run even when the store
        // is not yet bound and the writes are skipped.
        this.deviceId = deviceId
        this.baseUrl = baseUrl
        this.channel = channel
        this.appId = siteId
        this.sdkVersion = sdkVersion
        
        Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${StringTable.getEntry12()}=$baseUrl,${StringTable.getEntry43()}=$siteId,${StringTable.getEntry01()}=$deviceId,${StringTable.getEntry35()}=$channel,${StringTable.getEntry11()}=$sdkVersion")
        
        // 保存到本地
        saveString(AppConstants.timeoutLabel, this.baseUrl)
        saveString(AppConstants.cacheDir, siteId)
        saveString(AppConstants.buildType, deviceId)
        saveString(AppConstants.logTag, channel)
        saveString(AppConstants.apiVersion, sdkVersion)
    }
    
    // ==================== 提取的公共方法 ====================
    
    /**
     * 检查字符串是否可用（不为空且不包含默认值）
     * @param str 要检查的字符串
     * @return true表示可用，false表示不可用
     */
    fun isUsable(str: String?): Boolean {
        // Null and empty strings both count as unusable.
        if (str.isNullOrEmpty()) {
            return false
        }
        // Only the input is lowercased before the search. The key text is compared as it stands.
        val lowerStr = str.lowercase()
        return !lowerStr.contains(ConstantsHolder.keyHolder.value)
    }
    
    /**
     * 配置变更检查和上报
     * @param oldUrl 原始URL
     * @param newAction 新的action名称
     * @param eventInfo 事件信息（用于上报）
     */
    protected fun applyChange(oldUrl: String, newAction: String, eventInfo: String) {
        // 若两者相同，则无需上报参数信息
        if (oldUrl == newAction) {
            // When the base URL equals the action, this return skips the request, the save and the
            // listener notification alike.
            Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        
        // 组合字典
        val coverEvent: EventBuilder = createRequest()
        // The request carries two entries: the event info under the configured endpoint key, and
        // the id that DeviceIdHelper resolves from the stored context, which is null before init.
        val urlKey: String = UrlConfig.defaults.endpointKey
        coverEvent.put2(
            urlKey, 
            eventInfo
        ).put2(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()), 
            DeviceIdHelper.resolveId(appContext)
        ).send()
        
        // The event info is saved after the request is sent, using the same context.
        UrlConfig.save(appContext, eventInfo)
        
        // 通知变更
        val iterator: MutableIterator<ConstantsHolder.Callback2> = listeners.iterator()
        // CopyOnWriteArraySet iterates over a snapshot. A listener that adds or removes listeners
        // inside onComplete therefore does not disturb this loop, and its changes apply from the
        // next notification.
        while (iterator.hasNext()) {
            val listener: ConstantsHolder.Callback2 = iterator.next()
            listener.onComplete()
        }
    }
    
    /**
     * 尝试上报营销属性
     */
    protected fun submitRecord() {
        // The request is built from the current fields on every call. Before init or configure,
        // all four values are empty strings.
        val request = AdRequestConfig.Builder()
            .withAdUnitId(baseUrl)
            .withPlacement(appId)
            .withTag(channel)
            .withExtra(sdkVersion)
            .build()
        SdkManager.attribute(request)
    }
    
    /**
     * 添加配置变更监听器
     * @param listener 监听器
     * @param immediately 是否立即触发回调
     */
    fun addListener(listener: ConstantsHolder.Callback2, immediately: Boolean) {
        // The set ignores a listener that is already present, but with immediately set to true
        // that listener is still called once right away.
        listeners.add(listener)
        if (immediately) {
            listener.onComplete()
        }
    }
    
    /**
     * 移除配置变更监听器
     * @param listener 监听器
     */
    fun removeListener(listener: ConstantsHolder.Callback2) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }
    
    // ==================== 抽象方法 ====================
    
    /**
     * 创建事件构建器（子类需要实现）
     * @return EventBuilder 实例
     */
    protected abstract fun createRequest(): EventBuilder
    
    /**
     * 配置加载完成的回调（子类需要实现）
     */
    protected abstract fun onConfigLoaded()
    
    // ==================== 保护方法 ====================
    
    /**
     * 获取Android上下文（供子类使用）
     * @return Android上下文
     */
    protected fun getContext(): Context? {
        // This is null until init has run.
        return appContext
    }
    
    /**
     * 保存字符串到本地存储（供子类使用）
     * @param key 键
     * @param value 值
     */
    protected fun saveString(key: String?, value: String) {
        prefs?.putString(key, value)
    }
    
    /**
     * 从本地存储加载字符串（供子类使用）
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值，取不到时为空字符串
     */
    protected fun loadString(key: String?, defaultValue: String): String {
        // The fallback is an empty string, not defaultValue, when the store is unbound or returns
        // null.
        return prefs?.getString(key, defaultValue) ?: ""
    }
    
    // ==================== Getter方法 ====================
    
    /**
     * 获取标签
     */
    fun getTag(): String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    
    /**
     * 获取SDK版本号
     * @return SDK版本
     */
    public open fun getSdkVersion(): String {
        return sdkVersion
    }
    
    /**
     * 获取API基础URL
     * @return API基础URL
     */
    open fun getBaseUrl(): String {
        // The suffix is stripped only when reading. The stored field keeps it, so track,
        // trackResult, submitRecord and applyChange still use the unstripped URL.
        return baseUrl.removeSuffix(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }
    
    /**
     * 获取应用ID
     * @return 应用ID
     */
    public open fun getAppId(): String {
        return appId
    }
    
    /**
     * 获取流量渠道
     * @return 流量渠道
     */
    public open fun getChannel(): String {
        return channel
    }
    
    /**
     * 获取设备ID
     * @return 设备ID
     */
    open fun getDeviceId(): String {
        return deviceId
    }
}
