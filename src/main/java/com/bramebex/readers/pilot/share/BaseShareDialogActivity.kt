/*
 * Provides the shared pieces of a share screen for subclasses such as ShareDialogActivity. It
 * loads a cover image into a view and builds a QR code for a work id. It renders a laid-out view
 * into a bitmap and writes that bitmap as a PNG into a readers folder under the public Pictures
 * directory. The methods share no state; downLoadPath only mirrors that folder so callers can show
 * where a file went.
 */
package com.bramebex.readers.pilot.share

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.web.WebUrlLauncher

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.QrCodeUtils

abstract class BaseShareDialogActivity : BaseActivity() {

    open val downLoadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "readers"


    /**
     * Writes the bitmap as lossless PNG into the given content uri and returns that uri. The
     * return inside use leaves the whole function once the stream is closed, so a null uri or a
     * null output stream gives null.
     */
    private fun insertUri(uri: Uri?, downloadedFile: Bitmap, resolver: ContentResolver): Uri? {
        return uri?.let {
            resolver.openOutputStream(it)?.use { outputStream ->
                downloadedFile.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                return uri
            }
        }
    }

    open fun copyFileToDownloads(context: Context, downloadedFile: Bitmap, saveName: String): Uri? {
        // The folder is created on every API level, although on 29 and above the MediaStore insert
        // places the file through RELATIVE_PATH rather than through this File.
        val downloadsDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "readers")
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }

        val resolver = context.contentResolver
        // API 29 and above go through MediaStore, where DISPLAY_NAME has no extension and
        // MIME_TYPE marks the file as PNG. Older levels append .png to the file name and write
        // through the FileProvider uri, returning that uri even when no stream opened.
        return if (Build.VERSION.SDK_INT >= 29) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, saveName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/readers")
                put(MediaStore.Images.Media.IS_PENDING, 0)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            insertUri(uri, downloadedFile, resolver)
        } else {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".apk.fileprovider", File(downloadsDir, "$saveName.png"))

            uri?.let {
                resolver.openOutputStream(it)?.use { outputStream ->
                    downloadedFile.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                }
            }

            uri

        }
    }


    open fun createQr(worksId: String): Bitmap? {
        // The QR code is 170x170 pixels and encodes sharePilotWorkUrl followed by the id, so an
        // empty id encodes only the base url.
        return QrCodeUtils.createQrCode(WebUrlLauncher.sharePilotWorkUrl + worksId, 170, 170)
    }


    open fun loadShareVideoImg(url: String, imageView: ImageView) {

        // Only the two bottom corners get a 20 dp radius, applied after CenterCrop so they follow
        // the cropped image edges.
        val transformationLeft = RoundedCornersTransformation(dp2px(20), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
        val transformationRight = RoundedCornersTransformation(dp2px(20), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT)
        val requestOptions = RequestOptions().transform(CenterCrop(), transformationLeft, transformationRight)

        Glide.with(this)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    open fun saveViewBitmap(view: View): Bitmap {
        // ARGB_8888 takes 4 bytes per pixel, so a 600x900 view needs 2,160,000 bytes. The view
        // must already be laid out, because a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Filling with white first makes transparent parts of the view come out white in the saved
        // PNG.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

}
