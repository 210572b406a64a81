/*
 * Builds card face images for the game by layering image assets whose names are built from the
 * static lookup tables in this class, and keeps the menu string ids and user selection state that
 * go with those tables. The index-based getPokerCardBitmap picks the base and overlay layers for a
 * suit index, or a copy of gCustomFileBitmap for index 24 and above, then hands them to the bitmap
 * overload, which scales every layer to card size and draws them onto a fresh canvas in an order
 * set by frontCanvas. The sample helpers call it with fixed seFlag values 3 and 2 and level 0 and
 * place the results side by side. The custom picture helpers decode image blobs from a database
 * table or from byte arrays and give them rounded corners and a shadow. gCardHighResolutionFlag is
 * read by every loader and decides both which asset file is tried first and the size of every
 * canvas.
 */
package studio.norvavel.iPokerBigTwo.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import studio.norvavel.iPokerBigTwo.free.R;
import studio.norvavel.iPokerBigTwo.free.dbPreferenceAdapter;
import studio.norvavel.model.Bitmap.BitmapUtil;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.Bitmap.MemoryRecycle;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;

public class PokerCard {

    /**
     * Every target size is the base size times this when gCardHighResolutionFlag is true, so
     * 75x110 becomes 150x220.
     */
    public static final int gHighResolutionMultipler = 2;

    /**
     * Global switch read on every load: true makes getPokerCardResolutionBitmap try the "_h.png"
     * asset first and doubles every canvas and scale target in this class.
     */
    public static boolean gCardHighResolutionFlag = true;
    /**
     * Base card width in pixels; each layer is scaled to this, times the multiplier in high
     * resolution, before it is drawn, and each output canvas in getPokerCardBitmap uses it too.
     */
    public static final int gActualFileWidth = 75;
    /**
     * Base card height in pixels, used with gActualFileWidth for every scale target and card
     * canvas.
     */
    public static final int gActualFileHeight = 110;

    public static final int gLowResolutionRound = 10;
    public static final int gHighResolutionRound = 8;

    /**
     * Multiplied by px and truncated to int for the custom picture shadow: at px 1 it gives 1
     * pixel, at px 2 it gives 3.
     */
    public static final float gPokerCustomPicShadowSize = 1.5f;
    /**
     * Corner radius for custom pictures before scaling by px: px 1 gives 5 pixels, px 3 gives 15.
     */
    public static final int gPokerCustomPicRound = 5;

    public static final int gUserCardTypeBasicUnlock = 3;
    public static final int gUserCardStyleBasicUnlock = 1;
    public static final int gUserCardNumBasicUnlock = -1;

    public static final int gSampleHeight = 64;

    /**
     * Scale factor applied to the custom picture radius and shadow size; at its default of 1 those
     * stay 5 and 1 pixels.
     */
    public static float px = 1;

    public static final int PHOTO_TAKE_A_PICTURE = 0;
    public static final int CUSTOM_IMAGE_PHOTO_CHOOSE = 1;
    public static final int CUSTOM_IMAGE_RETURN_CUT_RESULT = 2;
    public static final int PLAYER_PHOTO_CHOOSE = 3;
    public static final int PLAYER_RETURN_CUT_RESULT = 4;
    public static final int BACKGROUND_PHOTO_CHOOSE = 5;
    public static final int BACKGROUND_RETURN_CUT_RESULT = 6;

    /**
     * Indexed by cardStyleHigh in getPokerCardBackgroundBitmap, where the entry is put between
     * "card_" and "_background" to name the asset; the 24 entries allow indexes 0 to 23.
     */
    public static String[] gCardBackground = {
            "c",
            "a",
            "b",
            "d",
            "e",
            "f",
            "g",
            "h",
            "i",
            "j",
            "k",
            "l",
            "m",
            "n",
            "o",
            "p",
            "q",
            "r",
            "s",
            "t",
            "u",
            "v",
            "w",
            "x"
    };

    /**
     * Indexed by cardSuitHigh; the first entry names the "_level0" base asset and a second entry,
     * present only in rows 2 and 4, names a "_level1" overlay drawn on top of everything. The 24
     * rows match the cardSuitHigh < 24 test in getPokerCardBitmap, above which the custom bitmap
     * is used instead.
     */
    public static String[][] gCard = {
            {"c"				},
            {"a"				},
            {"b", "b"			},
            {"d"				},

            {"e", "e"			},
            {"f"				},
            {"g"				},
            {"h"				},

            {"i"				},
            {"j"				},
            {"k"				},
            {"l"				},

            {"m"				},
            {"n"				},
            {"o"				},
            {"p"				},
            {"q"				},
            {"r"				},
            {"s"				},
            {"t"				},

            {"u"				},
            {"v"				},

            {"w"				},
            {"x"				}
    };

    /**
     * Indexed by cardSuitStyleLow; the entry is followed by seFlag to name the "cardpic_" style
     * asset. Entry 18 is the one gCardStyleTraditionIndex points at, and only it gets a level
     * suffix.
     */
    public static String[] gCardStyle = {
            "a_",																	//flat
            "b_",																	//stereoscopic
            "c_",																	//fire
            "d_",																	//snow
            "e_",																	//marble
            "f_",																	//paper
            "g_",																	//metal
            "h_",																	//big dot
            "i_",																	//light
            "j_",																	//big dot light
            "k_",																	//bubble
            "l_",																	//mosaic
            "o_",																	//beauty
            "p_",																	//beauty2
            "q_",																	//beauty big
            "r_",																	//beauty big2
            "m_",																	//lite
            "n_",																	//lite light
            "org_",																 	//original
    };

