/*
 * Connects the Boxing picker's crop hook to UCrop. onStartCrop turns the picked file path and crop
 * option into a UCrop request started from the fragment under requestCode. onCropFinish later
 * reads the returned intent to give back the cropped image Uri.
 */
package com.taltatia.hot.pocket.life.glide

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.app.Fragment

import com.bilibili.boxing.loader.IBoxingCrop
import com.bilibili.boxing.model.config.BoxingCropOption
import com.yalantis.ucrop.UCrop

class BoxingUcrop : IBoxingCrop {

    override fun onStartCrop(context: Context, fragment: Fragment, cropConfig: BoxingCropOption, path: String, requestCode: Int) {

        val src = Uri.Builder().scheme("file").appendPath(path).build()

        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.withMaxResultSize(cropConfig.maxWidth, cropConfig.maxHeight)
        options.withAspectRatio(cropConfig.aspectRatioX.toFloat(), cropConfig.aspectRatioY.toFloat())

        UCrop.of(src, cropConfig.destination)
            .withOptions(options)
            .start(context, fragment, requestCode)
    }

    /**
     * resultCode is not consulted; the outcome comes from the intent alone, so a missing intent or
     * an error reported by UCrop yields null.
     */
    override fun onCropFinish(resultCode: Int, data: Intent?): Uri? = if (data != null) {
        if (UCrop.getError(data) != null) null else UCrop.getOutput(data)
    } else null
}
