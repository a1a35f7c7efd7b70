package unnamed

/**
 * Inline class that stores a single element directly and switches to an
 * [ArrayList] once a second element is added.
 */
@JvmInline
internal value class InlineList<E>(private val list: Any? = null) {
    @Suppress("UNCHECKED_CAST")
    operator fun plus(element: E): InlineList<E> =
        InlineList<E>(
            when {
                list == null -> element
                list is ArrayList<*> -> (list as ArrayList<E>).apply { add(element) }
                else -> ArrayList<E>(4).apply { add(list as E); add(element) }
            },
        )
}
