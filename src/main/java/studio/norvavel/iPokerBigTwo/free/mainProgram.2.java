package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;


public class mainProgram extends Activity implements View.OnClickListener {

    private int gScreenWidth, gScreenHeight;
    private int gAvailableWidth, gAvailableHeight;

    private RelativeLayout mainLayout;
    private RelativeLayout ll;

    private int gPersonCardWidth, gPersonCardHeight;
    /**
     * Computer cards are half the size of the player's cards.
     */
    private int gComputerCardWidth, gComputerCardHeight, gComputerCardDistH, gComputerCardDistV;

    //ad mob
    private int gAdMobWidth = 0;

    //wallpaper
    private float px = 1;//这个是dp
    private int gBackgroundType = 1; //背景类型
    private SakuraEffect sakuraView = null;//樱花
    private int gSakuraEnable = 0;
    private SnowEffect se = null;
    private int gSnowEnable = 0;

    //sound pool
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    //face image
    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    /**
     * The first index is the seat, where 0 is the player. In the second index, 0 is width and 1 is
     * height.
     */
    private int[][] gFaceSize;
    private int[][] gFaceLoc;

    private TextView[] gFaceOrderNum;

    private int gPersonStandInY, gPersonOriginalY;
    private int gThrowPageY;

    //card style
    private RelativeLayout gCardStyleLayout;
    private RelativeLayout fabLayout;

    //按钮
    private Button gButtonChooseOK, gButtonChoosePass;
    private Button gButtonHighCard, gButtonOnePair, gButtonThree,
            gButtonStraight, gButtonFullHouse, gButtonFourOfAKind, gButtonStraightFlush;

    private Boolean gHaveThreeGameRuleFlag;

    //卡牌icon extra
    private ImageView[][] gShow2AThrowImageView;

    //current player arrow
    private ImageView gCurrentPlayerArrow;

    //赢家
    private int gWinner;

    private String[] gPlayerName;

    private ImageView gPromptImage;
    private ImageView gPromptImageForFlower3;


    private List<Integer> gPageCustomSeqList = new ArrayList<>();


    //桌面牌張
    private ViewOutlineProvider gViewOutlineProvider;
    private ImageView[] gPage;
    /**
     * These flags run parallel to gPage, one per card.
     */
    private boolean[] gPageDisplay;

    /**
     * This wrapper gives the cutout text views the Holo Light theme.
     */
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
    private TextView gCutoutTextViewL, gCutoutTextViewR;


    /**
     * The order matters. setMainView must run before initialView because findViewById needs the
     * content view. initialData must also run before initialView, since the card sizes and Y
     * positions it computes are used for every layout there. gScreenWidth, gAvailableHeight, px,
     * gPlayerName, gHaveThreeGameRuleFlag and gShow2AThrowImageView must all be set before this is
     * called.
     */
    private void initial() {
        //设置主画面
        setMainView();

        //初始化数据
        initialData();

        //初始化界面
        initialView();

        //手势绑定事件
        GestureInitial();

        //初始化声音
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //google game service
        MyGameServices.initialGameService(this);
    }


