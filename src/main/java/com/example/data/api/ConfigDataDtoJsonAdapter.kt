/*
 * Converts ConfigDataDto to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson walks the object's names once and matches each against a fixed options table by index.
 * It stores each value in a local, and the locals become the constructor arguments. toJson writes
 * all seventeen keys in table order. One shared nullable String adapter reads and writes every
 * value, so JSON null and Kotlin null map onto each other.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfigDataDto>() {
    /**
     * The index of each name here must match the numbered branches in fromJson: 0 is app_title and
     * 16 is playstore_url. Inserting or reordering a key without renumbering those branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_title",
            "tab1_name",
            "tab2_name",
            "tab3_name",
            "tab4_name",
            "tab5_name",
            "enable_etrash",
            "enable_denah",
            "enable_aset",
            "enable_lapor",
            "enable_pasar",
            "enable_melati",
            "sos_number",
            "iuran_reminder_msg",
            "app_min_version",
            "update_message",
            "playstore_url")

    /**
     * One adapter instance serves all seventeen properties, because each is String?. The last
     * argument only names a property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appTitle")

    override fun toString(): String = "GeneratedJsonAdapter(ConfigDataDto)"

    /**
     * Keys may arrive in any order, and a key that never appears leaves its local at null. If a
     * key repeats, the later value wins. An object, array or boolean in a value position makes the
     * string adapter throw.
     */
    override fun fromJson(reader: JsonReader): ConfigDataDto {
        reader.beginObject()
        var appTitle: String? = null
        var tab1Name: String? = null
        var tab2Name: String? = null
        var tab3Name: String? = null
        var tab4Name: String? = null
        var tab5Name: String? = null
        var enableEtrash: String? = null
        var enableDenah: String? = null
        var enableAset: String? = null
        var enableLapor: String? = null
        var enablePasar: String? = null
        var enableMelati: String? = null
        var sosNumber: String? = null
        var iuranReminderMsg: String? = null
        var appMinVersion: String? = null
        var updateMessage: String? = null
        var playstoreUrl: String? = null
        while (reader.hasNext()) {
            // When selectName finds no match it returns -1 and leaves the name unconsumed. That is
            // why the unknown branch must call skipName before skipValue.
            when (reader.selectName(options)) {
                // For example, {"tab2_name": "x", "extra": 1} sets tab2Name to "x" through index
                // 2. "extra" gets -1 and is skipped along with its value.
                0 -> appTitle = nullableStringAdapter.fromJson(reader)
                1 -> tab1Name = nullableStringAdapter.fromJson(reader)
                2 -> tab2Name = nullableStringAdapter.fromJson(reader)
                3 -> tab3Name = nullableStringAdapter.fromJson(reader)
                4 -> tab4Name = nullableStringAdapter.fromJson(reader)
                5 -> tab5Name = nullableStringAdapter.fromJson(reader)
                6 -> enableEtrash = nullableStringAdapter.fromJson(reader)
                7 -> enableDenah = nullableStringAdapter.fromJson(reader)
                8 -> enableAset = nullableStringAdapter.fromJson(reader)
                9 -> enableLapor = nullableStringAdapter.fromJson(reader)
                10 -> enablePasar = nullableStringAdapter.fromJson(reader)
                11 -> enableMelati = nullableStringAdapter.fromJson(reader)
                12 -> sosNumber = nullableStringAdapter.fromJson(reader)
                13 -> iuranReminderMsg = nullableStringAdapter.fromJson(reader)
                14 -> appMinVersion = nullableStringAdapter.fromJson(reader)
                15 -> updateMessage = nullableStringAdapter.fromJson(reader)
                16 -> playstoreUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject expects every name to have been consumed. The loop ensures this by stopping
        // only when hasNext is false.
        reader.endObject()
        // Every argument is passed explicitly, so the constructor defaults never apply. Locals
        // that were never assigned are still null, which matches those defaults.
        return ConfigDataDto(
            appTitle = appTitle,
            tab1Name = tab1Name,
            tab2Name = tab2Name,
            tab3Name = tab3Name,
            tab4Name = tab4Name,
            tab5Name = tab5Name,
            enableEtrash = enableEtrash,
            enableDenah = enableDenah,
            enableAset = enableAset,
            enableLapor = enableLapor,
            enablePasar = enablePasar,
            enableMelati = enableMelati,
            sosNumber = sosNumber,
            iuranReminderMsg = iuranReminderMsg,
            appMinVersion = appMinVersion,
            updateMessage = updateMessage,
            playstoreUrl = playstoreUrl,
        )
    }

    /**
     * Every name is written even when its value is null. Whether nulls reach the output depends on
     * the writer's serializeNulls setting, because JsonWriter otherwise drops a name that is
     * followed by a null value.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigDataDto?) {
        // A null DTO is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options-table order, so the output shape stays fixed whichever
        // fields are set.
        writer.beginObject()
        writer.name("app_title")
        nullableStringAdapter.toJson(writer, value_.appTitle)
        writer.name("tab1_name")
        nullableStringAdapter.toJson(writer, value_.tab1Name)
        writer.name("tab2_name")
        nullableStringAdapter.toJson(writer, value_.tab2Name)
        writer.name("tab3_name")
        nullableStringAdapter.toJson(writer, value_.tab3Name)
        writer.name("tab4_name")
        nullableStringAdapter.toJson(writer, value_.tab4Name)
        writer.name("tab5_name")
        nullableStringAdapter.toJson(writer, value_.tab5Name)
        writer.name("enable_etrash")
        nullableStringAdapter.toJson(writer, value_.enableEtrash)
        writer.name("enable_denah")
        nullableStringAdapter.toJson(writer, value_.enableDenah)
        writer.name("enable_aset")
        nullableStringAdapter.toJson(writer, value_.enableAset)
        writer.name("enable_lapor")
        nullableStringAdapter.toJson(writer, value_.enableLapor)
        writer.name("enable_pasar")
        nullableStringAdapter.toJson(writer, value_.enablePasar)
        writer.name("enable_melati")
        nullableStringAdapter.toJson(writer, value_.enableMelati)
        writer.name("sos_number")
        nullableStringAdapter.toJson(writer, value_.sosNumber)
        writer.name("iuran_reminder_msg")
        nullableStringAdapter.toJson(writer, value_.iuranReminderMsg)
        writer.name("app_min_version")
        nullableStringAdapter.toJson(writer, value_.appMinVersion)
        writer.name("update_message")
        nullableStringAdapter.toJson(writer, value_.updateMessage)
        writer.name("playstore_url")
        nullableStringAdapter.toJson(writer, value_.playstoreUrl)
        writer.endObject()
    }
}
