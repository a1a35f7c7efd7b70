/*
 * Entry point that the host game calls. It stores the AB config and game-fun flag in preferences,
 * applies them to AbConfig and schedules the resident notification start on the main thread one
 * second later. Separately, it forwards a clicked notification's id to a registered listener once
 * the game reports reaching its home page. Both paths run through one main-looper Handler: one
 * message code drives click delivery and re-posts itself every second until the home flag in
 * ResidentNotificationManager is set and a callback exists, and the other carries the Context used
 * to start the service. onGameHomeEntered must be called before any pending click is delivered.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 游戏主页面进入回调的桥接入口
 * - 管理通知点击回调
 * - 接收 AB 配置并通过主线程延迟启动常驻通知栏
 * - 初始化 SDK、配置 AB 选项与语言代码
 */
object GameHomeBridge {
    /**
     * Stays -1 until an intent carrying the extra arrives, and only the most recent id is kept.
     */
    private var notificationId: Int = -1
    private var callback: NotificationClickListener? = null
    /**
     * Bound to the main looper, whichever thread first touches this object.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                10011 -> handleHomeEntry()
                // The type check drops a message whose obj is not a Context.
                10012 -> if (msg.obj is Context) {
                    initWithContext(msg.obj as Context)
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * 尝试启动常驻通知栏服务
     */
    private fun initWithContext(context: Context) {
        ResidentNotificationManager.startIfAllowed(context)
    }

    private fun isHomeReached(): Boolean {
        return ResidentNotificationManager.isHomeReached()
    }

    /**
     * 游戏已进入主页时回调通知点击，否则延迟重试
     */
    private fun handleHomeEntry() {
        if (isHomeReached()) {
            ServiceLocator3.getAdSettings().onInfo("游戏已进入主页，调用桥接方法，通知栏id为：" + notificationId)
            val listener = callback
            if (listener != null) {
                listener.onNotificationClick(notificationId)
            } else {
                // Removing pending copies before re-posting keeps at most one retry queued, so
                // repeated runs do not stack.
                handler.removeMessages(10011)
                // 延迟 1 秒重试
                handler.sendEmptyMessageDelayed(10011, 1000)
                ServiceLocator3.getAdSettings().onInfo("callback为空")
            }
            return
        }
        ServiceLocator3.getAdSettings().onInfo("游戏未进入主页，延迟1s后重试")
        // There is no retry limit: this keeps re-posting every second until the home flag is set.
        handler.removeMessages(10011)
        // 延迟 1 秒重试
        handler.sendEmptyMessageDelayed(10011, 1000)
    }

    /** 初始化 SDK */
    fun initialize(application: Application) {
        AppInitializer.initialize(application)
    }

    /** 设置通知点击回调 */
    fun setCallback(callback: NotificationClickListener) {
        ServiceLocator3.getAdSettings().onInfo("设置回调成功")
        GameHomeBridge.callback = callback
    }

    /** 游戏启动或收到新 Intent 时调用：点击通知栏打开时记录通知栏 id，进入主页后回调 */
    fun onNotificationIntent(intent: Intent?) {
        if (intent == null || !intent.hasExtra("key_notification_type")) return
        // This overwrites any earlier id, so a retry already queued delivers the newest id.
        notificationId = intent.getIntExtra("key_notification_type", -1)
        handler.sendEmptyMessage(10011)
    }

    /** 进入主页需要在这里调用 */
    fun onGameHomeEntered() {
        ResidentNotificationManager.setHomeReached(true)
        ServiceLocator3.getAdSettings().onInfo("游戏已进入游戏主页")
    }

    /** 设置语言码 */
    fun setLanguageCode(context: Context?, languageCode: String) {
        ServiceLocator3.getAdSettings().onInfo("设置多语言码为：$languageCode")
        SpUtils2.getDefault(context)
            .putStringAsync("key_notification_language_code", languageCode)
    }

    /** 核心桥接逻辑，开关等信息通过ab配置返回 */
    fun onAbConfigReceived(
        context: Context,
        config: String,
        isAllowGameFun: Boolean
    ) {
        ServiceLocator3.getAdSettings().onInfo("ab监听回调触发")
        // The raw config and flag are persisted before the in-memory apply below.
        SpUtils2.getDefault(context).putStringAsync("key_ab_str", config)
        SpUtils2.getDefault(context)
            .putBooleanAsync("key_game_fun_switch", isAllowGameFun)
        val message = Message.obtain()
        message.what = 10012
        message.obj = context
        // The one-second delay means startIfAllowed runs after applyConfig on the next line has
        // updated the switches it checks, when this method is called on the main thread.
        handler.sendMessageDelayed(message, 1000)
        AbConfig.applyConfig(config, isAllowGameFun)
    }
}
