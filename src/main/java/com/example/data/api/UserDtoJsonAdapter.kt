/*
 * Converts a UserDto to and from a JSON object using Moshi's streaming reader and writer. Keys are
 * matched against a fixed options table whose positions line up with the when branches in
 * fromJson. Each value goes to a nullable String or Int adapter, both fetched once from the Moshi
 * instance at construction. Reading gathers values into locals and builds the DTO at the end,
 * while writing emits all six keys, nulls included.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    /**
     * selectName returns the position in this list, so reordering it without changing the branches
     * in fromJson would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "email", "lot_number", "greeting", "force_change_pwd"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "forceChangePwd")

    override fun fromJson(reader: JsonReader): UserDto? {
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var lotNumber: String? = null
        var greeting: String? = null
        var forceChangePwd: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> lotNumber = nullableStringAdapter.fromJson(reader)
                4 -> greeting = nullableStringAdapter.fromJson(reader)
                5 -> forceChangePwd = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // On -1 selectName has not consumed the key, so both the name and its value
                    // must be skipped before the loop can reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserDto(
            id = id,
            name = name,
            email = email,
            lotNumber = lotNumber,
            greeting = greeting,
            forceChangePwd = forceChangePwd
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        // A null DTO is rejected instead of being written as JSON null; callers that need null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email"); nullableStringAdapter.toJson(writer, value_.email)
        writer.name("lot_number"); nullableStringAdapter.toJson(writer, value_.lotNumber)
        writer.name("greeting"); nullableStringAdapter.toJson(writer, value_.greeting)
        writer.name("force_change_pwd"); nullableIntAdapter.toJson(writer, value_.forceChangePwd)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDto)"
}
