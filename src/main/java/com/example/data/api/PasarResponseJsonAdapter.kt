package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PasarResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PasarResponse>() {
    /**
     * Option indexes must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")
    private val nullableListOfPasarDtoAdapter: JsonAdapter<List<PasarDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PasarDto::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): PasarResponse? {
        var status: String? = null
        var data: List<PasarDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> data = nullableListOfPasarDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasarResponse(status = status, data = data)
    }

    override fun toJson(writer: JsonWriter, value_: PasarResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status"); nullableStringAdapter.toJson(writer, value_.status)
        writer.name("data"); nullableListOfPasarDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PasarResponse)"
}
