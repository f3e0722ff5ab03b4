/*
 * Converts AsetResponse to and from a JSON object with the keys "status" and "data", using a
 * nullable String adapter and a List<AsetDto> adapter from the same Moshi. fromJson records which
 * keys appeared in a bit mask and picks a constructor by it. toJson writes both keys in a fixed
 * order.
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
public class AsetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AsetResponse>() {
  @Volatile
  private var constructorRef: Constructor<AsetResponse>? = null

  /**
   * selectName returns the index into this list: 0 for "status", 1 for "data", and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "status")

  private val nullableListOfAsetDtoAdapter: JsonAdapter<List<AsetDto>?> =
      moshi.adapter<List<AsetDto>?>(Types.newParameterizedType(List::class.java, AsetDto::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AsetResponse").append(')') }

  override fun fromJson(reader: JsonReader): AsetResponse {
    // All bits start set, and reading a key clears its bit: bit 0 is "status", bit 1 is "data". An
    // explicit JSON null still clears the bit.
    var mask0 = -1
    var status: String? = null
    var `data`: List<AsetDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001.inv())
        }

        1 -> {
          `data` = nullableListOfAsetDtoAdapter.fromJson(reader)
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
    // 0xfffffffc means both low bits were cleared, so both keys appeared. For {"status":"ok"} the
    // mask ends as 0xfffffffe and the else branch runs.
    if (mask0 == 0xfffffffc.toInt()) {
      return AsetResponse(
        status = status,
        `data` = `data`
      )
    } else {
      // Kotlin's default-argument constructor takes the mask plus a marker and substitutes
      // defaults for parameters whose bit is still set.
      val localConstructor: Constructor<AsetResponse> = this.constructorRef ?:
          AsetResponse::class.java.getDeclaredConstructor(String::class.java,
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
   * Null input throws. Whether null values appear in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AsetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("data")
    nullableListOfAsetDtoAdapter.toJson(writer, value_.`data`)
    writer.endObject()
  }
}
