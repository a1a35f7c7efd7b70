package unnamed

/** The shared pool of network names that normalizeNetwork knows no other name for: one instance per name. */
class Pool {
    private val names = HashMap<String, String>()

    @Synchronized
    fun resolve(name: String): String = names.getOrPut(name) { name }

    /** The names the pool holds, for the device report. */
    @Synchronized
    fun status(): String = names.keys.joinToString()
}
