package studio.norvavel.iPokerBigTwo.free.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Card faces built from the asset pictures: every table entry finds its file, and the layers follow the rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PokerCardTest {
    // the placeholder colours of cardpic_a_0/_1/_2, cardpic_org_0, cardpic_org_0_13, cardnum_b (black), cardnum_r, card_b_level0/1
    private static final int STYLE_0 = 0xFF0C6E1D, STYLE_1 = 0xFF6E3D0C, STYLE_2 = 0xFF6E0C14, ORG_0 = 0xFF14B830, ORG_0_13 = 0xFF0E8121,
            NUM_B = Color.BLACK, NUM_R = 0xFFC62828, BACK_B = 0xFFF4CFC2, BAR_B = 0xFF8B391D;

    @After
    public void restore() {
        PokerCard.gCardHighResolutionFlag = true;
        GameRule.gPlayType = 0;
    }

    private static Bitmap card(int type, int style, int num, int seFlag, int level) {
        return PokerCard.getPokerCardBitmap(type, style, num, 1, seFlag, level, RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyTableEntryFindsItsPicture() {
        for (int type = 0; type < PokerCard.gCard.length; type++)
            assertEquals("type " + type, 255, Color.alpha(card(type, -1, -1, 0, 0).getPixel(75, 110)));
        for (int style = 0; style < PokerCard.gCardStyle.length; style++)
            for (int seFlag = 0; seFlag < 4; seFlag++)
                for (int level = 0; level < 13; level += (style == PokerCard.gCardStyleTraditionIndex) ? 1 : 13)
                    assertTrue("style " + style + "/" + seFlag + "/" + level, count(card(-1, style, -1, seFlag, level), 0) > 0);
        for (int num = 0; num < PokerCard.gCardNum.length; num++)
            for (int level = 0; level < 13; level++)
                for (int seFlag = 0; seFlag < 4; seFlag += 2)
                    assertTrue("number " + num + "/" + level + "/" + seFlag, count(card(-1, -1, num, seFlag, level), 0) > 0);
    }

    @Test
    public void layersFollowPlayTypeSeFlagLevelAndResolution() {
        Bitmap face = card(2, 0, 0, 0, 0);
        assertEquals(150 * 220, face.getByteCount() / 4);
        for (int color : new int[]{BACK_B, BAR_B, STYLE_0, NUM_B}) assertTrue(count(face, color) > 0);
        assertEquals(0, count(face, NUM_R));
        // play type 0: seFlag 2 takes the second number colour and style file 2
        face = card(2, 0, 0, 2, 0);
        assertTrue(count(face, NUM_R) > 0 && count(face, STYLE_2) > 0 && count(face, NUM_B) == 0);
        // play type 1 swaps seFlag 0 and 1
        GameRule.gPlayType = 1;
        face = card(2, 0, 0, 0, 0);
        assertTrue(count(face, STYLE_1) > 0 && count(face, NUM_R) > 0);
        face = card(2, 0, 0, 1, 0);
        assertTrue(count(face, STYLE_0) > 0 && count(face, NUM_B) > 0);
        GameRule.gPlayType = 0;
        // the original style has its own pictures from level 10 up
        assertTrue(count(card(-1, PokerCard.gCardStyleTraditionIndex, -1, 0, 9), ORG_0) > 0);
        assertTrue(count(card(-1, PokerCard.gCardStyleTraditionIndex, -1, 0, 12), ORG_0_13) > 0);

        PokerCard.gCardHighResolutionFlag = false;
        assertEquals(75 * 110, card(2, 0, 0, 0, 0).getByteCount() / 4);
    }

    /** Opaque pixels of the colour (give or take a little); for 0, all pixels that are not transparent. */
    private static int count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : pixels)
            if (color == 0 ? Color.alpha(p) > 0 : (p | 0x070707) == (color | 0x070707)) n++;
        return n;
    }
}
