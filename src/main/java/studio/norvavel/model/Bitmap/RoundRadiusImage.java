/*
 * Returns a same-size copy with rounded corners. The source is used as a clamped shader to fill a
 * rounded rectangle, so pixels outside the rounded shape stay transparent.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 *  RoundRadiusImage 圓角圖片
 */
public class RoundRadiusImage {

    /**
     * 產生新的圓角圖片 (原圖不變, 傳入null時回傳null)
     *
     * @param src    原圖
     * @param radius 圓角半徑 (pixel)
     */
    public static Bitmap generateRoundRadius(Bitmap src, int radius) {
        if (src == null) return null;

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The one radius is used for both the x and y corner radii.
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return bitmap;
    }
}
