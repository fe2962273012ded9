/*
 * Renders text as a QR code bitmap with ZXing, using UTF-8 content, a one-module margin, black for
 * set modules and white for the rest.
 */
package com.taltatia.hot.pocket.life.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtils {

    /**
     * 生成二维码图片，失败时返回 null
     */
    fun createQRcodeBitmap(content: String, width: Int, height: Int): Bitmap? {
        return try {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val w = matrix.width
            // Pixel i maps to column i % w and row i / w, filling the array row by row as
            // createBitmap expects.
            val pixels = IntArray(w * matrix.height) { if (matrix[it % w, it / w]) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, w, matrix.height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            null
        }
    }
}
