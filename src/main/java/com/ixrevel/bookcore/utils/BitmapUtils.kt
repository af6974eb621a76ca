/*
 * Shrinks and blurs bitmaps with RenderScript, builds a matrix that fits a bitmap centred inside a
 * view's measured size, and writes a bitmap as a PNG file into the app's cache directory. The
 * three functions share no state and can be called in any order.
 */
package com.ixrevel.bookcore.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {
        /**
     * 图片模糊，模糊度阈值为0-25
     * @return 模糊后的Bitmap对象
     */
    fun getBlurBitmap(radius:Int,bitmap:Bitmap,context:Context):Bitmap{
        // Target width is 25 px for portrait bitmaps (width < height) and 50 px otherwise, and the
        // height keeps the aspect ratio: 1000x500 becomes 50x25, and 400x800 becomes 25x50.
        val actualWidth: Double = if (bitmap.width < bitmap.height) 25.0 else 50.0
        // 先缩小图片再模糊
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap, actualWidth.toInt(), (actualWidth / bitmap.width * bitmap.height).toInt(), true
        )
        "原始图片大小:${bitmap.allocationByteCount / 1024.0 / 1024.0}"
        val renderScript = RenderScript.create(context);
        // Input and output use the scaled bitmap's type, and the result is copied back into
        // scaledBitmap, so the caller gets the small bitmap, not one at the original size.
        val input = Allocation.createFromBitmap(renderScript,scaledBitmap);
        val output = Allocation.createTyped(renderScript, input.type);
        val scriptBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // The radius is passed through unchanged, with no clamping.
        scriptBlur.setRadius(radius.toFloat());//值越大越模糊
        scriptBlur.setInput(input);
        scriptBlur.forEach(output);
        output.copyTo(scaledBitmap);
        // A new RenderScript context is created on every call and released here together with its
        // allocations and script.
        input.destroy()
        output.destroy()
        scriptBlur.destroy()
        renderScript.destroy()
        "图片大小:${scaledBitmap.allocationByteCount / 1024.0 / 1024.0}"
        return scaledBitmap;
    }

    /**
     * Reads measuredWidth and measuredHeight, so call it after the view has been measured; before
     * that the target rectangle is 0x0. CENTER scales uniformly and centres, so a 200x100 bitmap
     * in a 400x400 view gets scale 2 and a y offset of 100.
     */
    fun getFitCenterMatrix(view: View,bitmap:Bitmap): Matrix {
        val src = RectF()// 原始图片位置
        val dst = RectF()// 图片目标位置（显示位置）

        src.set(0F, 0F, bitmap!!.width.toFloat(), bitmap.height.toFloat())
        dst.set(0F, 0F, view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
        val matrix = Matrix()
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
        return matrix
    }

    /**
     * PNG is lossless, so the quality argument has no effect. FileOutputStream truncates an
     * existing file, so a file with the same name is overwritten. Exceptions are printed and
     * swallowed, so the caller gets no sign of failure.
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap,  fileName: String) {
        val cacheDir = context.cacheDir
        var cacheFile = File(cacheDir, fileName)
        try {
            cacheFile.createNewFile()
            var  fileOutputStream =  FileOutputStream(cacheFile);
            fileOutputStream.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
