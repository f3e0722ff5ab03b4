/*
 * Converts LoginResponse to and from JSON with Moshi. fromJson reads status, message and token
 * through one shared nullable String adapter and reads user through a UserDto adapter, clearing
 * mask bits 0 to 3 as each key is seen. When all four keys appear, it calls the constructor
 * directly. Otherwise it invokes the cached synthetic constructor, so absent properties take their
 * null defaults. toJson writes the four keys in the same order.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoginResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "token",
      "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java,
      emptySet(), "user")

  /**
   * `Constructor` of Java-class for 'LoginResponse', default for absent DefaultConstructorMarker - lazy-initialized.
   */
  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"

  override fun fromJson(reader: JsonReader): LoginResponse {
    var status: String? = null
    var message: String? = null
    var token: String? = null
    var user: UserDto? = null
    // All bits are set at the start. A cleared bit means that key was present, even if its value
    // was JSON null.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          // token
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
          // user
          user = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffff7).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With four fields, the mask equals 0xfffffff0 only when all keys were read. For example, if
    // only token and user are present, bits 2 and 3 are cleared, giving 0xfffffff3, and the
    // reflective path gives status and message their null defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginResponse(
        status = status,
        message = message,
        token = token,
        user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up if not already cached)
      val localConstructor: Constructor<LoginResponse> = this.constructorRef ?:
          LoginResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, UserDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The argument order follows the synthetic constructor: the four properties, then the mask,
      // then null for the marker parameter.
      return localConstructor.newInstance(
        status,
        message,
        token,
        user,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null-valued properties are still passed to their adapters, so each key is emitted or dropped
    // according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
