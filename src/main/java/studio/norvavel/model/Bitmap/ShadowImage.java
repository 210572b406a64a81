/*
 * Makes shadowed or glowing copies by drawing a blurred, coloured silhouette of the image's alpha
 * behind it. The Bitmap version shifts the silhouette right and down by size into a canvas
 * enlarged by size. The ImageView version renders the view's drawable to a bitmap, centres it in a
 * canvas enlarged by radius on every side, and replaces the view's image.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 *  ShadowImage 圖片陰影
 */
public class ShadowImage {

    /**
     * 產生右下方帶陰影的新圖片 (寬高各加陰影大小, 原圖不變, 傳入null時回傳null)
     *
     * @param src  原圖
     * @param size 陰影大小 (pixel)
     */
    public static Bitmap generateShadow(Bitmap src, int size) {
        if (src == null) return null;

        // A 100x80 source with size 10 gives a 110x90 result, enough room for the shifted shadow.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth() + size, src.getHeight() + size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A size of 0 skips the glow, giving a plain copy; the shadow is drawn first so the source
        // covers it.
        if (size > 0) drawGlow(canvas, src, size, size, size, Color.argb(128, 0, 0, 0));
        canvas.drawBitmap(src, 0, 0, null);
        return bitmap;
    }

    /**
     * 將ImageView目前的圖片換成四周帶光暈的圖片 (四邊各加radius)
     *
     * @param view   圖片元件
     * @param radius 光暈大小 (pixel)
     * @param color  光暈顏色
     */
    public static void generateShadow(ImageView view, int radius, int color) {
        Drawable drawable = view.getDrawable();
        // Drawables without an intrinsic size cannot be rendered to a bitmap, so the view keeps
        // its image.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;

        // 目前圖片轉為Bitmap
        Bitmap src = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas srcCanvas = new Canvas(src);
        // Without bounds the drawable would draw at zero size onto the new bitmap.
        drawable.setBounds(0, 0, src.getWidth(), src.getHeight());
        drawable.draw(srcCanvas);

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth() + radius * 2, src.getHeight() + radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (radius > 0) drawGlow(canvas, src, radius, radius, radius, color);
        canvas.drawBitmap(src, radius, radius, null);
        // The rendered copy is only an intermediate; the view keeps the enlarged bitmap.
        src.recycle();

        view.setImageBitmap(bitmap);
    }

    // 依原圖外形畫出模糊的陰影
    private static void drawGlow(Canvas canvas, Bitmap src, int left, int top, int blur, int color) {
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // The blurred mask is larger than the source, and offset holds where its top-left lies
        // relative to the source, so adding offset lines the blur up with the image's shape.
        Bitmap alpha = src.extractAlpha(blurPaint, offset);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The alpha-only mask takes this paint's colour when drawn.
        paint.setColor(color);
        canvas.drawBitmap(alpha, left + offset[0], top + offset[1], paint);
        alpha.recycle();
    }
}
