/*
 * Draws a bitmap into a new ARGB bitmap of the given size, either stretched to fill it or scaled
 * to fit, centred, with transparent margins.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 *  ImageChooseStyle 圖片調整為指定大小
 */
public class ImageChooseStyle {

    /**
     * 產生新的指定大小圖片 (原圖不變, 傳入null時回傳null)
     *
     * @param src    原圖
     * @param style  1-拉伸填滿, 其他-等比例置中
     * @param width  寬
     * @param height 高
     */
    public static Bitmap Adjust(Bitmap src, int style, int width, int height) {
        if (src == null) return null;

        Rect dst = new Rect(0, 0, width, height);
        if (style != 1) {
            // The smaller ratio keeps the whole image inside; 200x100 into 100x100 gives 0.5, a
            // 100x50 image and the rectangle 0,25 to 100,75.
            float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
            int w = Math.round(src.getWidth() * scale);
            int h = Math.round(src.getHeight() * scale);
            dst.set((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null source rectangle draws the whole image, and the filter flag smooths the scaling.
        new Canvas(bitmap).drawBitmap(src, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return bitmap;
    }
}