    /**
     * Indexed by cardNumStyleHigh (0 to 24); rows 0 to 7 hold two entries and getPokerCardBitmap
     * picks one by gPlayType and seFlag, while the remaining rows hold one entry used in every
     * case.
     */
    public static String[][] gCardNum = {
            {"b", "r"			},													// 0

            {"s", "e"			},													// 1
            {"c", "d"			},													// 2
            {"c", "e"			},													// 3

            {"j", "n"			},													// 4
            {"k", "o"			},													// 5
            {"m", "q"			},													// 6
            {"l", "p"			},													// 7

            {"a"				},													// 8
            {"b"				},													// 9
            {"c"				},													// 10
            {"d"				},													// 11

            {"e"				},													// 12
            {"f"				},													// 13
            {"h"				},													// 14
            {"i"				},													// 15

            {"g"				},													// 16
            {"j"				},													// 17
            {"n"				},													// 18
            {"k"				},													// 19

            {"o"				},													// 20
            {"l"				},													// 21
            {"p"				},													// 22
            {"m"				},													// 23
            {"q"				},													// 24
    };

    public static String gOriginalCard = "card_org_";

    public static Bitmap gCardBackgroundBitmap = null;
    /**
     * Position of menu_card_type_original in gUserChooseCardTypeStr, counting the random choice at
     * position 0.
     */
    public static final int gCardTypeTraditionIndex = 4;
    public static final int gCardNumTraditionIndex = 0;
    /**
     * Matches the "org_" entry of gCardStyle; getPokerCardBitmap adds a "_<level+1>" suffix to the
     * style asset name only for this style when level is 10 or more.
     */
    public static final int gCardStyleTraditionIndex = 18;
    /**
     * Position of menu_card_type_custom, the last of the 26 entries in gUserChooseCardTypeStr.
     */
    public static final int gCardTypeCustomIndex = 25;

    public static int gUserChooseCardType = 0;
    public static int gUserCardType = -1;
    /**
     * Card type menu labels: position 0 is the random choice, followed by 24 named types and the
     * custom type, one more than the 24 rows of gCard plus the custom case.
     */
    public static int[] gUserChooseCardTypeStr = new int[]{
            R.string.menu_card_type_rand,
            R.string.menu_card_type_yellow,
            R.string.menu_card_type_blue,
            R.string.menu_card_type_pink,
            R.string.menu_card_type_original,
            R.string.menu_card_type_chinese_new_year,
            R.string.menu_card_type_sea,
            R.string.menu_card_type_snow,
            R.string.menu_card_type_earth,
            R.string.menu_card_type_galaxy,

            R.string.menu_card_type_flower,
            R.string.menu_card_type_sunflower,
            R.string.menu_card_type_dandelion,
            R.string.menu_card_type_waterdroplet,
            R.string.menu_card_type_night,
            R.string.menu_card_type_light1,
            R.string.menu_card_type_light2,
            R.string.menu_card_type_taipei101,
            R.string.menu_card_type_tower,
            R.string.menu_card_type_balloon,

            R.string.menu_card_type_hot_balloon,
            R.string.menu_card_type_beach_wave,
            R.string.menu_card_type_dubai01,
            R.string.menu_card_type_dubai02,
            R.string.menu_card_type_dubai03,
            R.string.menu_card_type_custom,
    };

    /**
     * Each flag is a one-element array, so the field reference is final while element 0 can still
     * be written.
     */
    public static final int[] gCardTypeNewYearFlag = new int[]{1};
    public static final int[] gCardTypeSeaFlag = new int[]{1};
    public static final int[] gCardTypeSnowFlag = new int[]{1};
    public static final int[] gCardTypeEarthFlag = new int[]{0};
    public static final int[] gCardTypeGalaxyFlag = new int[]{0};

    public static final int[] gCardTypeFlowerFlag = new int[]{0};
    public static final int[] gCardTypeSunflowerFlag = new int[]{0};
    public static final int[] gCardTypeDandelionFlag = new int[]{0};
    public static final int[] gCardTypeWaterdropletFlag = new int[]{0};
    public static final int[] gCardTypeNightFlag = new int[]{0};

    public static final int[] gCardTypeLight1Flag = new int[]{0};
    public static final int[] gCardTypeLight2Flag = new int[]{0};
    public static final int[] gCardTypeTaipei101Flag = new int[]{0};
    public static final int[] gCardTypeTowerFlag = new int[]{0};
    public static final int[] gCardTypeBalloonFlag = new int[]{0};

    public static final int[] gCardTypeHotBalloonFlag = new int[]{0};
    public static final int[] gCardTypeBeachWaveFlag = new int[]{0};
    public static final int[] gCardTypeDubai01Flag = new int[]{0};
    public static final int[] gCardTypeDubai02Flag = new int[]{0};
    public static final int[] gCardTypeDubai03Flag = new int[]{0};
    public static final int[] gCardTypeCustomFlag = new int[]{0};

    public static int gUserChooseCardStyle = 0;
    public static int gUserCardStyle = -1;
    /**
     * Card style menu labels: 20 entries, the random choice first, one more than the 19 entries of
     * gCardStyle.
     */
    public static int[] gUserChooseCardStyleStr = new int[]{
            R.string.menu_card_type_rand,
            R.string.menu_card_style_flat,
            R.string.menu_card_style_stereoscopic,
            R.string.menu_card_style_fire,
            R.string.menu_card_style_snow,

            R.string.menu_card_style_marble,
            R.string.menu_card_style_paper,
            R.string.menu_card_style_metal,
            R.string.menu_card_style_big_flat,
            R.string.menu_card_style_light,

            R.string.menu_card_style_big_light,
            R.string.menu_card_style_bubble,
            R.string.menu_card_style_inlay,
            R.string.menu_card_style_beauty1,
            R.string.menu_card_style_beauty2,

            R.string.menu_card_style_beauty_big1,
            R.string.menu_card_style_beauty_big2,
            R.string.menu_card_style_small_inlay,
            R.string.menu_card_style_small_light,
            R.string.menu_card_style_original,
    };

