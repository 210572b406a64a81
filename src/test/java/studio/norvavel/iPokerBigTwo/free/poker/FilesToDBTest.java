/*
 * Checks that FilesToDB.LoadFilesToBlobAndSave moves old JPEG picture files into the
 * preferenceSetupCustomPic table and drops seeded rows whose picture it cannot load. The test
 * seeds three rows through a dbPreferenceAdapter opened with the same database name and version
 * that FilesToDB and PokerCard are given. It then writes readable and unreadable files with write
 * and runs the load. Finally it reads back the remaining row numbers and decodes the stored blobs
 * through PokerCard.convertDbBlobToBitmap.
 */
package studio.norvavel.iPokerBigTwo.free.poker;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import studio.norvavel.iPokerBigTwo.free.BuildConfig;
import studio.norvavel.iPokerBigTwo.free.dbPreferenceAdapter;
import studio.norvavel.library.file.FileInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesToDBTest {

    @Test
    public void pictureFilesBecomeRowsAndRowsWithoutAPictureGo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        dbPreferenceAdapter db = new dbPreferenceAdapter(context, "appuser_iPokerBigTwo", null, BuildConfig.VERSION_CODE);
        // Rows 1 to 3 exist before the load, so the result shows which of them are kept and which
        // go.
        for (int seq = 1; seq <= 3; seq++) {
            ContentValues row = new ContentValues();
            row.put("pic_seq", seq);
            db.getWritableDatabase().insert("preferenceSetupCustomPic", null, row);
        }
        // rows 1: a picture, 2: no file, 3: no picture; players 0: a picture, 1: no file, 2: no picture
        write("1", Color.BLUE);
        write("3", 0);
        write("Player0", Color.GREEN);
        write("Player2", 0);
        new FilesToDB(context, "appuser_iPokerBigTwo", BuildConfig.VERSION_CODE).LoadFilesToBlobAndSave();

        Cursor c = db.select("select pic_seq from preferenceSetupCustomPic order by pic_seq");
        StringBuilder seqs = new StringBuilder();
        while (c.moveToNext()) seqs.append(c.getInt(0)).append(' ');
        c.close();
        // The adapter is closed before PokerCard reads the stored blobs below.
        db.close();
        // Of the seeded rows only row 1 remains, and player 0's picture is expected under pic_seq
        // -11, which sorts first in ascending order.
        assertEquals("-11 1 ", seqs.toString());
        // ORing 0x070707 into both sides ignores the low three bits of each colour channel, so
        // small JPEG rounding still matches.
        assertEquals(Color.BLUE | 0x070707, picture(context, 1) | 0x070707);
        assertEquals(Color.GREEN | 0x070707, picture(context, -11) | 0x070707);
    }

    private static int picture(Context context, int seq) {
        // Pixel (20, 30) lies inside the 75 by 110 bitmap that write encodes.
        return PokerCard.convertDbBlobToBitmap(context, "appuser_iPokerBigTwo", BuildConfig.VERSION_CODE, seq, "pic_image").getPixel(20, 30);
    }

    /** An old picture file: a JPEG of the colour, or for 0 a byte that is no picture. */
    private static void write(String name, int color) throws Exception {
        File folder = new File(FileInfo.getDefaultPath("iCan"));
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, GameRule.photoCutPrefix + name + ".jpg"))) {
            // A single byte gives a file that exists but cannot be decoded; try-with-resources
            // still closes the stream on the early return.
            if (color == 0) {
                out.write(1);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(75, 110, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
