/*
 * Converts between JSON objects and ArusKasBulanDto for Moshi. fromJson matches keys by index
 * through options, fills local variables and records in a bitmask which keys appeared. It then
 * either calls the constructor directly or reflectively calls the Kotlin defaults constructor, so
 * absent properties take their declared defaults. toJson writes the four keys back in a fixed
 * order under the same snake_case names.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UnusedImport", "unused", "ArrayInDataClass", "RedundantVisibilityModifier")
public class ArusKasBulanDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArusKasBulanDto>() {
    /**
     * Key order here fixes the indices selectName returns, so the when branches 0 to 3 must follow
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bulan_nama", "total_masuk",
        "total_keluar", "transaksi")

    /**
     * One nullable String adapter serves all three string properties; the last argument names a
     * property for Moshi's error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bulanNama")

    private val nullableListOfTransaksiDtoAdapter: JsonAdapter<List<TransaksiDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TransaksiDto::class.java),
        emptySet(), "transaksi")

    @Volatile
    private var constructorRef: Constructor<ArusKasBulanDto>? = null

    /**
     * The capacity 37 is the exact result length: 21 for the prefix, 15 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ArusKasBulanDto").append(')') }

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): ArusKasBulanDto {
        var bulanNama: String? = null
        var totalMasuk: String? = null
        var totalKeluar: String? = null
        var transaksi: List<TransaksiDto>? = null
        // Every bit starts set, meaning use the default; bit 0 is bulanNama through bit 3
        // transaksi, and reading a key clears its bit even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; a repeated key is read again and its later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // bulanNama
                    bulanNama = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // totalMasuk
                    totalMasuk = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // totalKeluar
                    totalKeluar = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // transaksi
                    transaksi = nullableListOfTransaksiDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: a body with only bulan_nama and transaksi leaves 0xfffffff6, not 0xfffffff0, so
        // the reflective branch runs with bits 1 and 2 set and total_masuk and total_keluar take
        // their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with reflection defaults are present.
            return ArusKasBulanDto(
                bulanNama = bulanNama,
                totalMasuk = totalMasuk,
                totalKeluar = totalKeluar,
                transaksi = transaksi
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<ArusKasBulanDto> =
                this.constructorRef ?:
                    ArusKasBulanDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the defaults constructor which arguments to replace; the trailing
            // null fills the marker parameter that only sets this constructor's signature apart.
            return localConstructor.newInstance(
                bulanNama,
                totalMasuk,
                totalKeluar,
                transaksi,
                mask0,
                null
            )
        }
    }

    /**
     * Null properties still go to the nullable adapters, which write JSON null; whether such a
     * pair appears in the output follows the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ArusKasBulanDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bulan_nama")
        nullableStringAdapter.toJson(writer, value_.bulanNama)
        writer.name("total_masuk")
        nullableStringAdapter.toJson(writer, value_.totalMasuk)
        writer.name("total_keluar")
        nullableStringAdapter.toJson(writer, value_.totalKeluar)
        writer.name("transaksi")
        nullableListOfTransaksiDtoAdapter.toJson(writer, value_.transaksi)
        writer.endObject()
    }
}
