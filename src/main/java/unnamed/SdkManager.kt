package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
object SdkManager {
    private var appContext: Context? = null
    private var config: SdkConfig3? = null
    private var dataProvider: DataProvider? = null
    private var pendingAttribution: AdRequestConfig? = null
    private var debugMode = false
    private val attributionPending = AtomicBoolean(false)

    fun init(
        context: Context,
        config: SdkConfig3,
        iDataProvided: DataProvider,
        listener: AttJsonListener,
    ) {
        this.appContext = context
        this.config = config
        this.dataProvider = iDataProvided

        Logger2.setEnabled(config.isDebug() || debugMode)
            Logger2.info(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + config + StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + attributionPending.get() + StringDecoder.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + pendingAttribution
            )

        AttributionManager.start(context, listener)

        // Replay an attribution that arrived before initialization
        if (pendingAttribution != null && attributionPending.compareAndSet(
                true,
                false
            )
        ) {
            attribute(pendingAttribution!!)
        }
    }

    fun attribute(attributionBuilder: AdRequestConfig) {
        if (attributionBuilder.placement.isBlank()) {
            Log.e(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            return
        }

		pendingAttribution = attributionBuilder
		attributionPending.set(true)
		Logger2.info(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + attributionBuilder
        )

        if (appContext == null) {
            Logger2.warn(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            return
        }

        attributionPending.set(false)
        AttributionManager.attribute(attributionBuilder)
    }

    fun getConfigId(): String {
        return config?.id() ?: ""
    }

    fun getProviderName(): String {
        return dataProvider?.getUserAgent() ?: ""
    }

    @get:JvmName("readProviderName")
    val providerName: String
        get() = getProviderName()

    @get:JvmName("readProviderId")
    val providerId: String
        get() = getProviderId()

    fun getDataProvider(): DataProvider? {
        return dataProvider
    }

    fun getProviderId(): String {
        return dataProvider?.getToken() ?: ""
    }

    fun getContext(): Context? {
        return appContext
    }
}
