/*
 * Converts MelatiDto to and from JSON with Moshi, reading six keys into its six nullable String
 * properties through one shared String adapter. fromJson skips unknown keys and tracks in a
 * bitmask which of the six it saw. If all six appeared it uses the normal constructor. Otherwise
 * it uses a reflective defaults constructor, cached in a volatile field after the first lookup, so
 * missing keys get the class defaults.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MelatiDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MelatiDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "group_name",
      "winner_name", "amount", "status", "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<MelatiDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MelatiDto").append(')') }

  override fun fromJson(reader: JsonReader): MelatiDto {
    var id: String? = null
    var groupName: String? = null
    var winnerName: String? = null
    var amount: String? = null
    var status: String? = null
    var date: String? = null
    // Bit n stands for options index n (id is bit 0, date is bit 5); a read clears it, even when
    // the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          groupName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          winnerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          amount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 through 5 cleared is 0xffffffc0, so every key was read.
    if (mask0 == 0xffffffc0.toInt()) {
      return MelatiDto(
        id = id,
        groupName = groupName,
        winnerName = winnerName,
        amount = amount,
        status = status,
        date = date
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RETURN_TYPE_MISMATCH")
      val localConstructor: Constructor<MelatiDto> = this.constructorRef ?:
          MelatiDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Arguments follow declaration order, then the mask telling the constructor which parameters
      // to default, then null for the marker parameter; for example, reading only id and date
      // leaves mask 0xffffffde, defaulting the middle four.
      return localConstructor.newInstance(
          id,
          groupName,
          winnerName,
          amount,
          status,
          date,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws, and all six keys are written in declaration order whatever their values.
   */
  override fun toJson(writer: JsonWriter, value: MelatiDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("group_name")
    nullableStringAdapter.toJson(writer, value.groupName)
    writer.name("winner_name")
    nullableStringAdapter.toJson(writer, value.winnerName)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value.amount)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
