/*
 * Reads and writes BeritaDto as a JSON object with five string keys, all handled by one shared
 * nullable String adapter. fromJson clears one mask bit for each key it meets. The mask then
 * decides between the plain constructor and the default-filling one. toJson writes all five keys
 * in declaration order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class BeritaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeritaDto>() {
  @Volatile
  private var constructorRef: Constructor<BeritaDto>? = null

  /**
   * Order matters: the index selectName returns, 0 to 4, chooses the when branch and the mask bit
   * (1 shl index).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "content",
      "image_url", "created_at")

  /**
   * The "id" label only goes to the lookup; the same adapter reads and writes all five fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * 31 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 9 for "BeritaDto" and 1
   * for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BeritaDto").append(')') }

  override fun fromJson(reader: JsonReader): BeritaDto {
    var mask0 = -1
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var createdAt: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001.inv())
        }

        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002.inv())
        }

        2 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004.inv())
        }

        3 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008.inv())
        }

        4 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010.inv())
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the five low bits clear, meaning every key appeared. With only "id" and
    // "title" present the mask is 0xfffffffc, so content, imageUrl and createdAt take their null
    // defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      return BeritaDto(
        id = id,
        title = title,
        content = content,
        imageUrl = imageUrl,
        createdAt = createdAt
      )
    } else {
      // Takes the five values, the mask and a null marker, and applies the defaults wherever a bit
      // is still set.
      val localConstructor: Constructor<BeritaDto> = this.constructorRef ?:
          BeritaDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          title,
          content,
          imageUrl,
          createdAt,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BeritaDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
