/*
 * Converts DynamicWidgetDto to and from a JSON object with six string-or-null keys. fromJson
 * matches each name against options by index, stores the value in a local, and clears that field's
 * bit in mask0; unknown names are skipped together with their values. After the object ends, the
 * mask decides between the plain constructor and the default-filling constructor, which is fetched
 * by reflection once and cached in constructorRef. toJson writes all six names in declaration
 * order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DynamicWidgetDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DynamicWidgetDto>() {
  /**
   * The order here fixes the indexes selectName returns, from 0 for "id" through 5 for
   * "html_content"; -1 means no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "widget_url",
      "icon_name", "widget_type", "html_content")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<DynamicWidgetDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DynamicWidgetDto").append(')') }

  override fun fromJson(reader: JsonReader): DynamicWidgetDto {
    var id: String? = null
    var title: String? = null
    var widgetUrl: String? = null
    var iconName: String? = null
    var widgetType: String? = null
    var htmlContent: String? = null
    // Bit n stands for option n; a JSON null still clears the bit, so an explicit null is passed
    // rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          widgetUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          iconName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          widgetType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          htmlContent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six low bits cleared means every key appeared. A payload missing only "html_content"
    // leaves bit 5 set, giving 0xffffffe0, and takes the reflective path.
    if (mask0 == 0xffffffc0.toInt()) {
      return DynamicWidgetDto(
        id = id,
        title = title,
        widgetUrl = widgetUrl,
        iconName = iconName,
        widgetType = widgetType,
        htmlContent = htmlContent,
      )
    }
    val localConstructor: Constructor<DynamicWidgetDto> = this.constructorRef ?:
        DynamicWidgetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing Int is the mask telling the constructor which arguments to replace with
    // defaults, and the null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        title,
        widgetUrl,
        iconName,
        widgetType,
        htmlContent,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value: DynamicWidgetDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("widget_url")
    nullableStringAdapter.toJson(writer, value.widgetUrl)
    writer.name("icon_name")
    nullableStringAdapter.toJson(writer, value.iconName)
    writer.name("widget_type")
    nullableStringAdapter.toJson(writer, value.widgetType)
    writer.name("html_content")
    nullableStringAdapter.toJson(writer, value.htmlContent)
    writer.endObject()
  }
}