    /**
     * One-element flag arrays like the card type flags above: the array reference cannot change
     * but element 0 can.
     */
    public static final int[] gCardStyleFireFlag = new int[]{0};
    public static final int[] gCardStyleSnowFlag = new int[]{0};
    public static final int[] gCardStyleMarbleFlag = new int[]{1};
    public static final int[] gCardStylePaperFlag = new int[]{0};
    public static final int[] gCardStyleMetalFlag = new int[]{0};

    public static final int[] gCardStyleBigFlatFlag = new int[]{1};
    public static final int[] gCardStyleLightFlag = new int[]{0};
    public static final int[] gCardStyleBigLightFlag = new int[]{1};
    public static final int[] gCardStyleBubbleFlag = new int[]{0};
    public static final int[] gCardStyleInlayFlag = new int[]{0};

    public static final int[] gCardStyleSmallInlayFlag= new int[]{0};
    public static final int[] gCardStyleSmallLightFlag = new int[]{0};
    public static final int[] gCardStyleBeauty1Flag= new int[]{0};
    public static final int[] gCardStyleBeauty2Flag= new int[]{0};
    public static final int[] gCardStyleBeautyBig1Flag= new int[]{0};

    public static final int[] gCardStyleBeautyBig2Flag= new int[]{0};
    public static final int[] gCardStyleOriginalFlag = new int[]{1};

    public static int gUserChooseCardNum = 0;
    public static int gUserCardNum = gUserCardNumBasicUnlock;
    /**
     * Card number menu labels: 26 entries, the random choice first, one more than the 25 rows of
     * gCardNum.
     */
    public static int[] gUserChooseCardNumStr = new int[]{
            R.string.menu_card_type_rand,
            R.string.menu_card_num_black_red,
            R.string.menu_card_num_black_red_light,
            R.string.menu_card_num_blue_pink_light,
            R.string.menu_card_num_blue_red_light,

            R.string.menu_card_num_blue_pink_roman,
            R.string.menu_card_num_blue_pink_canday,
            R.string.menu_card_num_blue_pink_sugar,
            R.string.menu_card_num_blue_pink_bitmap,
            R.string.menu_card_num_white,

            R.string.menu_card_num_black,
            R.string.menu_card_num_blue_light,
            R.string.menu_card_num_pink_light,
            R.string.menu_card_num_red_light,
            R.string.menu_card_num_green_light,

            R.string.menu_card_num_black_yellow_light,
            R.string.menu_card_num_black_cyan_light,
            R.string.menu_card_num_black_green_light,
            R.string.menu_card_num_blue_light_roman,
            R.string.menu_card_num_pink_light_roman,

            R.string.menu_card_num_blue_light_candy,
            R.string.menu_card_num_pink_light_candy,
            R.string.menu_card_num_blue_light_bitmap,
            R.string.menu_card_num_pink_light_bitmap,
            R.string.menu_card_num_blue_light_sugar,

            R.string.menu_card_num_pink_light_sugar,
    };

    /**
     * One-element flag arrays for the number styles; element 0 stays writable although the fields
     * are final.
     */
    public static final int[] gCardNumWhiteFlag = new int[]{1};
    public static final int[] gCardNumBlackFlag = new int[]{0};
    public static final int[] gCardNumBlueLightFlag = new int[]{0};
    public static final int[] gCardNumPinkLightFlag = new int[]{0};
    public static final int[] gCardNumRedLightFlag = new int[]{0};

    public static final int[] gCardNumGreenLightFlag = new int[]{0};
    public static final int[] gCardNumBlackYellowLightFlag = new int[]{0};
    public static final int[] gCardNumBlackCyanLightFlag = new int[]{0};
    public static final int[] gCardNumBlackGreenLightFlag = new int[]{0};
    public static final int[] gCardNumBlueLightRomanFlag = new int[]{0};

    public static final int[] gCardNumPinkLightRomanFlag = new int[]{0};
    public static final int[] gCardNumBlueLightCandyFlag = new int[]{0};
    public static final int[] gCardNumPinkLightCandyFlag = new int[]{0};
    public static final int[] gCardNumBlueLightBitmapFlag = new int[]{0};
    public static final int[] gCardNumPinkLightBitmapFlag = new int[]{0};

    public static final int[] gCardNumBlueLightSugarFlag = new int[]{0};
    public static final int[] gCardNumPinkLightSugarFlag = new int[]{0};
    public static final int[] gCardNumBluePinkLightFlag = new int[]{1};
    public static final int[] gCardNumBlueRedLightFlag = new int[]{0};
    public static final int[] gCardNumBluePinkRomanFlag = new int[]{0};

    public static final int[] gCardNumBluePinkCandyFlag = new int[]{0};
    public static final int[] gCardNumBluePinkSugarFlag = new int[]{0};
    public static final int[] gCardNumBluePinkBitmapFlag= new int[]{0};
    public static final int[] gCardNumBlackRedLightFlag = new int[]{0};
    public static final int[] gCardNumBlackRedFlag = new int[]{1};

