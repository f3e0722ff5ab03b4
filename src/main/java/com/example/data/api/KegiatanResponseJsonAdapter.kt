/*
 * Converts JSON objects to and from KegiatanResponse with Moshi. fromJson walks the object's keys,
 * hands each known key's value to a delegate adapter for its type, and records in a bitmask which
 * of the three keys appeared. When all three appeared, it calls the public constructor directly.
 * Otherwise it passes the mask to the defaults-aware constructor, which is found by reflection
 * once and kept in constructorRef. toJson writes the same three keys back in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KegiatanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<KegiatanResponse>() {
    /**
     * Option indexes 0, 1 and 2 match both the when branches and mask bits 0, 1 and 2 in fromJson,
     * so reordering these names means changing both.
     */
    private val options = JsonReader.Options.of("status", "data", "custom_modules")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")
    private val nullableListOfKegiatanDtoAdapter: JsonAdapter<List<KegiatanDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, KegiatanDto::class.java),
        emptySet(),
        "data"
    )
    private val nullableListOfDynamicWidgetDtoAdapter: JsonAdapter<List<DynamicWidgetDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DynamicWidgetDto::class.java),
        emptySet(),
        "customModules"
    )

    /**
     * Volatile so a constructor looked up on one thread is visible to others; two threads can each
     * look it up before either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<KegiatanResponse>? = null

    override fun fromJson(reader: JsonReader): KegiatanResponse {
        var status: String? = null
        var data: List<KegiatanDto>? = null
        var customModules: List<DynamicWidgetDto>? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    data = nullableListOfKegiatanDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    customModules = nullableListOfDynamicWidgetDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // All three low bits cleared means every key was present. For example, {"status":"ok"}
        // ends with mask 0xfffffffe, so bits 1 and 2 stay set and data and customModules take
        // their defaults below.
        if (mask == 0xfffffff8.toInt()) {
            return KegiatanResponse(status, data, customModules)
        }

        // Missing fields fall back to their defaults through the synthetic constructor
        val constructor = constructorRef ?: KegiatanResponse::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return constructor.newInstance(status, data, customModules, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: KegiatanResponse?) {
        // Null values need this adapter to be wrapped with nullSafe() before use.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("status"); nullableStringAdapter.toJson(writer, value.status)
        writer.name("data"); nullableListOfKegiatanDtoAdapter.toJson(writer, value.data)
        writer.name("custom_modules"); nullableListOfDynamicWidgetDtoAdapter.toJson(writer, value.customModules)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KegiatanResponse)"
    }
}
