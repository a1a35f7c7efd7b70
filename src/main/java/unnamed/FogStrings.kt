/*
 * Holds sixty-three string constants, each produced by one StringFog.decrypt call on a pair of
 * byte arrays, and three strings fetched from StringTable getters. Because it is a Kotlin object,
 * every initializer runs in source order inside the JVM's class initialization the first time any
 * member is touched. All decrypt calls and all three StringTable reads therefore happen together,
 * and other threads block until that finishes. Callers only read the stored results: nothing here
 * recomputes or refreshes them.
 */
package unnamed

import okhttp3.internal.connection.StringFog

/**
 * If any initializer below throws, initialization of this object fails with
 * ExceptionInInitializerError. Every later access through the same class loader then fails with
 * NoClassDefFoundError, so one failing entry makes every member unreachable.
 */
object FogStrings {
    // StringFog-encoded strings - decoded once at class load

    @JvmField val fogText01: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText02: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText03: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText04: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText05: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText06: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText07: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText08: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText09: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText10: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText11: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText12: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText13: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText14: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText15: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText16: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText17: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText18: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText19: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText20: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText21: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText22: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText23: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText24: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText25: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText26: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText27: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText28: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText29: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * byteArrayOf allocates new arrays for every call, so no array instance is shared between two
     * entries.
     */
    @JvmField val fogText30: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText31: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText32: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText33: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText34: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText35: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText36: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText37: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText38: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText39: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText40: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText41: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText42: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText43: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText44: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText45: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText46: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText47: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText48: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText49: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText50: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText51: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText52: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText53: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText54: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText55: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText56: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText57: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText58: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText59: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText60: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText61: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField val fogText62: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * This is the last decrypt call. Any entry added after it still runs before the StringTable
     * reads below, because Kotlin initializes properties strictly in source order.
     */
    @JvmField val fogText63: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    // Values read once from StringTable when the object is initialized
    val cachedFirst: String = StringTable.getEntry43()
    val cachedSecond: String = StringTable.getEntry09()
    /**
     * Calling StringTable here makes the JVM initialize StringTable, if it has not been already,
     * while FogStrings is still initializing. Should that setup read FogStrings on the same
     * thread, it sees any property not yet assigned as null.
     */
    val cachedThird: String = StringTable.getEntry11()
}
