/*
 * Builds RelativeLayout parameters of a fixed size, placed by left and top margins, with an
 * optional right margin and a bottom margin of 0.
 */
package studio.norvavel.library.view;

import android.widget.RelativeLayout;

/**
 *  ViewProcess 版面位置設定
 */
public class ViewProcess {

    /**
     * 設定寬高與左上角位置
     */
    public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int left, int top) {
        // The right margin defaults to 0.
        return setRelativeLayoutParams(width, height, left, top, 0);
    }

    /**
     * 設定寬高與左上角位置, 以及右側邊界
     */
    public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int left, int top, int right) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, 0);
        return params;
    }
}
