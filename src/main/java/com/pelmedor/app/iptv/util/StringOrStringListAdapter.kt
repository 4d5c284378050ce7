/*
 * Gson adapter that reads a JSON field given as either one string or an array into a list of
 * strings, dropping blank, "null" and "None" values. Writing emits an array, or JSON null for a
 * null list.
 */
package com.pelmedor.app.iptv.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringOrStringListAdapter : TypeAdapter<List<String>?>() {
    override fun write(out: JsonWriter, value: List<String>?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginArray()
        value.forEach { out.value(it) }
        out.endArray()
    }

    override fun read(reader: JsonReader): List<String>? {
        return when (reader.peek()) {
            JsonToken.STRING -> {
                val value = reader.nextString()?.trim().orEmpty()
                // Values are trimmed first, so " None " gives an empty list; "NULL" matches in any
                // case, but "none" is kept as a one-item list.
                if (value.isBlank() || value.equals("null", ignoreCase = true) || value == "None") {
                    emptyList()
                } else {
                    listOf(value)
                }
            }
            JsonToken.BEGIN_ARRAY -> {
                val list = mutableListOf<String>()
                reader.beginArray()
                while (reader.hasNext()) {
                    if (reader.peek() == JsonToken.STRING) {
                        val value = reader.nextString()?.trim().orEmpty()
                        if (value.isNotBlank() && !value.equals("null", ignoreCase = true) && value != "None") {
                            list.add(value)
                        }
                    } else {
                        // Non-string elements are consumed, so the array is read fully before
                        // endArray.
                        reader.skipValue()
                    }
                }
                reader.endArray()
                list
            }
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> {
                // Numbers, booleans and objects are consumed and read as null, so the reader stays
                // in position.
                reader.skipValue()
                null
            }
        }
    }
}
