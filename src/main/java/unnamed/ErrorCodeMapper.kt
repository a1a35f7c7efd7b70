package unnamed

/**
 * Tells apart the errors that the Pangle SDK reports on an ad's load listener: before the ad has
 * loaded an error is a load failure (0), once it has loaded a show failure (1), with a text naming it.
 */
object ErrorCodeMapper {
    fun map(loaded: Boolean, code: Int): Pair<String, Int> =
        if (loaded) Pair("show failed ($code)", 1) else Pair("load failed ($code)", 0)
}
