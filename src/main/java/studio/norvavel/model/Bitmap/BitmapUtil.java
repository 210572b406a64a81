/*
 * Decodes a whole byte array into a Bitmap, returning null for null or empty input before
 * BitmapFactory is called.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 *  BitmapUtil 圖片與位元組轉換
 */
public class BitmapUtil {

    /**
     * 位元組 (PNG/JPEG) 轉為圖片, 無法解碼時回傳null
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
