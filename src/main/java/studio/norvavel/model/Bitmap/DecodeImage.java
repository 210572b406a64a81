/*
 * Loads an image file, reducing it by a power of two while it stays at least the requested size in
 * both dimensions.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 *  DecodeImage 讀取圖片檔
 */
public class DecodeImage {

    /**
     * 讀取圖片檔, 無法讀取時回傳null
     *
     * @param path      檔案路徑
     * @param reqWidth  需要的最小寬度 (0-原尺寸)
     * @param reqHeight 需要的最小高度 (0-原尺寸)
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            // 先取得原尺寸, 以2的倍數縮小讀取
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles while halving once more still meets both minimums; for a 4000x3000 file and
            // 1000x700 requested, 2 and then 4 pass, 8 fails at 500 wide, so 4 is used.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight)
                sampleSize *= 2;
            options.inSampleSize = sampleSize;
            // Without resetting this flag, the second decode would again read only the bounds.
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
