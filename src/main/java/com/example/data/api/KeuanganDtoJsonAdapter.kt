/*
 * Converts JSON objects to and from KeuanganDto with Moshi, using one nullable String adapter for
 * all five fields. fromJson clears one mask bit for each recognised key and skips unknown keys
 * together with their values. If all five keys were present it uses the public constructor.
 * Otherwise the mask goes to the defaults-aware constructor, which is looked up by reflection when
 * first needed and reused afterwards.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeuanganDtoJsonAdapter(moshi: Moshi) : JsonAdapter<KeuanganDto>() {
    /**
     * The index order here fixes both the when branch and the mask bit for each name: id is bit 0
     * and date is bit 4.
     */
    private val options = JsonReader.Options.of("id", "title", "amount", "type", "date")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<KeuanganDto>? = null

    override fun fromJson(reader: JsonReader): KeuanganDto {
        var id: String? = null
        var title: String? = null
        var amount: String? = null
        var type: String? = null
        var date: String? = null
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
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        
        // 0xffffffe0 is -1 with the low five bits cleared. For example, {"id":"1","amount":"5"}
        // leaves mask 0xfffffffa with bits 1, 3 and 4 set, so title, type and date get their
        // defaults.
        if (mask == 0xffffffe0.toInt()) {
            return KeuanganDto(id, title, amount, type, date)
        }

        // Missing fields fall back to their defaults through the synthetic constructor
        val constructor = constructorRef ?: KeuanganDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        // The trailing null fills the marker parameter, and the mask tells the constructor which
        // arguments to replace with defaults.
        return constructor.newInstance(id, title, amount, type, date, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: KeuanganDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Every key is written even when its value is null; whether a null entry is emitted or
        // dropped follows the writer's serializeNulls setting.
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("title"); nullableStringAdapter.toJson(writer, value.title)
        writer.name("amount"); nullableStringAdapter.toJson(writer, value.amount)
        writer.name("type"); nullableStringAdapter.toJson(writer, value.type)
        writer.name("date"); nullableStringAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KeuanganDto)"
    }
}
