package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

/** Player voices: each play and pass is spoken from the assets, and the turn moves on when the voice ends. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    private final Map<DataSource, String> clips = new HashMap<>();
    private mainProgram game;

    @Test
    public void playsAreSpokenAndTheTurnWaitsForTheVoice() throws Exception {
        start(0);
        play(2);                                  // the 3 that leads: a single
        assertEquals("m1508_style_0.mp3", clip());
        complete();
        assertEquals("m1508_num_3.mp3", clip());
        assertEquals(0, AppHost.field(game, "gPlayer"));
        complete();                               // a single has no type clip: the turn moves on
        waitFor(() -> clip().startsWith("w204_"));
        assertEquals(1, AppHost.field(game, "gPlayer"));
        step(3000);
        assertEquals(1, AppHost.field(game, "gPlayer"));
    }

    @Test
    public void fourOfAKindMovesTheTurnOnOnce() throws Exception {
        start(0);
        play(2, 15, 28, 41, 3);
        assertEquals("m1508_style_0.mp3", clip());
        complete();
        complete();
        assertEquals("m1508_type_7.mp3", clip());
        complete();
        waitFor(() -> clip().equals("w204_pass.mp3"));   // seat 1 cannot beat it and passes
        step(3000);
        assertEquals(1, AppHost.field(game, "gPlayer"));
    }

    @Test
    public void aceToFiveStraightInPlayType1GoesOn() throws Exception {
        start(1);
        play(2, 3, 4, 0, 14);
        complete();                               // the top straight is said by its A
        assertEquals("m1508_num_1.mp3", clip());
        complete();
        complete();
        waitFor(() -> "w204_pass.mp3".equals(clip()));
        assertEquals(1, AppHost.field(game, "gPlayer"));
    }

    @Test
    public void editorPreviewPlaysTheChosenVoice() throws Exception {
        start(0);
        GameRule.gDefinePlayerUnlocked = 1;       // as a score over the unlock line gives
        ListView list = (ListView) AppHost.field(game, "slideMenuList");
        list.performItemClick(list.getAdapter().getView(8, null, list), 8, 8);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.voicePlay2).performClick();
        assertEquals("m1204_example.mp3", clip());
    }

    @After
    public void backToPlayType0() {
        GameRule.gPlayType = 0;                   // a static: the next test's first run would start from it
    }

    /** Opens the game with every voice clip known to the media player, starts play type 0 or 1 and turns voices on. */
    private void start(int playType) throws Exception {
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        game = AppHost.openGame();
        for (String name : game.getAssets().list("")) {
            if (!name.endsWith(".mp3")) continue;
            AssetFileDescriptor fd = game.getAssets().openFd(name);
            DataSource source = DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
            clips.put(source, name);
            fd.close();
        }
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        rules.findViewById(playType == 0 ? R.id.game_play_type_0 : R.id.game_play_type_1).performClick();
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        ((View) AppHost.field(game, "fabMusic")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.music_main_setup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_voice).performClick();
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Deals seat s the cards c with c % 4 == s (one of each rank, no flush), moves the given cards into
     * seat 0, then taps them and OK.
     */
    private void play(int... cards) throws Exception {
        int[][] hands = (int[][]) AppHost.field(game, "gPageNum");
        for (int c = 0; c < 52; c++) hands[c % 4][c / 4] = c;
        for (int s = 0; s < cards.length; s++) {
            for (int[] hand : hands) {
                for (int j = 0; j < 13; j++) {
                    if (hand[j] == cards[s] && (hand != hands[0] || j != s)) {
                        hand[j] = hands[0][s];
                        hands[0][s] = cards[s];
                    }
                }
            }
        }
        View[] pages = (View[]) AppHost.field(game, "gPage");
        for (int c : cards) {
            pages[c].performClick();
            ShadowDialog.getLatestDialog().dismiss();   // the first-tap hint
        }
        ((View) AppHost.field(game, "gButtonChooseOK")).performClick();
        step(1500);
    }

    private String clip() {
        try {
            MediaPlayer mp = (MediaPlayer) AppHost.field(game, "gMp");
            return mp == null || shadowOf(mp).getState() != ShadowMediaPlayer.State.STARTED ? "" : clips.get(shadowOf(mp).getDataSource());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void complete() throws Exception {
        shadowOf((MediaPlayer) AppHost.field(game, "gMp")).invokeCompletionListener();
        step(100);
    }

    /** Runs the main looper over the given time, short of the clips' end, letting background tasks finish. */
    private static void step(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) step(100);
        assertEquals("still waiting; now playing " + clip(), true, done.getAsBoolean());
    }
}
