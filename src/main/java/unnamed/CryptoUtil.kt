package unnamed

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.internal.connection.StringFog

object CryptoUtil {
	// Cached public key
	private var cachedPublicKey: PublicKey? = null

	@JvmField
	val defaultKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
	@JvmField
	val defaultIv: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
	@JvmField
	val secondaryKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

	/**
	 * Creates a new cipher for encryption with the loaded public key.
	 *
	 * @return A cipher ready for encryption
	 */
	@Throws(Exception::class)
	private fun createEncryptCipher(): Cipher {
		val cipher = Cipher.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
		cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey())
		return cipher
	}

	/**
	 * Loads the public key from its encoded form.
	 * The key is cached after the first load.
	 *
	 * @return The loaded public key
	 */
	@Throws(Exception::class)
	private fun loadPublicKey(): PublicKey {
		return cachedPublicKey ?: run {
			val encodedKey = decodeBytes(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
			val keySpec = X509EncodedKeySpec(encodedKey)
			val keyFactory = KeyFactory.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
			val publicKey = keyFactory.generatePublic(keySpec)

			cachedPublicKey = publicKey
			publicKey
		}
	}

	/**
	 * Decrypts data using the provided key and initialization vector.
	 *
	 * @param key The key used for decryption
	 * @param iv The initialization vector
	 * @param encryptedData The encoded encrypted data to be decrypted
	 * @return The decrypted data as a string, or an empty string if decryption fails
	 */
	fun decrypt(key: String, iv: String, encryptedData: String?): String {
		return try {
			val ivSpec = IvParameterSpec(iv.toByteArray(Charset.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))))
			val secretKey = SecretKeySpec(
				key.toByteArray(Charset.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))),
				StringFog.decrypt(byteArrayOf(), byteArrayOf())
			)

			val cipher = Cipher.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

			String(cipher.doFinal(StringCipher.decode(encryptedData)), Charsets.UTF_8)
		} catch (e: Exception) {
			e.printStackTrace()
			""
		}
	}

	/**
	 * Encrypts data using the provided key and initialization vector
	 * and encodes the encrypted output as a string.
	 *
	 * @param key The key used for encryption
	 * @param iv The initialization vector
	 * @param data The plaintext data to be encrypted
	 * @return The encoded encrypted data, or an empty string if encryption fails
	 */
	fun encrypt(key: String, iv: String, data: String): String {
		return try {
			val ivSpec = IvParameterSpec(iv.toByteArray(Charset.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))))
			val secretKey = SecretKeySpec(
				key.toByteArray(Charset.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))),
				StringFog.decrypt(byteArrayOf(), byteArrayOf())
			)

			val cipher = Cipher.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)

			StringCipher.encode(cipher.doFinal(data.toByteArray(Charsets.UTF_8)))
		} catch (e: Exception) {
			e.printStackTrace()
			""
		}
	}

	/**
	 * Parses the URL and parameters into a map and logs the result.
	 *
	 * @param url The URL
	 * @param params The parameters
	 * @return The parsed parameters map
	 */
	fun buildSignedParams(url: String, params: String): Map<String, String>? {
		val combinedParams = BidResponseParser.parse(url, params)

		Logger2.debug(
			PerformanceMonitor.LABEL,
			DecryptedAppender.appendDecrypted(
				byteArrayOf(), byteArrayOf(),
				DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), url),
				params
			)
				.append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(combinedParams)
				.toString()
		)

		return combinedParams
	}

	/**
	 * Decodes an encoded string into bytes
	 */
	@Throws(Exception::class)
	private fun decodeBytes(encoded: String): ByteArray {
		return StringCipher.decode(encoded)
	}

	/**
	 * Encrypts the input string using the default key and initialization vector.
	 *
	 * @param input The string to be encrypted
	 * @return The encoded encrypted string
	 */
	@JvmStatic
	fun encryptDefault(input: String): String {
		return encrypt(defaultKey, defaultIv, input)
	}

	/**
	 * Encrypts the input string using the default key and the secondary initialization vector.
	 *
	 * @param input The string to be encrypted
	 * @return The encoded encrypted string, or an empty string if encryption fails
	 */
	@JvmStatic
	fun decryptDefault(input: String): String {
		return encrypt(defaultKey, secondaryKey, input)
	}

	/**
	 * Encrypts the input string using the cached public key.
	 *
	 * @param input The string to be encrypted
	 * @return The encoded encrypted string
	 */
	fun encryptWithPublicKey(input: String): String {
		val cipher = createEncryptCipher()
		val encryptedBytes = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
		return StringCipher.encode(encryptedBytes)
	}

	/**
	 * Decrypts the input string using the default key and initialization vector
	 * @param input The string to be decrypted
	 * @return The decrypted string
	 */
	fun decryptWithKeys(input: String?): String {
		return decrypt(defaultKey, defaultIv, input)
	}

	/** The signed headers of a request to the host (ReportSender's name for buildSignedParams). */
	fun getHeaders(host: String, tag: String): Map<String, String>? = buildSignedParams(host, tag)

	/** The input encrypted with the public key (ReportSender's name for encryptWithPublicKey). */
	fun sign(input: String): String = encryptWithPublicKey(input)
}
