package unnamed

/** Hears whether the remote config came through. */
interface ResultListener {
    fun onFailed(errorCode: String?, message: String)

    fun onSuccess()
}
