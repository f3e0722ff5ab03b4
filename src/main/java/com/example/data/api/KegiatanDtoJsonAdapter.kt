/*
 * Serializes KegiatanDto to and from a JSON object keyed id, title, date, time, location and
 * description. fromJson matches each key against options, reads its value with one nullable string
 * adapter and clears one mask bit per key found. When any key is missing, the object is built
 * through a defaults constructor that is looked up by reflection and kept in constructorRef.
 * toJson writes all six keys back in that same order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KegiatanDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KegiatanDto>() {
    /**
     * The key order fixes the selectName indexes 0 to 5 that the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "date",
        "time", "location", "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Stays null as long as every input contains all six keys, because the direct constructor is
     * used then.
     */
    @Volatile
    private var constructorRef: Constructor<KegiatanDto>? = null

    /**
     * 33 is the exact result length: 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("KegiatanDto").append(')')
    }

    override fun fromJson(reader: JsonReader): KegiatanDto {
        var id: String? = null
        var title: String? = null
        var date: String? = null
        var time: String? = null
        var location: String? = null
        var description: String? = null
        // Each of the six low bits stays set until its key appears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Names not in options are dropped along with their value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"7","title":null} clears 0x1 and 0x2, leaving 0xfffffffc. That is not
        // 0xffffffc0, so the else branch builds the object with the other four properties taken
        // from their defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            KegiatanDto(
                id = id,
                title = title,
                date = date,
                time = time,
                location = location,
                description = description
            )
        } else {
            // The lookup runs only while constructorRef is still empty; two threads arriving here
            // together may each look it up before one of them stores it.
            val localConstructor: Constructor<KegiatanDto> =
                this.constructorRef ?:
                        KegiatanDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // mask0 is passed as the defaults bitmask, and null fills the marker slot.
            localConstructor.newInstance(
                id,
                title,
                date,
                time,
                location,
                description,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KegiatanDto?) {
        // Writing a null value is not supported here; wrap the adapter with nullSafe() instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are emitted in the same order as options, regardless of the input order.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
