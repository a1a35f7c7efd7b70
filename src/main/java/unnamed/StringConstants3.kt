/*
 * Builds twenty-one strings once, when the object is first used, by passing pairs of byte arrays
 * to StringDecoder.decrypt. It offers them both as named fields and as one list in the order one
 * to twenty-one. Reading any field or calling getEntries triggers decoding of all of them
 * together, since they are set up in the object's static initialization.
 */
package unnamed

object StringConstants3 {

    @JvmField
    val stringConstant1: String = StringDecoder.decrypt(
        byteArrayOf(-120, 125),
        byteArrayOf(18)
    )
    @JvmField
    val stringConstant2: String = StringDecoder.decrypt(
        byteArrayOf(-28, 63, -36, 23),
        byteArrayOf(61, 68, -66, 98)
    )
    @JvmField
    val stringConstant3: String = StringDecoder.decrypt(
        byteArrayOf(-121, -69, -32, -53),
        byteArrayOf(-82, -35, -108, -97)
    )
    @JvmField
    val stringConstant4: String = StringDecoder.decrypt(
        byteArrayOf(-27, -119, -127, 126),
        byteArrayOf(-29, -60, -60, 31)
    )
    @JvmField
    val stringConstant5: String = StringDecoder.decrypt(
        byteArrayOf(-110, -124),
        byteArrayOf(-54, -38)
    )
    @JvmField
    val stringConstant6: String = StringDecoder.decrypt(
        byteArrayOf(-83, 25, -35, -108, -45, -62, -76),
        byteArrayOf(-62, 115, -75, -45, -89, -85, -19)
    )
    @JvmField
    val stringConstant7: String = StringDecoder.decrypt(
        byteArrayOf(-80, -44, 4, -26),
        byteArrayOf(-124, -72, 103, -114)
    )
    @JvmField
    val stringConstant8: String = StringDecoder.decrypt(
        byteArrayOf(-80, -44, -112, -70, 116, 19, 77),
        byteArrayOf(-124, -72, -61, -44, 29, 92, 52)
    )
    @JvmField
    val stringConstant9: String = StringDecoder.decrypt(
        byteArrayOf(-112, 82, 67, 29, -70, -33, 34),
        byteArrayOf(-6, 45, 94, 112, -49, -77, 81)
    )
    @JvmField
    val stringConstant10: String = StringDecoder.decrypt(
        byteArrayOf(-17, -32, 11, -20, 86, -29, 99, 6),
        byteArrayOf(53, 17, 69, 91, 58, -109, -8, 82)
    )
    @JvmField
    val stringConstant11: String = StringDecoder.decrypt(
        byteArrayOf(126, 15),
        byteArrayOf(-110, -89)
    )
    @JvmField
    val stringConstant12: String = StringDecoder.decrypt(
        byteArrayOf(86, 10),
        byteArrayOf(-74, -112)
    )
    @JvmField
    val stringConstant13: String = StringDecoder.decrypt(
        byteArrayOf(27, 14, -75, -11, 75),
        byteArrayOf(84, -68, 94, 117, -54)
    )
    @JvmField
    val stringConstant14: String = StringDecoder.decrypt(
        byteArrayOf(-37, -68, -71, -113, 64, 75, 40),
        byteArrayOf(-83, -49, -40, -96, 110, 118, 39)
    )
    @JvmField
    val stringConstant15: String = StringDecoder.decrypt(
        byteArrayOf(-71, -99, 40, 110, 33, -28, 22, -70),
        byteArrayOf(-5, -14, 127, 39, 64, -116, 102, -47)
    )
    @JvmField
    val stringConstant16: String = StringDecoder.decrypt(
        byteArrayOf(7, 76),
        byteArrayOf(57, 28)
    )
    @JvmField
    val stringConstant17: String = StringDecoder.decrypt(
        byteArrayOf(-23, -25, -117, 117, -27, 6),
        byteArrayOf(-45, -72, -13, 24, -113, 118)
    )
    @JvmField
    val stringConstant18: String = StringDecoder.decrypt(
        byteArrayOf(-19, 88),
        byteArrayOf(-61, 25)
    )
    @JvmField
    val stringConstant19: String = StringDecoder.decrypt(
        byteArrayOf(65, 107, -23, 77),
        byteArrayOf(44, 7, -112, 54)
    )
    /**
     * Like every constant here, its value exists only after decrypt runs during object
     * initialization; if decrypt throws, the object fails to initialize and every later access
     * fails too.
     */
    @JvmField
    val stringConstant20: String = StringDecoder.decrypt(
        byteArrayOf(14),
        byteArrayOf(111)
    )
    @JvmField
    val stringConstant21: String = StringDecoder.decrypt(
        byteArrayOf(-17, -38, 39),
        byteArrayOf(-61, -67, 83)
    )

    /**
     * Must stay below the constants: object properties initialize top to bottom, and a list built
     * above them would capture null for each one not yet set.
     */
    private val entries: MutableList<String> =
        mutableListOf(
            stringConstant1,
            stringConstant2,
            stringConstant3,
            stringConstant4,
            stringConstant5,
            stringConstant6,
            stringConstant7,
            stringConstant8,
            stringConstant9,
            stringConstant10,
            stringConstant11,
            stringConstant12,
            stringConstant13,
            stringConstant14,
            stringConstant15,
            stringConstant16,
            stringConstant17,
            stringConstant18,
            stringConstant19,
            stringConstant20,
            stringConstant21
        )

    /**
     * Returns the same backing list on each call, not a copy, typed as a read-only List; its order
     * matches the constant numbering, and any repeated text would appear twice.
     */
    fun getEntries(): List<String> = entries
}
