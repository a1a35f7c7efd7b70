package unnamed

/** The application context as its callers name it: the one ContextHolder keeps. */
typealias AppContext = ContextHolder
