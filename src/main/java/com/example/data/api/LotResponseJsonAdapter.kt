/*
 * Converts LotResponse to and from JSON with Moshi, reading the "status" and "data" keys into the
 * status and lots properties and writing them back under the same keys. fromJson notes in a
 * bitmask which keys appeared. If both did, it calls the normal constructor. Otherwise it calls a
 * reflective defaults constructor, looked up once and cached in constructorRef, so absent keys
 * take the class's defaults.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LotResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LotResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableListOfLotItemAdapter: JsonAdapter<List<LotItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LotItem::class.java), emptySet(),
      "lots")

  @Volatile
  private var constructorRef: Constructor<LotResponse>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LotResponse").append(')') }

  override fun fromJson(reader: JsonReader): LotResponse {
    var status: String? = null
    var lots: List<LotItem>? = null
    // Each bit starts set, and reading a key clears its bit, so a bit still set at the end marks a
    // property to default; an explicit JSON null still clears the bit and yields null rather than
    // the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lots = nullableListOfLotItemAdapter.fromJson(reader)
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
    // Bits 0 and 1 both cleared from -1 gives 0xfffffffc, meaning both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      return LotResponse(
        status = status,
        lots = lots
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RETURN_TYPE_MISMATCH")
      val localConstructor: Constructor<LotResponse> = this.constructorRef ?:
          LotResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          status,
          lots,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null, and both keys are always named.
   */
  override fun toJson(writer: JsonWriter, value: LotResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("data")
    nullableListOfLotItemAdapter.toJson(writer, value.lots)
    writer.endObject()
  }
}
