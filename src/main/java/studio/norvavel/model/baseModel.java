/*
 * Holds two shared inset heights and two UI helpers: a one-button message dialog, and a store
 * search for apps whose package name starts with this app's first two segments, with a web search
 * as the fallback.
 */
package studio.norvavel.model;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 *  baseModel 共用資料與對話框
 */
public class baseModel {

    /** 瀏海(cutout)高度 */
    public static int gCutoutHeight = 0;
    /** 底部導覽列高度 */
    public static int gBottomNavigatorHeight = 0;

    /**
     * 顯示訊息對話框
     *
     * @param context 視窗主題
     * @param title   標題 (null-不顯示)
     * @param message 訊息
     */
    public static void showDialog(Context context, String title, String message) {
        // The OK button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * 程式一覽表: 以應用程式商店搜尋同一開發者套件名稱的程式
     *
     * @param context 視窗主題
     * @param mode    0-應用程式商店
     */
    public static void myViewAllApp(Context context, int mode) {
        // 開發者套件名稱 (套件名稱前兩段)
        String[] parts = context.getPackageName().split("\\.");
        // A package such as com.example.game gives com.example; a name without a dot is used
        // whole.
        String developer = (parts.length >= 2) ? parts[0] + "." + parts[1] : context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + developer + "&c=apps"));
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 無商店程式時改用瀏覽器
            intent.setData(Uri.parse("https://play.google.com/store/search?q=" + developer + "&c=apps"));
            // The same intent is retried with a web address; when nothing handles that either, the
            // call does nothing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
