/*
 * Wraps a map as JSON, Base64-encodes it and inserts random filler at a random point. The decoder
 * reverses this using two trailing characters that record where the filler sits and how long it
 * is.
 */
package com.pelmedor.app.iptv.api

import android.util.Base64
import kotlin.math.min
import kotlin.random.Random
import org.json.JSONObject

object MacEncoder {
    private const val CHARSET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    fun encode(data: Map<String, Any?>): String {
        val jsonString = JSONObject(data).toString()
        val jsonBytes = jsonString.toByteArray(Charsets.UTF_8)
        
        // Define flags="2" corresponding to Base64.NO_WRAP
        val encodedBase64NoWrap = Base64.encodeToString(jsonBytes, Base64.NO_WRAP)
        
        // The split point falls in 0..min(40, length), so it always lies inside the Base64 text
        // and is a valid index into CHARSET.
        val splitIndex = Random.nextInt(0, min(41, encodedBase64NoWrap.length + 1))
        // Filler length is 5..20. For example, split 3 and length 7 end the output with
        // CHARSET[3]='d' and CHARSET[7]='h'.
        val extraLength = Random.nextInt(5, 21)
        
        // Generate extra padding
        val randomExtra = buildString {
            for (i in 0 until extraLength) {
                append(CHARSET[Random.nextInt(CHARSET.length)])
            }
        }
        
        val part1 = encodedBase64NoWrap.substring(0, splitIndex)
        val part2 = encodedBase64NoWrap.substring(splitIndex)
        
        // The last two characters carry the split position and the filler length
        return part1 + randomExtra + part2 + CHARSET[splitIndex] + CHARSET[extraLength]
    }

    fun decodeResponse(encodedData: String): JSONObject? {
        if (encodedData.length < 2) return null
        
        val indexChar = encodedData[encodedData.length - 2]
        val lengthChar = encodedData[encodedData.length - 1]
        
        val splitIndex = CHARSET.indexOf(indexChar)
        val extraLength = CHARSET.indexOf(lengthChar)
        
        var dataOnly = encodedData.substring(0, encodedData.length - 2)
        
        // If either trailing character is outside CHARSET, the last two characters are still
        // dropped but no filler is removed.
        if (splitIndex != -1 && extraLength != -1) {
            val p1 = dataOnly.substring(0, splitIndex)
            val p2 = dataOnly.substring(splitIndex + extraLength)
            dataOnly = p1 + p2
        }
        
        val decodedBytes = Base64.decode(dataOnly, Base64.DEFAULT)
        val jsonString = String(decodedBytes, Charsets.UTF_8)
        return JSONObject(jsonString)
    }
}
