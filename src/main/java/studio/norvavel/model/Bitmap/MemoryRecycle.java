/*
 * Recycles a bitmap only when it is non-null and not already recycled, so repeated calls do
 * nothing more.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;

/**
 *  MemoryRecycle 釋放圖片記憶體
 */
public class MemoryRecycle {

    /**
     * 釋放圖片 (可傳入null或已釋放的圖片)
     */
    public static void bitmapRecycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }
}
