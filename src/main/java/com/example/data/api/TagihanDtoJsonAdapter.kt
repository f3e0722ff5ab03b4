/*
 * Converts TagihanDto to and from a JSON object with Moshi, sharing one nullable String adapter
 * across all fields. Reading collects values into locals and records in a bit mask which keys
 * appeared. It then builds the object through the plain constructor, or through the Kotlin
 * defaults constructor when any key was absent. That second constructor is found by reflection
 * once and cached. Writing emits all five keys in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagihanDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagihanDto>() {
    /**
     * The order here fixes the index selectName returns, so it must match the when branches in
     * fromJson; the JSON key due_date feeds dueDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "amount", "due_date",
        "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<TagihanDto>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TagihanDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TagihanDto {
        var id: String? = null
        var title: String? = null
        var amount: String? = null
        var dueDate: String? = null
        var status: String? = null
        // Every bit starts set; reading a key clears its bit (id 1, title 2, amount 4, due_date 8,
        // status 16), so a bit still set means "use the default". An explicit JSON null also
        // clears the bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    dueDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                -1 -> {
                    // An unmatched key is not consumed by selectName, so both its name and value
                    // must be skipped; a repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five keys present leaves only the low five bits cleared, giving 0xFFFFFFE0; with
        // just id and title present the mask is 0xFFFFFFFC and the else branch runs.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return TagihanDto(
                id = id,
                title = title,
                amount = amount,
                dueDate = dueDate,
                status = status,
            )
        } else {
            val localConstructor: Constructor<TagihanDto> = this.constructorRef ?:
            TagihanDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // mask0 tells the defaults constructor which parameters to default, and the trailing
            // null fills its marker slot.
            return localConstructor.newInstance(id, title, amount, dueDate, status, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagihanDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("due_date")
        nullableStringAdapter.toJson(writer, value_.dueDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
