/*
 * Converts LotItem to and from JSON with Moshi, using one nullable String adapter for id, owner
 * and wa_hint. fromJson clears mask bits 0 to 2 as those keys are read and skips any other keys.
 * If any of the three keys was missing, it builds the object through the cached synthetic
 * constructor, so the missing properties take their null defaults.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LotItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LotItem>() {
  /**
   * Option indices 0 to 2 line up with the when branches below; the name that is matched is
   * wa_hint, not waHint.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "owner", "wa_hint")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * `Constructor` of Java-class for 'LotItem', default for absent DefaultConstructorMarker - lazy-initialized.
   */
  @Volatile
  private var constructorRef: Constructor<LotItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LotItem)"

  override fun fromJson(reader: JsonReader): LotItem {
    var id: String? = null
    var owner: String? = null
    var waHint: String? = null
    // A bit that is still set marks a key that has not been seen.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          // owner
          owner = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          // wa_hint
          waHint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. For example, JSON with only id gives
    // 0xfffffffe, so owner and waHint come from their defaults through the reflective constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LotItem(
        id = id,
        owner = owner,
        waHint = waHint
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up if not already cached)
      val localConstructor: Constructor<LotItem> = this.constructorRef ?:
          LotItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        id,
        owner,
        waHint,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LotItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written as id, owner, wa_hint, and a null property is handed to the String adapter
    // like any other value.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("owner")
    nullableStringAdapter.toJson(writer, value_.owner)
    writer.name("wa_hint")
    nullableStringAdapter.toJson(writer, value_.waHint)
    writer.endObject()
  }
}
