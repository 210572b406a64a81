/*
 * Drives the table screen to check the banner, rewarded ads, the leave interstitial, the
 * leaderboard, game backup and the store link. table opens the game and confirms the rules on a
 * first run. lose forces an end of game, and sidebar clicks menu rows. Results come from private
 * fields through AppHost, from shown dialogs and toasts, from a view-tree walk and from the
 * database opened read-only. Static flags changed here persist across tests, so one test resets a
 * flag it set.
 */
package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.music.MyMusic;

/** Banner, rewarded ads, the interstitial, the world leaderboard, game backup and all apps, through the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardsAndServicesTest {

    /** Background tasks run at once, in order; what they post waits for AppHost.idle(). */
    @Before
    public void runTasksInTurn() {
        // Runnable::run makes each submitted task run on the thread that submits it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Checks that exactly one AdView is sized to gAdMobHeight. After a restart whose keyword fetch
     * fails, no banner is added and the keyword stays null.
     */
    @Test
    public void bannerFillsItsStripAndAFailedKeywordFetchAddsNone() throws Exception {
        mainProgram game = table();
        List<AdView> banners = views(game, AdView.class);
        assertEquals(1, banners.size());
        // The unit id is read from the AdView's private mAdUnitId.
        assertEquals("ca-app-pub-0000000000000000/0000000000", AppHost.field(banners.get(0), "mAdUnitId"));
        assertEquals(AppHost.field(game, "gAdMobHeight"), banners.get(0).getHeight());

        // No keyword from the launch: it is fetched from gAdMobKeywordUrl, here a closed port on this machine.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AppHost.setField(game, "gAdMobKeyword", null);
        AppHost.setField(game, "gAdMobKeywordUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // The restart runs the keyword fetch again, because the keyword is now null.
        AppHost.call(game, "restartFromGameOver");
        AppHost.idle();
        assertTrue(views(game, AdView.class).isEmpty());
        assertNull(AppHost.field(game, "gAdMobKeyword"));
    }

    /**
     * A loss from 500 leaves 450 stored. The reward icon restores 500 on screen and in the
     * database and hides itself.
     */
    @Test
    public void rewardedAdGivesTheLossBackAndSaves() throws Exception {
        mainProgram game = table();
        lose(game, 500);
        assertEquals(450, storedScore(game));

        View reward = (View) AppHost.field(game, "gRewardImage");
        reward.performClick();
        AppHost.idle();
        assertEquals(500, AppHost.field(game, "gCurrentScore"));
        assertEquals("500", ((TextView) AppHost.field(game, "gTvNewScore")).getText().toString());
        assertEquals(View.GONE, reward.getVisibility());
        assertEquals(500, storedScore(game));
    }

    /**
     * The roulette reward picks cards, and the next deal must put them all in the person's hand.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void specialCardsFromTheRouletteAreDealtToThePersonNextGame() throws Exception {
        mainProgram game = table();
        lose(game, 500);
        ((View) AppHost.field(game, "gRewardSpecialImage")).performClick();
        confirm();
        // Advancing the clock by one minute lets the roulette animation run to its stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the roulette
        List<Integer> cards = new ArrayList<>((List<Integer>) AppHost.field(game, "gRewardSpecialCards"));
        // The roulette stops at random: a four of a kind (row 2 of the first round) gives 4 cards, the other hands 5.
        assertEquals((int) AppHost.field(game, "gRewardSpecialLoc") % 7 == 2 ? 4 : 5, cards.size());
        assertEquals(game.getString(R.string.title_reward_special),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // The Reset button is found by its text among all views of the window.
        for (Button button : views(game, Button.class))
            if (button.getText().toString().equals(game.getString(R.string.button_reset))) button.performClick();
        AppHost.idle();
        // lose set this to 4; 12 shows that a full hand was dealt.
        assertEquals(12, ((int[]) AppHost.field(game, "gPageOrder"))[0]); // dealt again
        List<Integer> hand = new ArrayList<>();
        for (int card : ((int[][]) AppHost.field(game, "gPageNum"))[0]) hand.add(card);
        assertTrue(hand + " holds " + cards, hand.containsAll(cards));
    }

    /**
     * Without the flag, leaving finishes the game with no loading dialog and leaves the music flag
     * set. With gAdMobInterstitialShowFlag at 1, a loading dialog appears and closes, the music
     * flag is cleared, and the game finishes with RESULT_OK.
     */
    @Test
    public void leavingShowsTheInterstitialOnlyWhenSet() throws Exception {
        mainProgram plain = table();
        plain.onBackPressed();
        confirm();
        assertTrue(plain.isFinishing());
        assertTrue(MyMusic.gAllowCheckMusicFlag);
        assertFalse(loadingShown());

        mainProgram game = table();
        AppHost.setField(game, "gAdMobInterstitialShowFlag", 1);
        game.onBackPressed();
        confirm();
        assertTrue(loadingShown());
        assertFalse(MyMusic.gAllowCheckMusicFlag); // the ad was shown
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    /**
     * The first list row starts with the rank, two spaces and the score set just before.
     */
    @Test
    public void worldLeaderboardShowsTheSubmittedScore() throws Exception {
        mainProgram game = table();
        AppHost.setField(game, "gCurrentScore", 370);
        sidebar(game, 9);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.app_name), shadowOf(board).getTitle().toString());
        assertTrue(board.getListView().getAdapter().getItem(0).toString().startsWith("1.  370 "));
    }

    /**
     * A read before any save still shows the "read" toast and keeps the starting score of 100. A
     * save of 3200 with the night flag on and the fire flag off is later restored over changed
     * values.
     */
    @Test
    public void backupSavesScoreAndUnlocksAndReadBringsThemBack() throws Exception {
        mainProgram game = table();
        backup(game, R.id.gameBackupRead); // nothing saved yet: the wait still ends and nothing changes
        assertEquals(game.getString(R.string.message_play_services_readed), ShadowToast.getTextOfLatestToast());
        assertEquals(100, AppHost.field(game, "gCurrentScore"));

        AppHost.setField(game, "gCurrentScore", 3200);
        PokerCard.gCardTypeNightFlag[0] = 1;
        PokerCard.gCardStyleFireFlag[0] = 0;
        backup(game, R.id.gameBackupSave);
        assertEquals(game.getString(R.string.message_play_services_saved), ShadowToast.getTextOfLatestToast());

        AppHost.setField(game, "gCurrentScore", 150);
        GameRule.gDefinePlayerUnlocked = 0;
        PokerCard.gCardTypeNightFlag[0] = 0;
        PokerCard.gCardStyleFireFlag[0] = 1;
        backup(game, R.id.gameBackupRead);
        assertEquals(3200, AppHost.field(game, "gCurrentScore"));
        assertEquals(1, GameRule.gDefinePlayerUnlocked);
        assertEquals(1, PokerCard.gCardTypeNightFlag[0]);
        assertEquals(0, PokerCard.gCardStyleFireFlag[0]);
        // Static card flags outlive this test, so the one it turned on is turned off again.
        PokerCard.gCardTypeNightFlag[0] = 0;
    }

    /**
     * Sidebar row 20 opens a store search intent; row 21 starts nothing.
     */
    @Test
    public void allAppsOpensTheStoreSearchAndTheBlankRowNothing() throws Exception {
        mainProgram game = table();
        sidebar(game, 20);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=studio.norvavel&c=apps", store.getDataString());
        sidebar(game, 21);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Home → Start → the table; on the first run its rules dialog's Start deals. */
    private static mainProgram table() throws Exception {
        mainProgram game = AppHost.openGame();
        // g_time 0 marks a first run, where the rules dialog must be confirmed before dealing.
        if ((int) AppHost.field(game, "g_time") == 0) confirm();
        return game;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Whether an ad's loading dialog was shown; it is closed again once the ad loaded. */
    private static boolean loadingShown() {
        // The first ProgressDialog found decides the answer; one that is still open counts as not
        // shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog) return !dialog.isShowing();
        return false;
    }

    /** With the given score, the game ends as play would when player 1 has played out and the person holds 4, 5, 6, 7, 8. */
    private static void lose(mainProgram game, int score) throws Exception {
        AppHost.setField(game, "gCurrentScore", score);
        int[] order = (int[]) AppHost.field(game, "gPageOrder");
        // A count of -1 for player 1 stands for a hand already played out.
        order[0] = 4;
        order[1] = -1;
        int[] person = ((int[][]) AppHost.field(game, "gPageNum"))[0];
        // Puts values 3 to 7 in the first five slots of the person's hand.
        for (int i = 0; i < 5; i++) person[i] = 3 + i;
        // Calls the private gameOver directly, so the end-of-game scoring runs as it would in
        // play.
        AppHost.call(game, "gameOver");
        AppHost.idle();
    }

    private static void sidebar(mainProgram game, int position) throws Exception {
        ListView list = (ListView) AppHost.field(game, "slideMenuList");
        // Unlike the other test class, this passes a real row view built by the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    private static void backup(mainProgram game, int button) throws Exception {
        // Sidebar row 19 opens the backup dialog with the save and read buttons.
        sidebar(game, 19);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AppHost.idle();
    }

    private static int storedScore(mainProgram game) throws Exception {
        // Opens the database file directly and read-only, bypassing the game's adapter.
        String path = game.getDatabasePath((String) AppHost.field(game, "gPreferenceDB")).getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("select current_score from preferenceSetup", null)) {
            // Reads only the first settings row.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static <T> List<T> views(mainProgram game, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(game.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        // Checks the view itself before its children, so results come in depth-first pre-order.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }
}
