/*
 * Reads and writes the JSON object for KeuanganGlobalResponse with Moshi. fromJson matches each
 * key against a fixed name table and stores the value in a local variable. It also clears one bit
 * of a mask for each key it sees. After the object closes, the mask decides between the plain
 * constructor and a cached reflective one that lets unseen properties take their defaults. toJson
 * writes the same six keys back in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class KeuanganGlobalResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KeuanganGlobalResponse>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for status
   * through 5 for data, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "saldo_kas",
      "saldo_tahun_lalu", "total_pemasukan", "total_pengeluaran", "data")

  /**
   * One adapter instance is shared by all five string-valued keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableListOfKeuanganDtoAdapter: JsonAdapter<List<KeuanganDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KeuanganDto::class.java),
      emptySet(), "data")

  /**
   * `Constructor` of Java-class for 'KeuanganGlobalResponse', default for absent DefaultConstructorMarker - lazy-initialized.
   */
  @Volatile
  private var constructorRef: Constructor<KeuanganGlobalResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(KeuanganGlobalResponse)"

  override fun fromJson(reader: JsonReader): KeuanganGlobalResponse {
    var status: String? = null
    var saldoKas: String? = null
    var saldoTahunLalu: String? = null
    var totalPemasukan: String? = null
    var totalPengeluaran: String? = null
    var data: List<KeuanganDto>? = null
    // Every bit starts set. Bit i is cleared when key i of options is read, even if its value is
    // JSON null, so a bit that is still set means the key was absent.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and its bit is already clear.
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          // saldo_kas
          saldoKas = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          // saldo_tahun_lalu
          saldoTahunLalu = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
          // total_pemasukan
          totalPemasukan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffff7).toInt()
        }
        4 -> {
          // total_pengeluaran
          totalPengeluaran = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffef).toInt()
        }
        5 -> {
          // data
          data = nullableListOfKeuanganDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffdf).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Six fields clear bits 0 to 5, which leaves 0xffffffc0 only when every key appeared. For
    // example, JSON with just status and data gives 0xffffffde, with bits 1 to 4 still set, so the
    // reflective path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return KeuanganGlobalResponse(
        status = status,
        saldoKas = saldoKas,
        saldoTahunLalu = saldoTahunLalu,
        totalPemasukan = totalPemasukan,
        totalPengeluaran = totalPengeluaran,
        data = data
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up if not already cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<KeuanganGlobalResponse> = this.constructorRef ?:
          KeuanganGlobalResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The synthetic constructor takes the six values, then the mask, whose set bits mark the
      // parameters that get their declared defaults, then null for the marker.
      return localConstructor.newInstance(
        status,
        saldoKas,
        saldoTahunLalu,
        totalPemasukan,
        totalPengeluaran,
        data,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: KeuanganGlobalResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in this order, including keys whose value is null; whether those keys
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("saldo_kas")
    nullableStringAdapter.toJson(writer, value_.saldoKas)
    writer.name("saldo_tahun_lalu")
    nullableStringAdapter.toJson(writer, value_.saldoTahunLalu)
    writer.name("total_pemasukan")
    nullableStringAdapter.toJson(writer, value_.totalPemasukan)
    writer.name("total_pengeluaran")
    nullableStringAdapter.toJson(writer, value_.totalPengeluaran)
    writer.name("data")
    nullableListOfKeuanganDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
