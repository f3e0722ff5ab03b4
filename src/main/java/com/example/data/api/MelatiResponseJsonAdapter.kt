/*
 * Reads and writes MelatiResponse as JSON with two keys, status and data. The nested payload goes
 * through the MelatiLaporanDto adapter that Moshi supplies. fromJson tracks which keys arrived in
 * a bitmask, then picks either the primary constructor or a cached reflected defaults constructor.
 * toJson writes both keys in order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
public class MelatiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MelatiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableMelatiLaporanDtoAdapter: JsonAdapter<MelatiLaporanDto?> =
      moshi.adapter(MelatiLaporanDto::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<MelatiResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MelatiResponse").append(')') }

  override fun fromJson(reader: JsonReader): MelatiResponse {
    var status: String? = null
    var data: MelatiLaporanDto? = null
    // Bit 0 stands for status and bit 1 for data; each starts set and is cleared when its key is
    // read, even if the value is a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // data
          data = nullableMelatiLaporanDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present leaves 0xfffffffc; with only status present the mask is 0xfffffffe, so
    // data goes through the defaults constructor and gets its null default.
    if (mask0 == 0xfffffffc.toInt()) {
      return MelatiResponse(
        status = status,
        data = data
      )
    }
    // Looked up on first need and cached in constructorRef; the null passed last to newInstance
    // fills its marker parameter.
    val localConstructor: Constructor<MelatiResponse> = this.constructorRef ?:
        MelatiResponse::class.java.getDeclaredConstructor(String::class.java,
        MelatiLaporanDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        status,
        data,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MelatiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("data")
    nullableMelatiLaporanDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
