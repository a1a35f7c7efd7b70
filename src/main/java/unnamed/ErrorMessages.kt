package unnamed

object ErrorMessages {
    fun Throwable.getMessageOrDefault(unknown: String = ""): String {
        return this.message ?: this.localizedMessage ?: unknown
    }

    // The form its callers write: ErrorMessages.getMessageOrDefault(e).
    fun getMessageOrDefault(e: Throwable): String = e.getMessageOrDefault()
}
