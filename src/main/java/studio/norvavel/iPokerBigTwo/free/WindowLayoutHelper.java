/*
 * Copies a display-cutout mode into a window's layout parameters, so callers can set it with one
 * static call.
 */
package studio.norvavel.iPokerBigTwo.free;

import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
