/*
 * Converts between JSON objects and AsetDto for Moshi. fromJson walks the object once, storing
 * each recognised key in a local variable and clearing that key's bit in a mask. Once the object
 * ends, the mask decides between the plain constructor and the Kotlin defaults constructor found
 * by reflection and cached. toJson always emits the five keys in declaration order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UnusedImport", "unused", "ArrayInDataClass", "RedundantVisibilityModifier")
public class AsetDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AsetDto>() {
    /**
     * Position in this list is the index selectName returns, so the when branches 0 to 4 depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
        "status", "image_url")

    /**
     * All five properties are Strings, so this single adapter reads and writes every field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<AsetDto>? = null

    /**
     * 29 is the exact length: 21 characters of prefix, 7 for AsetDto and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("AsetDto").append(')') }

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): AsetDto {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var status: String? = null
        var imageUrl: String? = null
        // Bits 0 to 4 stand for id, name, description, status and imageUrl; a set bit means the
        // key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, so extra server fields do not
            // break parsing; a duplicate key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // description
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // status
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // imageUrl
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: a body holding only id and name clears bits 0 and 1, giving 0xfffffffc, so the
        // reflective path runs and description, status and imageUrl take their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with reflection defaults are present.
            return AsetDto(
                id = id,
                name = name,
                description = description,
                status = status,
                imageUrl = imageUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<AsetDto> = this.constructorRef ?:
                    AsetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The mask and a null marker follow the five values, matching the parameter list
            // passed to getDeclaredConstructor.
            return localConstructor.newInstance(
                id,
                name,
                description,
                status,
                imageUrl,
                mask0,
                null
            )
        }
    }

    /**
     * A non-null value always produces all five names; null fields are written through the
     * nullable adapter as JSON null, subject to the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: AsetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