    //设置主画面
    private void setMainView() {
        mainLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.main, null);
        setContentView(mainLayout);
    }


    //初始化数据
    private void initialData() {
        //初始化声音
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        // The keys 0 to 5 are the sound indexes the game plays by. Each value is the id that
        // SoundPool.load returns.
        soundPoolMap = new HashMap<>();
        soundPoolMap.put(0, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));
        soundPoolMap.put(1, soundPool.load(this, R.raw.card_throw, 1));
        soundPoolMap.put(2, soundPool.load(this, R.raw.ok_crrect_answer3, 1));
        soundPoolMap.put(3, soundPool.load(this, R.raw.button_click, 1));
        soundPoolMap.put(4, soundPool.load(this, R.raw.explosion_sound, 1));
        soundPoolMap.put(5, soundPool.load(this, R.raw.switch_option, 1));

        //设置背景类型
        WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;

        //牌的宽高
        gPersonCardWidth = gScreenWidth * 3 / 20;
        // Card size is derived from screen width only, at a 3:4 ratio. Width 1080 gives 162x216.
        // The computer cards are then 81x108, with a 54/54 spacing.
        gPersonCardHeight = gScreenWidth * 4 / 20;
        gComputerCardWidth = (int) (gPersonCardWidth * 0.5f);
        gComputerCardHeight = (int) (gPersonCardHeight * 0.5f);
        gComputerCardDistH = gPersonCardWidth / 3;//间距
        gComputerCardDistV = gPersonCardHeight / 4;//间距

        // This is the top of the player's own card row. From the available height it subtracts two
        // button rows (12dp margin plus 35dp button each), a further 12 raw pixels and one card
        // height. With px=3, height 1920 and card height 216: 1920-282-12-216=1410.
        gPersonOriginalY = (int) (gAvailableHeight
                - (px * 12.f + px * 35.f) * 2
                - 12.f
                - gPersonCardHeight);
        // A raised card sits card height/3.25 above the row. For a 216 card that is 66, so it
        // rises to 1344.
        gPersonStandInY = gPersonOriginalY - (int) (gPersonCardHeight / 3.25f);
        // Thrown cards are centred in the space above the player's row. With the same numbers:
        // (1920-282-216)/2-108=603.
        gThrowPageY = (int) ((gAvailableHeight
                - (px * 12.f + px * 35.f) * 2
                - gPersonCardHeight) / 2.f
                - gPersonCardHeight / 2.f);

        // Only seats 1 to 3 get a default name when theirs is empty. Every entry must be non-null,
        // or equals throws.
        if (gPlayerName[1].equals(""))
            gPlayerName[1] = getString(R.string.player) + " 1";
        if (gPlayerName[2].equals(""))
            gPlayerName[2] = getString(R.string.player) + " 2";
        if (gPlayerName[3].equals(""))
            gPlayerName[3] = getString(R.string.player) + " 3";
        // A value of -1 means no winner has been decided yet.
        gWinner = -1;//目前没有

        gAdMobWidth = 0;
    }


    //初始化画面
    private void initialView() {

        ll = (RelativeLayout) findViewById(R.id.mainContent);

        //初始化玩牌时的风格区域
        gCardStyleLayout = (RelativeLayout) findViewById(R.id.cardsStyleLayout);
        // The style strip is 40dp tall. It starts just below the thrown-card area, at gThrowPageY
        // plus one card height.
        gCardStyleLayout.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAvailableWidth, (int) (px * 40f), 0, gPersonCardHeight + gThrowPageY));

        fabLayout = (RelativeLayout) findViewById(R.id.fabLayout);

        // The date is read as yyyyMMdd text. The year is clamped so it is never below 2015, even
        // if the device clock is earlier. currentDate is MMDD as a number, so 25 December becomes
        // 1225.
        String dateString = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int currentYear = Integer.parseInt(dateString.substring(0, 4));
        if (currentYear < 2015)//防止系统时间被弄小
            currentYear = 2015;
        int currentDate = Integer.parseInt(dateString.substring(4, 8));

        //初始化下雪效果
        se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 80, gSnowEnable == 1, true);
        //初始化樱花区域
        sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, gSakuraEnable == 1);
        //节日画面
        HolidayLayout.showLayout(this, currentYear, currentDate, gScreenWidth, gScreenHeight);

        // 側邊選單
        sidebarInitial();

        //按钮
        gButtonChooseOK = new Button(this);
        setButtonInitial(gButtonChooseOK, getString(R.string.label_poker_choose_ok));
        gButtonChoosePass = new Button(this);
        setButtonInitial(gButtonChoosePass, getString(R.string.label_poker_choose_pass));
        gButtonHighCard = new Button(this);
        setButtonInitial(gButtonHighCard, getString(R.string.label_poker_high_card));
        gButtonOnePair = new Button(this);
        setButtonInitial(gButtonOnePair, getString(R.string.label_poker_one_pair));
        gButtonThree = new Button(this);
        setButtonInitial(gButtonThree, getString(R.string.label_poker_three));
        // gHaveThreeGameRuleFlag is a boxed Boolean, so it must be set before this line or
        // unboxing throws.
        if (!gHaveThreeGameRuleFlag)
            gButtonThree.setVisibility(View.GONE);
        gButtonStraight = new Button(this);
        setButtonInitial(gButtonStraight, getString(R.string.label_poker_straight));
        gButtonFullHouse = new Button(this);
        setButtonInitial(gButtonFullHouse, getString(R.string.label_poker_full_house));
        gButtonFourOfAKind = new Button(this);
        setButtonInitial(gButtonFourOfAKind, getString(R.string.label_poker_four));
        gButtonStraightFlush = new Button(this);
        setButtonInitial(gButtonStraightFlush, getString(R.string.label_poker_straight_flush));

        setAllButtonLocation();

        //卡牌人物頭像
        gFace = new ImageView[4];
        gFaceBitmap = new Bitmap[4];
        gFaceSize = new int[4][2];
        gFaceLoc = new int[4][2];
        gFaceOrderNum = new TextView[4];

        int k = 0;
        gFace[k] = new ImageView(this);
        gFace[k].setImageResource(R.drawable.person_face1);//人物自己头像
        gFaceBitmap[k] = ((BitmapDrawable) gFace[k].getDrawable()).getBitmap();//取得人物头像的图片
        gFaceSize[k][0] = gPersonCardWidth;
        gFaceSize[k][1] = gPersonCardWidth;
        gFaceLoc[k][0] = (int) (px * 5);
        // The player's face sits directly above their card row. It is square, with the side equal
        // to the card width.
        gFaceLoc[k][1] =
                (int) (gAvailableHeight
                        - (px * 12.f + px * 35.f) * 2
                        - 12.f
                        - gPersonCardHeight
                        - gFaceSize[k][0]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        ++k;//1
        gFace[k] = new ImageView(this);
        // The face id equals its seat index, 1 to 3. Seat 1 sits top right, seat 2 top centre,
        // seat 3 top left.
        gFace[k].setId(Integer.parseInt("" + k));
        gFaceSize[k][0] = gComputerCardHeight;
        gFaceSize[k][1] = gFaceSize[k][0];
        gFaceLoc[k][0] = (int) (gScreenWidth - px * 5 - gFaceSize[k][0]);
        gFaceLoc[k][1] = (int) (px * 5);
        gFaceBitmap[k] = getComputerPlayerCustomImage(k); //目前默認
        gFace[k].setImageBitmap(gFaceBitmap[k]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        ++k;//2
        gFace[k] = new ImageView(this);
        gFace[k].setId(Integer.parseInt("" + k));
        gFaceSize[k][0] = gComputerCardHeight;
        gFaceSize[k][1] = gFaceSize[k][0];
        gFaceLoc[k][0] = (gScreenWidth - gFaceSize[k][0]) / 2;
        gFaceLoc[k][1] = (int) (px * 5);
        gFaceBitmap[k] = getComputerPlayerCustomImage(k); //目前默認
        gFace[k].setImageBitmap(gFaceBitmap[k]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        ++k;//3
        gFace[k] = new ImageView(this);
        gFace[k].setId(Integer.parseInt("" + k));
        gFaceSize[k][0] = gComputerCardHeight;
        gFaceSize[k][1] = gFaceSize[k][0];
        gFaceLoc[k][0] = (int) (px * 5);
        gFaceLoc[k][1] = (int) (px * 5);
        gFaceBitmap[k] = getComputerPlayerCustomImage(k); //目前默認
        gFace[k].setImageBitmap(gFaceBitmap[k]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        //文字描述排名
        int a = (int) (px * 20);
        int b = (int) (px * 20);


        gFaceOrderNum[0] = new TextView(this);
        gFaceOrderNum[0].setBackgroundResource(R.drawable.layout_border);
        gFaceOrderNum[0].setPadding(0, 0, 0, 0);
        gFaceOrderNum[0].setGravity(Gravity.CENTER);
        gFaceOrderNum[0].setTextColor(Color.BLACK);
        gFaceOrderNum[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * px);
        // The player's rank badge overlaps the bottom-right corner of their face. Computer badges
        // sit half a badge outside a face corner, raised 4dp.
        ll.addView(gFaceOrderNum[0], ViewProcess.setRelativeLayoutParams(a, b, gFaceLoc[0][0] + gFaceSize[0][0] - a / 3, gFaceLoc[0][1] + gFaceSize[0][1] - b));
        gFaceOrderNum[1] = new TextView(this);
        gFaceOrderNum[1].setBackgroundResource(R.drawable.layout_border);
        gFaceOrderNum[1].setPadding(0, 0, 0, 0);
        gFaceOrderNum[1].setGravity(Gravity.CENTER);
        gFaceOrderNum[1].setTextColor(Color.BLACK);
        gFaceOrderNum[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * px);
        ll.addView(gFaceOrderNum[1], ViewProcess.setRelativeLayoutParams(a, b, gFaceLoc[1][0] - a / 2, gFaceLoc[1][1] + gFaceSize[1][1] - b / 2 - (int) (px * 4)));
        gFaceOrderNum[2] = new TextView(this);
        gFaceOrderNum[2].setBackgroundResource(R.drawable.layout_border);
        gFaceOrderNum[2].setPadding(0, 0, 0, 0);
        gFaceOrderNum[2].setGravity(Gravity.CENTER);
        gFaceOrderNum[2].setTextColor(Color.BLACK);
        gFaceOrderNum[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * px);
        ll.addView(gFaceOrderNum[2], ViewProcess.setRelativeLayoutParams(a, b, gFaceLoc[2][0] - a / 2, gFaceLoc[2][1] + gFaceSize[2][1] - b / 2 - (int) (px * 4)));
        gFaceOrderNum[3] = new TextView(this);
        gFaceOrderNum[3].setBackgroundResource(R.drawable.layout_border);
        gFaceOrderNum[3].setPadding(0, 0, 0, 0);
        gFaceOrderNum[3].setGravity(Gravity.CENTER);
        gFaceOrderNum[3].setTextColor(Color.BLACK);
        gFaceOrderNum[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * px);
        ll.addView(gFaceOrderNum[3], ViewProcess.setRelativeLayoutParams(a, b, gFaceLoc[3][0] + gFaceSize[3][0] - a / 2, gFaceLoc[3][1] + gFaceSize[3][1] - b / 2 - (int) (px * 4)));

        //已出的A與2標記
        for (int i = 0; i < gShow2AThrowImageView.length; ++i) {
            for (int j = 0; j < gShow2AThrowImageView[i].length; ++j) {
                gShow2AThrowImageView[i][j] = new ImageView(this);
                if (j == 4) {
                    gShow2AThrowImageView[i][j].setImageResource((i == 0) ? R.drawable.already_throw_a : R.drawable.already_throw_2);
                    ll.addView(gShow2AThrowImageView[i][j],
                            ViewProcess.setRelativeLayoutParams(
                                    (int) (gFaceSize[0][1] * 0.5f * 1.5f),
                                    (int) (gFaceSize[0][1] * 0.5f),
                                    gFaceLoc[0][0] + gFaceSize[0][0] + a,
                                    gFaceLoc[0][1] + (1 - i) * (int) (gFaceSize[0][1] * 0.5f)
                            )
                    );
                } else if (j == 4 - 4) {
                    // With gPlayType 0 the club icon comes first. Otherwise the diamond icon comes
                    // first. Slots 0 and 1 swap images to match.
                    if (GameRule.gPlayType == 0)
                        gShow2AThrowImageView[i][j].setImageResource(R.drawable.already_throw_flower);
                    else
                        gShow2AThrowImageView[i][j].setImageResource(R.drawable.already_throw_diamond);
                } else if (j == 4 - 3) {
                    if (GameRule.gPlayType == 0)
                        gShow2AThrowImageView[i][j].setImageResource(R.drawable.already_throw_diamond);
                    else
                        gShow2AThrowImageView[i][j].setImageResource(R.drawable.already_throw_flower);
                } else if (j == 4 - 2)
                    gShow2AThrowImageView[i][j].setImageResource(R.drawable.already_throw_heart);
                else if (j == 4 - 1)
                    gShow2AThrowImageView[i][j].setImageResource(R.drawable.already_throw_spade);
                if (j != 4) {
                    // Each suit icon is placed after the label, whose width is 1.5 times half the
                    // face height. It is then shifted by its own width, 0.6 times half the face
                    // height, times j.
                    ll.addView(gShow2AThrowImageView[i][j],
                            ViewProcess.setRelativeLayoutParams(
                                    (int) (gFaceSize[0][1] * 0.5f * 0.6f),
                                    (int) (gFaceSize[0][1] * 0.5f),
                                    gFaceLoc[0][0] + gFaceSize[0][0] + a
                                            + (int) (gFaceSize[0][1] * 0.5f * 1.5f)
                                            + (int) (gFaceSize[0][1] * 0.5f * 0.6f) * j,
                                    gFaceLoc[0][1] + (1 - i) * (int) (gFaceSize[0][1] * 0.5f)
                            )
                    );
                }
            }
        }

        //瀏海區域文字欄位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {
            if (gCutoutTextViewL == null) {
                gCutoutTextViewL = new TextView(cts);
                gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
                gCutoutTextViewL.setPadding((int) (10 * px), 0, 0, 0);
                // 設定成粗體
                gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
                gCutoutTextViewL.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * px);
                gCutoutTextViewL.setShadowLayer(5, 0, 0, Color.WHITE);
                ll.addView(gCutoutTextViewL, ViewProcess.setRelativeLayoutParams((int) (gScreenWidth / 2), baseModel.gCutoutHeight, 0, 0, 0));
            }
            if (gCutoutTextViewR == null) {
                gCutoutTextViewR = new TextView(cts);
                gCutoutTextViewR.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                gCutoutTextViewR.setPadding(0, 0, (int) (10 * px), 0);
                // 設定成粗體
                gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
                gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * px);
                gCutoutTextViewR.setShadowLayer(5, 0, 0, Color.WHITE);
                ll.addView(gCutoutTextViewR, ViewProcess.setRelativeLayoutParams((int) (gScreenWidth / 2), baseModel.gCutoutHeight, (int) (gScreenWidth / 2), 0, 0));
            }
        } else {
            ((View) getWindow().findViewById(android.R.id.title).getParent()).setBackgroundResource(R.drawable.title_bg);
        }

        addToolbarLayout();
        addToolbarEvent();
        PlayerOnClickEvent();
        ComputerPlayerOnClickEvent();

        // 桌面牌張
        gPage = new ImageView[52];
        gPageDisplay = new boolean[52];

        // 牌張圓角
        gViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 8dp for high-resolution cards and 10dp otherwise. It is
                // recomputed from the view's current size, so resized cards keep rounded corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int) ((PokerCard.gCardHighResolutionFlag ? 8 : 10) * px));//这里设置自定义控件的圆角
            }
        };

        for (int i = 0; i < 52; ++i) {
            gPage[i] = new ImageView(this);
            gPage[i].setId(i);
            gPage[i].setOnClickListener(this);
            gPage[i].setOutlineProvider(gViewOutlineProvider);
            gPage[i].setClipToOutline(true);
            ll.addView(gPage[i]);
        }

        getCustomPictureSequenceList(gPageCustomSeqList);

        // The arrow and prompts are added after the cards so they draw on top of them.
        gCurrentPlayerArrow = new ImageView(this);
        gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
        ll.addView(gCurrentPlayerArrow);

        gPromptImage = new ImageView(this);
        gPromptImage.setVisibility(View.INVISIBLE);
        ll.addView(gPromptImage);

        gPromptImageForFlower3 = new ImageView(this);
        if (GameRule.gPlayType == 0)
            gPromptImageForFlower3.setImageResource(R.drawable.flower_3_first);
        else
            gPromptImageForFlower3.setImageResource(R.drawable.diamond_3_first);
        gPromptImageForFlower3.setVisibility(View.GONE);
        // The prompt for the first 3 is full width and a quarter of the available height tall. It
        // is centred in the space above the player's row. With height 1920:
        // (1920-282-12-216-480)/2=465.
        ll.addView(gPromptImageForFlower3, ViewProcess.setRelativeLayoutParams(gScreenWidth, gAvailableHeight / 4, 0, (int) (gAvailableHeight - (px * 12.f + px * 35.f) * 2 - 12.f - gPersonCardHeight - gAvailableHeight / 4) / 2));
    }
}
