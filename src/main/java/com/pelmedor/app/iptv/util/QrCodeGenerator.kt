/*
 * Renders text as a QR code bitmap with ZXing. The bit matrix is copied row by row into an ARGB
 * pixel array, black for set modules and white otherwise. Any exception from encoding or from
 * bitmap creation yields null instead of propagating.
 */
package com.pelmedor.app.iptv.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

// Geração de QR Code local (ZXing) — sem serviço externo.
object QrCodeGenerator {

    fun create(text: String, size: Int = 512): Bitmap? {
        return try {
            // Quiet zone of one module instead of ZXing's wider default.
            val hints = mapOf(EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
            // Dimensions come from the matrix rather than from size, because the encoder can
            // return a matrix larger than requested.
            val width = matrix.width
            val height = matrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
        } catch (_: Exception) {
            null
        }
    }
}
