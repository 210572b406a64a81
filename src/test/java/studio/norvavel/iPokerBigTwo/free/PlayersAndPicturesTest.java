/*
 * Drives the game activity under Robolectric to check player definitions and custom pictures from
 * end to end. Each test clicks sidebar rows and dialog buttons, and pick answers the image chooser
 * and runs the uCrop screen that the game starts. Results are read back from the preference
 * database, from private fields through AppHost, and from the colour drawn at the centre of views.
 * Static flags such as GameRule.gDefinePlayerUnlocked and PokerCard.gCardTypeCustomFlag are set
 * directly to reach locked, bought or owned paths. Each query opens and closes its own adapter, so
 * it sees what the game has already written.
 */
package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.libraryDialog.WallpaperProcess;

/** Players and custom pictures: define players, a computer's face, card pictures, background, old picture files, failed crops. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayersAndPicturesTest {

    /**
     * First opens the editor while locked and unpaid and expects disabled fields. After unlocking,
     * it edits a name, a voice spinner, the voice checkbox and a picture. The picture row is
     * written as soon as OK is pressed, but the names and voices reach preferenceSetup only when
     * onBackPressed saves the settings.
     */
    @Test
    public void definePlayersIsLockedUntilTheScoreUnlockThenSavesNamesVoicesAndPictures() throws Exception {
        mainProgram game = AppHost.openGame();
        // Sidebar row 8 opens the define-players dialog.
        sidebar(game, 8);
        AlertDialog dialog = latest();
        assertFalse(dialog.findViewById(R.id.peopleName1).isEnabled());
        assertFalse(dialog.findViewById(R.id.peopleImage2).isEnabled());
        // gAppPayment is false, so no paid path can be what enables the fields in the second half.
        assertFalse((Boolean) AppHost.field(game, "gAppPayment"));
        press(dialog, AlertDialog.BUTTON_NEGATIVE);

        GameRule.gDefinePlayerUnlocked = 1; // the score has reached gDefinePlayerAutoUnlockScore
        sidebar(game, 8);
        dialog = latest();
        ((EditText) dialog.findViewById(R.id.peopleName1)).setText("Ann");
        ((Spinner) dialog.findViewById(R.id.peopleVoice3)).setSelection(1);
        ((CheckBox) dialog.findViewById(R.id.peopleVoiceCheck)).setChecked(false);
        // The picture button starts the chooser that pick answers next.
        dialog.findViewById(R.id.peopleImage2).performClick();
        pick(game, picture("blue", Color.BLUE, 300, 300));
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        // Exactly one custom picture row exists, with the sequence value the game uses for this
        // picture button.
        assertEquals("-12", query(game, "select pic_seq from preferenceSetupCustomPic"));
        assertEquals(Color.BLUE, centre(((ImageView[]) AppHost.field(game, "gFace"))[2].getDrawable()));
        game.onBackPressed(); // saves the settings
        // SQL joins the three columns into one string: the typed name, spinner position 1 and the
        // unchecked box stored as 0.
        assertEquals("Ann 1 0", query(game, "select player1_name || ' ' || player3_voice || ' ' || player_voice_enable from preferenceSetup"));
    }

    /**
     * While locked, tapping a face shows only a message that contains the unlock score. Once
     * unlocked, it opens an editor that crops a 600 by 400 picture to a 240 by 240 square. The
     * neutral button then deletes the row and restores the default name.
     */
    @Test
    public void tappedFaceIsRefusedWhileLockedThenTakesACroppedPictureAndResets() throws Exception {
        mainProgram game = AppHost.openGame();
        ImageView face = ((ImageView[]) AppHost.field(game, "gFace"))[1];
        face.performClick();
        // The latest dialog has no peopleImage view, so it is the refusal message and not the
        // editor.
        assertNull(latest().findViewById(R.id.peopleImage));
        assertTrue(shadowOf(latest()).getMessage().toString().contains("" + GameRule.gDefinePlayerAutoUnlockScore));

        GameRule.gDefinePlayerUnlocked = 1;
        face.performClick();
        AlertDialog editor = latest();
        ImageView editorImage = editor.findViewById(R.id.peopleImage);
        editorImage.performClick();
        pick(game, picture("red", Color.RED, 600, 400));
        Bitmap cropped = ((BitmapDrawable) editorImage.getDrawable()).getBitmap();
        // The 600 by 400 source comes out square, at 240 on each side.
        assertEquals(240, cropped.getWidth());
        assertEquals(240, cropped.getHeight());
        press(editor, AlertDialog.BUTTON_POSITIVE);
        assertEquals("-11", query(game, "select pic_seq from preferenceSetupCustomPic"));
        assertEquals(Color.RED, centre(face.getDrawable()));

        face.performClick();
        // The neutral button of a new editor on the same face resets that player.
        press(latest(), AlertDialog.BUTTON_NEUTRAL);
        // query returns the empty string when no row is left.
        assertEquals("", query(game, "select pic_seq from preferenceSetupCustomPic"));
        assertFalse(Color.RED == centre(face.getDrawable()));
        // The default name is the localized "player" string followed by the index, here " 1".
        assertEquals(game.getString(R.string.player) + " 1", ((String[]) AppHost.field(game, "gPlayerName"))[1]);
    }

    /**
     * With 6000 points and the custom card type not owned, the sidebar first asks to buy.
     * Confirming leaves a score of 0, so the price here equals the whole 6000. The picked picture
     * is cropped to 150 by 220. A second pick through the background button fills pic_image2 of
     * the same row and switches the card type to 25.
     */
    @Test
    public void customCardPictureIsBoughtPickedCroppedAndGetsABack() throws Exception {
        mainProgram game = AppHost.openGame();
        AppHost.setField(game, "gCurrentScore", 6000);
        PokerCard.gCardTypeCustomFlag[0] = 0;
        sidebar(game, 2);
        press(latest(), AlertDialog.BUTTON_POSITIVE); // spend the price
        assertEquals(0, AppHost.field(game, "gCurrentScore"));
        pick(game, picture("red", Color.RED, 300, 300));
        assertEquals("1", query(game, "select pic_seq from preferenceSetupCustomPic"));
        assertEquals(150, PokerCard.gCustomFileBitmap.getWidth());
        assertEquals(220, PokerCard.gCustomFileBitmap.getHeight());

        // The dialog shown after the crop offers a back picture for the card.
        latest().findViewById(R.id.poker_pic_background).performClick(); // a new back
        pick(game, picture("blue", Color.BLUE, 300, 300));
        assertEquals("1", query(game, "select pic_seq from preferenceSetupCustomPic where pic_image2 is not null"));
        assertEquals(25, PokerCard.gUserChooseCardType);
        ImageView[] cards = (ImageView[]) AppHost.field(game, "gPage");
        // The centre of the first card shows the new blue back, not the red face.
        assertEquals(Color.BLUE, centre(cards[0].getDrawable()));
    }

    /**
     * The custom type is owned (flag 1), and 100 rows are stored in all. The list shows only 3
     * entries: position 0 starts a new picture and the others are the two pictures with a sequence
     * of 0 or more. A new picture is refused with the free-limit message, and no chooser is
     * started. Deleting and then choosing work on the listed pictures.
     */
    @Test
    public void savedCardPicturesAreListedChosenDeletedAndCappedWhenUnpaid() throws Exception {
        mainProgram game = AppHost.openGame();
        PokerCard.gCardTypeCustomFlag[0] = 1;
        dbPreferenceAdapter db = db(game);
        db.insertCutomPic(1, solid(Color.RED));
        db.insertCutomPic(2, solid(Color.GREEN));
        // The 98 image-less rows with negative sequences bring the table to 100 rows without real
        // pictures.
        for (int i = 0; i < 98; i++) db.getWritableDatabase().execSQL("insert into preferenceSetupCustomPic (pic_seq) values (?)", new Object[]{-100 - i});
        db.close();

        sidebar(game, 2);
        ListView list = latest().getListView();
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0); // a new picture, over the cap
        assertEquals(game.getString(R.string.message_free_custom_limit), shadowOf(latest()).getMessage().toString());
        assertNull(shadowOf(game).getNextStartedActivity());

        sidebar(game, 2);
        list = latest().getListView();
        // getView builds a fresh row for position 1; its delete icon removes the red picture,
        // sequence 1.
        list.getAdapter().getView(1, null, list).findViewById(R.id.deleteImageView).performClick();
        assertEquals("2", query(game, "select pic_seq from preferenceSetupCustomPic where pic_seq >= 0"));
        // After the delete, position 1 holds the green picture, sequence 2.
        list.performItemClick(null, 1, 1);
        assertEquals(25, PokerCard.gUserChooseCardType);
        assertEquals(2, PokerCard.gCustomFileSeq);
        assertEquals(Color.GREEN, centre(((ImageView[]) AppHost.field(game, "gPage"))[0].getDrawable()));
    }

    /**
     * Starts from the home screen so that the game's result can be handed back to it. The custom
     * background is cropped to the screen's aspect ratio, stored as a row and drawn behind ll. It
     * must still reach the home screen after the static drawable is cleared.
     */
    @Test
    public void customBackgroundIsCroppedToTheScreenAndReachesTheHomeScreen() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(studio.norvavel.library.home.R.id.startButton).performClick();
        // peek keeps the request intent in the queue; it is needed later to deliver the game's
        // result.
        Intent start = shadowOf(home).peekNextStartedActivityForResult().intent;
        mainProgram game = (mainProgram) AppHost.follow(home);
        // Sidebar row 18 opens the background setup.
        sidebar(game, 18);
        latest().findViewById(R.id.background_main_setup).performClick();
        latest().findViewById(R.id.background_custom).performClick();
        pick(game, picture("green", Color.GREEN, 500, 500));

        assertEquals("-21", query(game, "select pic_seq from preferenceSetupCustomPic"));
        Bitmap background = ((BitmapDrawable) WallpaperProcess.gBackgroundCustomDrawable).getBitmap();
        int width = (Integer) AppHost.field(game, "gScreenWidth"), height = (Integer) AppHost.field(game, "gScreenHeight");
        // The tolerance of 0.02 allows for the whole-pixel rounding of the crop size.
        assertEquals((float) width / height, (float) background.getWidth() / background.getHeight(), 0.02f);
        assertEquals(Color.GREEN, centre(((View) AppHost.field(game, "ll")).getBackground()));

        // Clearing this makes sure the home screen's green comes from the game's result path and
        // not from a static value the game set.
        WallpaperProcess.gBackgroundCustomDrawable = null;
        game.onBackPressed();
        // Confirms leaving the table.
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        // Delivers the game's result code and intent to home, as the system would on finish.
        shadowOf(home).receiveResult(start, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        AppHost.idle();
        assertEquals(Color.GREEN, centre(((View) AppHost.field(home, "ll")).getBackground()));
    }

    /**
     * The settings row is reset to old_files_to_blob_save 0, and two image-less rows 1 and 2 are
     * added. Old JPEG files are placed in the iCan folder. Reopening the game sets the flag to 1,
     * gives row 1 its image, drops row 2, which has no file, and turns the player file into row
     * -11 shown on face 1.
     */
    @Test
    public void picturesKeptAsFilesAreMovedIntoTheDatabaseOnce() throws Exception {
        mainProgram game = AppHost.openGame();
        game.onBackPressed(); // the settings row
        dbPreferenceAdapter db = db(game);
        db.getWritableDatabase().execSQL("update preferenceSetup set old_files_to_blob_save = ?", new Object[]{0});
        db.getWritableDatabase().execSQL("insert into preferenceSetupCustomPic (pic_seq) values (1), (2)");
        db.close();
        File folder = new File(FileInfo.getDefaultPath("iCan"));
        folder.mkdirs();
        // renameTo moves the cached JPEG to the hidden file name that the migration reads.
        picture("red", Color.RED, 150, 220).renameTo(new File(folder, ".pokerBigTwo1.jpg"));
        picture("blue", Color.BLUE, 240, 240).renameTo(new File(folder, ".pokerBigTwoPlayer0.jpg"));

        game = AppHost.openGame();
        assertEquals("1", query(game, "select old_files_to_blob_save from preferenceSetup"));
        assertEquals("1 -11", query(game, "select pic_seq from preferenceSetupCustomPic where pic_image is not null order by pic_seq desc"));
        // Row 2 had no matching file, so no row 2 is left.
        assertEquals("1 -11", query(game, "select pic_seq from preferenceSetupCustomPic order by pic_seq desc"));
        assertEquals(Color.BLUE, centre(((ImageView[]) AppHost.field(game, "gFace"))[1].getDrawable()));
    }

    /**
     * An empty text file stands for a picture that fails to crop. For cards, the user sees the
     * not-found message, the chosen type falls back to 0 and the earlier row stays the only one.
     * In the face editor, the earlier blue crop is not shown again after a failure.
     */
    @Test
    public void failedCropTellsTheUserAndKeepsNoOldCrop() throws Exception {
        mainProgram game = AppHost.openGame();
        PokerCard.gCardTypeCustomFlag[0] = 1;
        sidebar(game, 2);
        // With no saved picture, row 2 goes straight to the chooser; the dialog after the crop is
        // then confirmed.
        pick(game, picture("red", Color.RED, 300, 300)); // an earlier crop that worked
        press(latest(), AlertDialog.BUTTON_POSITIVE);

        sidebar(game, 2);
        // Position 0 of the list starts a new picture.
        latest().getListView().performItemClick(null, 0, 0);
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        // Creates a zero-byte file, which cannot be decoded as an image.
        new FileOutputStream(notAPicture).close();
        pick(game, notAPicture);
        assertEquals(game.getString(R.string.message_custom_not_found), shadowOf(latest()).getMessage().toString());
        assertEquals(0, PokerCard.gUserChooseCardType);
        assertEquals("1", query(game, "select pic_seq from preferenceSetupCustomPic"));

        GameRule.gDefinePlayerUnlocked = 1;
        ((ImageView[]) AppHost.field(game, "gFace"))[2].performClick();
        ImageView editorImage = latest().findViewById(R.id.peopleImage);
        editorImage.performClick();
        pick(game, picture("blue", Color.BLUE, 300, 300));
        editorImage.performClick();
        pick(game, notAPicture);
        // Only checks that blue is gone, not which picture replaced it.
        assertFalse(Color.BLUE == centre(editorImage.getDrawable()));
    }

    /**
     * Clicks a slide-menu row with no view; idle then runs the work that the click posted.
     */
    private static void sidebar(mainProgram game, int position) throws Exception {
        ((ListView) AppHost.field(game, "slideMenuList")).performItemClick(null, position, position);
        AppHost.idle();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppHost.idle();
    }

    /**
     * Casts the most recent dialog; the callers only expect AlertDialogs at these points.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * 150 by 220 matches the size of a card picture; it is stored directly with insertCutomPic in
     * the list test.
     */
    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(150, 220, Bitmap.Config.RGB_565);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** A picture file as a camera or gallery would give it. */
    private static File picture(String name, int colour, int width, int height) throws Exception {
        Bitmap bitmap = solid(colour);
        // Scaling without filtering keeps the colour solid at any size.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The host's part: answers the chooser with the file, runs the crop screen it starts and hands back its result. */
    private static void pick(Activity game, File file) throws Exception {
        // The chooser must have been started for a result; RESULT_OK with a file URI answers it.
        Intent chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The next started intent is taken as the crop request. It is built into a real
        // UCropActivity, and that activity's result is returned to the game.
        Intent cropIntent = shadowOf(game).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(game).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppHost.idle();
    }

    private static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Reads the middle pixel. Rounding each channel to 0 or 255 turns, for example, red 250,
        // green 3, blue 6 into pure red.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // JPEG keeps a solid colour within a few steps
        return Color.rgb(Math.round(Color.red(pixel) / 255f) * 255, Math.round(Color.green(pixel) / 255f) * 255, Math.round(Color.blue(pixel) / 255f) * 255);
    }

    private static dbPreferenceAdapter db(mainProgram game) throws Exception {
        // Uses the game's own database name and version fields, so the adapter opens the same
        // schema.
        return new dbPreferenceAdapter(game, (String) AppHost.field(game, "gPreferenceDB"), null, (Integer) AppHost.field(game, "gVersion"));
    }

    /** The first column of each row, joined by spaces. */
    private static String query(mainProgram game, String sql) throws Exception {
        dbPreferenceAdapter db = db(game);
        Cursor cursor = db.select(sql);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) values.add(cursor.getString(0));
        cursor.close();
        db.close();
        // No rows gives "", and two rows 1 and -11 give "1 -11".
        return String.join(" ", values);
    }
}
