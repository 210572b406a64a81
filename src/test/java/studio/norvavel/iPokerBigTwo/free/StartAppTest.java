/*
 * Two Robolectric tests walk the app's opening path. One launches the app, expects a homeProgram
 * activity and checks that its start, setup and rank buttons are shown. The other opens
 * mainProgram, takes the latest dialog as the rules dialog, checks it has an AI-level choice and
 * presses its positive button. The fixed 360×740 dp xhdpi screen and native graphics mode give
 * both tests' screenshot files real pixels at a phone's size.
 */
package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: launcher → home screen, and Start → the game table. Also the README's start command, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherLeadsToHomeScreen() throws Exception {
        Activity home = AppHost.launch();
        assertEquals(homeProgram.class, home.getClass());
        for (int id : new int[]{studio.norvavel.library.home.R.id.startButton, studio.norvavel.library.home.R.id.setupButton,
                studio.norvavel.library.home.R.id.rankButton}) {
            // isShown is true only when the view and all of its ancestors are visible, so a hidden
            // parent layout also fails this check.
            assertTrue(home.findViewById(id).isShown());
        }
        System.out.println("Screenshot: " + AppHost.screenshot(home, "home").getAbsolutePath());
    }

    @Test
    public void startOpensTableWithRulesDialog() throws Exception {
        Activity game = AppHost.openGame();
        assertEquals(mainProgram.class, game.getClass());
        // The cast expects the newest dialog to be an AlertDialog; any other dialog type ends the
        // test with a ClassCastException.
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertNotNull(rules.findViewById(R.id.ai_level_1));
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // deals
        // Runs the work posted by the deal before the screenshot, so the picture shows the dealt
        // table.
        AppHost.idle();
        System.out.println("Screenshot: " + AppHost.screenshot(game, "table").getAbsolutePath());
    }
}
