package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;

/** The preference tables as the home screen and the game table write them and read them back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class dbPreferenceAdapterTest {
    private static final String DB = "appuser_iPokerBigTwo";
    /** The columns the home screen reads and hands to the table, with test values. */
    private static final String HOME = "background_type=17 background_type2=17 background_alpha=77 background_alpha_mark=0 music_type=3"
            + " sound_enable=0 switch_animator=0 cover_ads_type=1 player_voice_enable=1 sakura_enable=1 snow_enable=1"
            + " snow_autostart_year=9001 ch_new_year_autostart_year=9002";

    private final dbPreferenceAdapter db = new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), DB, null, BuildConfig.VERSION_CODE);

    @After
    public void close() {
        db.close();
    }

    @Test
    public void settingsRowSurvivesSaveAndReadBack() throws Exception {
        mainProgram game = AppHost.openGame();
        AppHost.call(game, "savePreference");
        ContentValues original = row(), home = new ContentValues(original);
        for (String column : HOME.split(" ")) home.put(column.split("=")[0], column.split("=")[1]);

        // each column the table reads gets its own value, and savePreference must put it back in its place
        ContentValues set = new ContentValues();
        String[] columns = original.keySet().toArray(new String[0]);
        for (int i = 0; i < columns.length; i++) {
            String c = columns[i];
            if (HOME.contains(c + "=") || c.equals("admob_keyword") || c.equals("reserved_flag")) continue;
            if (c.endsWith("_name") || c.equals("get_admob_date")) set.put(c, "v" + i);
            else if (c.equals("card_resolution") || c.equals("game_rule_have_three_flag")) set.put(c, 0);
            else set.put(c, c.equals("vote_dialog_status") ? 1 : 1000 + i);
        }
        update(set);
        AppHost.call(game, "readPreference");
        AppHost.call(game, "savePreference");
        assertRowHolds(set);
        // without a row, the same values are inserted in the same order
        db.getWritableDatabase().delete("preferenceSetup", null, null);
        AppHost.call(game, "savePreference");
        assertRowHolds(set);

        // the home screen reads its columns and the custom background, and the table saves them back
        update(home);
        WallpaperProcess.gBackgroundCustomDrawable = null;
        db.insertCutomPic(-21, solid(Color.GREEN, false));
        Activity start = AppHost.launch();
        assertNear(Color.GREEN, ((BitmapDrawable) WallpaperProcess.gBackgroundCustomDrawable).getBitmap().getPixel(5, 5));
        start.findViewById(studio.norvavel.library.home.R.id.startButton).performClick();
        game = (mainProgram) AppHost.follow(start);
        update(original);
        AppHost.call(game, "savePreference");
        assertRowHolds(home);

        update(original); // the game's static settings back for the tests that follow
        AppHost.call(game, "readPreference");
        WallpaperProcess.gBackgroundCustomDrawable = null;
    }

    @Test
    public void customPicturesAndCardEffectsAreReadBack() throws Exception {
        mainProgram game = AppHost.openGame();
        // a see-through picture is kept as PNG; a null picture keeps the stored one
        db.insertCutomPic(8, solid(Color.TRANSPARENT, true));
        assertEquals(0, Color.alpha(picture(8, "pic_image")));
        db.insertCutomPic(7, solid(Color.RED, false));
        db.updateCutomPic("pic_seq = 7", null, solid(Color.BLUE, false));
        assertNear(Color.RED, picture(7, "pic_image"));
        assertNear(Color.BLUE, picture(7, "pic_image2"));
        db.deleteCutomPic("pic_seq = 7");
        assertNull(PokerCard.getPokerCustomPicBitmap(game, DB, BuildConfig.VERSION_CODE, 7));

        // a stored effect 0 overrides card 2's default; a second write for a card replaces the first
        db.writePokerEffectSetup(2, 0, 0);
        db.writePokerEffectSetup(15, 3, 1);
        db.writePokerEffectSetup(15, 9, 1);
        AppHost.call(game, "readPreference");
        assertEquals(0, PokerCard.gUserChooseCardEffect[2]);
        assertEquals(9, PokerCard.gUserChooseCardEffect[15]);
        Cursor c = db.select("select * from pokerEffectSetup");
        assertEquals(2, c.getCount());
        c.close();
        PokerCard.gUserChooseCardEffect[15] = 0;
    }

    private int picture(int seq, String column) {
        return PokerCard.convertDbBlobToBitmap(RuntimeEnvironment.getApplication(), DB, BuildConfig.VERSION_CODE, seq, column).getPixel(75, 110);
    }

    static void assertNear(int expected, int actual) {
        assertEquals(expected | 0x070707, actual | 0x070707);
    }

    private static Bitmap solid(int color, boolean alpha) {
        Bitmap b = Bitmap.createBitmap(150, 220, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        b.setHasAlpha(alpha);
        return b;
    }

    private void update(ContentValues values) {
        db.getWritableDatabase().update("preferenceSetup", values, null, null);
    }

    private ContentValues row() {
        Cursor c = db.select("select * from preferenceSetup");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        ContentValues values = new ContentValues();
        for (int i = 0; i < c.getColumnCount(); i++) values.put(c.getColumnName(i), c.getString(i));
        c.close();
        return values;
    }

    private void assertRowHolds(ContentValues expected) {
        ContentValues actual = row();
        for (String key : expected.keySet()) assertEquals(key, expected.getAsString(key), actual.getAsString(key));
    }
}
