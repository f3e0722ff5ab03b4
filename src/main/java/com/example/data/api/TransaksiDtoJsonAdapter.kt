/*
 * Converts TransaksiDto to and from a JSON object with Moshi, using one nullable String adapter
 * for all five fields. fromJson reads the keys into locals, marking each one seen in a bit mask,
 * and skips any key it does not know. A complete object goes through the plain constructor. A
 * partial one goes through the Kotlin defaults constructor, looked up by reflection on first use
 * and kept in constructorRef. toJson writes the same five keys back in table order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransaksiDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransaksiDto>() {
    /**
     * selectName returns the position in this list, so the when branches in fromJson depend on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tanggal", "jenis", "nominal",
        "keterangan", "kategori")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "tanggal")

    @Volatile
    private var constructorRef: Constructor<TransaksiDto>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TransaksiDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TransaksiDto {
        var tanggal: String? = null
        var jenis: String? = null
        var nominal: String? = null
        var keterangan: String? = null
        var kategori: String? = null
        // Begins as all ones; tanggal clears 1, jenis 2, nominal 4, keterangan 8 and kategori 16,
        // so set bits name the parameters left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tanggal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    jenis = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    nominal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    keterangan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    kategori = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys leaves 0xFFFFFFE0; missing only kategori leaves bit 16 set, so the
        // mask becomes 0xFFFFFFF0 and the else branch runs.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return TransaksiDto(
                tanggal = tanggal,
                jenis = jenis,
                nominal = nominal,
                keterangan = keterangan,
                kategori = kategori,
            )
        } else {
            // Parameter types follow the defaults constructor: five Strings, the int mask, then
            // the marker type.
            val localConstructor: Constructor<TransaksiDto> = this.constructorRef ?:
            TransaksiDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The final null stands in the marker slot, while mask0 selects which parameters fall
            // back to defaults.
            return localConstructor.newInstance(tanggal, jenis, nominal, keterangan, kategori, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransaksiDto?) {
        // A null value is refused here, so a nullable field of this type must go through
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tanggal")
        nullableStringAdapter.toJson(writer, value_.tanggal)
        writer.name("jenis")
        nullableStringAdapter.toJson(writer, value_.jenis)
        writer.name("nominal")
        nullableStringAdapter.toJson(writer, value_.nominal)
        writer.name("keterangan")
        nullableStringAdapter.toJson(writer, value_.keterangan)
        writer.name("kategori")
        nullableStringAdapter.toJson(writer, value_.kategori)
        writer.endObject()
    }
}
