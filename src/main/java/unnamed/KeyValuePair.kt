/*
 * Holds a serializable key and value. Two pairs are equal when both strings match, and the hash
 * code mixes both. toString joins decoded text with the key and value.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.io.Serializable

class KeyValuePair(private val key: String, val value: String) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyValuePair) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Multiplying by 31 before adding keeps key and value order significant, so swapped pairs
        // usually hash differently.
        result = 31 * result + value.hashCode()
        return result
    }


    override fun toString(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + value + ")"
    }

    companion object
}
