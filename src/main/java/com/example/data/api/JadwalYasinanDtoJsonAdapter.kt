/*
 * Reads and writes JadwalYasinanDto as a JSON object whose six keys match the @Json names on the
 * data class. fromJson loops over the keys, reads each value through one shared nullable string
 * adapter and clears one bit per key in mask0. The mask then decides between the plain constructor
 * and a defaults constructor found by reflection and cached in constructorRef. toJson emits all
 * six keys in declaration order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JadwalYasinanDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JadwalYasinanDto>() {
    /**
     * Positions 0 to 5 here are the selectName results handled below; they use the JSON names, not
     * the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tanggal_acara",
        "nama_tuan_rumah", "lot_id", "penceramah", "kegiatan_tambahan", "catatan_hajat")

    /**
     * All six properties are String?, so this one adapter serves every field; "tanggalAcara" is
     * simply the name given when it is created.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tanggalAcara")

    @Volatile
    private var constructorRef: Constructor<JadwalYasinanDto>? = null

    /**
     * 38 = 21 + 16 + 1 characters, the exact length of the result.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("JadwalYasinanDto").append(')')
    }

    override fun fromJson(reader: JsonReader): JadwalYasinanDto {
        var tanggalAcara: String? = null
        var namaTuanRumah: String? = null
        var lotId: String? = null
        var penceramah: String? = null
        var kegiatanTambahan: String? = null
        var catatanHajat: String? = null
        // Bit i stands for options index i; starting at -1 means every property begins as needing
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    tanggalAcara = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    namaTuanRumah = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    lotId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    penceramah = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    kegiatanTambahan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    catatanHajat = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their value, so extra fields in the
                    // input do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all six bits, 0x1 through 0x20, gives 0xffffffc0. For example, an object with
        // only tanggal_acara and lot_id clears 0x1 and 0x4, leaving 0xfffffffa, so the reflective
        // path runs.
        return if (mask0 == 0xffffffc0.toInt()) {
            JadwalYasinanDto(
                tanggalAcara = tanggalAcara,
                namaTuanRumah = namaTuanRumah,
                lotId = lotId,
                penceramah = penceramah,
                kegiatanTambahan = kegiatanTambahan,
                catatanHajat = catatanHajat
            )
        } else {
            // Six String parameters, the int mask and the marker must mirror the synthetic
            // constructor's order. A property added to JadwalYasinanDto breaks this lookup until
            // the list is updated.
            val localConstructor: Constructor<JadwalYasinanDto> =
                this.constructorRef ?:
                        JadwalYasinanDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits tell the constructor which parameters to replace with their defaults.
            // Every default is null, so the result has the same values as passing the nulls
            // directly.
            localConstructor.newInstance(
                tanggalAcara,
                namaTuanRumah,
                lotId,
                penceramah,
                kegiatanTambahan,
                catatanHajat,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JadwalYasinanDto?) {
        // Rejects null instead of writing it; callers who want JSON null need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same fixed order as options, whatever order they were read in.
        writer.beginObject()
        writer.name("tanggal_acara")
        nullableStringAdapter.toJson(writer, value_.tanggalAcara)
        writer.name("nama_tuan_rumah")
        nullableStringAdapter.toJson(writer, value_.namaTuanRumah)
        writer.name("lot_id")
        nullableStringAdapter.toJson(writer, value_.lotId)
        writer.name("penceramah")
        nullableStringAdapter.toJson(writer, value_.penceramah)
        writer.name("kegiatan_tambahan")
        nullableStringAdapter.toJson(writer, value_.kegiatanTambahan)
        writer.name("catatan_hajat")
        nullableStringAdapter.toJson(writer, value_.catatanHajat)
        writer.endObject()
    }
}
