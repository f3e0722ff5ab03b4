/*
 * Reads and writes DenahResponse as a JSON object with the keys "status" and "denah_url". fromJson
 * collects both values and tracks which keys appeared in a bit mask. When both keys are present it
 * builds the object directly; otherwise it goes through a cached reflective constructor. toJson
 * writes both keys in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DenahResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DenahResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "denah_url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DenahResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DenahResponse").append(')') }

  override fun fromJson(reader: JsonReader): DenahResponse {
    var status: String? = null
    var denahUrl: String? = null
    // Every bit starts set, and reading a key clears its bit, so a bit still set afterwards means
    // that property takes its Kotlin default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          denahUrl = nullableStringAdapter.fromJson(reader)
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
    // Bits 0 and 1 are both cleared only when both keys were read, as in
    // {"status":"ok","denah_url":"x"}. With only status, mask0 is 0xfffffffe and the reflective
    // path runs with bit 1 still set.
    if (mask0 == 0xfffffffc.toInt()) {
      return DenahResponse(
        status = status,
        denahUrl = denahUrl,
      )
    }
    // The constructor is looked up once and kept in a volatile field; concurrent first calls may
    // each look it up, and either result is stored.
    val localConstructor: Constructor<DenahResponse> = this.constructorRef ?:
        DenahResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        status,
        denahUrl,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value: DenahResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("denah_url")
    nullableStringAdapter.toJson(writer, value.denahUrl)
    writer.endObject()
  }
}
