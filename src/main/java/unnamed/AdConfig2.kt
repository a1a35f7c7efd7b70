/*
 * Turns a JSON configuration object into an immutable AdConfig2 and its nested AdSlotSettings.
 * Every JSON key and every toString label comes from a StringFog.decrypt call. AdConfig2.parse
 * reads flat string and int fields from the top-level object, and reads type and format from one
 * nested object. It builds the items list with parseItems and delegates a second nested object to
 * AdSlotSettings.parse. That parse has one side effect: it switches the global StatsReporter on or
 * off before building the settings. Both classes render every field, private ones included, in
 * their toString.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

/**
 * Read-only holder for one parsed configuration. Every property is a val, and key is private, so
 * outside this class its value shows up only inside toString's output. The parse in the companion
 * supplies all thirteen arguments and never passes null.
 */
class AdConfig2(
    val title: String,
    val subtitle: String,
    val url: String,
    val type: String,
    val format: String,
    val level: Int,
    val region: String,
    val extra: String,
    private val key: String,
    val token: String,
    val timestamp: String,
    val items: List<Any>,
    val settings: AdSlotSettings
) {

    /**
     * Settings block with thirty-five constructor parameters, compared and hashed over all of them
     * by the hand-written equals and hashCode. The constructor defaults, such as null widths or
     * flags = 0, apply only when the class is built directly. AdSlotSettings.parse passes every
     * argument, so the nullable Int fields are never null on that path and take parse's own
     * fallbacks instead.
     */
    class AdSlotSettings(
        private val name: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val minWidth: Int? = null,
        val minHeight: Int? = null,
        private val maxWidth: Int? = null,
        val maxHeight: Int? = null,
        val quality: Int? = null,
        val bitrate: Int? = null,
        val timeout: Int? = null,
        val retryCount: Int? = null,
        val priority: Int? = null,
        var delay: Int? = null,
        var interval: Int? = null,
        val label: String? = "",
        val description: String? = "",
        val path: String? = "",
        val offsetX: Int = 1,
        val offsetY: Int = 0,
        val flags: Int = 0,
        private val rawJson: String = "",
        private val scale: Double = 0.0,
        private val ratio: Double = 0.0,
        private val threshold: Double = 0.0,
        private val weight: Double = 0.0,
        private val alpha: Double = 0.0,
        private val beta: Double = 0.0,
        private val gamma: Double = 0.0,
        private val delta: Double = 0.0,
        val maxCount: Int = 0,
        private val minCount: Int = 0,
        private val cooldown: Int = 0,
        private val sampleRate: Int = 1,
        val version: Int = 0,
        val checksum: Int = 2
    ) {

        companion object {
            private val DEFAULT_VALUE = StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )


            /**
             * Builds settings from obj and may change the global StatsReporter state first.
             * Callers that parse several objects get the reporter state chosen by the last object
             * that carried the switch key.
             */
            @JvmStatic
            fun parse(obj: JSONObject): AdSlotSettings {
                // The switch is applied only when the key is present. An object without it,
                // including the empty JSONObject that AdConfig2.parse substitutes, leaves
                // StatsReporter exactly as it was.
                if (obj.has(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))) {
                    // optInt coerces numeric strings and doubles, so 1, "1" and 1.0 all enable
                    // reporting. Any other value, including text that is not a number (which
                    // yields optInt's 0), disables it.
                    if (obj.optInt(
                            StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        ) == 1
                    ) {
                        StatsReporter.setEnabled(true)
                    } else {
                        StatsReporter.setEnabled(false)
                    }
                }

                // Arguments are positional and must stay in the constructor's exact order: name,
                // thirteen Ints from width to interval, label, description and path, offsetX,
                // offsetY, flags, rawJson, eight Doubles from scale to delta, then maxCount to
                // checksum. For example, a missing width becomes 999 and a missing flags becomes
                // 1, unlike the constructor defaults of null and 0. Inserting a field without
                // updating this list shifts every later value into the wrong property.
                return AdSlotSettings(
                    obj.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 999),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 80),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 10),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 30),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 5),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 10),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 300),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 10),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 30),
                    obj.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                    obj.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                    obj.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1),
                    obj.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    obj.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 2)
                )
            }


        }

        /**
         * Two settings are equal only when all thirty-five fields match. It returns early on the
         * first difference, in declaration order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AdSlotSettings) {
                return false
            }
            // For the nullable fields, != calls equals, so two nulls count as equal and null never
            // equals a value.
            if (name != other.name) {
                return false
            }
            if (width != other.width) {
                return false
            }
            if (height != other.height) {
                return false
            }
            if (minWidth != other.minWidth) {
                return false
            }
            if (minHeight != other.minHeight) {
                return false
            }
            if (maxWidth != other.maxWidth) {
                return false
            }
            if (maxHeight != other.maxHeight) {
                return false
            }
            if (quality != other.quality) {
                return false
            }
            if (bitrate != other.bitrate) {
                return false
            }
            if (timeout != other.timeout) {
                return false
            }
            if (retryCount != other.retryCount) {
                return false
            }
            if (priority != other.priority) {
                return false
            }
            // delay and interval are var, so two instances that were equal can stop being equal
            // after one is changed.
            if (delay != other.delay) {
                return false
            }
            if (interval != other.interval) {
                return false
            }
            if (label != other.label) {
                return false
            }
            if (description != other.description) {
                return false
            }
            if (path != other.path) {
                return false
            }
            if (offsetX != other.offsetX) {
                return false
            }
            if (offsetY != other.offsetY) {
                return false
            }
            if (flags != other.flags) {
                return false
            }
            if (rawJson != other.rawJson) {
                return false
            }
            // Double.compare is used instead of ==, so two NaN values count as equal while 0.0 and
            // -0.0 do not. This matches the boxed-Double semantics that hashCode relies on below.
            if (java.lang.Double.compare(scale, other.scale) != 0) {
                return false
            }
            if (java.lang.Double.compare(ratio, other.ratio) != 0) {
                return false
            }
            if (java.lang.Double.compare(threshold, other.threshold) != 0) {
                return false
            }
            if (java.lang.Double.compare(weight, other.weight) != 0) {
                return false
            }
            if (java.lang.Double.compare(alpha, other.alpha) != 0) {
                return false
            }
            if (java.lang.Double.compare(beta, other.beta) != 0) {
                return false
            }
            if (java.lang.Double.compare(gamma, other.gamma) != 0) {
                return false
            }
            if (java.lang.Double.compare(delta, other.delta) != 0) {
                return false
            }
            if (maxCount != other.maxCount) {
                return false
            }
            if (minCount != other.minCount) {
                return false
            }
            if (cooldown != other.cooldown) {
                return false
            }
            if (sampleRate != other.sampleRate) {
                return false
            }
            if (version != other.version) {
                return false
            }
            return checksum == other.checksum
        }

        /**
         * Folds the fields in the same order as equals, using result = 31 * result + fieldHash,
         * starting from 0. Changing which fields equals compares requires the same change here to
         * keep equal objects hashing equally.
         */
        override fun hashCode(): Int {
            var result = 0
            // A null nullable field contributes 0. For example, with name null and width 999, the
            // result after two steps is 31 * 0 + 999 = 999.
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (width?.hashCode() ?: 0)
            result = 31 * result + (height?.hashCode() ?: 0)
            result = 31 * result + (minWidth?.hashCode() ?: 0)
            result = 31 * result + (minHeight?.hashCode() ?: 0)
            result = 31 * result + (maxWidth?.hashCode() ?: 0)
            result = 31 * result + (maxHeight?.hashCode() ?: 0)
            result = 31 * result + (quality?.hashCode() ?: 0)
            result = 31 * result + (bitrate?.hashCode() ?: 0)
            result = 31 * result + (timeout?.hashCode() ?: 0)
            result = 31 * result + (retryCount?.hashCode() ?: 0)
            result = 31 * result + (priority?.hashCode() ?: 0)
            // delay and interval are mutable and hashed, so changing either after the instance is
            // stored in a hash-based collection leaves it under a stale hash.
            result = 31 * result + (delay?.hashCode() ?: 0)
            result = 31 * result + (interval?.hashCode() ?: 0)
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (path?.hashCode() ?: 0)
            // Int fields are added as their own value, which is the same as Int.hashCode.
            result = 31 * result + offsetX
            result = 31 * result + offsetY
            result = 31 * result + flags
            result = 31 * result + rawJson.hashCode()
            // Double.hashCode depends on the bit pattern. It therefore agrees with the
            // Double.compare checks in equals: every NaN hashes alike, and 0.0 and -0.0 differ.
            result = 31 * result + scale.hashCode()
            result = 31 * result + ratio.hashCode()
            result = 31 * result + threshold.hashCode()
            result = 31 * result + weight.hashCode()
            result = 31 * result + alpha.hashCode()
            result = 31 * result + beta.hashCode()
            result = 31 * result + gamma.hashCode()
            result = 31 * result + delta.hashCode()
            result = 31 * result + maxCount
            result = 31 * result + minCount
            result = 31 * result + cooldown
            result = 31 * result + sampleRate
            result = 31 * result + version
            result = 31 * result + checksum
            return result
        }

        /**
         * Renders all fields as alternating labels and values in declaration order, closing with
         * '}'. rawJson is the only field that is reformatted first.
         */
        override fun toString(): String {
            // rawJson is shown as JSON when it parses, otherwise as a quoted string
            val str: String = try {
                // Array parsing is tried first, so a valid array text comes back in compact form,
                // for example "[1, 2]" becomes "[1,2]". Object text reaches the next attempt only
                // after this one throws.
                org.json.JSONArray(rawJson).toString()
            } catch (e: Exception) {
                try {
                    JSONObject(rawJson).toString()
                } catch (e2: Exception) {
                    // Text that is neither an array nor an object, such as abc, is wrapped in
                    // double quotes to give "abc". An empty rawJson fails both parses and becomes
                    // a pair of quotes.
                    LogBuilder3.begin('"')
                        .append(rawJson)
                        .append('"')
                        .toString()
                }
            }
            return StringBuilder().apply {
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                // StringBuilder.append writes the text null for a null String or Int, so unset
                // nullable fields appear as null rather than being skipped.
                append(name)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(width)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(height)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(minWidth)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(minHeight)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(maxWidth)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(maxHeight)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(quality)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(bitrate)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(timeout)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(retryCount)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(priority)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(delay)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(interval)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(label)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(description)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(path)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(offsetX)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(offsetY)
                append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                append(flags)
                // From here the chain continues on the value appendDecrypted returns. That call
                // receives this builder and the rendered rawJson text, and the remaining fields
                // from scale to checksum are appended to whatever it hands back.
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    this,
                    str
                )
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(scale)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(ratio)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(threshold)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(weight)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(alpha)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(beta)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(gamma)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(delta)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(maxCount)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(minCount)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(cooldown)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(sampleRate)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(version)
                    .append(
                        StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                    .append(checksum)
                    .append('}')
            }.toString()
        }
    }

    /**
     * Builds the text by concatenating labels and values, ending with the settings text and '}'.
     * format is placed before type, which differs from the constructor order. items prints through
     * List and TreeMap toString, for example [{a={}}].
     */
    override fun toString(): String = StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + title + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + subtitle + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + url + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + format + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + type + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + level + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + region + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + extra + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + key + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + token + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + timestamp + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + items + StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + settings.toString() + '}'

    /**
     * Holds the parsing entry point and its list helper.
     */
    companion object {


        /**
         * Reads one configuration from obj. A missing key never throws and yields its fallback
         * instead: an empty string, or -1 for level. Only parseItems can throw, when an item value
         * is not a JSON object.
         */
        @JvmStatic
        fun parse(obj: JSONObject): AdConfig2 {
            // Nested object that supplies type and format. It is null when absent or not an
            // object, and both fields then fall back to empty strings.
            val slotObj = obj.optJSONObject(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            val title = obj.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), "")
            val subtitle = obj.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), "")
            val url = obj.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), "")
            // optString without a fallback already returns an empty string for a missing key. The
            // elvis operator covers only the case where slotObj itself is null.
            val type = slotObj?.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )) ?: ""
            val format = slotObj?.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )) ?: ""
            // A missing or non-numeric level becomes -1, not 0.
            val level = obj.optInt(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), -1)
            val region = obj.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), "")
            val extra = obj.optString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), "")
            // Stored in the private key property, which only toString reads within this class.
            val key = obj.optString(
                StringFog
                    .decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )
            val token = obj.optString(
                StringFog
                    .decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )
            val timestamp = obj.optString(
                StringFog
                    .decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )

            // A missing array is passed as null, and parseItems turns that into an empty list.
            val items: List<Any> = parseItems(
                obj
                    .optJSONArray(
                        StringFog
                            .decrypt(byteArrayOf(), byteArrayOf())
                    )
            )
            // Settings come from another nested object. When it is absent, an empty JSONObject is
            // parsed instead: StatsReporter stays untouched and every settings field takes parse's
            // fallback value.
            return AdConfig2(
                title = title,
                subtitle = subtitle,
                url = url,
                type = type,
                format = format,
                level = level,
                region = region,
                extra = extra,
                key = key,
                token = token,
                timestamp = timestamp,
                items = items,
                settings = AdSlotSettings.parse(obj.optJSONObject(
                    StringFog
                    .decrypt(byteArrayOf(), byteArrayOf())
                ) ?: JSONObject())
            )
        }

        // Each array entry becomes a sorted map of its keys to their nested objects as JSON text
        @JvmStatic
        private fun parseItems(jsonArray: JSONArray?): List<Any> {
            // The result always has one entry per array index, so the list size equals the array
            // length. Positions stay aligned even when an entry cannot be read.
            val list = ArrayList<Any>()
            // A null array gives length 0, so the loop is skipped and an empty list is returned.
            val length = jsonArray?.length() ?: 0
            for (i in 0 until length) {
                // TreeMap keeps keys in natural String order, so the order of entries in the map
                // does not depend on their order in the JSON. For example, keys b and a are stored
                // as a, then b.
                val map = TreeMap<String, String>()
                // A non-object entry, such as a number, gives null here and adds an empty map.
                val item = jsonArray?.optJSONObject(i)
                if (item != null) {
                    val keys = item.keys()
                    keys?.let {
                        while (it.hasNext()) {
                            val str = it.next()
                            // getJSONObject throws a JSONException when a value is not an object.
                            // That exception leaves parseItems and AdConfig2.parse without a
                            // result. For example, {"a":{"x":1}} maps a to the text {"x":1}, while
                            // {"a":5} throws.
                            map[str] = item.getJSONObject(str).toString()
                        }
                    }
                }
                // The map is added even when it stayed empty, which keeps indices aligned with the
                // source array.
                list.add(map)
            }
            return list
        }
    }

    /**
     * Returns the same AdSlotSettings instance as settings, not a copy, so changes to its delay or
     * interval are visible through both properties.
     */
    val settingsRef: AdSlotSettings get() = this.settings


}
