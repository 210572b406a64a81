/*
 * Checks that WallpaperProcess's background dialog and getBackgroundSetupIndex agree. Every entry
 * the dialog steps to stores a type in gBackgroundTypeReturnValue and a mark colour in the
 * caller's array, and these must map back to that entry's index.
 */
package studio.norvavel.libraryDialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperProcessTest {

    @Test
    public void dialogEntriesMapToStoredTypeAndBack() {
        // Stored type -1 with mark 0 maps to entry index 2.
        assertEquals(2, WallpaperProcess.getBackgroundSetupIndex(-1, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array the dialog writes the chosen mark colour into, read back after
        // each step.
        int[] mark = {1};
        // Type 17 with mark 1 opens the dialog on its last entry.
        WallpaperProcess.openBackgroundDialog(activity, activity, 17, mark, new int[]{180}, new FrameLayout(activity), 0, null, null, null, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView num = dialog.findViewById(R.id.background_setup_num);
        assertEquals("19/19", num.getText().toString());
        // each step (wrapping at the ends) stores a type and mark colour that map back to the entry shown
        for (int step = 0; step < 19; step++) {
            dialog.findViewById(R.id.background_setup_next).performClick();
            assertEquals((step + 1) + "/19", num.getText().toString());
            assertEquals(step, WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue, mark[0]));
        }
        // After the forward loop the dialog is back on index 18; previous steps down through 17 to
        // 0, and step -1 wraps to 18, hence (step + 19) % 19.
        for (int step = 17; step >= -1; step--) {
            dialog.findViewById(R.id.background_setup_previous).performClick();
            assertEquals((step + 19) % 19, WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue, mark[0]));
        }
    }
}
