package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionMenu;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

/** The table's jobs, from the home screen's Start: rules dialog, deal, turns, game over, restart, redeal, leaving. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static final String[] TYPES = {"gButtonHighCard", "gButtonOnePair", "gButtonThree", "gButtonStraight",
            "gButtonFullHouse", "gButtonFourOfAKind", "gButtonStraightFlush"};

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameRule.gPlayType = 0;
    }

    /** Home → Start → the first-run rules dialog's Start, then play until it is the person's turn. */
    static mainProgram deal() throws Exception {
        mainProgram game = AppHost.openGame();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);
        return game;
    }

    /** Runs the looper until the person has a move (OK or Pass on) or a seat has no cards left. */
    static void settle(mainProgram game) throws Exception {
        AppHost.idle();
        for (int i = 0; i < 200 && !(personsTurn(game) || over(game)); i++) AppHost.idle();
    }

    static boolean personsTurn(mainProgram game) throws Exception {
        return (int) AppHost.field(game, "gPlayer") == 0 && (button(game, "gButtonChooseOK").isEnabled() || button(game, "gButtonChoosePass").isEnabled());
    }

    static boolean over(mainProgram game) throws Exception {
        for (int n : order(game)) if (n < 0) return true;
        return false;
    }

    static Button button(mainProgram game, String name) throws Exception {
        return (Button) AppHost.field(game, name);
    }

    static int[] order(mainProgram game) throws Exception {
        return (int[]) AppHost.field(game, "gPageOrder");
    }

    static int[][] hands(mainProgram game) throws Exception {
        return (int[][]) AppHost.field(game, "gPageNum");
    }

    static int num(mainProgram game, String name) throws Exception {
        return (int) AppHost.field(game, name);
    }

    @Test
    public void wholeGameIsDealtPlayedScoredAndRestarted() throws Exception {
        mainProgram game = deal();
        int score = num(game, "gCurrentScore"), deals = num(game, "g_time");
        for (int turn = 0; turn < 100 && !over(game); turn++) {
            assertTrue(personsTurn(game));
            if (num(game, "gMaxPickTypeOwner") == 0) { // the lead came back: the table is clear and Pass is off
                assertEquals(-1, num(game, "gMaxPickTypeScore"));
                assertFalse(button(game, "gButtonChoosePass").isEnabled());
            }
            Button type = null;
            for (String t : TYPES) if (type == null && button(game, t).isEnabled()) type = button(game, t);
            if (type != null) {
                type.performClick();
                button(game, "gButtonChooseOK").performClick();
            } else {
                button(game, "gButtonChoosePass").performClick();
            }
            settle(game);
        }
        assertTrue(over(game));
        int[] left = order(game);
        int[][] hands = hands(game);
        int winner = num(game, "gWinner"), add = 0;
        assertEquals(-1, left[winner]);
        for (int p = 0; p < 4; p++) {
            if (p == winner) continue;
            int pay = (left[p] + 1) * 10 * (left[p] == 12 ? 3 : left[p] >= 9 ? 2 : 1);
            for (int j = 0; j <= left[p]; j++) if (hands[p][j] % 13 == 1) pay *= 2;
            if (winner == 0) add += pay;
            else if (p == 0) add = -pay;
        }
        assertEquals(Math.max(100, score + add), num(game, "gCurrentScore"));
        assertEquals("" + (score + add), ((TextView) AppHost.field(game, "gTvNewScore")).getText().toString());
        Cursor saved = new dbPreferenceAdapter(game, (String) AppHost.field(game, "gPreferenceDB"), null, num(game, "gVersion"))
                .select("select current_score from preferenceSetup");
        saved.moveToFirst();
        assertEquals(num(game, "gCurrentScore"), saved.getInt(0));
        saved.close();

        Button restart = null;
        for (View v : game.getWindow().getDecorView().getTouchables())
            if (v instanceof Button && ((Button) v).getText().toString().equals(game.getString(R.string.button_reset))) restart = (Button) v;
        restart.performClick();
        settle(game);
        assertEquals(deals + 1, num(game, "g_time"));
        assertEquals("[12, 12, 12, 12]", Arrays.toString(order(game)));
    }

    static String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void rulesDialogSetsRulesAndARuleChangeRedeals() throws Exception {
        mainProgram game = AppHost.openGame();
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.ai_level_1).performClick();
        rules.findViewById(R.id.game_play_type_1).performClick();
        rules.findViewById(R.id.game_rule_three_checkbox).performClick();
        rules.findViewById(R.id.game_rule_auto_pass).performClick();
        rules.findViewById(R.id.game_rule_player_first).performClick();
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);
        assertEquals(1, num(game, "gAILevel"));
        assertEquals(1, GameRule.gPlayType);
        assertEquals(Boolean.FALSE, AppHost.field(game, "gHaveThreeGameRuleFlag"));
        assertEquals(View.GONE, button(game, "gButtonThree").getVisibility());
        assertEquals(1, num(game, "gAutoPass"));
        assertEquals(0, num(game, "gPlayerFirst"));
        assertEquals(R.drawable.diamond_3_first, shadowOf(((ImageView) AppHost.field(game, "gPromptImageForFlower3")).getDrawable()).getCreatedFromResId());
        int deals = num(game, "g_time");

        // From the sidebar: refused on a computer's turn, open on the person's; a new AI level alone doesn't redeal.
        ListView sidebar = (ListView) AppHost.field(game, "slideMenuList");
        AppHost.setField(game, "gPlayer", 2);
        sidebar.performItemClick(null, 0, 0);
        assertEquals(game.getString(R.string.message_game_rule_can_not_open, game.getString(R.string.func_game_ruler)), lastMessage());
        AppHost.setField(game, "gPlayer", 0);
        sidebar.performItemClick(null, 0, 0);
        rules = (AlertDialog) ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.ai_level_2).performClick();
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(2, num(game, "gAILevel"));
        assertEquals(deals, num(game, "g_time"));

        sidebar.performItemClick(null, 0, 0);
        rules = (AlertDialog) ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.game_play_type_0).performClick();
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);
        assertEquals(0, GameRule.gPlayType);
        assertEquals(deals + 1, num(game, "g_time"));
        assertEquals(R.drawable.flower_3_first, shadowOf(((ImageView) AppHost.field(game, "gPromptImageForFlower3")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dealGivesThirteenSortedCardsAndTheClubThreeLeads() throws Exception {
        mainProgram game = AppHost.openGame();
        ShadowDialog.getLatestDialog().cancel(); // cancelling the first-run rules dialog deals too
        settle(game);
        int[][] hands = hands(game);
        boolean[] shown = (boolean[]) AppHost.field(game, "gPageDisplay");
        boolean[] seen = new boolean[52];
        for (int p = 0; p < 4; p++) {
            for (int j = 0; j < 13; j++) {
                assertFalse(seen[hands[p][j]]);
                seen[hands[p][j]] = true;
                assertEquals(p == 0, shown[hands[p][j]]);
                if (j > 0) assertTrue(rank(hands[p][j - 1]) < rank(hands[p][j]));
            }
        }
        assertEquals(2, hands[0][0]); // the person goes first and holds the club 3
        assertEquals(0, num(game, "gPlayer"));
        assertTrue(button(game, "gButtonChooseOK").isEnabled());
        assertFalse(button(game, "gButtonChoosePass").isEnabled());

        // After a win with "winner transparent card" on, the next deal shows the computers' cards.
        AppHost.setField(game, "gWinnerTransparentCard", 1);
        AppHost.setField(game, "gOpaque", false);
        AppHost.setField(game, "gVoteDialogStatus", 0);
        ((View) AppHost.field(game, "fabRefresh")).performClick();
        settle(game);
        hands = hands(game);
        shown = (boolean[]) AppHost.field(game, "gPageDisplay");
        for (int j = 0; j < 13; j++) assertTrue(shown[hands[3][j]]);
    }

    /** A card's place in a sorted hand: 3 lowest, 2 highest, then club, diamond, heart, spade. */
    static int rank(int card) {
        return (card % 13 + 11) % 13 * 4 + card / 13;
    }

    @Test
    public void personPicksRefusedAndPlayedBySwipe() throws Exception {
        mainProgram game = deal();
        ImageView[] pages = (ImageView[]) AppHost.field(game, "gPage");
        int[] hand = hands(game)[0].clone();
        int up = num(game, "gPersonStandInY"), down = num(game, "gPersonOriginalY");
        pages[hand[5]].performClick();
        assertEquals(game.getString(R.string.message_first_click_prompt), lastMessage());
        assertEquals(up, top(pages[hand[5]]));
        pages[hand[5]].performClick();
        assertEquals(down, top(pages[hand[5]]));
        pages[hand[5]].performClick();
        button(game, "gButtonChooseOK").performClick();
        assertEquals(game.getString(R.string.message_select_flower3_first), lastMessage());
        pages[hand[0]].performClick();
        button(game, "gButtonChooseOK").performClick();
        assertEquals(game.getString(R.string.message_select_card_not_match), lastMessage());

        button(game, "gButtonHighCard").performClick(); // the only single with the club 3
        assertEquals(Arrays.asList(0), AppHost.field(game, "gPickCards"));
        assertEquals(up, top(pages[hand[0]]));
        assertEquals(down, top(pages[hand[5]]));
        long t = android.os.SystemClock.uptimeMillis();
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400, 0),
                MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0)}) pages[hand[0]].dispatchTouchEvent(e);
        settle(game);
        assertEquals(11, order(game)[0]);
        assertTrue(Arrays.stream(hands(game)[0]).noneMatch(c -> c == 2));

        // Auto pass: with nothing that beats the table (the top straight flush), the turn passes by itself.
        AppHost.setField(game, "gAutoPass", 1);
        AppHost.setField(game, "gMaxPickTypeScore", 9153);
        AppHost.setField(game, "gMaxPickTypeOwner", 3);
        AppHost.call(game, "setAllButtonsDisable");
        AppHost.call(game, "personPlay", false);
        assertEquals(1, ((int[]) AppHost.field(game, "gContinuePassNum"))[0]);
    }

    private static int top(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin;
    }

    @Test
    public void computersAnswerAtLevelOneAndWarnOfTheirLastCard() throws Exception {
        mainProgram game = AppHost.openGame();
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.ai_level_1).performClick();
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);
        AppHost.setField(game, "gPageOrder", new int[]{12, 1, 12, 12}); // computer 1 keeps its two lowest cards
        int lowest = hands(game)[1][0];
        button(game, "gButtonHighCard").performClick();
        button(game, "gButtonChooseOK").performClick();
        for (int i = 0; i < 10 && num(game, "gPlayer") < 2; i++) AppHost.idle();
        assertEquals(0, order(game)[1]);
        assertEquals(Arrays.asList(lowest), AppHost.field(game, "gOldPickCardNums"));
        TextView left = ((TextView[]) AppHost.field(game, "gFaceOrderNum"))[1];
        assertEquals("1", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
        assertEquals(R.drawable.last_page_1, shadowOf(((ImageView) AppHost.field(game, "gPromptImage")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshVotesThenRedealsAtOnceWhenTheDialogIsOff() throws Exception {
        mainProgram game = deal();
        int deals = num(game, "g_time"), score = num(game, "gCurrentScore");
        View refresh = (View) AppHost.field(game, "fabRefresh");
        refresh.performClick();
        AppHost.idle();
        AlertDialog vote = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.player1_say, R.id.player2_say, R.id.player3_say})
            assertFalse(((TextView) vote.findViewById(id)).getText().toString().isEmpty());
        ((CheckBox) vote.findViewById(R.id.vote_dialog_hide)).setChecked(true);
        vote.findViewById(R.id.refresh_continue_button).performClick();
        settle(game);
        assertFalse(vote.isShowing());
        assertEquals(deals + 1, num(game, "g_time"));
        assertEquals(0, num(game, "gVoteDialogStatus"));

        refresh.performClick();
        settle(game);
        assertEquals(deals + 2, num(game, "g_time"));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.player1_say) != null).count());
        assertEquals(score, num(game, "gCurrentScore"));
    }

    @Test
    public void backClosesDrawerThenMenuThenAsksAndReturnsHome() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(studio.norvavel.library.home.R.id.startButton).performClick();
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        mainProgram game = (mainProgram) AppHost.follow(home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(game);

        DrawerLayout drawer = (DrawerLayout) AppHost.field(game, "slideMenuLayout");
        View sidebar = (View) AppHost.field(game, "slideMenuList");
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        frames(game);
        assertTrue(drawer.isDrawerOpen(sidebar));
        game.onBackPressed();
        frames(game);
        assertFalse(drawer.isDrawerOpen(sidebar));

        FloatingActionMenu fab = (FloatingActionMenu) AppHost.field(game, "fabMenu");
        fab.open(false);
        game.onBackPressed();
        assertFalse(fab.isOpened());
        game.onBackPressed();
        assertEquals(game.getString(R.string.message_return_home), lastMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertTrue(shadowOf(game).getResultIntent().hasExtra("backgroundNewCustom"));
        shadowOf(home).receiveResult(asked, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        assertFalse(home.isFinishing());
    }

    /** Draws a few frames, as the screen would, so that the drawer's slide runs to its end. */
    private static void frames(mainProgram game) {
        Bitmap bitmap = Bitmap.createBitmap(game.getWindow().getDecorView().getWidth(), game.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            game.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    @Test
    public void optionsMenuChangesMusicAndViewsAllApps() throws Exception {
        mainProgram game = deal();
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(game).clickMenuItem(10);
        assertNotEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(game).clickMenuItem(990);
        assertTrue(shadowOf(game).getNextStartedActivity().getData().toString().startsWith("market://search"));
    }
}
