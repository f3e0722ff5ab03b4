/*
 * Converts PasarDto to and from JSON with one string adapter for all seven properties. fromJson
 * reads keys in any order and skips unknown ones. It records each property seen as a cleared bit
 * in a mask. The object is then built through the primary constructor or, when keys were missing,
 * a reflected defaults constructor cached after its first lookup. toJson writes the seven keys in
 * declaration order, using the snake_case names for the seller and image properties.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
public class PasarDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasarDto>() {
  /**
   * Indexes 0 to 6 here match the when branches and mask bits 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "price",
      "seller_name", "seller_phone", "image_url", "description")

  /**
   * Labelled with id but used for every property, since all seven are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<PasarDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PasarDto").append(')') }

  override fun fromJson(reader: JsonReader): PasarDto {
    var id: String? = null
    var title: String? = null
    var price: String? = null
    var sellerName: String? = null
    var sellerPhone: String? = null
    var imageUrl: String? = null
    var description: String? = null
    // Every bit begins set, and clearing one means its key was read. A payload with only id and
    // title ends at 0xfffffffc, leaving bits 2 to 6 set, so price through description take their
    // null defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // title
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // price
          price = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // seller_name
          sellerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // seller_phone
          sellerPhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // image_url
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // description
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven keys clear seven bits and give 0xffffff80; only then are defaults unnecessary.
    if (mask0 == 0xffffff80.toInt()) {
      return PasarDto(
        id = id,
        title = title,
        price = price,
        sellerName = sellerName,
        sellerPhone = sellerPhone,
        imageUrl = imageUrl,
        description = description
      )
    }
    // Parameters are the seven strings, the int mask and the marker type; the null passed last to
    // newInstance fills that marker.
    val localConstructor: Constructor<PasarDto> = this.constructorRef ?:
        PasarDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        title,
        price,
        sellerName,
        sellerPhone,
        imageUrl,
        description,
        mask0,
        null
    )
  }

  /**
   * Fields are written in a fixed order whatever order they were read in. A null property still
   * emits its name, and the writer's serializeNulls setting decides whether the pair survives.
   */
  override fun toJson(writer: JsonWriter, value_: PasarDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("seller_name")
    nullableStringAdapter.toJson(writer, value_.sellerName)
    writer.name("seller_phone")
    nullableStringAdapter.toJson(writer, value_.sellerPhone)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
