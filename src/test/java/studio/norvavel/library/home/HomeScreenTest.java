/*
 * Drives the home activity through AppHost under Robolectric and checks what it shows and what it
 * stores. Most tests seed the single preferenceSetup row with startWith, press views, then read
 * back the activity's fields, its window background and the stored columns. MyMusic.mp is static,
 * so letTracksLoad clears it before each test, and stored closes gDB after every read. The holiday
 * tests compare against HolidayLayout and ICU's Chinese calendar using today's date, so their
 * expected values depend on the day they run.
 */
package studio.norvavel.library.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import studio.norvavel.iPokerBigTwo.free.AppHost;
import studio.norvavel.library.effect.ShimmerFrameLayout;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;

/** The home screen's jobs from the app's start: the screen, Setup, kept settings, holidays, Rank, return from the game. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Taken from today's date, so storing it as an autostart year marks holiday effects as already
     * switched on this year.
     */
    private static final int YEAR = LocalDate.now().getYear();

    @Before
    public void letTracksLoad() {
        // Any track opens as a one-minute piece, so that what MyMusic plays can be seen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // MyMusic.mp is static and would otherwise keep the previous test's player, misleading the
        // null and isPlaying checks.
        MyMusic.mp = null;
    }

    /**
     * Leaves the settings row a played game leaves (home only updates it), then starts the app again. Holiday
     * effects last switched on in holidayYear: this year's switch them on no more, whatever the date.
     */
    private static HomeBasic startWith(int holidayYear, Object... columnsAndValues) throws Exception {
        // The first launch is used only to reach the database; the second launch reads the seeded
        // row at its start.
        HomeBasic first = (HomeBasic) AppHost.launch();
        ContentValues row = new ContentValues();
        row.put("snow_autostart_year", holidayYear);
        row.put("ch_new_year_autostart_year", holidayYear);
        // Entries come as column name and Integer pairs; an odd count runs past the array, and a
        // non-Integer value fails the cast.
        for (int i = 0; i < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], (Integer) columnsAndValues[i + 1]);
        SQLiteDatabase db = first.gDB.getWritableDatabase();
        // Deleting first leaves exactly one row, which stored reads as the first row.
        db.delete("preferenceSetup", null, null);
        db.insert("preferenceSetup", null, row);
        first.gDB.close();
        return (HomeBasic) AppHost.launch();
    }

    private static int stored(HomeBasic home, String column) {
        try (Cursor c = home.gDB.getReadableDatabase().query("preferenceSetup", new String[]{column}, null, null, null, null, null)) {
            // With an empty table moveToFirst fails and the following getInt throws.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            // Closing in finally runs even when getInt throws, so no connection stays open into
            // the next read.
            home.gDB.close();
        }
    }

    private static String row(Dialog dialog, int textId, int numId) {
        // Joins a setup row's label and its counter with one space, e.g. a music name and 10/10,
        // in the same form that label builds.
        return ((TextView) dialog.findViewById(textId)).getText() + " " + ((TextView) dialog.findViewById(numId)).getText();
    }

    private static String label(int id, String num) {
        // Resolves the string in the app's target context, so the expected text comes from the
        // same resources as the dialog's.
        return InstrumentationRegistry.getInstrumentation().getTargetContext().getString(id) + " " + num;
    }

    private static int veil(HomeBasic home) {
        // The window must show the system wallpaper; the decor view's ColorDrawable is the veil
        // over it, with background_alpha as its top byte, so 100 gives 0x64 and 180 gives 0xB4.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        return ((ColorDrawable) home.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void homeScreenShowsSavedLookAndMusicButton() throws Exception {
        HomeBasic home = startWith(YEAR, "background_type", 1, "background_alpha", 100, "background_alpha_mark", 0,
                "music_type", 3, "snow_enable", 0, "sakura_enable", 1);
        for (int id : new int[]{R.id.startButton, R.id.setupButton, R.id.rankButton}) assertTrue(home.findViewById(id).isShown());
        ShimmerFrameLayout title = home.findViewById(R.id.appTitle_shimmer);
        assertNotNull(AppHost.field(title, "gAnimator"));
        assertEquals(0x64000000, veil(home)); // system wallpaper under a black veil of alpha 100
        // snow_enable 0 hides the snow view se, and sakura_enable 1 shows the sakura view.
        assertEquals(View.GONE, home.se.getVisibility());
        assertEquals(View.VISIBLE, home.sakuraView.getVisibility());
        // music_type 3 starts playback at launch, using the one-minute track the shadow provides.
        assertTrue(MyMusic.mp.isPlaying());

        Button music = (Button) AppHost.field(home, "gMusicButton");
        assertTrue(music.isShown());
        assertEquals(R.drawable.music_on_button, shadowOf(music.getBackground()).getCreatedFromResId());
        music.performClick(); // music on: stops it
        assertEquals(0, home.gMusicType);
        assertNull(MyMusic.mp);
        assertEquals(R.drawable.music_off_button, shadowOf(music.getBackground()).getCreatedFromResId());
        music.performClick(); // music off: asks which music, and plays the choice
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 5 of the choice list becomes gMusicType 5, and choosing it closes the dialog.
        shadowOf(choose).clickOnItem(5);
        assertFalse(choose.isShowing());
        assertEquals(5, home.gMusicType);
        assertTrue(MyMusic.mp.isPlaying());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // Pausing the activity clears the title shimmer's animator.
        assertNull(AppHost.field(title, "gAnimator"));
    }

    @Test
    public void setupStepsEachRowLiveAndSavesOnCancel() throws Exception {
        HomeBasic home = startWith(YEAR, "music_type", 2, "sound_enable", 1, "background_type", 0, "background_alpha", 180,
                "background_alpha_mark", 1, "snow_enable", 0, "sakura_enable", 0, "switch_animator", 1, "cover_ads_type", 0);
        home.findViewById(R.id.setupButton).performClick();
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();

        for (int i = 0; i < 3; i++) setup.findViewById(R.id.music_setup_previous).performClick(); // 2, 1, 0, then round to the last
        // Counters show index plus one, so music type 9, the tenth of ten entries, shows 10/10 and
        // keeps playing while the user steps through.
        assertEquals(label(MyMusic.gMusicTypeStr[9], "10/10"), row(setup, R.id.music_setup_text, R.id.music_setup_num));
        assertTrue(MyMusic.mp.isPlaying());
        setup.findViewById(R.id.sound_setup_next).performClick();
        // From sound_enable 1, next wraps to entry 1/2, No, which is later saved as 0.
        assertEquals(label(R.string.label_setup_no, "1/2"), row(setup, R.id.sound_setup_text, R.id.sound_setup_num));
        setup.findViewById(R.id.voice_setup_previous).performClick();
        assertEquals(label(R.string.label_setup_yes, "2/2"), row(setup, R.id.voice_setup_text, R.id.voice_setup_num));

        setup.findViewById(R.id.background_setup_next).performClick(); // system wallpaper, black veil
        assertEquals(label(WallpaperProcess.gBackgroundTypeStr[1], "2/19"), row(setup, R.id.background_setup_text, R.id.background_setup_num));
        // The veil changes live on the home window, with alpha 180 from background_alpha, before
        // anything is saved.
        assertEquals(0xB4000000, veil(home));
        // Tapping the label of a wallpaper entry opens the alpha dialog with its seek bar.
        setup.findViewById(R.id.background_setup_text).performClick();
        Dialog alpha = ShadowDialog.getLatestDialog();
        assertNotNull(alpha.findViewById(studio.norvavel.libraryDialog.R.id.alphaSeekBar));
        alpha.cancel();
        setup.findViewById(R.id.background_setup_next).performClick(); // system wallpaper, white veil
        assertEquals(0xB4FFFFFF, veil(home));
        setup.findViewById(R.id.background_setup_next).performClick(); // white
        assertEquals(label(WallpaperProcess.gBackgroundTypeStr[3], "4/19"), row(setup, R.id.background_setup_text, R.id.background_setup_num));
        setup.findViewById(R.id.background_setup_text).performClick();
        // On the plain white entry no new dialog opens, so the latest dialog is still the
        // cancelled alpha dialog.
        assertSame(alpha, ShadowDialog.getLatestDialog());

        // Starting from no effect (entry 1/4), next goes to snow, flowers, both, then wraps to
        // none; (i + 1) % 4 + 1 gives 2, 3, 4, 1, and each step shows or hides se and sakuraView
        // at once.
        int[][] snowSakura = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.GONE, View.GONE}};
        int[] snowLabels = {R.string.label_fly_effect_snow, R.string.label_fly_effect_flower, R.string.label_fly_effect_snow_flower, R.string.label_fly_effect_no};
        for (int i = 0; i < 4; i++) {
            setup.findViewById(R.id.snow_setup_next).performClick();
            assertEquals(label(snowLabels[i], (i + 1) % 4 + 1 + "/4"), row(setup, R.id.snow_setup_text, R.id.snow_setup_num));
            assertEquals(snowSakura[i][0], home.se.getVisibility());
            assertEquals(snowSakura[i][1], home.sakuraView.getVisibility());
        }
        // Previous wraps from none back to both, which is saved as snow 1 and sakura 1.
        setup.findViewById(R.id.snow_setup_previous).performClick();
        assertEquals(label(R.string.label_fly_effect_snow_flower, "4/4"), row(setup, R.id.snow_setup_text, R.id.snow_setup_num));

        setup.findViewById(R.id.switch_setup_next).performClick();
        // switch_animator 1 steps to the third entry, saved as 2; cover_ads_type 0 steps back and
        // wraps to the fourth, saved as 3.
        assertEquals(label(R.string.setup_label_switch_animator_move, "3/3"), row(setup, R.id.switch_setup_text, R.id.switch_setup_num));
        setup.findViewById(R.id.cover_setup_previous).performClick();
        assertEquals(label(R.string.setup_label_ads_cover_3, "4/4"), row(setup, R.id.cover_setup_text, R.id.cover_setup_num));

        setup.cancel();
        AppHost.idle();
        int[] saved = {stored(home, "music_type"), stored(home, "sound_enable"), stored(home, "background_type"),
                stored(home, "snow_enable"), stored(home, "sakura_enable"), stored(home, "switch_animator"), stored(home, "cover_ads_type")};
        // Cancelling keeps every live change: music 9, sound 0, background type 2 for the white
        // entry, both effects on, switch 2 and cover 3.
        assertEquals("[9, 0, 2, 1, 1, 2, 3]", Arrays.toString(saved));
    }

    @Test
    public void settingsSavedBySetupAreReadByTheNextStart() throws Exception {
        HomeBasic home = startWith(YEAR, "music_type", 2, "sound_enable", 1, "player_voice_enable", 0, "background_type", 0,
                "background_alpha_mark", 1, "snow_enable", 0, "sakura_enable", 0, "switch_animator", 1, "cover_ads_type", 0);
        home.findViewById(R.id.setupButton).performClick();
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();
        // One press of next on each row; from the seeded row this gives music 3, sound 0, voice 1,
        // wallpaper with mark 0, snow only, switch 2 and cover 1.
        for (int id : new int[]{R.id.music_setup_next, R.id.sound_setup_next, R.id.voice_setup_next, R.id.background_setup_next,
                R.id.snow_setup_next, R.id.switch_setup_next, R.id.cover_setup_next}) setup.findViewById(id).performClick();
        setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A fresh launch reads the row that the positive button saved, so its fields show both the
        // save and the load.
        HomeBasic next = (HomeBasic) AppHost.launch();
        int[] read = {next.gMusicType, next.gSoundEnable, next.gPlayerVoiceEnable, next.gBackgroundType, next.gBackgroundAlphaMarkColor[0],
                next.gSnowEnable, next.gSakuraEnable, next.gSwitchAnimator, next.gAdsCoverType};
        assertEquals("[3, 0, 1, 1, 0, 1, 0, 2, 1]", Arrays.toString(read));
    }

    /** Chinese New Year's day of the year, from the Chinese calendar. */
    private static LocalDate chineseNewYear(int year) {
        ChineseCalendar calendar = new ChineseCalendar();
        // Adds 2637 to turn the Gregorian year into ICU's extended Chinese year; month 0, not a
        // leap month, day 1 is the first day of the first month.
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        calendar.set(ChineseCalendar.MONTH, 0);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        // Converted in the system zone, which LocalDate.now also uses, so both ends of the day
        // count are in the same zone.
        return calendar.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    public void daysToChineseNewYearFollowTheChineseCalendar() {
        // ICU's new moon may fall on the other side of midnight in China (it gives 2027-02-07 and 2030-02-02).
        for (int year = 2015; year <= 2050; year++) {
            long days = ChronoUnit.DAYS.between(chineseNewYear(year), LocalDate.now());
            assertTrue("year " + year, Math.abs(days - HolidayLayout.getToChineseNewYearDays(year)) <= 1);
        }
    }

    @Test
    public void holidayEffectsTurnOnOnceAYear() throws Exception {
        LocalDate today = LocalDate.now();
        // Month times 100 plus day, e.g. 5 December gives 1205, so the December window is 1201 to
        // 1225.
        int monthDate = today.getMonthValue() * 100 + today.getDayOfMonth();
        boolean snowDays = monthDate >= 1201 && monthDate <= 1225;
        long toNewYear = HolidayLayout.getToChineseNewYearDays(YEAR);
        // Negative counts fall before New Year, so the window runs from 20 days before it to 4
        // days after it.
        boolean newYearDays = toNewYear >= -20 && toNewYear <= 4;

        // Last switched on a year ago: on today's holiday they turn on again, and that is saved.
        HomeBasic home = startWith(YEAR - 1, "music_type", 3, "background_type", 5, "snow_enable", 0);
        // When both windows hold, New Year's music 9 is expected over the snow music 8; outside
        // both windows the seeded 3 stays.
        int music = newYearDays ? 9 : snowDays ? 8 : 3;
        assertEquals(music, home.gMusicType);
        // Snow days also switch the background to type 14 and show se.
        assertEquals(snowDays ? 14 : 5, home.gBackgroundType);
        assertEquals(snowDays ? View.VISIBLE : View.GONE, home.se.getVisibility());
        int[] saved = {stored(home, "music_type"), stored(home, "background_type"), stored(home, "snow_enable"),
                stored(home, "snow_autostart_year"), stored(home, "ch_new_year_autostart_year")};
        // Each autostart year moves to YEAR only for the holiday that switched on; the second
        // start below depends on that to change nothing.
        assertEquals(Arrays.toString(new int[]{music, snowDays ? 14 : 5, snowDays ? 1 : 0,
                snowDays ? YEAR : YEAR - 1, newYearDays ? YEAR : YEAR - 1}), Arrays.toString(saved));

        // Already switched on this year: whatever the user chose since stays.
        home = startWith(YEAR, "music_type", 3, "background_type", 5, "snow_enable", 0);
        assertEquals(3, home.gMusicType);
        assertEquals(5, home.gBackgroundType);
        assertEquals(View.GONE, home.se.getVisibility());
    }

    @Test
    public void rankOpensTheAppList() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.rankButton).performClick();
        // The rank button's intent is read without launching anything; it must view a market
        // search URI.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, list.getAction());
        assertTrue(list.getDataString().startsWith("market://search?q="));
    }

    @Test
    public void returnFromGameAppliesWhatTheGameChanged() throws Exception {
        HomeBasic home = (HomeBasic) AppHost.launch(); // first start: white-veiled wallpaper; snow only in December
        // The game's snow switch is set to the opposite of the first start's setting, so the
        // change shows whatever the month.
        boolean snow = home.gSnowEnable == 0;
        home.findViewById(R.id.startButton).performClick();
        // Peeked rather than consumed, so the same Intent can be passed to receiveResult later.
        Intent toGame = shadowOf(home).peekNextStartedActivity();
        Activity game = AppHost.follow(home);

        AppHost.call(game, "changeEffectDialog"); // the game's falling-effects switches
        Dialog effects = ShadowDialog.getLatestDialog();
        ((CompoundButton) effects.findViewById(studio.norvavel.iPokerBigTwo.free.R.id.switch_snow)).setChecked(snow);
        ((CompoundButton) effects.findViewById(studio.norvavel.iPokerBigTwo.free.R.id.switch_sakura)).setChecked(true);
        AppHost.call(game, "changeMusicDialog"); // no music
        ((ListView) ShadowDialog.getLatestDialog().findViewById(studio.norvavel.iPokerBigTwo.free.R.id.list_music)).performItemClick(null, 0, 0);
        AppHost.call(game, "changeBackgroundDialog"); // from the white-veiled wallpaper to white
        ShadowDialog.getLatestDialog().findViewById(studio.norvavel.libraryDialog.R.id.background_setup_next).performClick();

        game.onBackPressed(); // saves, then asks before going home
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(game.isFinishing());
        // Hands the finished game's result code and intent back to home as its activity result;
        // the checks below expect home to apply the game's changes from that return.
        shadowOf(home).receiveResult(toGame, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());

        assertEquals(2, home.gBackgroundType);
        // Type 2 shows as a white ColorDrawable on mainContent.
        assertEquals(Color.WHITE, ((ColorDrawable) home.findViewById(R.id.mainContent).getBackground()).getColor());
        assertEquals(0, home.gMusicType);
        assertEquals(R.drawable.music_off_button, shadowOf(((Button) AppHost.field(home, "gMusicButton")).getBackground()).getCreatedFromResId());
        assertEquals(snow ? View.VISIBLE : View.GONE, home.se.getVisibility());
        assertEquals(View.VISIBLE, home.sakuraView.getVisibility());
    }
}
