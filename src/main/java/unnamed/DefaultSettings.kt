package unnamed

/** The slot-config API's paths on its host: the backend's root. */
object DefaultSettings {
    fun defaultItems(): List<String> = listOf("/")
}
