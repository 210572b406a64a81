/*
 * Drives mainProgram through its sidebar list, its floating menu and the dialogs they open, then
 * reads the activity's private fields through AppHost.field to check that each setting takes
 * effect at once. The helpers share one call order: start presses OK on the first-run rules
 * dialog, sidebar taps a slideMenuList row and returns the newest dialog, press taps a dialog
 * button and idles, and leave confirms the return home. The checks on a reopened table or on the
 * home screen always come after leave. The third test begins at the home screen and hands the
 * finished table's result back to it with receiveResult.
 */
package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;

/** The table's settings: sidebar switches, the floating menu, music, background and effects, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class TableSettingsTest {

    @Test
    public void sidebarSwitchesApplyAndAreReadBackAtNextStart() throws Exception {
        mainProgram game = start(AppHost.openGame());
        View pass = (View) AppHost.field(game, "gButtonChoosePass");
        // The margin is recorded before the button mode changes, because the only sign of the new
        // mode tested here is a different left margin.
        int leftMargin = ((RelativeLayout.LayoutParams) pass.getLayoutParams()).leftMargin;
        // Rows 10 to 17 are positions in the sidebar adapter. The negative button stores 0 and the
        // positive button stores 1, as the expected array further down shows.
        press(sidebar(game, 10), AlertDialog.BUTTON_NEGATIVE);   // player first off
        press(sidebar(game, 11), AlertDialog.BUTTON_POSITIVE);   // auto pass on
        press(sidebar(game, 12), AlertDialog.BUTTON_NEGATIVE);   // thrown 2s and aces hidden
        // Cell [0][4] stands in for the whole grid of thrown 2s and aces.
        assertEquals(View.INVISIBLE, ((ImageView[][]) AppHost.field(game, "gShow2AThrowImageView"))[0][4].getVisibility());
        ListView modes = sidebar(game, 13).getListView();
        // The click uses a view made fresh by the adapter, with position and id both 1; item 1
        // becomes gButtonMode 1.
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);     // buttons on the right
        assertNotEquals(leftMargin, ((RelativeLayout.LayoutParams) pass.getLayoutParams()).leftMargin);
        press(sidebar(game, 14), AlertDialog.BUTTON_POSITIVE);   // winner's cards shown
        press(sidebar(game, 17), AlertDialog.BUTTON_NEGATIVE);   // no redeal vote
        ((View) AppHost.field(game, "fabRefresh")).performClick();                  // redeals at once
        // With the vote turned off, the refresh goes straight to a ProgressDialog and no vote
        // dialog appears first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        AppHost.idle();
        leave(game);

        mainProgram again = AppHost.openGame();
        // The values follow the presses above: NEGATIVE→0, POSITIVE→1, POSITIVE→1 (auto pass),
        // list item 1→1, POSITIVE→1, NEGATIVE→0.
        int[] expected = {0, 1, 0, 1, 1, 0};
        String[] names = {"gPlayerFirst", "gAutoPass", "gShow2AThrowCntFlag", "gButtonMode", "gWinnerTransparentCard", "gVoteDialogStatus"};
        // The int expected values are boxed to Integer, so each field has to hold an int for the
        // equality to pass.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], expected[i], AppHost.field(again, names[i]));
        assertEquals(View.INVISIBLE, ((ImageView[][]) AppHost.field(again, "gShow2AThrowImageView"))[0][4].getVisibility());
        assertNotEquals(leftMargin, ((RelativeLayout.LayoutParams) ((View) AppHost.field(again, "gButtonChoosePass")).getLayoutParams()).leftMargin);
    }

    @Test
    public void floatingMenuOpensSidebarMusicDialogAndRedealVote() throws Exception {
        mainProgram game = start(AppHost.openGame());
        FloatingActionMenu menu = (FloatingActionMenu) AppHost.field(game, "fabMenu");
        ((View) AppHost.field(menu, "mMenuButton")).performClick();
        AppHost.idle();
        assertTrue(menu.isOpened());
        assertEquals(R.drawable.fab_add, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
        ((View) AppHost.field(game, "fabSetup")).performClick();
        AppHost.idle();
        // openState belongs to the drawer layout params of slideMenuList; a nonzero value means
        // the drawer has started to open.
        assertNotEquals(0, AppHost.field(((View) AppHost.field(game, "slideMenuList")).getLayoutParams(), "openState"));
        ((View) AppHost.field(game, "fabMusic")).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.music_main_setup));
        ((View) AppHost.field(game, "fabRefresh")).performClick();
        AppHost.idle();
        // The redeal vote dialog has to show seat 1's name from gPlayerName in its player1_name
        // view.
        assertEquals(((String[]) AppHost.field(game, "gPlayerName"))[1],
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.player1_name)).getText().toString());
    }

    @Test
    public void musicBackgroundAndEffectsApplyAndReachTheHomeScreen() throws Exception {
        // Every media source reports a 60-second length, so the music player can prepare and
        // report that it is playing under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity home = AppHost.launch();
        home.findViewById(studio.norvavel.library.home.R.id.startButton).performClick();
        mainProgram game = start((mainProgram) AppHost.follow(home));
        // Clicking a row closes menu 18, so the loop reopens it for each of the four setup rows
        // and dismisses each new dialog afterwards.
        for (int id : new int[]{R.id.poker_pic_setup, R.id.poker_style_setup, R.id.poker_num_setup, R.id.poker_effect_setup}) {
            Dialog menu = sidebar(game, 18);
            menu.findViewById(id).performClick();
            AppHost.idle();
            assertTrue(!menu.isShowing() && ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }

        sidebar(game, 18).findViewById(R.id.music_main_setup).performClick();
        Dialog music = ShadowDialog.getLatestDialog();
        music.findViewById(R.id.switch_voice).performClick();
        music.findViewById(R.id.switch_sound).performClick();
        ListView list = music.findViewById(R.id.list_music);
        // List item 3 is the track that later shows up as gMusicType 3 and as the raw first_steps
        // resource.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertTrue(MyMusic.mp.isPlaying());
        assertEquals(studio.norvavel.library.music.R.raw.first_steps, shadowOf(MyMusic.mp).getSourceResId());

        sidebar(game, 18).findViewById(R.id.background_main_setup).performClick();
        Dialog background = ShadowDialog.getLatestDialog();
        View table = (View) AppHost.field(game, "ll");
        View next = background.findViewById(R.id.background_setup_next);
        while (WallpaperProcess.gBackgroundTypeTemp != 4) next.performClick();
        Drawable picture = table.getBackground();
        // The title is cleared first so the assertion below proves that the next press set a
        // non-empty title.
        game.setTitle("");
        next.performClick();                                   // the next picture, applied at once
        assertNotSame(picture, table.getBackground());
        assertNotEquals("", game.getTitle().toString());
        while (WallpaperProcess.gBackgroundTypeTemp != 2) next.performClick();   // system wallpaper, light mark
        background.findViewById(R.id.background_setup_text).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.alphaSeekBar));
        ShadowDialog.getLatestDialog().dismiss();
        background.dismiss();

        // The flags are read before the toggles. A flag of 0 means the tap turns the effect on and
        // its view becomes VISIBLE; the stored value becomes 1 minus the old flag.
        int snow = (int) AppHost.field(game, "gSnowEnable");
        int sakura = (int) AppHost.field(game, "gSakuraEnable");
        sidebar(game, 18).findViewById(R.id.effect_main_setup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_snow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_sakura).performClick();
        assertEquals(snow == 0 ? View.VISIBLE : View.GONE, ((View) AppHost.field(game, "se")).getVisibility());
        assertEquals(sakura == 0 ? View.VISIBLE : View.GONE, ((View) AppHost.field(game, "sakuraView")).getVisibility());
        leave(game);
        // Hands the table's result code and intent to the home activity, the same way a finished
        // child activity would, so the home screen's fields take on the table's settings.
        shadowOf(home).receiveResult(new Intent(home, mainProgram.class), shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());

        String[] names = {"gMusicType", "gSoundEnable", "gPlayerVoiceEnable", "gSnowEnable", "gSakuraEnable", "gBackgroundTypeTemp"};
        // Each switch was tapped once: sound goes to 0 and voice goes to 1, and the wallpaper loop
        // stopped at temporary type 2.
        int[] expected = {3, 0, 1, 1 - snow, 1 - sakura, 2};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], expected[i], AppHost.field(home, names[i]));
        assertTrue(MyMusic.mp.isPlaying());

        home.findViewById(studio.norvavel.library.home.R.id.startButton).performClick();
        mainProgram again = (mainProgram) AppHost.follow(home);
        names = new String[]{"gMusicType", "gSoundEnable", "gSnowEnable", "gSakuraEnable", "gBackgroundType"};
        // The new table reads background type 1 while home holds temporary type 2; the voice flag
        // and mark color 1 come through as well.
        expected = new int[]{3, 0, 1 - snow, 1 - sakura, 1};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], expected[i], AppHost.field(again, names[i]));
        assertEquals(true, AppHost.field(again, "gPlayerVoiceFlag"));
        assertEquals(1, ((int[]) AppHost.field(again, "gBackgroundAlphaMarkColor"))[0]);
    }

    /** Starts the first deal from the rules dialog that the first run shows. */
    private static mainProgram start(mainProgram game) {
        // Assumes the newest dialog is the rules dialog; the positive button starts the deal.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        return game;
    }

    /** Taps a sidebar row and returns the dialog it opens. */
    private static AlertDialog sidebar(mainProgram game, int row) throws Exception {
        ListView list = (ListView) AppHost.field(game, "slideMenuList");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppHost.idle();
        // Returns whatever dialog is newest after idling, cast to AlertDialog, so a row that opens
        // another kind of dialog ends the test with a ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // getButton only has a view once the dialog has been shown, so the dialog must already be
        // on screen.
        dialog.getButton(button).performClick();
        AppHost.idle();
    }

    /** Back, then OK on the return-home question. */
    private static void leave(mainProgram game) {
        // Back brings up the return-home question; pressing its positive button must leave the
        // activity finishing.
        game.onBackPressed();
        AppHost.idle();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }
}
