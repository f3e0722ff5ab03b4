/*
 * Converts BeritaResponse to and from a JSON object with "status" and "data", delegating the list
 * elements to the BeritaDto adapter that Moshi supplies. fromJson tracks the keys it has seen in a
 * mask. It uses the plain constructor only when both keys appeared, and otherwise the
 * default-filling constructor. toJson always names both keys.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class BeritaResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeritaResponse>() {
  @Volatile
  private var constructorRef: Constructor<BeritaResponse>? = null

  /**
   * Index 0 is "status" and 1 is "data"; selectName gives -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "status")

  private val nullableListOfBeritaDtoAdapter: JsonAdapter<List<BeritaDto>?> =
      moshi.adapter<List<BeritaDto>?>(Types.newParameterizedType(List::class.java,
      BeritaDto::class.java), emptySet(), "data")

  /**
   * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "BeritaResponse" + 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BeritaResponse").append(')') }

  override fun fromJson(reader: JsonReader): BeritaResponse {
    // Bit 0 clears when "status" is read and bit 1 when "data" is read; the other bits stay set.
    var mask0 = -1
    var status: String? = null
    var `data`: List<BeritaDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001.inv())
        }

        1 -> {
          `data` = nullableListOfBeritaDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002.inv())
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys appeared. For {"data":[]} the mask is 0xfffffffd, so
    // status falls back to its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return BeritaResponse(
        status = status,
        `data` = `data`
      )
    } else {
      // Passing the mask lets Kotlin's default-argument constructor fill in null for each absent
      // key.
      val localConstructor: Constructor<BeritaResponse> = this.constructorRef ?:
          BeritaResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          status,
          `data`,
          mask0,
          null)
    }
  }

  /**
   * Null input throws; wrap this adapter with nullSafe() to accept it.
   */
  override fun toJson(writer: JsonWriter, value_: BeritaResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("data")
    nullableListOfBeritaDtoAdapter.toJson(writer, value_.`data`)
    writer.endObject()
  }
}
