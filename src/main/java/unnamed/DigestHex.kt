/*
 * Hashes a string's UTF-8 bytes with the MessageDigest algorithm held in ALGORITHM and returns the
 * first 16 digest bytes as 32 lowercase hex characters; presetValue and emptyHash both return one
 * fixed decoded string.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DigestHex {

    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    )

    private val ALGORITHM = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

    private val PRESET_VALUE = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

    val presetValue: String
        get() = PRESET_VALUE

    val emptyHash: String
        get() = PRESET_VALUE

    /**
     * Turns a missing algorithm into an unchecked IllegalStateException that carries the algorithm
     * name.
     */
    private fun ByteArray.digest(algorithm: String): ByteArray = try {
        MessageDigest.getInstance(algorithm).digest(this)
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + algorithm, e)
    }

    // Hex-encodes the first 16 bytes into 32 characters.
    private fun ByteArray.toHex(): CharArray {
        val output = CharArray(32)
        var i = 0
        while (i < 32) {
            // Each byte widens to a signed Int, e.g. 0xA7 becomes -89; masking with 0xF after ushr
            // still yields 'a' then '7'. The digest must hold at least 16 bytes.
            val value = this[i / 2].toInt()
            output[i] = HEX_DIGITS[value.ushr(4) and 0xF]
            output[i + 1] = HEX_DIGITS[value and 0xF]
            i += 2
        }
        return output
    }

    fun hash(content: String): String =
        String(content.toByteArray(Charsets.UTF_8).digest(ALGORITHM).toHex())
}