    /**
     * Starts at position 1 of gUserChooseFrontCanvasStr, the menu_card_front_style label.
     */
    public static int gUserChooseFrontCanvas = 1;
    public static int gUserFrontCanvas = 0;												// 0:style 1:number
    public static int[] gUserChooseFrontCanvasStr = new int[]{
            R.string.menu_card_type_rand,
            R.string.menu_card_front_style,
            R.string.menu_card_front_number,
    };

    /**
     * Source image for suit indexes of 24 and above; getPokerCardBitmap passes it through
     * Bitmap.createBitmap before layering, and when it is null such a card has no base layer.
     */
    public static Bitmap gCustomFileBitmap;
    public static int gCustomFileSeq;

    /**
     * Effect file names paired by index with gCardEffectAlign, whose inline comments repeat these
     * names; an entry added or moved here needs the matching change there.
     */
    public static String[] gCardEffect = {
            "",
            "airplane2.gif",
            "alarm.webp",
            "angry.gif",
            "astronaut.webp",

            "autumn.gif",
            "autumn2.gif",
            "basketball2.webp",
            "bubble.webp",
            "cat.webp",

            "cat2.webp",
            "celebration.gif",
            "celebrations.gif",
            "christmas2.gif",
            "christmas_tree.gif",

            "cupid.gif",
            "cute.gif",
            "daisy.webp",
            "dance4.webp",
            "dance5.webp",

            "dog.webp",
            "dolphin.webp",
            "dots.gif",
            "drop_of_water.webp",
            "fire.gif",

            "fire2.webp",
            "fire3.webp",
            "fireworks.gif",
            "fish2.webp",
            "fish3.webp",

            "fish_little.gif",
            "flame2.gif",
            "fluid.gif",
            "flying.gif",
            "flying2.webp",

            "flying3.webp",
            "ginkgo.gif",
            "halloween.webp",
            "iceland.gif",
            "kite.gif",

            "leaf.gif",
            "leaf3.gif",
            "leaves.gif",
            "leaves2.gif",
            "lightning.gif",

            "lightning2.gif",
            "load3.gif",
            "lunar_congratulation.gif",
            "lunar.webp",
            "lunar2.gif",

            "meditation.webp",
            "moon.gif",
            "moon2.webp",
            "music.gif",
            "music_scores.gif",

            "particle.gif",
            "pattern2.gif",
            "pattern3.gif",
            "pattern6.gif",
            "pinwheel.webp",

            "raining.gif",
            "rain.gif",
            "rain_storm.gif",
            "rain2.webp",
            "rain3.webp",

            "ripples.gif",
            "rocket2.webp",
            "rose.gif",
            "shape.gif",
            "snail.webp",

            "snow.gif",
            "snow_fall.gif",
            "snowflake.webp",
            "snowflakes.gif",
            "spinning_top.webp",

            "spinning_top2.webp",
            "spiral.webp",
            "spring.gif",
            "star2.gif",
            "sun.webp",

            "thumb2.webp",
            "thumbs_up.webp",
            "trippy.webp",
            "unicorn.webp",
            "valentine.gif",

            "weather.gif",
            "whale.webp",
            "yinyang.webp",
            "clown.webp",
            "dance.webp",

            "light_blue.webp",
            "light_purple.webp",
            "light_color.webp",
            "sunlight_top.webp",
            "sunlight_top2.webp",

            "aurora.webp",
            "aurora3.webp",
            "aurora4.webp",
            "aurora_rotate2.webp",
            "aurora_rotate3.webp",

            "aurora_wave.webp",
            "aurora_wave2.webp",
            "wave.webp"
    };

    /**
     * One value per gCardEffect entry, at the same index as the file named in its comment.
     */
    public static int[] gCardEffectAlign = {
            0,
            2,		//"airplane2.gif",
            3,		//"alarm.webp",
            3,		//"angry.gif",
            2,		//"astronaut.webp",

            0,		//"autumn.gif",
            2,		//"autumn2.gif",
            3,		//"basketball2.webp",
            0,		//"bubble.webp",
            3,		//"cat.webp",

            2,		//"cat2.webp",
            0,		//"celebration.gif",
            2,		//"celebrations.gif",
            0,		//"christmas2.gif",
            3,		//"christmas_tree.gif",

            1,		//"cupid.gif",
            2,		//"cute.gif",
            3,		//"daisy.webp",
            3,		//"dance4.webp",
            3,		//"dance5.webp",

            3,		//"dog.webp",
            3,		//"dolphin.webp",
            0,		//"dots.gif",
            2,		//"drop_of_water.webp",
            3,		//"fire.gif",

            2,		//"fire2.webp",
            3,		//"fire3.webp",
            0,		//"fireworks.gif",
            3,		//"fish2.webp",
            3,		//"fish3.webp",

            0,		//"fish_little.gif",
            0,		//"flame2.gif",
            3,		//"fluid.gif",
            2,		//"flying.gif",
            2,		//"flying2.webp",

            3,		//"flying3.webp",
            2,		//"ginkgo.gif",
            3,		//"halloween.webp",
            3,		//"iceland.gif",
            2,		//"kite.gif",

            0,		//"leaf.gif",
            2,		//"leaf3.gif",
            0,		//"leaves.gif",
            0,		//"leaves2.gif",
            2,		//"lightning.gif",

            0,		//"lightning2.gif",
            2,		//"load3.gif",
            3,		//"lunar_congratulation.gif",
            2,		//"lunar.webp",
            2,		//"lunar2.gif",

            3,		//"meditation.webp",
            2,		//"moon.gif",
            3,		//"moon2.webp",
            2,		//"music.gif",
            0,		//"music_scores.gif",

            0,		//"particle.gif",
            2,		//"pattern2.gif",
            0,		//"pattern3.gif",
            0,		//"pattern6.gif",
            3,		//"pinwheel.webp",

            2,		//"raining.gif",
            0,		//"rain.gif",
            3,		//"rain_storm.gif",
            2,		//"rain2.webp",
            2,		//"rain3.webp",

            0,		//"ripples.gif",
            2,		//"rocket2.webp",
            3,		//"rose.gif",
            2,		//"shape.gif",
            3,		//"snail.webp",

            0,		//"snow.gif",
            0,		//"snow_fall.gif",
            2,		//"snowflake.webp",
            0,		//"snowflakes.gif",
            3,		//"spinning_top.webp",

            3,		//"spinning_top2.webp",
            0,		//"spiral.webp",
            3,		//"spring.gif",
            1,		//"star2.gif",
            1,		//"sun.webp",

            2,		//"thumb2.webp",
            3,		//"thumbs_up.webp",
            2,		//"trippy.webp",
            3,		//"unicorn.webp",
            0,		//"valentine.gif",

            2,		//"weather.gif",
            3,		//"whale.webp",
            2,		//"yinyang.webp",
            3,		//"clown.webp",
            3,		//"dance.webp",

            0,		//"light_blue.webp",
            0,		//"light_purple.webp",
            0,		//"light_color.webp",
            0,		//"sunlight_top.webp",
            0,		//"sunlight_top2.webp",

            0,		//"aurora.webp",
            0,		//"aurora3.webp",
            0,		//"aurora4.webp",
            0,		//"aurora_rotate2.webp",
            0,		//"aurora_rotate3.webp",

            0,		//"aurora_wave.webp",
            0,		//"aurora_wave2.webp",
            0,		//"wave.webp",
    };

