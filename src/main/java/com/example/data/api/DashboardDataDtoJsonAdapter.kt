/*
 * Converts DashboardDataDto to and from a JSON object with four keys. A list adapter for the
 * widgets and a single string adapter for the three text fields are both taken from Moshi.
 * fromJson reads keys in any order and skips unknown ones. It clears one mask bit per key it sees,
 * then builds the object directly when all four keys appeared. Otherwise it goes through a cached
 * reflective constructor that fills defaults for the keys that were missing. toJson writes all
 * four keys in a fixed order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DashboardDataDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DashboardDataDto>() {
  /**
   * The index of each name here must match its branch in fromJson: 0 is widgets and 3 is
   * iuran_reminder_msg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "widgets", "sos_number", "iuran_reminder_title", "iuran_reminder_msg")

  /**
   * The element type is built with Types.newParameterizedType so that the nested adapter decodes
   * each entry as a DynamicWidgetDto.
   */
  private val nullableListOfDynamicWidgetDtoAdapter: JsonAdapter<List<DynamicWidgetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicWidgetDto::class.java),
      emptySet(), "widgets")

  /**
   * One string adapter is shared by sosNumber, iuranReminderTitle and iuranReminderMsg, since all
   * three are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sosNumber")

  @Volatile
  private var constructorRef: Constructor<DashboardDataDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DashboardDataDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DashboardDataDto {
    var widgets: List<DynamicWidgetDto>? = null
    var sosNumber: String? = null
    var iuranReminderTitle: String? = null
    var iuranReminderMsg: String? = null
    // Bits 1, 2, 4 and 8 stand for the four keys. Each bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          widgets = nullableListOfDynamicWidgetDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          sosNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          iuranReminderTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          iuranReminderMsg = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys present, -1 and not 15 equals -16.
    if (mask0 == -16) {
      return DashboardDataDto(
        widgets = widgets,
        sosNumber = sosNumber,
        iuranReminderTitle = iuranReminderTitle,
        iuranReminderMsg = iuranReminderMsg
      )
    }
    // The constructor is cached after the first call. Its parameters are the four fields, the int
    // mask and the marker type.
    val localConstructor: Constructor<DashboardDataDto> = this.constructorRef ?:
        DashboardDataDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, if only widgets and sos_number arrive, the mask is -4. Bits 4 and 8 stay set,
    // so the title and message take their defaults.
    return localConstructor.newInstance(
      widgets,
      sosNumber,
      iuranReminderTitle,
      iuranReminderMsg,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DashboardDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgets")
    nullableListOfDynamicWidgetDtoAdapter.toJson(writer, value_.widgets)
    writer.name("sos_number")
    nullableStringAdapter.toJson(writer, value_.sosNumber)
    writer.name("iuran_reminder_title")
    nullableStringAdapter.toJson(writer, value_.iuranReminderTitle)
    writer.name("iuran_reminder_msg")
    nullableStringAdapter.toJson(writer, value_.iuranReminderMsg)
    writer.endObject()
  }
}
