/*
 * Converts DashboardResponse to and from a JSON object with "status" and "data", and passes the
 * payload to the DashboardDataDto adapter obtained from Moshi. fromJson skips unknown keys and
 * records each key it sees in a mask. The mask picks between the plain constructor and a
 * reflective constructor, cached in constructorRef, that applies defaults for missing keys. toJson
 * writes status first, then data.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DashboardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DashboardResponse>() {
  /**
   * Index 0 is "status" and index 1 is "data", matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableDashboardDataDtoAdapter: JsonAdapter<DashboardDataDto?> =
      moshi.adapter(DashboardDataDto::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<DashboardResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DashboardResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): DashboardResponse {
    var status: String? = null
    var data: DashboardDataDto? = null
    // The mask starts at all ones, and reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          data = nullableDashboardDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared, so every field was read.
    if (mask0 == -4) {
      return DashboardResponse(
        status = status,
        data = data
      )
    }
    // The first call finds the constructor by reflection and later calls reuse it. A concurrent
    // first call just repeats the lookup.
    val localConstructor: Constructor<DashboardResponse> = this.constructorRef ?:
        DashboardResponse::class.java.getDeclaredConstructor(String::class.java,
        DashboardDataDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // For example, a body with only "status" leaves a mask of -3, so data takes its default.
    return localConstructor.newInstance(
      status,
      data,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DashboardResponse?) {
    // A null top-level value is rejected here. Callers wanting null support must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("data")
    nullableDashboardDataDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
