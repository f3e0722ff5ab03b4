/*
 * Converts ConfigResponse to and from a JSON object with the keys "status" and "data", and passes
 * each value to a nested adapter taken from the Moshi instance. fromJson accepts keys in any
 * order, skips unknown keys, and tracks which keys appeared in a bit mask. That mask decides
 * between the plain constructor and a constructor found by reflection that applies defaults.
 * toJson writes both keys in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableConfigDataDtoAdapter: JsonAdapter<ConfigDataDto?> =
      moshi.adapter(ConfigDataDto::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ConfigResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConfigResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ConfigResponse {
    var status: String? = null
    var data: ConfigDataDto? = null
    // Every bit starts set, and reading a key clears its bit, so a bit still set marks a field
    // that should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          data = nullableConfigDataDtoAdapter.fromJson(reader)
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
    // When both keys are seen, -1 and not 1 and not 2 gives -4, so no field needs a default.
    if (mask0 == -4) {
      return ConfigResponse(
        status = status,
        data = data
      )
    }
    // The constructor is looked up once and then reused. A race between threads only repeats the
    // lookup.
    val localConstructor: Constructor<ConfigResponse> = this.constructorRef ?:
        ConfigResponse::class.java.getDeclaredConstructor(String::class.java, ConfigDataDto::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // The trailing null fills the marker parameter. A mask of -2, for example, means that only
    // "data" was missing.
    return localConstructor.newInstance(
      status,
      data,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("data")
    nullableConfigDataDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
