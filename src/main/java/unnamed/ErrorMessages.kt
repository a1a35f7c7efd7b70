package unnamed

object ErrorMessages {
    fun Throwable.getMessageOrDefault(unknown: String = ""): String {
        return this.message ?: this.localizedMessage ?: unknown
    }
}
