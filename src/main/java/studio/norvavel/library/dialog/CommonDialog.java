/*
 * Builds and shows AlertDialogs, then restyles their buttons. Buttons exist only once the dialog
 * is shown, which is why every builder here calls setDialogButtonImage right after ad.show().
 * Prompt can close itself after a delay posted to the main looper. The two AppWillBeReturnHome
 * variants receive the caller's ask-close flag as a one-element boolean array, so clearing element
 * 0 on OK is visible to the caller.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import studio.norvavel.library.R;

/**
 *  CommonDialog 共用對話框
 */
public class CommonDialog {

    /** 對話框按鈕 */
    private static final int[] gDialogButtons = {
            DialogInterface.BUTTON_POSITIVE,
            DialogInterface.BUTTON_NEGATIVE,
            DialogInterface.BUTTON_NEUTRAL
    };

    /**
     * 設定對話框按鈕圖樣 (須在 show() 之後呼叫; 不變更按鈕事件)
     *
     * @param pContext 視窗主題
     * @param pDialog  對話框
     */
    public static void setDialogButtonImage(Context pContext, AlertDialog pDialog) {
        // Converts 4 dp to pixels; at density 2.0 this gives 8 px.
        int margin = (int) (4 * pContext.getResources().getDisplayMetrics().density);
        for (int which : gDialogButtons) {
            Button button = pDialog.getButton(which);
            // Skips buttons that were never set, or that are not visible, so they keep their
            // default look; Prompt, for example, only sets the positive button. A null comes back
            // when the dialog has not been shown yet.
            if (button == null || button.getVisibility() != View.VISIBLE) continue;

            button.setBackgroundResource(R.drawable.dialog_button);
            button.setTextColor(Color.WHITE);
            // Margins are applied only when the button's layout params support them, and
            // requestLayout makes the new margins take effect.
            if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).setMargins(margin, margin, margin, margin);
                button.requestLayout();
            }
        }
    }

    /**
     * 提示訊息
     *
     * @param pContext   視窗主題
     * @param pIconType  圖示 (0-訊息, 其他-警告)
     * @param pTitle     標題
     * @param pMessage   訊息
     * @param pCloseTime 自動關閉時間 (毫秒, 0-不自動關閉)
     */
    public static void Prompt(Context pContext, int pIconType, String pTitle, String pMessage, long pCloseTime) {
        // The OK button has a null listener, so pressing it just dismisses the dialog.
        final AlertDialog ad = new AlertDialog.Builder(pContext)
                .setIcon((pIconType == 0) ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setTitle(pTitle)
                .setMessage(pMessage)
                .setPositiveButton(R.string.button_ok, null)
                .create();
        ad.show();
        setDialogButtonImage(pContext, ad);

        // A close time of zero or less posts nothing, so the dialog stays open until the user
        // closes it.
        if (pCloseTime > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user may already have closed the dialog before the delay ends; the
                    // isShowing check makes the delayed close do nothing in that case.
                    if (ad.isShowing()) ad.dismiss();
                }
            }, pCloseTime);
        }
    }

    /**
     * 告知即將返回首頁 (例如記憶體不足), 確定後關閉本畫面
     *
     * @param pActivity     目前畫面
     * @param pAskCloseFlag 離開前詢問旗標 (返回時寫回false)
     * @param pMessage      訊息
     */
    public static void AppWillBeReturnHome(final Activity pActivity, final boolean[] pAskCloseFlag, String pMessage) {
        // The Holo Light wrapper themes the dialog. The same context goes to setDialogButtonImage,
        // which only reads its display density.
        Context cts = new ContextThemeWrapper(pActivity, android.R.style.Theme_Holo_Light);
        // This dialog cannot be cancelled, so back presses and outside taps do nothing and OK is
        // the only way out.
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.dialog_title_info)
                .setMessage(pMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared before finish(), so the caller reading the same
                        // array element sees false once the screen closes.
                        pAskCloseFlag[0] = false;
                        pActivity.finish();
                    }
                })
                .create();
        ad.show();
        setDialogButtonImage(cts, ad);
    }

    /**
     * 詢問是否返回首頁, 確定後交由呼叫端處理 (例如顯示插頁廣告後關閉畫面)
     *
     * @param pActivity     目前畫面
     * @param pAskCloseFlag 離開前詢問旗標 (確定時寫回false)
     * @param pMessage      訊息 (null-預設訊息)
     * @param pOnConfirm    確定事件
     */
    public static void AppWillBeReturnHome(Activity pActivity, final boolean[] pAskCloseFlag, String pMessage,
                                           final DialogInterface.OnClickListener pOnConfirm) {
        Context cts = new ContextThemeWrapper(pActivity, android.R.style.Theme_Holo_Light);
        // This dialog stays cancelable by default. Cancel has a null listener, so it only
        // dismisses and leaves the flag untouched.
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.dialog_title_info)
                .setMessage((pMessage != null) ? pMessage : pActivity.getString(R.string.message_return_home))
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared before pOnConfirm runs, so the callback already sees
                        // false. pOnConfirm must not be null. This variant leaves closing the
                        // screen to the callback.
                        pAskCloseFlag[0] = false;
                        pOnConfirm.onClick(dialog, which);
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        ad.show();
        setDialogButtonImage(cts, ad);
    }
}
