/*
 * Converts TagihanResponse to and from JSON, reading a status string and a list of TagihanDto
 * through Moshi adapters. Parsing records in a bit mask which of the two keys appeared. When both
 * appeared it calls the plain constructor. Otherwise it calls the Kotlin defaults constructor,
 * found by reflection and cached. Writing always emits status then data.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagihanResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagihanResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "status")

    /**
     * Built from a parameterized List<TagihanDto> type, so Moshi supplies a list adapter that
     * parses each element with the registered TagihanDto adapter.
     */
    private val nullableListOfTagihanDtoAdapter: JsonAdapter<List<TagihanDto>?> =
        moshi.adapter<List<TagihanDto>?>(Types.newParameterizedType(List::class.java,
        TagihanDto::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<TagihanResponse>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TagihanResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TagihanResponse {
        var status: String? = null
        var data: List<TagihanDto>? = null
        // Bit 1 is cleared when status is read and bit 2 when data is read; any bit still set
        // marks a parameter to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // A JSON null for data yields a null list yet still counts as present.
                    data = nullableListOfTagihanDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys seen gives -1 with the low two bits cleared, which is 0xFFFFFFFC; a body with
        // only status leaves bit 2 set and takes the reflective path.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return TagihanResponse(
                status = status,
                data = data,
            )
        } else {
            // The signature mirrors the defaults constructor: the two properties, the int mask,
            // then the marker type.
            val localConstructor: Constructor<TagihanResponse> = this.constructorRef ?:
            TagihanResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(status, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagihanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("data")
        nullableListOfTagihanDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
