/*
 * Converts ETrashDto to and from a JSON object with the keys id, weight, earned_amount, date and
 * status, all read and written as nullable strings through one shared String adapter. fromJson
 * records which keys it saw in mask0 and uses the direct constructor only when all five arrived;
 * otherwise it uses the cached default-filling constructor. toJson emits the five names in a fixed
 * order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ETrashDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ETrashDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "weight", "earned_amount",
      "date", "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<ETrashDto>? = null

  /**
   * 31 is the exact length of the returned text, so the builder never resizes.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ETrashDto").append(')') }

  override fun fromJson(reader: JsonReader): ETrashDto {
    var id: String? = null
    var weight: String? = null
    var earnedAmount: String? = null
    var date: String? = null
    var status: String? = null
    // Starts at -1 with all bits set; keys clear bits 0 to 4 in options order, so reading "date"
    // clears bit 3 via 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          weight = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          earnedAmount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Five cleared bits give 0xffffffe0; if "weight" is absent the value is 0xffffffe2 and the
    // default path runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return ETrashDto(
        id = id,
        weight = weight,
        earnedAmount = earnedAmount,
        date = date,
        status = status,
      )
    }
    val localConstructor: Constructor<ETrashDto> = this.constructorRef ?:
        ETrashDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        weight,
        earnedAmount,
        date,
        status,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value: ETrashDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are handed to the string adapter, and the writer's serializeNulls setting
    // decides whether such keys appear in the output.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("weight")
    nullableStringAdapter.toJson(writer, value.weight)
    writer.name("earned_amount")
    nullableStringAdapter.toJson(writer, value.earnedAmount)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