    /**
     * 52 slots, zero-filled by Java on creation.
     */
    public static int gUserChooseCardEffect[] = new int[52];

    /**
     * Loads a PNG from the app assets: with high resolution on it first tries "<name>_h.png", and
     * if that throws or decodes to null it loads "<name>.png"; if that also fails, null is
     * returned. For example "card_x_background" tries "card_x_background_h.png" and then
     * "card_x_background.png".
     */
    private static Bitmap getPokerCardResolutionBitmap(Context context, String fileName) {
        Bitmap bitmap = null;
        Bitmap bitmapHigh = null;

        if(gCardHighResolutionFlag) {
            // try-with-resources closes the asset stream whether or not decoding succeeds.
            try (InputStream in = context.getAssets().open(fileName + "_h.png")) {
                bitmapHigh = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // fall back to the normal resolution file
            }
        }

        // decodeStream can return null without throwing, so the null test, not only the catch,
        // sends a failed high resolution load to the normal file.
        if(gCardHighResolutionFlag && bitmapHigh != null) {
            bitmap = bitmapHigh;
        } else {
            try (InputStream in = context.getAssets().open(fileName + ".png")) {
                bitmap = BitmapFactory.decodeStream(in);
            }  catch (Exception e) {
                // missing asset yields null
            }
        }

        return bitmap;
    }

    /**
     * Builds the background asset name from gCardBackground; cardStyleHigh outside 0 to 23 throws
     * ArrayIndexOutOfBoundsException before any load.
     */
    public static Bitmap getPokerCardBackgroundBitmap(Context context, int cardStyleHigh) {
        return getPokerCardResolutionBitmap(context, "card_" + gCardBackground[cardStyleHigh] + "_background");
    }

    /**
     * Resolves the base and overlay layers for a suit index and delegates the drawing to the
     * bitmap overload. -1 gives a card with no suit layers, 0 to 23 read gCard, 24 and above use
     * gCustomFileBitmap, and other negative values throw on the array access.
     */
    public static Bitmap getPokerCardBitmap(int cardSuitHigh, int cardSuitStyleLow, int cardNumStyleHigh,
                                            int frontCanvas, int seFlag, int level, Context context) {
        Bitmap bitmapLevel0 = null;
        Bitmap bitmapLevel1 = null;

        // level0 and level1 select
        if(cardSuitHigh < 24) {

            // -1 passes the < 24 test, so it is handled here and leaves the base layer null.
            if (cardSuitHigh != -1)
                bitmapLevel0 = getPokerCardResolutionBitmap(context, "card_" + gCard[cardSuitHigh][0] + "_level0");
            else
                bitmapLevel0 = null;

            // Only rows with a second gCard entry get the level1 overlay; for rows 2 and 4 both
            // assets are loaded.
            if (cardSuitHigh != -1 && gCard[cardSuitHigh].length > 1)
                bitmapLevel1 = getPokerCardResolutionBitmap(context, "card_" + gCard[cardSuitHigh][1] + "_level1");
            else
                bitmapLevel1 = null;

        } else {

            // Custom cards have no overlay; bitmapLevel1 stays null on this branch.
            if (gCustomFileBitmap != null)
                bitmapLevel0 = Bitmap.createBitmap(gCustomFileBitmap);
            else
                bitmapLevel0 = null;

        }

        return getPokerCardBitmap(bitmapLevel0, bitmapLevel1, cardSuitStyleLow, cardNumStyleHigh, frontCanvas, seFlag, level, context);
    }

