/*
 * Computes drawable-to-view matrices. CENTER, CENTER_CROP and CENTER_INSIDE are built by hand, the
 * four FIT_ types go through toScaleToFit and Matrix.setRectToRect, and any other type copies
 * baseMatrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageMatrixUtils {
   /**
    * Scratch rectangles reused by each call that takes the setRectToRect branch.
    */
   public static final RectF tmpDstRect = new RectF();
   public static final RectF tmpSrcRect = new RectF();

   // Fills outMatrix the way ImageView would for the given scale type
   public static void computeImageMatrix(ImageView.ScaleType scaleType, int srcWidth, int srcHeight, int dstWidth, int dstHeight, Matrix baseMatrix, Matrix outMatrix) {
      float scale;
      float dx;
      float dy;
      if(ImageView.ScaleType.CENTER == scaleType) {
         outMatrix.setTranslate((float)(dstWidth - srcWidth) * 0.5F, (float)(dstHeight - srcHeight) * 0.5F);
      } else if(ImageView.ScaleType.CENTER_CROP == scaleType) {
         // Compares the two aspect ratios by cross-multiplying instead of dividing. Example:
         // 200x100 into 100x100 gives 20000 > 10000, so scale = 1 and dx = (100 - 200) * 0.5 =
         // -50, cropping 50 pixels from each side.
         if(srcWidth * dstHeight > dstWidth * srcHeight) {
            scale = (float)dstHeight / (float)srcHeight;
            dx = ((float)dstWidth - (float)srcWidth * scale) * 0.5F;
            dy = 0.0F;
         } else {
            scale = (float)dstWidth / (float)srcWidth;
            dx = 0.0F;
            dy = ((float)dstHeight - (float)srcHeight * scale) * 0.5F;
         }

         outMatrix.setScale(scale, scale);
         outMatrix.postTranslate(dx, dy);
      } else if(ImageView.ScaleType.CENTER_INSIDE == scaleType) {
         // Never enlarges: a source that already fits stays at scale 1 and is only centred.
         if(srcWidth <= dstWidth && srcHeight <= dstHeight) {
            scale = 1.0F;
         } else {
            scale = Math.min((float)dstWidth / (float)srcWidth, (float)dstHeight / (float)srcHeight);
         }

         dx = ((float)dstWidth - (float)srcWidth * scale) * 0.5F;
         dy = ((float)dstHeight - (float)srcHeight * scale) * 0.5F;
         outMatrix.setScale(scale, scale);
         outMatrix.postTranslate(dx, dy);
      } else {
         Matrix.ScaleToFit scaleToFit = toScaleToFit(scaleType);
         if(scaleToFit == null) {
            // Among ScaleType values only MATRIX reaches here, so the caller's baseMatrix is used
            // unchanged.
            outMatrix.set(baseMatrix);
         } else {
            tmpSrcRect.set(0.0F, 0.0F, (float)srcWidth, (float)srcHeight);
            tmpDstRect.set(0.0F, 0.0F, (float)dstWidth, (float)dstHeight);
            outMatrix.setRectToRect(tmpSrcRect, tmpDstRect, scaleToFit);
         }
      }
   }

   public static Matrix.ScaleToFit toScaleToFit(ImageView.ScaleType scaleType) {
      // A null scaleType fails every comparison above and then throws NullPointerException in this
      // switch.
      switch(scaleType) {
      case FIT_CENTER:
         return Matrix.ScaleToFit.CENTER;
      case FIT_END:
         return Matrix.ScaleToFit.END;
      case FIT_START:
         return Matrix.ScaleToFit.START;
      case FIT_XY:
         return Matrix.ScaleToFit.FILL;
      default:
         return null;
      }
   }
}
