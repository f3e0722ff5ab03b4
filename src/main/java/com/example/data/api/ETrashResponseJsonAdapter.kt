/*
 * Converts between JSON objects with "status" and "data" keys and ETrashResponse values using
 * Moshi. fromJson accepts the keys in any order and records in a bitmask which ones appeared. It
 * then builds the object with the normal constructor, or, if a key was absent, with the Kotlin
 * defaults constructor. That constructor is found by reflection and cached in constructorRef.
 * toJson writes both keys back in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ETrashResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ETrashResponse>() {
    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableListOfETrashDtoAdapter:
            JsonAdapter<List<ETrashDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ETrashDto::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ETrashResponse>? = null

    /**
     * The capacity 36 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 14 for the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ETrashResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ETrashResponse {
        var status: String? = null
        var data: List<ETrashDto>? = null
        // All bits start set and each key that is read clears its bit, so a bit still set at the
        // end means "use the property's default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    data = nullableListOfETrashDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Names not in options are skipped together with their whole value instead of
                    // causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing both keys clears only bits 0 and 1, which gives 0xfffffffc. For example,
        // {"status":"ok"} gives -1 and not 1 = 0xfffffffe, so the else branch runs and data takes
        // its declared default. An explicit JSON null still clears the bit, so it passes null
        // instead of the default.
        return if (mask0 == 0xfffffffc.toInt()) {
            ETrashResponse(
                status = status,
                data = data
            )
        } else {
            // The parameter list must match the synthetic constructor: each property, then the int
            // mask, then the marker. Adding a property to ETrashResponse means updating this list.
            val localConstructor: Constructor<ETrashResponse> =
                this.constructorRef ?:
                        ETrashResponse::class.java.getDeclaredConstructor(String::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The marker argument is passed as null; its type only serves to pick the defaults
            // constructor.
            localConstructor.newInstance(
                status,
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ETrashResponse?) {
        // A null value is rejected instead of being written as JSON null; nullSafe() gives an
        // adapter that accepts null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("data")
        nullableListOfETrashDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
