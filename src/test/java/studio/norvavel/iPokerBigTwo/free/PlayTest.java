/*
 * Plays the Big Two table under Robolectric: dealing, the person's moves, scoring, redeals, the
 * rules dialog, menus, and leaving back to home. deal() opens the game, taps the given views in
 * the first-run rules dialog and its Start button, then settle() runs the looper until the person
 * (seat 0) can act or a seat has emptied its hand. State is read and written by field name through
 * AppHost. gPageNum holds each seat's cards and gPageOrder each seat's last held slot, which
 * becomes negative once the hand is empty. The @Before step runs AsyncTask work inline and resets
 * GameRule.gPlayType, a static that one test changes.
 */
package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerBigTwo.free.AppHost.field;
import static studio.norvavel.iPokerBigTwo.free.AppHost.setField;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

/** The table's jobs, from the home screen's Start. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Hand-type buttons from the lowest type to the highest.
     */
    private static final String[] TYPES = {"gButtonHighCard", "gButtonOnePair", "gButtonThree", "gButtonStraight",
            "gButtonFullHouse", "gButtonFourOfAKind", "gButtonStraightFlush"};

    @Before
    public void runTasksInLine() {
        // Work submitted to an AsyncTask runs at once on the submitting thread, so it finishes
        // inside the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // rulesDialogSetsRulesAndARuleChangeRedeals changes this static, so each test puts it back
        // first.
        GameRule.gPlayType = 0;
    }

    /** Home → Start, these views tapped in the first-run rules dialog, its Start, on to the person's turn. */
    static mainProgram deal(int... taps) throws Exception {
        mainProgram game = AppHost.openGame();
        // Each id must be in the latest dialog, which is the rules dialog at this point.
        for (int id : taps) dialog().findViewById(id).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);
        return game;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the looper until the person has a move (OK or Pass on) or a seat has no cards left. */
    static void settle(mainProgram game) throws Exception {
        AppHost.idle();
        // At most 200 more idles. The loop returns without failing if neither state arrives, and
        // the callers' asserts catch it.
        for (int i = 0; i < 200 && !(personsTurn(game) || over(game)); i++) AppHost.idle();
    }

    static boolean personsTurn(mainProgram game) throws Exception {
        // Seat 0 is the person; either OK or Pass being enabled means a move is open.
        return num(game, "gPlayer") == 0 && (button(game, "gButtonChooseOK").isEnabled() || button(game, "gButtonChoosePass").isEnabled());
    }

    static boolean over(mainProgram game) throws Exception {
        // A negative slot count means that seat has played its last card.
        return Arrays.stream(order(game)).anyMatch(n -> n < 0);
    }

    static Button button(mainProgram game, String name) throws Exception {
        return (Button) field(game, name);
    }

    static int[] order(mainProgram game) throws Exception {
        return (int[]) field(game, "gPageOrder");
    }

    static int[][] hands(mainProgram game) throws Exception {
        return (int[][]) field(game, "gPageNum");
    }

    static int num(mainProgram game, String name) throws Exception {
        return (int) field(game, name);
    }

    /** Checks the message of the dialog shown last. */
    static void said(mainProgram game, int message) {
        assertEquals(game.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    static int image(mainProgram game, String view) throws Exception {
        // The resource id the view's drawable was created from.
        return shadowOf(((ImageView) field(game, view)).getDrawable()).getCreatedFromResId();
    }

    /** A card's place in a sorted hand: 3 lowest, 2 highest, then club, diamond, heart, spade. */
    static int rank(int card) {
        // card % 13 is 0 for the ace; adding 11 mod 13 moves the 3 (index 2) to 0 and the 2 (index
        // 1) to 12. Then ×4 plus the suit: club 3 (card 2) gives 0, and spade 2 (card 40) gives
        // 12×4+3 = 51.
        return (card % 13 + 11) % 13 * 4 + card / 13;
    }

    @Test
    public void wholeGameIsDealtPlayedScoredAndRestarted() throws Exception {
        mainProgram game = deal(R.id.ai_level_1); // level 2, the default, plays in the other tests
        int score = num(game, "gCurrentScore"), deals = num(game, "g_time");
        for (int turn = 0; turn < 100 && !over(game); turn++) {
            assertTrue(personsTurn(game));
            if (num(game, "gMaxPickTypeOwner") == 0) { // the lead came back: the table is clear and Pass is off
                assertEquals(-1, num(game, "gMaxPickTypeScore"));
                assertFalse(button(game, "gButtonChoosePass").isEnabled());
            }
            Button type = button(game, "gButtonChoosePass");
            // The loop runs downward, so type ends as the lowest enabled hand type, or Pass if
            // none is enabled.
            for (int t = TYPES.length - 1; t >= 0; t--) if (button(game, TYPES[t]).isEnabled()) type = button(game, TYPES[t]);
            type.performClick();
            // A type button only picks the cards, and OK plays them; Pass needs no OK.
            if (type != button(game, "gButtonChoosePass")) button(game, "gButtonChooseOK").performClick();
            settle(game);
        }
        int[] left = order(game);
        int[][] hands = hands(game);
        int winner = num(game, "gWinner"), add = 0;
        // The winner's slot count is -1: no cards left.
        assertEquals(-1, left[winner]);
        for (int p = 0; p < 4; p++) {
            if (p == winner) continue;
            // Each loser pays 10 per card left (left + 1 cards), tripled at 13 cards and doubled
            // at 10 to 12. Ten cards left gives 10 × 10 × 2 = 200.
            int pay = (left[p] + 1) * 10 * (left[p] == 12 ? 3 : left[p] >= 9 ? 2 : 1);
            // Rank index 1 is a 2; each 2 held doubles the payment again, so two of them make it
            // ×4.
            for (int j = 0; j <= left[p]; j++) if (hands[p][j] % 13 == 1) pay *= 2;
            // If the person wins, all three payments are added; otherwise only the person's own
            // payment is subtracted.
            if (winner == 0) add += pay;
            else if (p == 0) add = -pay;
        }
        // The kept score never drops below 100, while the new-score text shows the unfloored sum.
        assertEquals(Math.max(100, score + add), num(game, "gCurrentScore"));
        assertEquals("" + (score + add), ((TextView) field(game, "gTvNewScore")).getText().toString());
        // The database must hold the same floored score.
        Cursor saved = new dbPreferenceAdapter(game, (String) field(game, "gPreferenceDB"), null, num(game, "gVersion"))
                .select("select current_score from preferenceSetup");
        saved.moveToFirst();
        assertEquals(num(game, "gCurrentScore"), saved.getInt(0));
        saved.close();

        // The reset button is found by its label among the touchable views.
        for (View v : game.getWindow().getDecorView().getTouchables())
            if (v instanceof Button && ((Button) v).getText().equals(game.getString(R.string.button_reset))) v.performClick();
        settle(game);
        assertEquals(deals + 1, num(game, "g_time"));
        // A new deal gives each seat 13 cards again.
        assertEquals("[12, 12, 12, 12]", Arrays.toString(order(game)));
    }

    @Test
    public void rulesDialogSetsRulesAndARuleChangeRedeals() throws Exception {
        mainProgram game = deal(R.id.ai_level_1, R.id.game_play_type_1, R.id.game_rule_three_checkbox,
                R.id.game_rule_auto_pass, R.id.game_rule_player_first);
        assertEquals(1, num(game, "gAILevel"));
        assertEquals(1, GameRule.gPlayType);
        // This rule set hides the Three button.
        assertEquals(View.GONE, button(game, "gButtonThree").getVisibility());
        assertEquals(1, num(game, "gAutoPass"));
        assertEquals(0, num(game, "gPlayerFirst"));
        // The first-lead prompt shows the diamond 3 under this play type.
        assertEquals(R.drawable.diamond_3_first, image(game, "gPromptImageForFlower3"));
        int deals = num(game, "g_time");

        // From the sidebar: refused on a computer's turn; a new AI level doesn't redeal, a new play type does.
        ListView sidebar = (ListView) field(game, "slideMenuList");
        // Seat 2 is a computer, so the rules row (sidebar row 0) is refused.
        setField(game, "gPlayer", 2);
        sidebar.performItemClick(null, 0, 0);
        assertEquals(game.getString(R.string.message_game_rule_can_not_open, game.getString(R.string.func_game_ruler)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        setField(game, "gPlayer", 0);
        sidebar.performItemClick(null, 0, 0);
        dialog().findViewById(R.id.ai_level_2).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(2, num(game, "gAILevel"));
        // A new AI level alone keeps the current deal.
        assertEquals(deals, num(game, "g_time"));
        sidebar.performItemClick(null, 0, 0);
        dialog().findViewById(R.id.game_play_type_0).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);
        assertEquals(0, GameRule.gPlayType);
        assertEquals(deals + 1, num(game, "g_time"));
        assertEquals(R.drawable.flower_3_first, image(game, "gPromptImageForFlower3"));
    }

    @Test
    public void dealGivesThirteenSortedCardsAndTheClubThreeLeads() throws Exception {
        mainProgram game = AppHost.openGame();
        dialog().cancel(); // cancelling the first-run rules dialog deals too
        settle(game);
        int[][] hands = hands(game);
        boolean[] shown = (boolean[]) field(game, "gPageDisplay");
        // The four hands hold 52 distinct cards, ignoring negative slots.
        assertEquals(52, Arrays.stream(hands).flatMapToInt(Arrays::stream).filter(c -> c >= 0).distinct().count());
        for (int p = 0; p < 4; p++)
            for (int j = 0; j < 13; j++) {
                // Only the person's cards are face up, and each hand is in strictly rising rank
                // order.
                assertEquals(p == 0, shown[hands[p][j]]);
                if (j > 0) assertTrue(rank(hands[p][j - 1]) < rank(hands[p][j]));
            }
        assertEquals(2, hands[0][0]); // the person goes first and holds the club 3
        assertTrue(button(game, "gButtonChooseOK").isEnabled());
        // Pass is off on the opening lead.
        assertFalse(button(game, "gButtonChoosePass").isEnabled());

        // After a win with "winner transparent card" on, the next deal shows the computers' cards.
        setField(game, "gWinnerTransparentCard", 1);
        setField(game, "gOpaque", false);
        setField(game, "gVoteDialogStatus", 0);
        ((View) field(game, "fabRefresh")).performClick();
        settle(game);
        for (int c : hands(game)[3]) assertTrue(((boolean[]) field(game, "gPageDisplay"))[c]);
    }

    @Test
    public void personPicksRefusedAndPlayedBySwipe() throws Exception {
        mainProgram game = deal();
        ImageView[] pages = (ImageView[]) field(game, "gPage");
        int[] hand = hands(game)[0].clone();
        // The top margins of a raised card and a resting card.
        int up = num(game, "gPersonStandUpY"), down = num(game, "gPersonOriginalY");
        // The first tap shows a prompt and raises the card; the second lowers it.
        pages[hand[5]].performClick();
        said(game, R.string.message_first_click_prompt);
        assertEquals(up, top(pages[hand[5]]));
        pages[hand[5]].performClick();
        assertEquals(down, top(pages[hand[5]]));
        pages[hand[5]].performClick();
        // The club 3 must be in the first play.
        button(game, "gButtonChooseOK").performClick();
        said(game, R.string.message_select_flower3_first);
        // Two unrelated cards are raised, which make no hand type.
        pages[hand[0]].performClick();
        button(game, "gButtonChooseOK").performClick();
        said(game, R.string.message_select_card_not_match);

        button(game, "gButtonHighCard").performClick(); // the only single with the club 3
        // Holds slot 0 of the hand, the club 3.
        assertEquals(Arrays.asList(0), field(game, "gPickCards"));
        assertEquals(up, top(pages[hand[0]]));
        long t = SystemClock.uptimeMillis();
        // Down, move, up, 20 ms apart, from y 600 to 400 to 200.
        for (int i = 0; i < 3; i++) pages[hand[0]].dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 50, 600 - 200 * i, 0)); // a swipe up plays
        settle(game);
        // Slot count 11 means 12 cards are left.
        assertEquals(11, order(game)[0]);
        assertTrue(Arrays.stream(hands(game)[0]).noneMatch(c -> c == 2));

        // Auto pass: with nothing that beats the table (the top straight flush), the turn passes by itself.
        setField(game, "gAutoPass", 1);
        setField(game, "gMaxPickTypeScore", 9153);
        setField(game, "gMaxPickTypeOwner", 3);
        // Private methods of the game are called by name.
        AppHost.call(game, "setAllButtonsDisable");
        AppHost.call(game, "personPlay", false);
        // Counts the person's passes in a row.
        assertEquals(1, ((int[]) field(game, "gContinuePassNum"))[0]);
    }

    private static int top(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin;
    }

    @Test
    public void refreshVotesThenRedealsAtOnceWhenTheDialogIsOff() throws Exception {
        mainProgram game = deal();
        int deals = num(game, "g_time"), score = num(game, "gCurrentScore");
        View refresh = (View) field(game, "fabRefresh");
        // The first refresh shows the vote dialog with a line from each computer seat.
        refresh.performClick();
        AppHost.idle();
        AlertDialog vote = dialog();
        for (int id : new int[]{R.id.player1_say, R.id.player2_say, R.id.player3_say})
            assertFalse(((TextView) vote.findViewById(id)).getText().toString().isEmpty());
        ((CheckBox) vote.findViewById(R.id.vote_dialog_hide)).setChecked(true);
        vote.findViewById(R.id.refresh_continue_button).performClick();
        settle(game);
        assertFalse(vote.isShowing());
        assertEquals(deals + 1, num(game, "g_time"));

        // With the hide box checked earlier, refresh redeals without the dialog.
        refresh.performClick();
        settle(game);
        assertEquals(deals + 2, num(game, "g_time"));
        // Only one vote dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.player1_say) != null).count());
        // A redeal does not change the score.
        assertEquals(score, num(game, "gCurrentScore"));
    }

    @Test
    public void menuKeyBackAndOptionsMenuThenLeavingReturnsHome() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(studio.norvavel.library.home.R.id.startButton).performClick();
        // The request is only peeked, so its intent can carry the result back to home later.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        mainProgram game = (mainProgram) AppHost.follow(home);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);

        // Options menu item 10 changes the music; item 990 opens a market search.
        shadowOf(game).clickMenuItem(10); // change music
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(game).clickMenuItem(990); // view all apps
        assertTrue(shadowOf(game).getNextStartedActivity().getData().toString().startsWith("market://search"));

        DrawerLayout drawer = (DrawerLayout) field(game, "slideMenuLayout");
        View sidebar = (View) field(game, "slideMenuList");
        // The menu key opens the drawer, and back closes it.
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        frames(game);
        assertTrue(drawer.isDrawerOpen(sidebar));
        game.onBackPressed();
        frames(game);
        assertFalse(drawer.isDrawerOpen(sidebar));
        FloatingActionMenu fab = (FloatingActionMenu) field(game, "fabMenu");
        // Opened without animation. Back closes an open FAB menu before anything else.
        fab.open(false);
        game.onBackPressed();
        assertFalse(fab.isOpened());
        // With nothing open, back asks to return home.
        game.onBackPressed();
        said(game, R.string.message_return_home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertTrue(shadowOf(game).getResultIntent().hasExtra("backgroundNewCustom"));
        // Hands the game's result to home, as the system would.
        shadowOf(home).receiveResult(asked, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        assertFalse(home.isFinishing());
    }

    /** Draws a few frames, as the screen would, so that the drawer's slide runs to its end. */
    private static void frames(mainProgram game) {
        View root = game.getWindow().getDecorView();
        // Off-screen target the size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            // Five steps of 200 ms plus a draw each: one second of drawer animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            root.draw(new Canvas(bitmap));
        }
    }
}
