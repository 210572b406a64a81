package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 *  FileInfo 檔案路徑與選取圖片
 */
public class FileInfo {

    /**
     * 取得外部儲存空間下的應用程式資料夾路徑 (舊版圖片檔存放處)
     *
     * @param appFolder 資料夾名稱
     */
    public static String getDefaultPath(String appFolder) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appFolder;
    }

    /**
     * 取得本程式可存取的外部檔案資料夾 (無外部儲存空間時為null)
     */
    public static File getExternalAccessDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    /**
     * 開啟系統選取圖片視窗, 結果由 onActivityResult(requestCode) 取得 (data.getData())
     *
     * @param activity    呼叫的Activity
     * @param title       選取視窗標題
     * @param requestCode 請求代碼
     */
    public static void OpenChooseImageActivity(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }
}
