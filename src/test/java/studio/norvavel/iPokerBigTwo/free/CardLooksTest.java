/*
 * Drives the card-appearance settings of the Big Two table under Robolectric and checks their
 * results: PokerCard's static settings, the person's first card face, the stored effect rows and
 * the score. Each test opens the table with open(), opens a setting dialog by its sidebar row with
 * sidebar(), and chooses in it with pick() or chooseEffect(). PokerCard's public static fields
 * carry over from one test to the next in the same JVM. keepCardState snapshots them before each
 * test and restoreCardState writes them back after it, so a test may lock, unlock or change them
 * freely. Native graphics mode is requested so that drawn card bitmaps can be compared pixel by
 * pixel with sameAs.
 */
package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;

/** Card looks from the game's sidebar: resolution, type, style, number, effect, front canvas, animation, throw speed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardLooksTest {

    /**
     * Snapshot taken before each test, keyed by field. int[] values are stored as copies;
     * non-final Integer and Boolean values are stored as they are.
     */
    private final Map<Field, Object> saved = new HashMap<>();

    /** PokerCard's settings and unlock flags are static and outlive a test: each test leaves them as it found them. */
    @Before
    public void keepCardState() throws Exception {
        // Every public field is read with a null receiver, as a static field.
        for (Field f : PokerCard.class.getFields()) {
            Object v = f.get(null);
            // Arrays are cloned because the tests change their slots in place, and a saved
            // reference alone would point at the changed contents. Final array fields are kept
            // too, since their contents can change even though the reference cannot.
            if (v instanceof int[]) saved.put(f, ((int[]) v).clone());
            else if (!Modifier.isFinal(f.getModifiers()) && (v instanceof Integer || v instanceof Boolean)) saved.put(f, v);
        }
    }

    @After
    public void restoreCardState() throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            // Arrays are copied back into the array the field already holds rather than replacing
            // it. This works for final fields, and any other holder of that same array also sees
            // the restored values.
            if (e.getValue() instanceof int[]) System.arraycopy(e.getValue(), 0, e.getKey().get(null), 0, ((int[]) e.getValue()).length);
            else e.getKey().set(null, e.getValue());
        }
    }

    /** Opens the table as a first start does: Start in the rules dialog deals. */
    private static mainProgram open() throws Exception {
        mainProgram game = AppHost.openGame();
        AlertDialog rules = latest();
        // Start is tapped only when the latest dialog exists, is showing and carries the AI level
        // view of the rules dialog. With no dialog, a hidden one or a different one, nothing is
        // tapped.
        if (rules != null && rules.isShowing() && rules.findViewById(R.id.ai_level_1) != null) {
            rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        AppHost.idle();
        return game;
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps row pos of the sidebar and returns the dialog it opens. */
    private static AlertDialog sidebar(mainProgram game, int pos) throws Exception {
        ListView list = (ListView) AppHost.field(game, "slideMenuList");
        // performItemClick needs a row view, so one is built from the adapter at that position;
        // the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        AppHost.idle();
        return latest();
    }

    /** Taps row pos of the list the dialog shows. */
    private static void pick(AlertDialog dialog, int pos) {
        // Dialogs built on AlertDialog's own list use that list. For a custom layout, the first
        // ListView found in the decor view is used.
        ListView list = dialog.getListView() != null ? dialog.getListView() : find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        AppHost.idle();
    }

    /**
     * Depth-first, parent before children: returns v itself if it has the type, otherwise the
     * first match among its children in order, or null. A view that is not a ViewGroup ends the
     * loop at once.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper's tasks, animation frames included, for the given time. */
    private static void advance(long ms) {
        // The deadline is fixed once on the uptime clock. For example, advance(1000) runs the
        // tasks due within the next second and leaves a task due at 1500 ms queued.
        long end = android.os.SystemClock.uptimeMillis() + ms;
        // A next task time of zero means nothing is queued, which ends the loop as well.
        for (long next; (next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()) > 0 && next <= end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private static int score(mainProgram game) throws Exception {
        return (Integer) AppHost.field(game, "gCurrentScore");
    }

    /** The face of the person's first card. */
    private static Bitmap face(mainProgram game) throws Exception {
        // gPageNum[0][0] is slot 0 of seat 0, the person. Its value is a card number that also
        // indexes the gPage views, and the face is the background bitmap of that view.
        int card = ((int[][]) AppHost.field(game, "gPageNum"))[0][0];
        return ((BitmapDrawable) ((ImageView[]) AppHost.field(game, "gPage"))[card].getBackground()).getBitmap();
    }

    /** True when the person's first card shows the face the current settings draw from the assets. */
    private static boolean drawnAsSet(mainProgram game) throws Exception {
        int card = ((int[][]) AppHost.field(game, "gPageNum"))[0][0];
        // The card number splits into suit card / 13 and rank card % 13; card 15, for example,
        // gives suit 1 and rank 2. The comparison uses the resolved gUserCard* values, not the
        // gUserChoose* rows.
        return face(game).sameAs(PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle,
                PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, card / 13, card % 13, game));
    }

    @Test
    public void cardResolutionRedrawsCardsAtChosenSize() throws Exception {
        mainProgram game = open();
        AlertDialog dialog = sidebar(game, 1);
        // The choice takes effect on the click itself, with no OK. The face is then 75 pixels
        // wide, against 150 at high resolution.
        dialog.findViewById(R.id.resolutionLow).performClick();
        assertFalse(PokerCard.gCardHighResolutionFlag);
        assertEquals(75, face(game).getWidth());
        assertTrue(drawnAsSet(game));
        dialog.findViewById(R.id.resolutionHigh).performClick();
        assertEquals(150, face(game).getWidth());
    }

    @Test
    public void typeStyleAndNumberChoicesRedrawTheCards() throws Exception {
        mainProgram game = open();
        // sidebar row, then the type, style or number it sets, and another one in case that one is already in use
        int[][] choices = {{3, 1, 2}, {4, 0, 1}, {5, 2, 0}};
        // The face taken before each choice is the one the previous choice left.
        for (int[] choice : choices) {
            Bitmap before = face(game);
            int[] now = {PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum};
            // now is indexed by the sidebar row minus 3: row 3 is type, 4 is style, 5 is number.
            // For row 4, the style becomes 0, or 1 if the style is already 0.
            int value = now[choice[0] - 3] == choice[1] ? choice[2] : choice[1];
            // List row 0 is the random choice, as randomPicksOnlyUnlockedItems uses it, so item n
            // sits at row n + 1.
            pick(sidebar(game, choice[0]), value + 1);
            now = new int[]{PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum};
            assertEquals(value, now[choice[0] - 3]);
            assertTrue(drawnAsSet(game));
            // The new item always differs from the one in use, so the face has to change.
            assertFalse(face(game).sameAs(before));
        }
    }

    @Test
    public void frontCanvasPutsTheNumberOverTheStyle() throws Exception {
        mainProgram game = open();
        Bitmap before = face(game);
        // Sidebar row 7 is the front canvas. List row 2 resolves to canvas 1, one below the row,
        // as in the other lists.
        pick(sidebar(game, 7), 2);
        assertEquals(1, PokerCard.gUserFrontCanvas);
        assertTrue(drawnAsSet(game));
        assertFalse(face(game).sameAs(before));         // the number covers part of the suit
    }

    /** In the open effect dialog, picks the rank, then for each suit the suit and the effect cell. */
    private static void chooseEffect(AlertDialog dialog, int rank, int effect, int... suits) {
        // Rank index 0 is the ace and 12 the king, matching card % 13. The suit views run in the
        // same order as card / 13.
        int[] ranks = {R.id.card_num_a, R.id.card_num_2, R.id.card_num_3, R.id.card_num_4, R.id.card_num_5, R.id.card_num_6,
                R.id.card_num_7, R.id.card_num_8, R.id.card_num_9, R.id.card_num_10, R.id.card_num_j, R.id.card_num_q, R.id.card_num_k};
        int[] suitIds = {R.id.card_style_flower, R.id.card_style_diamond, R.id.card_style_heart, R.id.card_style_spade};
        dialog.findViewById(ranks[rank]).performClick();
        GridView grid = dialog.findViewById(R.id.card_effect_grid);
        // The rank stays chosen while the suit changes, so one call can set the same effect on
        // that rank in several suits.
        for (int suit : suits) {
            dialog.findViewById(suitIds[suit]).performClick();
            grid.getAdapter().getView(effect, null, grid).performClick();
        }
    }

    private static int storedEffect(mainProgram game, int card) throws Exception {
        // Opens the game's own preference database, using the name and version read from the game.
        dbPreferenceAdapter db = new dbPreferenceAdapter(game, (String) AppHost.field(game, "gPreferenceDB"), null, (Integer) AppHost.field(game, "gVersion"));
        Cursor c = db.select("select poker_effect from pokerEffectSetup where poker_card_num = " + card);
        // -1 means the card has no row at all, which tells it apart from a stored effect 0.
        int effect = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        db.close();
        return effect;
    }

    /** True when the card shows an effect picture over its face. */
    private static boolean effectShown(ImageView view) {
        // Any drawable counts as shown except a missing one or a BitmapDrawable without a bitmap.
        return view.getDrawable() != null && !(view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() == null);
    }

    /** Waits for Glide's background load to reach the card. */
    private static void awaitImage(ImageView view, boolean shown) throws Exception {
        // Polls at most 100 times, 50 ms apart (about 5 seconds), idling the looper each time. It
        // returns silently on timeout and leaves the verdict to the assert that follows.
        for (int i = 0; i < 100 && effectShown(view) != shown; i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
    }

    @Test
    public void cardEffectAppliedForItsPriceShowsOnTheCard() throws Exception {
        mainProgram game = open();
        int card = ((int[][]) AppHost.field(game, "gPageNum"))[0][0];
        ImageView page = ((ImageView[]) AppHost.field(game, "gPage"))[card];
        int before = score(game);
        AlertDialog dialog = sidebar(game, 6);
        // card % 13 and card / 13 select exactly the person's first card; cell 3 is the effect
        // applied.
        chooseEffect(dialog, card % 13, 3, card / 13);
        ok(dialog);
        ok(latest());                                  // confirm the 50 points
        assertEquals(before - 50, score(game));
        // The effect is checked both in memory and in the database table.
        assertEquals(3, PokerCard.gUserChooseCardEffect[card]);
        assertEquals(3, storedEffect(game, card));
        awaitImage(page, true);
        assertTrue(effectShown(page));
        // FIT_END scaling is checked with the effect picture.
        assertEquals(ImageView.ScaleType.FIT_END, page.getScaleType());
    }

    @Test
    public void cardAnimationAndThrowSpeedShapeTheNextThrow() throws Exception {
        mainProgram game = open();
        // Sidebar rows 15 and 16 open the animation and throw-speed dialogs.
        AlertDialog anim = sidebar(game, 15);
        pick(anim, 1);                                 // rotate: unlocked and off, now on
        ok(anim);
        AlertDialog speed = sidebar(game, 16);
        ((SeekBar) speed.findViewById(R.id.seekBar1)).setProgress(6);
        ok(speed);
        // Seek bar progress 6 gives 2000; progress 0 gives 100, as the saving test shows.
        assertEquals(2000, AppHost.field(game, "gThrowSpeed"));
        ImageView lead = ((ImageView[]) AppHost.field(game, "gPage"))[2];
        lead.performClick();                           // the person holds the leading card
        ((View) AppHost.field(game, "gButtonChooseOK")).performClick();
        // One second into the 2000 ms throw, the rotation is partway, between 90 and 270 degrees.
        advance(1000);
        assertTrue(lead.getRotation() > 90 && lead.getRotation() < 270);
        assertTrue(lead.getTranslationY() != 0);      // move was on from the start
        assertEquals(0f, lead.getRotationY(), 0f);     // cover stays off
        // At 2100 ms the throw is over: a full turn of 360 degrees, and the move has come back to
        // 0.
        advance(1100);
        assertEquals(360f, lead.getRotation(), 0f);
        assertEquals(0f, lead.getTranslationY(), 0f);
    }

    @Test
    public void choicesAreSavedAndReadBackByTheNextStart() throws Exception {
        mainProgram game = open();
        // 500 points, so that the 50-point effect can be paid; the next start reads back 450.
        AppHost.setField(game, "gCurrentScore", 500);
        sidebar(game, 1).findViewById(R.id.resolutionLow).performClick();
        pick(sidebar(game, 3), 2);
        pick(sidebar(game, 4), 1);
        pick(sidebar(game, 5), 3);
        pick(sidebar(game, 7), 2);
        AlertDialog anim = sidebar(game, 15);
        pick(anim, 0);                                 // move off
        pick(anim, 1);                                 // rotate on
        ok(anim);
        AlertDialog speed = sidebar(game, 16);
        ((SeekBar) speed.findViewById(R.id.seekBar1)).setProgress(0);
        ok(speed);
        AlertDialog effect = sidebar(game, 6);
        chooseEffect(effect, 2, 3, 0);
        ok(effect);
        ok(latest());
        // Back asks to leave, and confirming ends the activity, which is when the choices must
        // already be stored.
        game.onBackPressed();
        AppHost.idle();
        ok(latest());                                  // leave the table
        assertTrue(game.isFinishing());

        // A new process starts from the class defaults.
        PokerCard.gCardHighResolutionFlag = true;
        // These are the class defaults a fresh process would start with; they are set by hand so
        // that only the stored data can bring the choices back.
        PokerCard.gUserChooseCardType = PokerCard.gUserChooseCardStyle = PokerCard.gUserChooseCardNum = 0;
        PokerCard.gUserChooseFrontCanvas = 1;
        Arrays.fill(PokerCard.gUserChooseCardEffect, 0);
        mainProgram next = open();
        assertFalse(PokerCard.gCardHighResolutionFlag);
        // The chosen values are the list rows that were picked.
        assertEquals(Arrays.asList(2, 1, 3, 2), Arrays.asList(PokerCard.gUserChooseCardType, PokerCard.gUserChooseCardStyle,
                PokerCard.gUserChooseCardNum, PokerCard.gUserChooseFrontCanvas));
        // The resolved values are one below their rows: type row 2 gives 1, style 1 gives 0,
        // number 3 gives 2, canvas 2 gives 1.
        assertEquals(Arrays.asList(1, 0, 2, 1), Arrays.asList(PokerCard.gUserCardType, PokerCard.gUserCardStyle,
                PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas));
        assertTrue(drawnAsSet(next));
        assertEquals(75, face(next).getWidth());
        // In these flag arrays, slot 0 is taken as unlocked and slot 1 as on. Move is unlocked and
        // off; rotate is unlocked and on.
        assertEquals("[1, 0]", Arrays.toString((int[]) AppHost.field(next, "gAnimMoveFlag")));
        assertEquals("[1, 1]", Arrays.toString((int[]) AppHost.field(next, "gAnimRotateFlag")));
        assertEquals(100, AppHost.field(next, "gThrowSpeed"));
        assertEquals(3, PokerCard.gUserChooseCardEffect[2]);
        assertEquals(450, score(next));
    }

    /** Locks the items the rule tests use, as a new player's saved state has them. */
    private static void lockSome(mainProgram game) throws Exception {
        // A 0 in slot 0 locks the item. restoreCardState undoes these changes after the test.
        PokerCard.gCardTypeSeaFlag[0] = PokerCard.gCardStyleFireFlag[0] = PokerCard.gCardNumBlackFlag[0] = 0;
        ((int[]) AppHost.field(game, "gAnimCoverFlag"))[0] = 0;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void lockedItemsStayLockedWithoutPointsOrConfirm() throws Exception {
        mainProgram game = open();
        lockSome(game);
        int type = PokerCard.gUserChooseCardType, style = PokerCard.gUserChooseCardStyle, num = PokerCard.gUserChooseCardNum;
        // Each pair is a sidebar row and a list row of a locked item: type row 6, style row 3,
        // number row 10, and animation row 2 (cover).
        int[][] rows = {{3, 6}, {4, 3}, {5, 10}, {15, 2}};
        for (int[] row : rows) {                        // 100 points: too few for 600
            pick(sidebar(game, row[0]), row[1]);
            // The message carries the price and is shown as a notice only: its cancel button is
            // hidden.
            assertTrue(message(latest()), message(latest()).contains("needs 600"));
            assertEquals(View.GONE, latest().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        }
        AppHost.setField(game, "gCurrentScore", 700);
        for (int[] row : rows) {                        // enough points, but cancelled
            pick(sidebar(game, row[0]), row[1]);
            assertTrue(message(latest()).contains("600 points?"));
            latest().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // Nothing is paid, nothing unlocked, and the chosen rows stay as they were.
        assertEquals(700, score(game));
        assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardStyleFireFlag[0],
                PokerCard.gCardNumBlackFlag[0], ((int[]) AppHost.field(game, "gAnimCoverFlag"))[0]));
        assertEquals(Arrays.asList(type, style, num), Arrays.asList(PokerCard.gUserChooseCardType, PokerCard.gUserChooseCardStyle,
                PokerCard.gUserChooseCardNum));
        PokerCard.gCardNumWhiteFlag[0] = 0;             // White is free whatever its flag: not shown locked, taken for nothing
        AlertDialog nums = sidebar(game, 5);
        // A non-negative status is what this test takes as not shown locked.
        assertTrue(((PrizeIconListDialogAdapter) find(nums.getWindow().getDecorView(), ListView.class).getAdapter()).getStatus(9) >= 0);
        pick(nums, 9);
        // Taken with no price and no confirm: the score stays at 700.
        assertEquals(Arrays.asList(700, 9), Arrays.asList(score(game), PokerCard.gUserChooseCardNum));
    }

    @Test
    public void lockedItemsCostTheirPriceOnConfirm() throws Exception {
        mainProgram game = open();
        lockSome(game);
        // 2500 covers four items at 600 each: 2500 → 1900 → 1300 → 700 → 100.
        AppHost.setField(game, "gCurrentScore", 2500);
        pick(sidebar(game, 3), 6);
        ok(latest());
        // Buying unlocks the item, chooses its row (6) and resolves to item 5.
        assertEquals(Arrays.asList(1900, 1, 6, 5), Arrays.asList(score(game), PokerCard.gCardTypeSeaFlag[0],
                PokerCard.gUserChooseCardType, PokerCard.gUserCardType));
        pick(sidebar(game, 4), 3);
        ok(latest());
        assertEquals(Arrays.asList(1300, 1, 3, 2), Arrays.asList(score(game), PokerCard.gCardStyleFireFlag[0],
                PokerCard.gUserChooseCardStyle, PokerCard.gUserCardStyle));
        pick(sidebar(game, 5), 10);
        ok(latest());
        assertEquals(Arrays.asList(700, 1, 10, 9), Arrays.asList(score(game), PokerCard.gCardNumBlackFlag[0],
                PokerCard.gUserChooseCardNum, PokerCard.gUserCardNum));
        assertTrue(drawnAsSet(game));
        // Animation row 2 (cover) also costs 600.
        pick(sidebar(game, 15), 2);
        ok(latest());
        assertEquals(100, score(game));
        assertEquals("[1, 1]", Arrays.toString((int[]) AppHost.field(game, "gAnimCoverFlag")));
        pick(latest(), 2);                              // unlocked now: a tap toggles it
        assertEquals("[1, 0]", Arrays.toString((int[]) AppHost.field(game, "gAnimCoverFlag")));
        assertEquals(100, score(game));
    }

    /** Sets slot 0 of every PokerCard unlock flag whose name starts with the prefix. */
    private static void lockAll(String prefix) throws Exception {
        // Matches every public field named prefix…Flag and sets its slot 0 to 0. The @After step
        // restores them because every int[] field is snapshotted.
        for (Field f : PokerCard.class.getFields()) {
            if (f.getName().startsWith(prefix) && f.getName().endsWith("Flag")) ((int[]) f.get(null))[0] = 0;
        }
    }

    @Test
    public void randomPicksOnlyUnlockedItems() throws Exception {
        mainProgram game = open();
        lockAll("gCardType");
        lockAll("gCardStyle");
        lockAll("gCardNum");
        // Only these items are unlocked again: one type, two styles and three number sets.
        PokerCard.gCardTypeSeaFlag[0] = 1;
        PokerCard.gCardStyleBigFlatFlag[0] = PokerCard.gCardStyleBigLightFlag[0] = 1;
        PokerCard.gCardNumBlackRedFlag[0] = PokerCard.gCardNumBluePinkLightFlag[0] = PokerCard.gCardNumWhiteFlag[0] = 1;
        java.util.Set<Integer> types = new java.util.TreeSet<>(), styles = new java.util.TreeSet<>(), nums = new java.util.TreeSet<>();
        for (java.util.Set<Integer> seen : Arrays.asList(types, styles, nums)) {
            // The sidebar row follows the set being filled: 3 for types, 4 for styles, 5 for
            // numbers.
            AlertDialog chooser = sidebar(game, seen == types ? 3 : seen == styles ? 4 : 5);
            for (int i = 0; i < 40; i++) {
                // Forty random picks, each one on list row 0.
                pick(chooser, 0);
                seen.add(seen == types ? PokerCard.gUserCardType : seen == styles ? PokerCard.gUserCardStyle : PokerCard.gUserCardNum);
            }
        }
        int gTime = (Integer) AppHost.field(game, "g_time");
        // Type 5 must appear. Type 3 is allowed only once g_time is above 2, and style 0 only once
        // it is above 1.
        assertTrue(types.toString(), Arrays.asList(0, 1, 2, 3, 5).containsAll(types) && types.contains(5) && (gTime > 2 || !types.contains(3)));
        assertTrue(styles.toString(), Arrays.asList(0, 1, 7, 9, 18).containsAll(styles) && (gTime > 1 || !styles.contains(0)));
        assertTrue(nums.toString(), Arrays.asList(0, 2, 8).containsAll(nums));
        // A random pick leaves row 0 as the chosen type, while gUserCardType holds the item
        // actually drawn.
        assertEquals(0, PokerCard.gUserChooseCardType);
        assertTrue(drawnAsSet(game));
    }

    @Test
    public void cardEffectRemovalIsFreeAndShortScoreChangesNothing() throws Exception {
        mainProgram game = open();
        ImageView lead = ((ImageView[]) AppHost.field(game, "gPage"))[2];
        awaitImage(lead, true);                         // card 2 has an effect by default
        assertTrue(effectShown(lead));
        // Card 2 starts with effect 6.
        assertEquals(6, PokerCard.gUserChooseCardEffect[2]);
        AlertDialog dialog = sidebar(game, 6);
        // Rank 2, suit 0 (card 2), cell 0: removal.
        chooseEffect(dialog, 2, 0, 0);
        ok(dialog);                                     // removal only: no price, no confirm
        // The score stays at 100 and the stored row becomes 0.
        assertEquals(Arrays.asList(100, 0, 0), Arrays.asList(score(game), PokerCard.gUserChooseCardEffect[2], storedEffect(game, 2)));
        awaitImage(lead, false);
        assertFalse(effectShown(lead));
        chooseEffect(dialog, 2, 5, 1, 2, 3);            // 3 x 50 points, but 100 held
        ok(dialog);
        assertTrue(message(latest()), message(latest()).contains("Not enough points"));
        ok(latest());
        // Rank 2 in suits 1, 2 and 3 is cards 15, 28 and 41. None of them changed, and card 41 has
        // no stored row.
        assertEquals(Arrays.asList(100, 0, 0, 0, -1), Arrays.asList(score(game), PokerCard.gUserChooseCardEffect[15],
                PokerCard.gUserChooseCardEffect[28], PokerCard.gUserChooseCardEffect[41], storedEffect(game, 41)));
    }
}
