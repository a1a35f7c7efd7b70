package unnamed

// Debug names of the coroutine fragments (kotlinx.coroutines' classSimpleName and hexAddress under
// the names the fragments call), written from their callers.

fun getClassSimpleName(value: Any): String = value.javaClass.simpleName

@JvmName("classSimpleNameOf")
fun Any.getClassSimpleName(): String = getClassSimpleName(this)

fun identityHashHex(value: Any): String = Integer.toHexString(System.identityHashCode(value))
