/*
 * An AsyncTask base class that shows a progress dialog on the UI thread before the background work
 * starts and removes it when the result arrives. A subclass that overrides onPreExecute or
 * onPostExecute must call super to keep the dialog in step.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

/**
 *  WaitingDialog 等待對話框: 背景工作執行期間顯示等待訊息
 *  <ul>
 *  <li>子類別實作 doInBackground, 需更新畫面時呼叫 publishProgress(), onProgressUpdate 於UI Thread執行
 *  </ul>
 */
public abstract class WaitingDialog extends AsyncTask<String, String, String> {
    private final Activity mActivity;
    private final String mMessage;
    private ProgressDialog mProgressDialog = null;

    public WaitingDialog(Activity activity, String message) {
        this.mActivity = activity;
        this.mMessage = message;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it and only
        // onPostExecute closes it.
        mProgressDialog = ProgressDialog.show(new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light),
                null, mMessage, true, false);
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask calls onPostExecute only for a task that finishes normally, not for a
        // cancelled one, so this dismissal happens only on completion.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        mProgressDialog = null;
    }
}
