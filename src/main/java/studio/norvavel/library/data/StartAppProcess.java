package studio.norvavel.library.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Toast;

/**
 *  StartAppProcess 應用程式啟動流程
 */
public class StartAppProcess {

    /**
     * 啟動首頁: 把版本參數交給首頁程式 (HomeBasic.getDefault 讀取), 並結束啟動畫面
     *
     * @param pActivity          啟動畫面 (本身不設定畫面)
     * @param pHomeClass         首頁類別
     * @param pAppPayment        付費版本
     * @param pAdMobKeyword      廣告單元代碼
     * @param pAdMobNotShowScore 不顯示廣告使用者積分 (-1-無)
     * @param pAboutText         關於文字 (啟動時短暫顯示)
     * @param pAppTestMode       模式 (Debug模式改為true)
     */
    public static void run(Activity pActivity, Class<?> pHomeClass, boolean pAppPayment, String pAdMobKeyword,
                           int pAdMobNotShowScore, String pAboutText, boolean pAppTestMode) {
        if (pAboutText != null && !pAboutText.equals(""))
            Toast.makeText(pActivity.getApplicationContext(), pAboutText, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(pActivity, pHomeClass);
        intent.putExtra("appPayment", pAppPayment);
        // 未付費版本沒有付費套件
        intent.putExtra("paymentPackage", (String) null);
        intent.putExtra("appTestMode", pAppTestMode);
        intent.putExtra("admobKeyword", pAdMobKeyword);
        intent.putExtra("admobNotShowScore", pAdMobNotShowScore);
        intent.putExtra("vSMarketVersion", false);
        pActivity.startActivity(intent);

        pActivity.finish();
    }

    /**
     * 廣告區塊底色 (廣告載入前或沒有廣告時顯示)
     *
     * @param pImageView 廣告區塊
     */
    public static void setAdMobBackground(ImageView pImageView) {
        pImageView.setBackgroundColor(Color.BLACK);
    }
}
