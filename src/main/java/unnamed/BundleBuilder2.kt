package unnamed

import android.os.Bundle

// Class BundleBuilder2 provides a fluent interface to build and modify a Bundle object.
class BundleBuilder2(val bundle: Bundle) {

    // Adds an integer value to the Bundle.
    // @param key: The key to store the integer value.
    // @param value: The integer value to be stored.
    // @return BundleBuilder2: The builder object for method chaining.
    fun putInt(key: String, value: Int):BundleBuilder2  {
        bundle.putInt(key, value)
        return this
    }

    fun build():Bundle{
        return bundle
    }

    /** The ad slots' name for putInt. */
    fun addInt(key: String, value: Int): BundleBuilder2 = putInt(key, value)

    /** The ad cache's name for putLong. */
    fun putValue(key: String, value: Long): BundleBuilder2 = putLong(key, value)

    // Adds all key-value pairs from another Bundle to this Bundle.
    // @param b: The Bundle to copy key-value pairs from, can be null.
    // @return BundleBuilder2: The builder object for method chaining.
    fun putAll(b: Bundle?): BundleBuilder2 {
        if (b != null) {
            bundle.putAll(b)
        }
        return this
    }

    // Adds a string value to the Bundle.
    // @param key: The key to store the string value.
    // @param value: The string value to be stored.
    // @return BundleBuilder2: The builder object for method chaining.
    fun putString(key: String, value: String):BundleBuilder2  {
        bundle.putString(key, value)
        return this
    }

    // Adds a long value to the Bundle.
    // @param key: The key to store the long value.
    // @param value: The long value to be stored.
    // @return BundleBuilder2: The builder object for method chaining.
    fun putLong(key: String, value: Long):BundleBuilder2 {
        bundle.putLong(key, value)
        return this
    }

}