    /**
     * Composes one card: scales each present layer to the card size, draws them onto a new
     * ARGB_8888 canvas and recycles the intermediate bitmaps, returning only the new canvas
     * bitmap. A style index of -1 or number index of -1 drops that layer. Draw order is base, then
     * number and style in the order chosen by frontCanvas, then the level1 overlay.
     */
    public static Bitmap getPokerCardBitmap(Bitmap bitmapLevel0, Bitmap bitmapLevel1,
                                            int cardSuitStyleLow, int cardNumStyleHigh, int frontCanvas, int seFlag, int level,
                                            Context context) {
        Bitmap bitmap0 = null, bitmap1 = null, bitmapNum = null, bitmap2 = null;
        String cardNumStyle = "";

        bitmap0 = bitmapLevel0;
        // Scales the base to 150x220 with high resolution on, or 75x110 with it off.
        if (bitmap0 != null)
            bitmap0 = ImageChooseStyle.Adjust(bitmap0, 1,
                    gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                    gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1));

        // -1 skips the style layer, which the sample helpers use for cards without style.
        if (cardSuitStyleLow != -1) {
            //select card style
            if (GameRule.gPlayType == 0)
                bitmap1 = getPokerCardResolutionBitmap(context,
                        "cardpic_" + gCardStyle[cardSuitStyleLow] + seFlag +
                                ((cardSuitStyleLow == gCardStyleTraditionIndex && level >= 10) ? "_" + (level + 1) : ""));
            else {
                // For any play type other than 0, seFlag 0 and 1 swap places in the asset name
                // while other values pass through; for example seFlag 0 loads "cardpic_<style>1"
                // and seFlag 2 stays "cardpic_<style>2".
                int seFlagFrom = (seFlag == 0) ? 1 : ((seFlag == 1) ? 0 : seFlag);
                bitmap1 = getPokerCardResolutionBitmap(context,
                        "cardpic_" + gCardStyle[cardSuitStyleLow] + seFlagFrom +
                                ((cardSuitStyleLow == gCardStyleTraditionIndex && level >= 10) ? "_" + (level + 1) : ""));
            }

            // Scaled to the same card size as the base so all layers line up on the canvas.
            bitmap1 = ImageChooseStyle.Adjust(bitmap1, 1,
                    gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                    gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1));
        }

        // Picks the number entry: single-entry rows always use entry 0; two-entry rows use entry 0
        // when play type 0 has seFlag 0 or 3 or play type 1 has seFlag 1 or 3, and entry 1
        // otherwise. So seFlag 3 takes entry 0 and seFlag 2 takes entry 1 under both play types.
        if (cardNumStyleHigh != -1) {
            //select card number style
            if (gCardNum[cardNumStyleHigh].length == 1 || ((GameRule.gPlayType == 0) && (seFlag == 0 || seFlag == 3)) ||
                    ((GameRule.gPlayType == 1) && (seFlag == 1 || seFlag == 3)))
                cardNumStyle = gCardNum[cardNumStyleHigh][0];
            else
                cardNumStyle = gCardNum[cardNumStyleHigh][1];

            // level is zero-based and the name is one-based with two digits: level 0 gives "_01",
            // level 9 gives "_10".
            bitmapNum = getPokerCardResolutionBitmap(context,
                    "cardnum_" + cardNumStyle + String.format("_%02d", level + 1));
            bitmapNum = ImageChooseStyle.Adjust(bitmapNum, 1,
                    gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                    gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1));
        }

        // The overlay is scaled only when one was passed in; otherwise bitmap2 stays null and
        // nothing is drawn for it.
        if (bitmapLevel1 != null)
            bitmap2 = ImageChooseStyle.Adjust(bitmapLevel1, 1,
                    gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                    gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1));

        // Output size follows the same flag as the layers: 150x220 in high resolution, 75x110
        // otherwise.
        Bitmap bitmap = Bitmap.createBitmap(gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Base, style and number layers are drawn at (1,1), so with layers the size of the canvas
        // their last column and row fall outside it; only the overlay is drawn at (0,0).
        if (bitmap0 != null)
            canvas.drawBitmap(bitmap0, 1, 1, null);

        // frontCanvas 0 draws the style over the number, otherwise the number over the style
        if (frontCanvas == 0) {
            if (bitmapNum != null)
                canvas.drawBitmap(bitmapNum, 1, 1, null);
            if (bitmap1 != null)
                canvas.drawBitmap(bitmap1, 1, 1, null);
        } else {
            if (bitmap1 != null)
                canvas.drawBitmap(bitmap1, 1, 1, null);
            if (bitmapNum != null)
                canvas.drawBitmap(bitmapNum, 1, 1, null);
        }

        // Drawn last, so the overlay sits above the style and number layers.
        if (bitmap2 != null)
            canvas.drawBitmap(bitmap2, 0, 0, null);

        // Intermediate layers are recycled once drawn; only the canvas bitmap survives the call.
        MemoryRecycle.bitmapRecycle(bitmap0);
        MemoryRecycle.bitmapRecycle(bitmap1);
        MemoryRecycle.bitmapRecycle(bitmapNum);
        MemoryRecycle.bitmapRecycle(bitmap2);

        return bitmap;
    }

    /**
     * Reads the front picture from the pic_image column for picSeq.
     */
    public static Bitmap getPokerCustomPicBitmap(Context context, String databaseName, int version, int picSeq) {
        return getPokerCustomPicBitmap(context, databaseName, version, picSeq, "pic_image");
    }

    /**
     * Reads the back picture from the pic_image2 column for picSeq.
     */
    public static Bitmap getPokerCustomPicBackBitmap(Context context, String databaseName, int version, int picSeq) {
        return getPokerCustomPicBitmap(context, databaseName, version, picSeq, "pic_image2");
    }

    /**
     * Decodes the blob, scales it to card size, rounds its corners by gPokerCustomPicRound * px
     * and adds a gPokerCustomPicShadowSize * px shadow. Any Exception or OutOfMemoryError along
     * the chain makes it return null.
     */
    public static Bitmap getPokerCustomPicBitmap(Context context, String databaseName, int version, int picSeq, String columnLabel) {
        try {

            return ShadowImage.generateShadow(RoundRadiusImage.generateRoundRadius(ImageChooseStyle.Adjust(
                    convertDbBlobToBitmap(context, databaseName, version, picSeq, columnLabel), 1,
                    gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                    gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1)),
                    (int) (gPokerCustomPicRound * px)), (int) (gPokerCustomPicShadowSize * px));

        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Builds a custom picture from raw image bytes: null bb1 returns null, bb1 alone gives one
     * processed card, and both give two processed cards side by side on one bitmap. Any Exception
     * or OutOfMemoryError returns null.
     */
    public static Bitmap getPokerCustomPicBitmap(byte[] bb1, byte[] bb2) {
        if (bb1 != null) {
            try {
                if (bb2 == null) {
                    // Only the first image is used on this branch; each step matches the database
                    // version of the chain.
                    Bitmap customImage = BitmapUtil.bytesToBitmap(bb1);

                    return ShadowImage.generateShadow(RoundRadiusImage.generateRoundRadius(ImageChooseStyle.Adjust(
                            customImage, 1,
                            gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                            gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1)),
                            (int) (gPokerCustomPicRound * px)), (int) (gPokerCustomPicShadowSize * px));
                } else {
                    // Both images get the same scale, rounding and shadow before they are
                    // combined.
                    Bitmap customImage1 = BitmapUtil.bytesToBitmap(bb1);

                    customImage1 = ShadowImage.generateShadow(RoundRadiusImage.generateRoundRadius(ImageChooseStyle.Adjust(
                            customImage1, 1,
                            gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                            gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1)),
                            (int) (gPokerCustomPicRound * px)), (int) (gPokerCustomPicShadowSize * px));

                    Bitmap customImage2 = BitmapUtil.bytesToBitmap(bb2);

                    customImage2 = ShadowImage.generateShadow(RoundRadiusImage.generateRoundRadius(ImageChooseStyle.Adjust(
                            customImage2, 1,
                            gActualFileWidth * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1),
                            gActualFileHeight * (gCardHighResolutionFlag ? gHighResolutionMultipler : 1)),
                            (int) (gPokerCustomPicRound * px)), (int) (gPokerCustomPicShadowSize * px));

                    // Width is both widths plus a 40 pixel gap (5 * 8); if both processed cards
                    // are 150 wide the result is 340 wide. Height comes from the first card only.
                    Bitmap bitmap = Bitmap.createBitmap(customImage1.getWidth() + 5 * 8 + customImage2.getWidth(), customImage1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(customImage1, 1, 1, null);
                    // The second card starts right after the 40 pixel gap, at the same y offset as
                    // the first.
                    canvas.drawBitmap(customImage2, customImage1.getWidth() + 5 * 8, 1, null);

                    // Both processed cards are recycled after drawing; only the combined bitmap is
                    // returned.
                    MemoryRecycle.bitmapRecycle(customImage1);
                    MemoryRecycle.bitmapRecycle(customImage2);

                    return bitmap;
                }
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            }
        } else
            return null;
    }

    /**
     * Builds a preview drawable for menus, always with seFlag 3 and level 0 for the main card.
     * showFlag 1 shows suit layers only, 2 leaves out the number, 3 shows the whole card, 4 leaves
     * out the style and adds a second card when the number row has two entries. Any other showFlag
     * returns null.
     */
    public static Drawable getPokerCardSampleDrawable(int cardSuitHigh, int cardSuitStyleLow, int cardNumStyleHigh,
                                                      int frontCanvas, int showFlag, Context context)
    {
        Bitmap bitmapTop = null, bitmapBottom = null;

        // showFlag 1 builds its card below, so no top card is built here.
        if (showFlag == 1) {
            // sample card without suit
            bitmapBottom = null;
        } else {
            // showFlag 4 drops the style by passing -1, showFlag 2 drops the number the same way,
            // and showFlag 3 keeps both.
            bitmapTop = getPokerCardBitmap(cardSuitHigh, (showFlag == 4) ?
                            -1 : cardSuitStyleLow,
                    (showFlag == 2) ? -1 : cardNumStyleHigh,
                    frontCanvas, 3, 0, context);
        }

        // Style and number are both -1 here, so only the suit layers from gCard or the custom
        // bitmap remain.
        if (showFlag == 1) {
            // sample card without suit
            if (cardSuitHigh != 3)
                bitmapBottom = getPokerCardBitmap(cardSuitHigh, -1, -1,
                        frontCanvas, 3, 0, context);
            else
                // card type 3 has its own sample image
                bitmapBottom = getPokerCardResolutionBitmap(context, "card_d_sample");

            // The sample card comes from getPokerCardBitmap or the asset loader; if the lookup
            // yields null, getWidth throws here.
            Bitmap bitmap = Bitmap.createBitmap(bitmapBottom.getWidth(),
                    bitmapBottom.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Copied into a same-size canvas at (1,1), matching how layers are placed in
            // getPokerCardBitmap.
            canvas.drawBitmap(bitmapBottom, 1, 1, null);

            // The source is recycled after the copy; the drawable owns only the new bitmap.
            MemoryRecycle.bitmapRecycle(bitmapBottom);

            return new BitmapDrawable(context.getResources(), bitmap);
        } else if (showFlag == 2) {
            // sample card without number
            Bitmap bitmap = Bitmap.createBitmap(bitmapTop.getWidth(),
                    bitmapTop.getHeight(), Bitmap.Config.ARGB_8888);
            // Copies the styled card without number into a new bitmap at (1,1) and frees the
            // original.
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmapTop, 1, 1, null);

            // The top card is recycled once copied, so the drawable holds only the new bitmap.
            MemoryRecycle.bitmapRecycle(bitmapTop);
            return new BitmapDrawable(context.getResources(), bitmap);
        } else if (showFlag == 3) {
            // show the whole card
            return new BitmapDrawable(context.getResources(), bitmapTop);
        } else if (showFlag == 4) {
            // show the number without style
            if (gCardNum[cardNumStyleHigh].length == 1) {
                // number style with a single colour
                Bitmap bitmap = Bitmap.createBitmap(bitmapTop.getWidth(),
                        bitmapTop.getHeight(), Bitmap.Config.ARGB_8888);
                // Single-entry number rows look the same for every seFlag, so one card is enough;
                // cardNumStyleHigh must be a valid row, as -1 throws on the gCardNum lookup above.
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmapTop, 1, 1, null);

                MemoryRecycle.bitmapRecycle(bitmapTop);
                return new BitmapDrawable(context.getResources(), bitmap);
            }

            // add a second card showing the other number colour
            bitmapBottom = getPokerCardBitmap(cardSuitHigh, -1, cardNumStyleHigh, frontCanvas, 2, 0, context);

            // The second card was built with seFlag 2, which picks number entry 1 while seFlag 3
            // picked entry 0, so the pair shows both entries. Width is two cards plus a gap: 150 *
            // 2 + 12 = 312 in high resolution, 75 * 2 + 6 = 156 otherwise.
            Bitmap bitmap = Bitmap.createBitmap(bitmapTop.getWidth() * 2 +
                            (gCardHighResolutionFlag ? 12 : 6), bitmapTop.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmapTop, 1, 1, null);
            // The second card starts one gap past the end of the first, at the same y offset.
            canvas.drawBitmap(bitmapBottom,
                    bitmapTop.getWidth() +
                            (gCardHighResolutionFlag ? 12 : 6), 1, null);

            // Both source cards are recycled after drawing; the drawable wraps only the combined
            // bitmap.
            MemoryRecycle.bitmapRecycle(bitmapTop);
            MemoryRecycle.bitmapRecycle(bitmapBottom);

            return new BitmapDrawable(context.getResources(), bitmap);
        }

        // Any showFlag other than 1 to 4 ends here with null.
        return null;
    }

    /**
     * Draws the full card twice, with seFlag 3 and seFlag 2, side by side; for two-entry number
     * rows this shows entry 0 and entry 1. The gap is 20 pixels in high resolution and 10
     * otherwise, so two 150 wide cards give 320 and two 75 wide cards give 160.
     */
    public static Bitmap getPokerCardResolutionSampleBitmap(int cardSuitHigh, int cardSuitStyleLow, int cardNumStyleHigh,
                                                            int frontCanvas, Context context) {
        Bitmap bitmapTop = null, bitmapBottom = null;

        // Both calls use level 0, so the number asset names end in "_01".
        bitmapTop = getPokerCardBitmap(cardSuitHigh, cardSuitStyleLow, cardNumStyleHigh, frontCanvas, 3, 0, context);
        bitmapBottom = getPokerCardBitmap(cardSuitHigh, cardSuitStyleLow, cardNumStyleHigh, frontCanvas, 2, 0, context);

        Bitmap bitmap = Bitmap.createBitmap(bitmapTop.getWidth() + (gCardHighResolutionFlag ? 20 : 10) + bitmapBottom.getWidth(),
                bitmapTop.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapTop, 1, 1, null);
        // The second card is placed after the first card's width plus the gap, so the result width
        // equals both cards plus the gap.
        canvas.drawBitmap(bitmapBottom, bitmapTop.getWidth() + (gCardHighResolutionFlag ? 20 : 10), 1, null);

        // Both source cards are recycled; the caller owns only the combined bitmap.
        MemoryRecycle.bitmapRecycle(bitmapTop);
        MemoryRecycle.bitmapRecycle(bitmapBottom);

        return bitmap;
    }

    /**
     * Opens the preference database, reads columnLabel from preferenceSetupCustomPic for rows with
     * the given pic_seq and decodes the first non-null blob it meets. Returns null when no row
     * matches or every matching blob is null; the cursor and adapter are closed on both paths.
     */
    public static Bitmap convertDbBlobToBitmap(Context context, String databaseName, int version,
                                                int picSeq, String columnLabel) {

        Bitmap bitmap = null;

        // A new adapter is opened for each call and closed before returning, so no connection is
        // kept between calls.
        dbPreferenceAdapter dbAdapterCustomPic = new dbPreferenceAdapter(context, databaseName, null, version);
        Cursor c = dbAdapterCustomPic.select("select " + columnLabel + "  from preferenceSetupCustomPic" +
                " where pic_seq = " + picSeq);

        // With no matching rows the loop is skipped and bitmap stays null.
        if (c.getCount() > 0) {
            int columnIndex = c.getColumnIndex(columnLabel);

            c.moveToFirst();
            if (c != null) {
                do {
                    byte[] blob = c.getBlob(columnIndex);

                    // Rows with a null blob are skipped; the first decodable row ends the scan, so
                    // later rows with the same pic_seq are never read.
                    if (blob != null) {
                        bitmap = BitmapUtil.bytesToBitmap(blob);
                        break;
                    }
                } while (c.moveToNext());
            }
        }

        // Cursor then adapter are closed after the scan.
        c.close();
        dbAdapterCustomPic.close();

        return bitmap;
    }

}
