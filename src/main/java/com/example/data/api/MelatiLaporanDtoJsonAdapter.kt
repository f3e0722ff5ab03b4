/*
 * Converts between JSON objects and MelatiLaporanDto using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option list and decodes its value with one of four
 * delegate adapters. For every property seen, it clears a bit in a mask. That mask decides between
 * the primary constructor and a reflected defaults constructor, which is cached after its first
 * lookup. toJson writes the same eight keys in one fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
public class MelatiLaporanDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MelatiLaporanDto>() {
  /**
   * Key order here fixes the indexes selectName returns, so the when branches and mask bits in
   * fromJson follow it: index and bit 0 are kas_melati, index and bit 7 are arus_kas_list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kas_melati", "kas_yasinan",
      "jadwal_yasinan", "tuan_rumah_yasinan", "kegiatan_melati", "arisan_list",
      "jadwal_yasinan_list", "arus_kas_list")

  /**
   * One adapter serves all five string properties, for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "kasMelati")

  private val nullableListOfMelatiDtoAdapter: JsonAdapter<List<MelatiDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MelatiDto::class.java), emptySet(),
      "arisanList")

  private val nullableListOfJadwalYasinanDtoAdapter: JsonAdapter<List<JadwalYasinanDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JadwalYasinanDto::class.java),
      emptySet(), "jadwalYasinanList")

  private val nullableListOfArusKasBulanDtoAdapter: JsonAdapter<List<ArusKasBulanDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArusKasBulanDto::class.java),
      emptySet(), "arusKasList")

  @Volatile
  private var constructorRef: Constructor<MelatiLaporanDto>? = null

  /**
   * Capacity 38 is the exact result length: 21 prefix characters, 16 for the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MelatiLaporanDto").append(')') }

  override fun fromJson(reader: JsonReader): MelatiLaporanDto {
    var kasMelati: String? = null
    var kasYasinan: String? = null
    var jadwalYasinan: String? = null
    var tuanRumahYasinan: String? = null
    var kegiatanMelati: String? = null
    var arisanList: List<MelatiDto>? = null
    var jadwalYasinanList: List<JadwalYasinanDto>? = null
    var arusKasList: List<ArusKasBulanDto>? = null
    // Every bit starts set; a low bit still set at the end marks a key absent from the JSON, which
    // Kotlin's defaults constructor fills from the declared default. A key present with a JSON
    // null still clears its bit, so the null is kept.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // kas_melati
          kasMelati = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 only, so -1 becomes 0xfffffffe; a repeated key reassigns the variable and
          // clears the same bit again, so the last value wins.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // kas_yasinan
          kasYasinan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // jadwal_yasinan
          jadwalYasinan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // tuan_rumah_yasinan
          tuanRumahYasinan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // kegiatan_melati
          kegiatanMelati = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // arisan_list
          arisanList = nullableListOfMelatiDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // jadwal_yasinan_list
          jadwalYasinanList = nullableListOfJadwalYasinanDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // arus_kas_list
          arusKasList = nullableListOfArusKasBulanDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight keys cleared the low eight bits, leaving 0xffffff00, so no default is needed and
    // the plain constructor is used.
    if (mask0 == 0xffffff00.toInt()) {
      return MelatiLaporanDto(
        kasMelati = kasMelati,
        kasYasinan = kasYasinan,
        jadwalYasinan = jadwalYasinan,
        tuanRumahYasinan = tuanRumahYasinan,
        kegiatanMelati = kegiatanMelati,
        arisanList = arisanList,
        jadwalYasinanList = jadwalYasinanList,
        arusKasList = arusKasList
      )
    }
    // Takes the eight properties, the mask as a primitive int and a marker parameter that sets it
    // apart from the primary constructor.
    val localConstructor: Constructor<MelatiLaporanDto> = this.constructorRef ?:
        MelatiLaporanDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, List::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker; with only kas_melati read, mask0 is 0xfffffffe and the
    // other seven properties take their defaults.
    return localConstructor.newInstance(
        kasMelati,
        kasYasinan,
        jadwalYasinan,
        tuanRumahYasinan,
        kegiatanMelati,
        arisanList,
        jadwalYasinanList,
        arusKasList,
        mask0,
        null
    )
  }

  /**
   * Always emits all eight names; the writer's serializeNulls setting decides whether null values
   * survive.
   */
  override fun toJson(writer: JsonWriter, value_: MelatiLaporanDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kas_melati")
    nullableStringAdapter.toJson(writer, value_.kasMelati)
    writer.name("kas_yasinan")
    nullableStringAdapter.toJson(writer, value_.kasYasinan)
    writer.name("jadwal_yasinan")
    nullableStringAdapter.toJson(writer, value_.jadwalYasinan)
    writer.name("tuan_rumah_yasinan")
    nullableStringAdapter.toJson(writer, value_.tuanRumahYasinan)
    writer.name("kegiatan_melati")
    nullableStringAdapter.toJson(writer, value_.kegiatanMelati)
    writer.name("arisan_list")
    nullableListOfMelatiDtoAdapter.toJson(writer, value_.arisanList)
    writer.name("jadwal_yasinan_list")
    nullableListOfJadwalYasinanDtoAdapter.toJson(writer, value_.jadwalYasinanList)
    writer.name("arus_kas_list")
    nullableListOfArusKasBulanDtoAdapter.toJson(writer, value_.arusKasList)
    writer.endObject()
  }
}
