package studio.norvavel.iPokerBigTwo.free;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.iPokerBigTwo.free.poker.FilesToDB;
import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.BitmapUtil;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

//控制主遊戲畫面之處理程式
/**
 * Activity that runs the Big Two table: four seats with seat 0 the person at the bottom, then 1
 * right, 2 top and 3 left, taken in turn by gPlayer.
 *
 * Main game screen: card scoring, the spoken announcement chain and button layout. It builds the
 * chooser dialogs from the static state kept in PokerCard and GameRule and receives view clicks
 * itself. The card style picker keeps styles beyond the first three locked until their flag is
 * set, or until they are unlocked with points. It routes picker and crop results for custom card
 * pictures, player portraits and the background, and shows the backup dialog, which can save or
 * read the score and achievement states.
 *
 * It keeps the player's settings. Reading the preferences writes many static fields of PokerCard,
 * GameRule and WallpaperProcess, so a read changes state for every user of those classes, not just
 * this activity.
 */
public class mainProgram extends Activity implements View.OnClickListener {

    private String gAppName = null;
    //  -------------------------------------- Main Program section --------------
    /**
     * Passed as the version argument every time the preference database is opened.
     */
    private int gVersion = 1;
    /**
     * Name of the preference database file given to dbPreferenceAdapter. It is null at
     * declaration, so it must be assigned before readPreference runs.
     */
    private String gPreferenceDB = null;
    private String gAdMobKeyword = null;
    //--小廣告更新日期
    /**
     * Held as a yyyyMMdd string. readPreference replaces a null or empty value with today's date,
     * so after a read it is never empty.
     */
    private String gAdMobKeywordDate = null;
    private String gAdMobKeywordUrl = "";
    //顯示大廣告旗標(單行)
    private int gAdMobInterstitialShowFlag = 0;
    //ad mob
    private int gAdMobHeight,gAdMobWidth = 0;
    //gAvailableWidth: 真實可使用寬度
    private int gScreenWidth,gScreenHeight,gAvailableWidth,gAvailableHeight;
    //wallpaper
    //这个是dp
    //配合各類裝置比例的縮放值
    // 每dp畫素(pixel per density-independent pixel)
    /**
     * Device scale factor, applied to every layout size written as a multiple of px.
     */
    private float px = 1;
    private int gTitleHeight;
    /**
     * When true, the custom card style is offered unlocked whatever its flag holds.
     */
    private boolean gAppPayment,gAppTestMode;
    //目前幾點 (0~24)
    private int g_time = 0;
    /**
     * Single-element array so that CommonDialog.AppWillBeReturnHome can write the flag back.
     * onStop and onBackPressed read the updated value.
     */
    private final boolean[] gAskCloseFlag = {true};
    private static final int SOUND_COUNT = 6;
    //背景类型
    //0: 背景固定圖,1: 背景亂數一張(預設),2: 不指定即時亂數背景
    private int gBackgroundType = 1;
    //背景透明度(0~255)
    //背景圖淡入淡出時間(百分數，1-100%)，180->1.8秒
    /**
     * These are one-element arrays, so a method handed the array can change the value this
     * activity reads afterwards.
     */
    private final int [] gBackgroundAlpha = {180};
    //背景圖淡化加深指定顏色 1:白,2:灰,3:黑
    private final int [] gBackgroundAlphaMarkColor = {0x01};
    private boolean gBackgroundNewCustom = false;

    //0:不播放, 1:亂數播放音樂, 2:第一首音樂(預設)
    private int gMusicType = 2;

    //樱花
    //宣告櫻花效果-SakuraEffect並初始化為null
    //Sakura Effect：櫻花效果開啟類別
    private SakuraEffect sakuraView = null;
    //0:不顯示SAKURA雨, 1:顯示SAKURA雨
    //櫻花效果開關(Sakura)，預設值為0：關閉
    private int gSakuraEnable = 0;
    private SnowEffect se = null;
    //0:不顯示SNOW雨, 1:顯示SNOW雨
    //gSnowAutoStartYear: 0:不顯示SNOW雨, 其它:顯示SNOW雨
    private int gSnowEnable = 0,gSnowAutoStartYear = 2012;
    //0:不顯示新年LOGO, 其它:顯示新年LOGO
    private int gChineseNewYearAutoStartYear = 2012;

    // 畫面轉換Animator
    private int gSwitchAnimator = 1;

    //廣告來源 0:admob(預設)
    private int gAdsCoverType = 0;
    //是否轉換為blob存取(resource轉blob)
    /**
     * Keeps this default of 1 when the preferenceSetup table has no rows.
     */
    private int gOldFilesToBlobAndSaveToDb = 1;

    //  -------------------------------------- Action dialog ---------------------
    //畫面用
    /**
     * Wraps this activity with the Holo Light theme. It is built in a field initializer with the
     * activity as its base context, before onCreate runs, and is only used inside methods that run
     * after the activity exists. Every dialog, list and cutout text view here is built on it, so
     * all of them share the Holo Light theme whatever theme the activity uses.
     */
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

    private String gAdMobRewardKeyword = null;
    private String gAdMobRewardKeywordForSpecial = null;
    // 0:免費金幣  其他:"特殊牌型"獎勵
    private int gAdMobRewardType = 0;
    private int gAdMobRewardNum = 0;
    private int gAdMobRewardTotalCnt = 0;
    private int gAdMobRewardSpecialCnt = 0;

    // 廣告讀取中...
    private ProgressDialog gAdsLoadingProgressDialog = null;

    private RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;
    private int[] gPageMoveX = new int[5];


    //遊戲紀錄使用的資料
    //是否設定有分數：0沒有、1有
    //是否開啟計分, 1:開啟, 0:關閉
    private int gIsScore = 1;
    //初始分數
    private int gStartScore = 100;
    //最大分數
    //最高豪氣點歸零時Game Over
    private int gMaxScore = 100;
    // current Score
    //遊戲相關
    //目前分數
    /**
     * Field initialisers run in declaration order, so this picks up 100 from gStartScore. A later
     * change to gStartScore does not reach it.
     *
     * This is the starting balance for prize exchanges, and unlocks subtract from it.
     */
    private int gCurrentScore = gStartScore;
    private int gAddScore = 0;
    private TextView gTvAddScore = null;
    private TextView gTvNewScore = null;
    private ImageView gRewardImage = null;
    private ImageView gRewardSpecialImage = null;
    private List<Integer> gRewardSpecialCards = new ArrayList<Integer>();
    // 所有自訂的底圖 (多組)
    private List<Integer> gPageCustomSeqList = new ArrayList<Integer>();
    // 目前自訂圖片組別
    /**
     * 0 makes a new custom picture with a fresh sequence, and 2 replaces the picture under the
     * current sequence.
     */
    private int gPageCustomType = 0;
    private boolean gFirstOomError = true;

    //sound pool
    //  -------------------------------------- Main GUI section --------------
    //声音池
    // SoundPool
    private SoundPool soundPool;
    //声音池中声音ID与自定声音ID的Map
    private HashMap<Integer, Integer> soundPoolMap;
    private DrawerLayout  slideMenuLayout;                    //側邊選單
    private ListView      slideMenuList;                    //側邊選單
    private ImageView     peopleImage;
    //current player arrow
    private ImageView     gCurrentPlayerArrow;
    private TextView      gCutoutTextViewL,gCutoutTextViewR;
    private GestureDetector gGestureDetector;

    private int           gClickPlayerId;
    /**
     * It holds 2, 4 or 6, matching the request codes that handle card, player and background
     * results without a crop.
     */
    private int           uCropType;

    //紀錄剩餘的牌面資訊
    //  -------------------------------------- Game play ---------------------
    //各玩家的手牌
    /**
     * gPageNum[player][slot] holds a card number, with suit = number / 13 and point = number % 13.
     * A slot holding -1 is empty. gPickCards holds slots of gPageNum[0].
     */
    private final int[][] gPageNum = new int[4][13];
    /**
     * Index of each seat's last occupied slot, so a seat's card count is gPageOrder + 1. The value
     * is 0 at one card and negative once the hand is empty.
     */
    private final int[] gPageOrder = new int[4];
    private ImageView[] gPage;
    /**
     * These flags run parallel to gPage, one per card.
     */
    private boolean[] gPageDisplay;

    private int[] gContinuePassNum = new int[]{0,0,0,0};
    //Settup
    //玩家為第一人
    private int gPlayerFirst = 1;

    //有牌不可跳過的贏家透明卡
    //贏家保留燙牌數(0:全部燙牌)
    private int gWinnerTransparentCard = 0;
    private boolean gOpaque = true;

    //自動Pass設定
    //自動跟PASS設定
    private int gAutoPass = 0;

    private boolean gIsClickCardChooseFlag = false;

    //是否啟用丟擲2與A次數顯示
    private int gShow2AThrowCntFlag = 1;

    /**
     * One entry per suit, set to 1 once an A of that suit has been played.
     */
    private int [] gShowAThrowCnt = new int[4];
    /**
     * One entry per suit, set to 1 once a 2 of that suit has been played.
     */
    private int [] gShow2ThrowCnt = new int[4];

    //卡牌icon extra
    // 2a throw cnt showing
    private ImageView [][] gShow2AThrowImageView = new ImageView [2][5];

    /**
     * Nine hand-style images, listed from a single card up to a straight flush.
     */
    private final int[] gCardStyleImage = new int[]{ R.drawable.style_one,R.drawable.style_one_pair,R.drawable.style_two_pairs
            ,R.drawable.style_three,R.drawable.style_straight,R.drawable.style_flush,R.drawable.style_full_house,R.drawable.style_four,R.drawable.style_straight_flush};
    /**
     * Thirteen ranks ordered from 3 up to 2, matching the 13 columns of gPageNum.
     */
    private final int[] gCardNumImage = new int[]{ R.drawable.poker_3,R.drawable.poker_4,R.drawable.poker_5,R.drawable.poker_6,
            R.drawable.poker_7,R.drawable.poker_8,R.drawable.poker_9,R.drawable.poker_10,
            R.drawable.poker_j,R.drawable.poker_q,R.drawable.poker_k,R.drawable.poker_a,R.drawable.poker_2};
    /**
     * Four suit images in the order listed, one per suit.
     */
    private final int[] gCardFlowerColorImage = new int[]{R.drawable.poker_flower, R.drawable.poker_diamond,R.drawable.poker_heart,R.drawable.poker_spade};

    private int gMaxPickTypeOwner = -1;
    /**
     * -1 means no lead. Otherwise the thousands digit gives the type.
     */
    private int gMaxPickTypeScore = -1;             //-1:代表沒有Pick card 0:代表可能有結束型態 N:代表有的最大分數
    private String gPlayerPickType = "Ok";
    private int gPlayerPickTypeScore = -1;           //user選擇的型態
    private int [] gPickStartIndex = {-1,-1};
    private int gScanCardsStart = -1,gScanCardsEnd = -1;
    private boolean gUserHaveFlower3 = false;
    private List<Integer> gPickCards=new ArrayList<Integer>();
    private List<Integer> gOldPickCardNums=new ArrayList<Integer>();

    //按钮
    // Buttons
    private  Button gButtonChoosePass,gButtonChooseOK;
    private  Button gButtonHighCard,gButtonOnePair,gButtonStraight;
    private  Button gButtonStraightFlush,gButtonFullHouse,gButtonFourOfAKind,gButtonThree;

    /**
     * Replaced each time the card style dialog opens. It holds the rows of the most recent dialog
     * only, and is kept as a field so the previous adapter can be released before a new one is
     * built.
     */
    private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;

    //face image
    private ImageView[] gFace;
    // ImageViews
    private ImageView gPromptImage,gPromptImageForFlower3;
    private FloatingActionButton fabSetup,fabRefresh,fabMusic;
    //FloatingActionMenu
    private FloatingActionMenu fabMenu;
    private TextView[] gFaceOrderNum;
    private Bitmap[] gFaceBitmap;
    private int [][] gFaceLoc;
    /**
     * The first index is the seat, where 0 is the player. In the second index, 0 is width and 1 is
     * height.
     */
    private int [][] gFaceSize;
    private int gLastPickNum;
    private RelativeLayout fabLayout;

    private final float gButtonHeight = 35;
    //按鈕模式
    private int gButtonMode = 0;
    private final float gLayoutSpaceSize = 12;

    //是否包含三帶二的牌型
    //是否出現3XXX旗標
    private Boolean gHaveThreeGameRuleFlag = true;

    //當前玩家
    private int gPlayer;

    //AI等級
    //Level==0 AI最弱, Level=1 人性化, Level=2 最強
    private int gAILevel = 2;
    private int gAILevelShow = 2;
    private int gAILevelInterval = 5000;

    // Radio buttons
    private RadioButton gAILevel1Radio,gAILevel2Radio;

    //根據遊戲設定開啟或關閉不同資料
    // TextView
    private TextView gGamePlayTypeText;
    private RadioButton gGamePlayType0Radio,gGamePlayType1Radio;
    // Checkbox
    private CheckBox gGameRulePlayerFirstCheckbox,gGameRuleAutoPassCheckbox,gGameRuleThreeCheckbox;

    //赢家
    private int   gWinner = -1;
    private boolean gIsFirstGetWinner = false;

    //玩家人名
    private String  gPlayerName[] = {"","","",""};

    private boolean[] gPlayerCustomImageFlag = {false,false,false,false};

    //卡牌效果
    // 卡片特效
    private int gCardEffectStyle = -1;
    private int gCardEffectNum = -1;
    private int [] gCardEffectIndex = null;
    private int [] gCardEffectOldIndex = null;

    //自己是否有聲音的旗標
    private boolean gPlayerVoiceFlag=false;
    //用來聲音播放的引數
    private int gVoicePlayType=0;

    //遊戲語音提示
    //各家的聲音風格
    //玩家說話音效
    private int [] gPlayerVoiceType = {0,5,1,4};
    //聲音依風格附加檔頭
    private String[] gPlayerVoicePrefix = new String[]{"m1508","m1204","m1011","m345","w1513","w204","w1501"};

    //當前聲音場景
    private int gPlayerVoiceWhichScene = 0;
    //牌型
    private int gPlayerVoiceCardType = 0;
    //牌型的花色
    private int gPlayerVoiceFlowerColor = 0;
    //牌型的點數
    private int gPlayerVoiceNum = 0;
    //聲音撥放種類（花色、點數、牌型）
    private int gPlayerVoiceRunType = 0;

    //MP3聲音
    private MediaPlayer gMp = null;

    //ADMOB
    //Preference
    //使用者超過這個分數之後就不顯示AdMob
    private int gAdMobNotShowScore = 0;
    //  ------------------------------------- Refresh process -------------------
    private View gVoteDialogView = null;

    //Save all vote window's status
    //評分對話框狀態
    private int gVoteDialogStatus = 1;
    /**
     * Three entries, the same length as gVote.
     */
    private int[] gPlayerSayId = new int[]{R.id.player1_say,R.id.player2_say,R.id.player3_say};
    private boolean[] gVote = new boolean[3];


    //動畫移動設定參數
    //牌移動速度
    private int gThrowSpeed = 750;
    //動畫設定
    //動畫特效
    //主game畫面起動alpha效果
    private int gAnimAlphaFlag = 0;
    //動畫旋轉	[0] = 解鎖、[1] = 設定
    //下注籌碼, 起動ROTATE效果,port(0),landscape(1)
    private final int [] gAnimRotateFlag = {1,0};
    //動畫翻牌	[0] = 解鎖、[1] = 設定
    //起始動態畫面COVER效果,port(0),landscape(1)
    private final int [] gAnimCoverFlag = {1,0};
    //動畫移動	[0] = 解鎖、[1] = 設定
    //下注籌碼, 起動MOVE效果,port(0),landscape(1)
    private final int [] gAnimMoveFlag = {1,1};//第一個參數是代表有動畫1=Yes0=No,第二個參數牌桌上0=反向移動,1=順向移動
    //動畫變形	[0] = 解鎖、[1] = 設定
    //起始動態畫面SCALE效果,port(0),landscape(1)
    private final int [] gAnimScaleFlag = {1,0};
    //動畫彈回	[0] = 解鎖、[1] = 設定
    //起始動態畫面BOUNCE效果,port(0),landscape(1)
    private final int [] gAnimBounceFlag = {1,0};
    private boolean gAnimationRunningFlag = false;

    // 個人圖片資料
    /**
     * Computer cards are half the size of the player's cards.
     */
    private int gPersonCardWidth,gPersonCardHeight,gComputerCardWidth,gComputerCardHeight;
    private int gComputerCardDistV,gComputerCardDistH;
    private int gPersonOriginalY;
    //主人站立Y
    private int gPersonStandUpY;
    // 電腦座位上方出牌區域
    private int gThrowPageY;


    BounceInterpolator bi = new BounceInterpolator();

    private ExplosionField gExplosionField;

    private boolean gGameRefreshing = false;

    private int gRewardSpecialLoc = 0,gRewardSpecialFinalIndex = 0;
    private TextView gRewardSpecialCardTextArr[]=null;
    private TextView gRewardSpecialTypeTextArr[]=null;
    private TextView gRewardSpecialNumTextArr[]=null;

    //遊戲音效 -1:不播放, 1:播放
    private int gSoundEnable = 1;

    // Dialog
    /**
     * Overwritten by each new dialog, such as the pickers of myChooseCardStyle or the backup dialog
     * of myBackupGameInfo. Only the last one shown is reachable through this field; it is kept so
     * the click handlers inside the dialog can dismiss it.
     */
    private AlertDialog ad = null;

    private RelativeLayout mainLayout = null;
    private RelativeLayout ll = null;
    //card style
    //顯示牌型
    private RelativeLayout gCardStyleLayout = null;
    //桌面牌張
    private ViewOutlineProvider gViewOutlineProvider=null;

    /**
     * Created on the thread that builds the activity, so posted runnables run there.
     * RunRewardSpecialCards changes view colours through it.
     */
    private Handler handler = new Handler();

    private boolean gShowAdsAfterLoadedFlag = false;
    /**
     * The read handler runs its waiting task on this executor, so it has to be assigned before the
     * read button is tapped.
     */
    private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(2);

    //獎勵特殊牌輪盤：逐格標示紅色，直到停在最終位置
    private Runnable RunRewardSpecialCards = new Runnable() {
        @Override
        public void run() {
            // When the position has passed the final index, nothing is highlighted and control
            // falls through to the closing step.
            if (gRewardSpecialLoc <= gRewardSpecialFinalIndex) {
                // The type and number columns wrap at 4 and 11, so those arrays need at least that
                // many entries.
                int length = gRewardSpecialCardTextArr.length;
                //還原前一格的顏色
                if (gRewardSpecialLoc > 0) {
                    // Index 0 has no previous cell, so this only runs from the second step on.
                    gRewardSpecialCardTextArr[(gRewardSpecialLoc - 1) % length]
                            .setTextColor(getResources().getColor(R.color.reward_special_button_color));
                    gRewardSpecialTypeTextArr[(gRewardSpecialLoc - 1) % 4]
                            .setTextColor(getResources().getColor(R.color.reward_special_button_color));
                    gRewardSpecialNumTextArr[(gRewardSpecialLoc - 1) % 11]
                            .setTextColor(getResources().getColor(R.color.reward_special_button_color));
                }
                gRewardSpecialCardTextArr[gRewardSpecialLoc % length].setTextColor(Color.RED);
                gRewardSpecialTypeTextArr[gRewardSpecialLoc % 4].setTextColor(Color.RED);
                gRewardSpecialNumTextArr[gRewardSpecialLoc % 11].setTextColor(Color.RED);
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(5), 1, 1, 0, 0, 1);
                }
            }
            // Reposts itself one cell at a time until the final index is reached, then stops
            // rescheduling.
            if (gRewardSpecialLoc < gRewardSpecialFinalIndex) {
                gRewardSpecialLoc++;
                //最後11格逐漸變慢
                int delay = 0;
                // Only the last 11 steps get extra delay. With a final index of 30, step 20 waits
                // (20-19)*50+100 = 150 ms and step 30 waits 11*50+100 = 650 ms.
                if (gRewardSpecialLoc > gRewardSpecialFinalIndex - 11) {
                    delay = (gRewardSpecialLoc - (gRewardSpecialFinalIndex - 11)) * 50;
                }
                handler.postDelayed(mainProgram.this.RunRewardSpecialCards, delay + 100);
                return;
            }
            // Keeps the final cell visible for one second, then closes the dialog in ad and grants
            // the reward. ad must be showing by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.dismiss();
                    GetRewardSpecialCards();
                }
            }, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults and saved preferences must be loaded first. setupOrientation reads gAppPayment,
        // px and gAdsCoverType.
        getDefault();

        readPreference();

        //設定全螢幕
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android P and later, the layout extends into the display cutout. The cutout height is
        // then subtracted in setupOrientation instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if(baseModel.gCutoutHeight>0) {
                //requestWindowFeature() must be called before adding content
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        }
        // Screen sizes must be known before initial() builds the layout.
        setupOrientation();

        initial();

        //設定背景
        changeBackgroundType(gBackgroundType,false);

        //第一次啟動才要設定rule
        if(g_time != 0) {
            pokerRestart();
            addAdMobLayout();
        }else{
            setupGameRuleAndAILevelDialog(true);
        }

        addAdMobRewardedVideoAd();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        // Music resumes whenever the activity becomes visible, whether or not onStop paused it.
        if (MyMusic.mp != null)
            MyMusic.mp.start();

        super.onStart();
    }

    @Override
    protected void onStop() {

        // Music is paused only while the ask-before-closing flag is set. When it is cleared,
        // playback is left running on stop.
        if(gAskCloseFlag[0]){
            if (MyMusic.mp != null){
                if(MyMusic.mp.isPlaying()){
                    MyMusic.mp.pause();
                }
            }
        }

        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key toggles the drawer. The adapter is rebuilt before every opening so its
            // items are current.
            if(slideMenuLayout.isDrawerOpen(slideMenuList)){
                slideMenuLayout.closeDrawer(slideMenuList);
            }else{
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the floating menu, and only then leaves the screen.
        if(slideMenuLayout.isDrawerOpen(slideMenuList)){
            slideMenuLayout.closeDrawer(slideMenuList);
        }else if(fabMenu.isOpened()){
            fabMenu.close(true);
        }else{
            if(gAskCloseFlag[0]){
                // Preferences are saved before the confirm dialog, so they persist whichever way
                // the user answers.
                savePreference();
                DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //有開啟插頁廣告且有網路時才載入廣告
                        if(gAdMobInterstitialShowFlag != 0) {
                            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (Network.checkNetworkStatus(manager)) {
                                loadInterstitialAd(true);
                            } else {
                                GameOverProcessAfterShowAds();
                            }
                        }else{
                            GameOverProcessAfterShowAds();
                        }
                    }
                };
                CommonDialog.AppWillBeReturnHome(this,
                        gAskCloseFlag, null, o);
            }else{
                super.onBackPressed();
                if(gSwitchAnimator == 1){
                    overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
                }else if(gSwitchAnimator == 2){
                    overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Tells the caller whether a new custom background was set.
        Intent i = new Intent();
        i.putExtra("backgroundNewCustom", gBackgroundNewCustom);
        setResult(Activity.RESULT_OK, i);

        super.finish();
        // Must come after super.finish() to replace the exit transition. gSwitchAnimator values
        // other than 1 and 2 keep the default animation.
        if(gSwitchAnimator == 1){
            overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
        }else if(gSwitchAnimator == 2){
            overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
        }
    }
    @Override
    protected void onDestroy() {
        if(se != null){
            se.setSnowDisabled();
        }
        if(sakuraView != null){
            sakuraView.setSakuraDisabled();
        }

        // Streams are paused before the pool is released.
        if(soundPool != null) {
            soundPool.autoPause();
            soundPool.release();
        }

        //音樂釋放
        if (gMp != null) {
            gMp.stop();
            gMp.reset();
        }
        MyGameServices.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids 10 and 990 must match the cases in onOptionsItemSelected.
        SubMenu changeMusic =  menu.addSubMenu(Menu.NONE, 10, Menu.NONE,getString(R.string.title_change_music));
        changeMusic.setIcon(R.drawable.menu_music_icon);
        SubMenu viewAllApp =  menu.addSubMenu(Menu.NONE, 990, Menu.NONE, getString(R.string.menu_view_all_app));
        viewAllApp.setIcon(android.R.drawable.sym_def_app_icon);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case 10:
                changeMusicDialog();
                break;
            case 990:
                baseModel.myViewAllApp(this,0);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes the screen size and the height left for the game.
     */
    private void setupOrientation(){
        //強制手機方向為portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        gScreenWidth = dm.widthPixels;
        gScreenHeight = dm.heightPixels;

        //如果是橫向則對調寬高
        if (gScreenWidth > gScreenHeight) {
            int tmp = gScreenWidth;
            gScreenWidth = gScreenHeight;
            gScreenHeight = tmp;
        }

        //行動廣告
        gAdMobHeight = (gAppPayment)?0:(int)(60 * px);
        gAvailableWidth = gScreenWidth;

        // The title height is not subtracted on API 35+ when a cutout exists, matching the
        // no-title request in onCreate. Example: 1920 - 0 cutout - 72 title - 180 ad - 0 nav =
        // 1668.
        gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight - ((android.os.Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) ? 0: gTitleHeight) - gAdMobHeight - baseModel.gBottomNavigatorHeight;


        // Cover types 1 to 3 reserve a further 20, 40 or 60 units scaled by px. Any other value
        // leaves the height unchanged.
        switch (gAdsCoverType){
            case 0:
                break;
            case 1:
                gAvailableHeight = gAvailableHeight - (int)(20 * px);
                break;
            case 2:
                gAvailableHeight = gAvailableHeight - (int)(40 * px);
                break;
            case 3:
                gAvailableHeight = gAvailableHeight - (int)(60 * px);
                break;
        }
    }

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
                - (px * gLayoutSpaceSize + px * gButtonHeight) * 2
                - 12.f
                - gPersonCardHeight);
        // A raised card sits card height/3.25 above the row. For a 216 card that is 66, so it
        // rises to 1344.
        gPersonStandUpY = gPersonOriginalY - (int) (gPersonCardHeight / 3.25f);
        // Thrown cards are centred in the space above the player's row. With the same numbers:
        // (1920-282-216)/2-108=603.
        gThrowPageY = (int) ((gAvailableHeight
                - (px * gLayoutSpaceSize + px * gButtonHeight) * 2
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
                        - (px * gLayoutSpaceSize + px * gButtonHeight) * 2
                        - 12.f
                        - gPersonCardHeight
                        - gFaceSize[k][0]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        ++k;//1
        gFace[k] = new ImageView(this);
        // The face id equals its seat index, 1 to 3. Seat 1 sits top right, seat 2 top centre,
        // seat 3 top left.
        gFace[k].setId(k);
        gFaceSize[k][0] = gComputerCardHeight;
        gFaceSize[k][1] = gFaceSize[k][0];
        gFaceLoc[k][0] = (int) (gScreenWidth - px * 5 - gFaceSize[k][0]);
        gFaceLoc[k][1] = (int) (px * 5);
        gFaceBitmap[k] = getComputerPlayerCustomImage(k); //目前默認
        gFace[k].setImageBitmap(gFaceBitmap[k]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        ++k;//2
        gFace[k] = new ImageView(this);
        gFace[k].setId(k);
        gFaceSize[k][0] = gComputerCardHeight;
        gFaceSize[k][1] = gFaceSize[k][0];
        gFaceLoc[k][0] = (gScreenWidth - gFaceSize[k][0]) / 2;
        gFaceLoc[k][1] = (int) (px * 5);
        gFaceBitmap[k] = getComputerPlayerCustomImage(k); //目前默認
        gFace[k].setImageBitmap(gFaceBitmap[k]);
        ll.addView(gFace[k], ViewProcess.setRelativeLayoutParams(gFaceSize[k][0], gFaceSize[k][1], gFaceLoc[k][0], gFaceLoc[k][1]));

        ++k;//3
        gFace[k] = new ImageView(this);
        gFace[k].setId(k);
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
                ll.addView(gCutoutTextViewL, ViewProcess.setRelativeLayoutParams(gScreenWidth / 2, baseModel.gCutoutHeight, 0, 0, 0));
            }
            if (gCutoutTextViewR == null) {
                gCutoutTextViewR = new TextView(cts);
                gCutoutTextViewR.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                gCutoutTextViewR.setPadding(0, 0, (int) (10 * px), 0);
                // 設定成粗體
                gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
                gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * px);
                gCutoutTextViewR.setShadowLayer(5, 0, 0, Color.WHITE);
                ll.addView(gCutoutTextViewR, ViewProcess.setRelativeLayoutParams(gScreenWidth / 2, baseModel.gCutoutHeight, gScreenWidth / 2, 0, 0));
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
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int) ((PokerCard.gCardHighResolutionFlag ? PokerCard.gHighResolutionRound : PokerCard.gLowResolutionRound) * px));//这里设置自定义控件的圆角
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
        ll.addView(gPromptImageForFlower3, ViewProcess.setRelativeLayoutParams(gScreenWidth, gAvailableHeight / 4, 0, (int) (gAvailableHeight - (px * gLayoutSpaceSize + px * gButtonHeight) * 2 - 12.f - gPersonCardHeight - gAvailableHeight / 4) / 2));
    }

		/**
		 * Swipe handling on cards: a swipe up on the user's turn plays the picked cards.
		 */
		private void GestureInitial()
			{
				gGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
					{
						// Both thresholds must be exceeded, in pixels and in pixels per second.
						private static final int SWIPE_THRESHOLD = 100;
						private static final int SWIPE_VELOCITY_THRESHOLD = 100;

						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
							{
								// Start minus end, so a positive distanceY means the finger moved
								// up.
								float distanceX = e1.getX() - e2.getX();
								float distanceY = e1.getY() - e2.getY();
								if (Math.abs(distanceY) > Math.abs(distanceX))
									{
										// SWIPE UP
										if ((Math.abs(distanceY) > SWIPE_THRESHOLD)
												&& (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD))
											{
												if (distanceY > 0 && gPlayer == 0)
													{
														// Ignored when nothing is picked.
														if (gPickCards.size() > 0) PickCardType(0, "Ok", true);
													}
												return true;
											}
									} else
									{
										// horizontal swipe
										if ((Math.abs(distanceX) > SWIPE_THRESHOLD)
												&& (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD))
											{
												// Horizontal swipes are consumed with no action so
												// they don't fall through as taps.
												return true;
											}
									}

								// Returning false lets slower or shorter gestures reach the normal
								// click handling.
								return false;
							}
					});
				for (int i = 0; i < gPage.length; i++)
					{
						gPage[i].setOnTouchListener(new View.OnTouchListener()
							{
								@Override
								public boolean onTouch(View v, MotionEvent event)
									{
										return gGestureDetector.onTouchEvent(event);
									}
							});
					}
			}

		/**
		 * Deals a new hand, resets per-hand state and, after 1.2 s plus 1 s, starts play for
		 * whichever seat leads.
		 */
		private void pokerRestart()
			{
				// Counts deals; the dealing limits below use it, so the first deal and every 3rd
				// or 4th deal draw under tighter limits.
				g_time++;
				gFirstOomError = true;

				// A chosen value of 0 passes the pick to the prize process; any other value is
				// stored one above the index.
				if (PokerCard.gUserChooseCardStyle == 0)
					prizeCardStyleSingleProcess(null, 0, 0, false);
				else PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;

				if (PokerCard.gUserChooseCardNum == 0)
					prizeCardNumSingleProcess(null, 0, 0, false);
				else PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;

				if (PokerCard.gUserChooseCardType == 0)
					prizeCardTypeSingleProcess(null, 0, 0, false);
				else
				{
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup();
				}
				// Types 24 and up use the custom picture. If it can't be loaded, the choice resets
				// to 0 and a built-in type is picked instead.
				if (PokerCard.gUserCardType >= 24)
				{
					if (PokerCard.gCustomFileBitmap == null)
					{
						PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(),
								gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						if (PokerCard.gCustomFileBitmap == null)
						{
							PokerCard.gUserChooseCardType = 0;
							prizeCardTypeSingleProcess(null, 0, 0, false);
							baseModel.showDialog(mainProgram.this, null,
									getString(R.string.message_custom_not_found));
						}
					}
					if ((PokerCard.gCustomFileBitmap != null)
							&& (PokerCard.gCardBackgroundBitmap == null))
					{
						PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(),
								gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
					}
				} else PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(),
						PokerCard.gUserCardType);

				// Math.random() * 2.0 truncates to 0 or 1.
				if (PokerCard.gUserChooseFrontCanvas == 0)
					PokerCard.gUserFrontCanvas = (int) (Math.random() * 2.0);
				else PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
				if (gCurrentScore < 0) gCurrentScore = 0;
				// Only recomputed while the level is 0. For example, a score of 250 with an
				// interval of 100 gives level 3. The interval must not be 0 here.
				if (gAILevel == 0) gAILevel = gCurrentScore / gAILevelInterval + 1;
				gAILevelShow = gAILevel;

				List<Integer> pSaveValue = new ArrayList<>();
				// Cards run 0..51, with suit = i / 13 and rank = i % 13. Reward cards, and card 2
				// when the user goes first, stay out of the draw pool because they are placed in
				// seat 0 below.
				for (int i = 0; i < 52; i++)
				{
					boolean pFlag = true;
					if ((gPlayerFirst == 1) && (i == 2))
					{
						pFlag = false;
					}
					for (int j = 0; j < gRewardSpecialCards.size(); j++)
					{
						if (i == gRewardSpecialCards.get(j))
						{
							pFlag = false;
							break;
						}
					}
					if (pFlag)
					{
						pSaveValue.add(i);
					}
					if (PokerCard.gUserCardType < 24)
					{
						setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
					} else
					{
						if (PokerCard.gCardBackgroundBitmap != null)
						{
							setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
						} else
						{
							if (PokerCard.gCustomFileBitmap != null)
							{
								setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);
							}
						}
					}

					gPage[i].setVisibility(View.VISIBLE);
					gPageDisplay[i] = false;
				}
				for (int i = 0; i <= 3; i++)
				{
					for (int j = 0; j < 13; j++)
					{
						gPageNum[i][j] = -1;
					}
				}
				boolean pFlag1 = false;

				// Reward cards fill the first slots of seat 0. They plus card 2 must fit in 13
				// slots, or the index overruns the row.
				for (int j = 0; j < gRewardSpecialCards.size(); j++)
				{
					gPageNum[0][j] = gRewardSpecialCards.get(j);
					if (gPageNum[0][j] == 2)
					{
						pFlag1 = true;
					}
				}
				if ((gPlayerFirst == 1) && (pFlag1 == false))
				{
					gPageNum[0][gRewardSpecialCards.size()] = 2;
				}
				// Rewards apply to this deal only.
				gRewardSpecialCards.clear();
				// Seats 3..1 draw first under limits; seat 0 fills its empty slots from what
				// remains.
				for (int seat = 3; seat >= 0; seat--)
				{
					int pRank0Num = 0;
					int pRank1Num = 0;
					for (int slot = 0; slot < 13; slot++)
					{
						if (gPageNum[seat][slot] == -1)
						{
							for (;;)
							{
								int pIndex = (int) (Math.random() * pSaveValue.size()); // map size
								int card = pSaveValue.get(pIndex);
								// The counters grow on every draw of that rank, including rejected
								// ones. Each computer hand therefore gets at most two rank-0
								// cards, at most two rank-1 cards and at most three of both
								// together.
								int rank = card % 13;
								if (rank == 0)
									pRank0Num++;
								if (rank == 1)
									pRank1Num++;
								boolean pAccept = true;
								// limit the rank 0 and rank 1 cards dealt to computer players
								if (seat != 0)
								{
									if ((((rank == 0) && (pRank0Num >= 3))) || ((rank == 1) && (pRank1Num >= 3))
											|| (((rank == 0) || (rank == 1)) && (pRank0Num + pRank1Num >= 4)))
									{
										pAccept = false;
									} else if ((g_time <= 1 || g_time % 4 == 0) && rank == 0 && pRank0Num == 2)
									{
										pAccept = false;
									} else if ((g_time <= 1 || g_time % 3 == 0) && rank == 1 && pRank1Num == 2)
									{
										pAccept = false;
									}
								}

								if (pAccept)
								{
									gPageNum[seat][slot] = card;
									pSaveValue.remove(pIndex);
									break;
								}
							}
						}
						// The holder of card 2 leads.
						if (gPageNum[seat][slot] == 2)
						{
							gPlayer = seat;
						}
					}
				}
				// In play type 1, the last winner leads instead, unless the user is set to go
				// first or there is no winner yet (-1).
				if (GameRule.gPlayType == 1)
				{
					if (gPlayerFirst == 0)
					{
						gPlayer = (gWinner == -1) ? gPlayer : gWinner;
					}
				}

				for (int i = 0; i < 4; i++)
				{
					SortUserPokerCards(i);
				}
				for (int i = 0; i < 4; i++)
				{
					// 12 is the last slot index, so the counter shows 13.
					gPageOrder[i] = 12;
					gFaceOrderNum[i].setText("" + (gPageOrder[i] + 1));
					gFaceOrderNum[i].setTextColor(Color.BLACK);
					gFaceOrderNum[i].setTypeface(null, Typeface.NORMAL);
					gFaceOrderNum[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * px);
					if (i != 0)
					{
						gFaceOrderNum[i].bringToFront();
					}
					gContinuePassNum[i] = 0;
				}
				gFace[0].setImageResource(R.drawable.person_face1);

				for (int i = 0; i < 4; i++)
				{
					for (int j = 0; j < 13; j++)
					{
						pageInitLocation(i, j);
					}

				}

				// Opponents' hands are shown face up only when transparent cards are on and opaque
				// mode is off.
				if (gWinnerTransparentCard == 1)
				{
					if (!gOpaque)
					{
						for (int i = 1; i <= 3; i++)
						{
							for (int j = 0; j < 13; j++)
							{
								setViewPokerCardBitmap(gPage[gPageNum[i][j]], gPageNum[i][j] / 13, gPageNum[i][j] % 13,
										false);
								gPageDisplay[gPageNum[i][j]] = true;
							}
						}
					}
				}
				for (int i = 0; i < 13; i++)
				{
					setViewPokerCardBitmap(gPage[gPageNum[0][i]], gPageNum[0][i] / 13, gPageNum[0][i] % 13, false);
					gPageDisplay[gPageNum[0][i]] = true;
				}
				gPlayerPickType = "Ok";
				gMaxPickTypeOwner = -1;
				gMaxPickTypeScore = -1;
				gOldPickCardNums.clear();
				for (int i = 0; i < gPickStartIndex.length; i++)
				{
					gPickStartIndex[i] = -1;
				}
				gIsClickCardChooseFlag = false;
				setAllButtonsDisable();
				gCardStyleLayout.setVisibility(View.INVISIBLE);

				for (int i = 0; i < gShow2ThrowCnt.length; i++)
				{
					gShow2ThrowCnt[i] = 0;
					gShow2AThrowImageView[1][i].setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < gShowAThrowCnt.length; i++)
				{
					gShowAThrowCnt[i] = 0;
					gShow2AThrowImageView[0][i].setVisibility(View.INVISIBLE);
				}
				if (gShow2AThrowCntFlag == 1)
				{
					gShow2AThrowImageView[0][4].setVisibility(View.VISIBLE);
					gShow2AThrowImageView[1][4].setVisibility(View.VISIBLE);
				} else
				{
					gShow2AThrowImageView[0][4].setVisibility(View.INVISIBLE);
					gShow2AThrowImageView[1][4].setVisibility(View.INVISIBLE);
				}

				showTitle();
				if (gPlayer == 0)
				{
					showOrHidePlayer(0, true);
				} else
				{
					showOrHidePlayer(gPlayer, true);
				}

				playMusic(gMusicType);

				// Adding a view that already has a parent throws. Swallowing the exception lets
				// the restart go on when the effect view is still attached from an earlier deal.
				if (se != null)
				{
					try
					{
						addContentView(se,
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT));
					} catch (Exception e)
					{
					}
				}
				if (sakuraView != null)
				{
					try
					{
						addContentView(sakuraView,
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT));
					} catch (Exception e)
					{
					}
				}

				// Refresh stays off while a computer leads; the delayed start turns it back on
				// only when the user leads.
				if (gPlayer > 0)
					fabRefresh.setEnabled(false);
				// Any nonzero status goes back to 1 on each deal.
				if (gVoteDialogStatus != 0)
					gVoteDialogStatus = 1;
				gPromptImageForFlower3.setVisibility(View.VISIBLE);
				// The winner-leads prompt shows once, on the first deal after a winner exists.
				if (gPlayerFirst == 0 && GameRule.gPlayType == 1
						&& gIsFirstGetWinner == false && gWinner != -1)
				{
					gPromptImageForFlower3.setImageResource(R.drawable.winner_first);
					gIsFirstGetWinner = true;
				}

				gExplosionField = ExplosionField.attach2Window(this);

				fabLayout.bringToFront();
				// Cleared before the delayed start, so the 2.2 s delay runs with refreshing
				// already false.
				gGameRefreshing = false;

				handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
							{
								gExplosionField.clear();
								gExplosionField.explode(gPromptImageForFlower3, false, false);
								handler.postDelayed(new Runnable()
									{
										@Override
										public void run()
											{
												if (gPlayer > 0)
													{
														gUserHaveFlower3 = false;

														if (GameRule.gPlayType == 0)
															{
																computerPlay(gPlayer, true);
															} else
															{
																// The flag is always true in play type 0; in type 1
																// it is true only while no winner is recorded.
																computerPlay(gPlayer, gWinner == -1 ? true : false);
															}
													} else
													{
														fabRefresh.setEnabled(true);
														if (GameRule.gPlayType == 0)
															{
																personPlay(true);
															} else
															{
																personPlay(gWinner == -1 ? true : false);
															}
													}
											}
									}, 1000);
							}
					}, 1200);

			}

		/**
		 * Builds the slide-out settings menu. The item positions in the switch must match the
		 * adapter's row order.
		 */
		private void sidebarInitial()
			{

				slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
				slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener()
					{
						@Override
						public void onDrawerSlide(View drawerView, float slideOffset)
							{
							}

						@Override
						public void onDrawerOpened(View drawerView)
							{
							}

						@Override
						public void onDrawerClosed(View drawerView)
							{
							}

						@Override
						public void onDrawerStateChanged(int newState)
							{
								// Rebuilds the list when a drag starts on a closed drawer, so its
								// rows show the current settings.
								if (newState == DrawerLayout.STATE_DRAGGING
										&& !slideMenuLayout.isDrawerOpen(slideMenuList))
									{
										setSidebarAdapter();
									}
							}
					});

				slideMenuList = (ListView) findViewById(R.id.slideMenuList);
				ViewGroup.LayoutParams layoutParams = slideMenuList.getLayoutParams();
				// 88% of the screen, so a width of 1080 px gives 950 px.
				layoutParams.width = (int) (gScreenWidth * 0.88f);
				// ListView Background
				slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);
				setSidebarAdapter();

				slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
							{
								// The drawer closes before the chosen dialog opens.
								if (slideMenuLayout.isDrawerOpen(slideMenuList))
									{
										slideMenuLayout.closeDrawer(slideMenuList);
									}

								switch (position)
									{
									case 0:
										setupGameRuleAndAILevelDialog(false);
										break;

									case 1:
										// Res
										myChooseCardResolution();
										break;
									case 2:
										// Pic
										prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25,
												GameRule.gDefinePictureUnlockScore, true);
										break;
									case 3:
										// CarType
										myChooseCardType();
										break;
									case 4:
										// style
										myChooseCardStyle();
										break;
									case 5:
										// CardNum
										myChooseCardNum();
										break;
									case 6:
										// Effect
										myChooseCardEffect();
										break;
									case 7:
										myChooseCardStyleFrontCanvas();
										break;
									case 8:
										// DefinePlayer
										myDefinePlayer();
										break;
									case 9:
										// Leaderboard
										ShowLeaderboard();
										break;
									case 10:
										myPlayerFirst();
										break;
									case 11:
										changeAutoPassDialog();
										break;
									case 12:
										changeShow2aThrowDialog();
										break;
									case 13:
										changeButtonModelDialog();
										break;
									case 14:
										myWinnerTransparentCard();
										break;
									case 15:
										myChooseCardAnimation();
										break;
									case 16:
										myThrowSpeed();
										break;
									case 17:
										myShowRefreshDialog();
										break;
									case 18:
										// Sound
										changeMusicAndBackgroundDialog();
										break;
									case 19:
										myBackupGameInfo();
										break;

									case 20:
										baseModel.myViewAllApp(mainProgram.this, 0);
										break;
									}
							}
					});
			}

	/**
	 * The four lists are parallel, and the adapter pairs them by position. Every row must add
	 * exactly one entry to each list, or later rows shift out of line.
	 */
	private void setSidebarAdapter()
	{
		List<String> label = new ArrayList<String>() ;
		List<Integer> imgRes = new ArrayList<Integer>() ;
		List<Integer> imgRes2 = new ArrayList<Integer>() ;
		List<String> desc = new ArrayList<String>() ;

		// extra line on top when a display cutout is present
		label.add( ( ( Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0 ) ? "\n" : "" ) + getString(R.string.label_ai_custom_level)) ;
		imgRes.add(R.drawable.kservices) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add( 	getString(R.string.label_game_type)         + ": " +
			    		getString( (GameRule.gPlayType == 0) ? (R.string.label_game_type_0) : (R.string.label_game_type_1) ) + (char)(10) +
			    		getString(R.string.label_ai_level)          + ": " +
			            getString( ( (gAILevel == 1) ? (R.string.label_ai_custom_level_1) : (R.string.label_ai_custom_level_2) ) ) ) ;

		label.add(getString(R.string.menu_card_resolution)) ;
		imgRes.add(R.drawable.menu_card_resolution) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add(	PokerCard.gCardHighResolutionFlag ?
					getString( R.string.label_card_resolution_high ) + (char)(10) + getString( R.string.message_card_resolution_desc ) :
					getString( R.string.label_card_resolution_low ) ) ;
		
		label.add(getString( R.string.menu_card_type_custom_menu)) ;
		imgRes.add(R.drawable.background_type_custom) ;
		// Shown with the unlocked icon if the first custom flag is 1 or the app is paid, otherwise
		// with the lock.
		imgRes2.add( (PokerCard.gCardTypeCustomFlag[0] == 1 || gAppPayment) ? (R.drawable.favorites_hot) : (R.drawable.lock) ) ;
		desc.add(	getString( R.string.label_pic_custom_desc ) ) ;

		label.add(getString(R.string.menu_card_type)) ;
		imgRes.add(R.drawable.menu_card_type) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add(	getString( PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]) ) ;
		
		label.add(getString(R.string.menu_card_style)) ;
		imgRes.add(R.drawable.menu_card_style) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add(	getString( PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]) ) ;
		
		label.add(getString(R.string.menu_card_num)) ;
		imgRes.add(R.drawable.menu_card_num) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add(	getString( PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]) ) ;

		label.add(getString(R.string.menu_card_effect)) ;
		imgRes.add(R.drawable.menu_effect_light_yellow) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add(	"" ) ;
		
		label.add(getString(R.string.menu_card_front)) ;
		imgRes.add(R.drawable.menu_card_front_canvas) ;
		imgRes2.add(0) ;
		desc.add(	getString( PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]) ) ;

		label.add(getString( R.string.title_change_pepple)) ;
		imgRes.add(R.drawable.play_icon) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		desc.add(	getString( R.string.title_change_pepple_desc_v) ) ;

		label.add(getString(R.string.label_world_leaderboard)) ;
		imgRes.add(R.drawable.ic_insert_chart_red) ;
		imgRes2.add(0) ;
		desc.add(	getString(R.string.message_play_services_connecting_desc) ) ;

		label.add(getString(R.string.menu_player_first)) ;
		imgRes.add(R.drawable.person_face1) ;
		imgRes2.add(0) ;
		desc.add(	(gPlayerFirst==1) ? getString(R.string.label_player_first_open) : getString(R.string.label_player_first_close_short) ) ;

		label.add( getString( R.string.menu_auto_pass) ) ;
		imgRes.add( R.drawable.pass) ;
		imgRes2.add(0) ;
		desc.add(	getString(R.string.label_auto_pass_desc) +": " +
					( (gAutoPass == 1) ? getString(R.string.button_enable) : getString(R.string.button_disable) ) ) ;

		label.add( getString( R.string.menu_show_2a_throw) ) ;
		imgRes.add( R.drawable.menu_show_2a_throw) ;
		imgRes2.add(0) ;
		desc.add( gShow2AThrowCntFlag == 1 ?
					( getString( R.string.label_show_2a_throw_yes ) ) :
					( getString( R.string.label_show_2a_throw_no ) ) ) ;
		
		// Mode 1 is right and 2 is double. Any other value shows left.
		String lblDesc = getString( R.string.label_button_mode_left ) ;
		if( gButtonMode == 1 )
		    lblDesc = getString( R.string.label_button_mode_right ) ;
		else
		if( gButtonMode == 2 )
		    lblDesc = getString( R.string.label_button_mode_double ) ;
		label.add( getString( R.string.menu_button_mode) ) ;
		imgRes.add( R.drawable.menu_button_mode) ;
		imgRes2.add(0) ;
		desc.add( lblDesc ) ;

		label.add( getString( R.string.winner_transparent_card) ) ;
		imgRes.add( R.drawable.winner_transparent_card) ;
		imgRes2.add(0) ;
		desc.add( (gWinnerTransparentCard == 1) ? getString( R.string.button_enable ) : getString( R.string.button_disable ) ) ;

		label.add( getString( R.string.menu_card_anim) ) ;
		imgRes.add( R.drawable.run) ;
		imgRes2.add(0) ;
		// Alpha is a single flag, while the other effects read slot 1 of their arrays.
		desc.add(	
					// ALPHA
					((gAnimAlphaFlag  == 1) ? ( getString(R.string.menu_card_anim_alpha)  + " " ) : "" ) +
					// MOVE
					((gAnimMoveFlag [1]  == 1) ? ( getString(R.string.menu_card_anim_move)  + " " ) : "" ) +
 					// ROTATE
					((gAnimRotateFlag [1]  == 1) ? ( getString(R.string.menu_card_anim_rotate)  + " " ) : "" ) +
					// COVER
					((gAnimCoverFlag  [1]  == 1) ? ( getString(R.string.menu_card_anim_cover)  + " " ) : "" ) +
					// SCALE
					((gAnimScaleFlag  [1]  == 1) ? ( getString(R.string.menu_card_anim_scale)  + " " ) : "" ) +
					// BOUNCE
					((gAnimBounceFlag [1]  == 1) ? ( getString(R.string.menu_card_anim_bounce) + " " ) : "" ) ) ;
						
		label.add(getString(R.string.menu_speed)) ;
		imgRes.add(R.drawable.throw_speed) ;
		imgRes2.add(0) ;
		// Shown in seconds, so a gThrowSpeed of 1500 displays as "1.5".
		desc.add(	gThrowSpeed/1000f + " " +getString(R.string.label_speed_second) ) ;
		
		label.add( getString( R.string.label_restart_dialog) ) ;
		imgRes.add( R.drawable.menu_show_refresh_dialog) ;
		imgRes2.add(0) ;
		// Any nonzero status counts as enabled.
		desc.add( (gVoteDialogStatus != 0) ? ( getString( R.string.label_restart_dialog_yes ) ) : ( getString( R.string.label_restart_dialog_no ) ) ) ;
		
		label.add( getString( R.string.func_music_backgroud) ) ;
		imgRes.add( R.drawable.menu_background_music) ;
		imgRes2.add(0) ;
		desc.add("") ;

		label.add(getString(R.string.label_backup_game)) ;
		imgRes.add( R.drawable.ic_save_blue ) ;
		imgRes2.add(0) ;
		desc.add(	getString(R.string.label_backup_game_desc2) ) ;

		label.add(getString(R.string.menu_view_all_app)) ;
		imgRes.add(android.R.drawable.sym_def_app_icon) ;
		imgRes2.add(0) ;
		desc.add("") ;

		// Unpaid builds get one extra blank row at the end.
		if( !gAppPayment ){
			label.add("") ;
			imgRes.add(0) ;
			imgRes2.add(0) ;
			desc.add("") ;
		}
		
		slideMenuList.setAdapter(new SidebarListAdapter(this, label, desc, imgRes, imgRes2)) ;
	}

	private void SortUserPokerCards( final int playerId )
	{for( int i = 0 ; i < 13-1 ; i++ )
		 for( int j = i ; j < 13 ; j++ )
		 {int i2 = gPageNum[playerId][i] % 13 ; if( i2 == 0 ) i2 = 13 ;
		      if( i2 == 1 ) i2 = 14 ;
		      if( i2 == -1 ) i2 = 99 ;
		  int j2 = gPageNum[playerId][j] % 13 ; if( j2 == 0 ) j2 = 13 ;
		      if( j2 == 1 ) j2 = 14 ;
		      if( j2 == -1 ) j2 = 99 ;

		      if( j2 < i2 )  // i > j
		      {int k = gPageNum[playerId][j] ; gPageNum[playerId][j] = gPageNum[playerId][i] ; gPageNum[playerId][i] = k ;
		      }
		      else
		      if( j2 == i2 )
		      {if( gPageNum[playerId][j] / 13 < gPageNum[playerId][i] / 13 )  // same rank: order by suit
		       {int k = gPageNum[playerId][j] ; gPageNum[playerId][j] = gPageNum[playerId][i] ; gPageNum[playerId][i] = k ;
		       }
		      }
		 }

	// Cards are raised in sorted order, so each card draws over the one before it and the hand
	// overlaps left to right.
	for( int i = 0 ; i < 13 ; i++ )    // 放回原位
		 gPage[gPageNum[playerId][i]].bringToFront() ;
	}

	/**
	 * The rotation, flip and move effects run at the same time for the same duration, one for each
	 * enabled flag. Each one ends at the view's resting state: a full 360-degree turn, or a slide
	 * back to an offset of 0.
	 */
	private void AnimationInitialAndStart( int speed , int aniType , int throwOrder , ImageView playPageP )
	{
		if( gAnimRotateFlag[1] == 1 )
		{// 原地旋轉 rotation
		ObjectAnimator tv_animator = ObjectAnimator.ofFloat( playPageP , "rotation", 0 , 360 ) ;
		tv_animator.setDuration( speed ) ;
		tv_animator.start() ;
		}
		if( gAnimCoverFlag [1] == 1 )
		{// 原地旋轉 rotationY
		ObjectAnimator tv_animator = ObjectAnimator.ofFloat( playPageP , "rotationY", 0 , 360 ) ;
		tv_animator.setDuration( speed) ;
		tv_animator.start() ;
		}
		if( gAnimMoveFlag [1] == 1 )
		{// start offset depends on the side the card comes from
		float ff = 0 ; 
		if( aniType == 0 ) ff = gPersonStandUpY - (float)gThrowPageY ;
		else
		if( aniType == 1 ) ff = gScreenWidth / (float)2 ;
		else
		if( aniType == 2 ) ff = -(gAvailableHeight / (float)2) ;
		else
		if( aniType == 3 ) ff = -(gScreenWidth/(float)2) ;
		
		ObjectAnimator tv_animator = ObjectAnimator.ofFloat( playPageP , ((aniType==1||aniType==3)?"translationX":"translationY"), ff , 0 ) ;
		tv_animator.setDuration( speed ) ;
		tv_animator.start() ;
		
		// When gPlayer is 0, this adds a horizontal slide from this card's stored offset.
		// throwOrder must be below 5, the size of gPageMoveX.
		if( gPlayer == 0 )
		{tv_animator = ObjectAnimator.ofFloat( playPageP , "translationX", gPageMoveX[throwOrder] , 0 ) ;
		 tv_animator.setDuration( speed ) ;
		 tv_animator.start() ;
		}
		}
	}

    private void ComputerPlayerOnClickEvent()
    {
        // Only faces 1 to 3 get the editor, so gFace needs at least four entries.
        for( int i = 1 ; i <= 3 ; i++ )
        {
            // The clicked view's id is used as the player index into gPlayerName, gFace and the
            // other per-player arrays, so each face view's id must equal its player number (1 to
            // 3).
            gFace[i].setOnClickListener( new View.OnClickListener()
            {@Override
            public void onClick( View v )
            {
            if( gAppPayment || (GameRule.gDefinePlayerUnlocked != 0) ){
                ComputerPlayerEditor( v.getId() ) ;
            }
            else{AlertDialog dialog = new AlertDialog.Builder( cts )
                  .setTitle( getString( R.string.title_change_pepple) )
                  .setMessage( Html.fromHtml( getString( R.string.message_auto_unlock ).replaceAll( "yyy" , "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>" ).replaceAll( "\n" , "<br>" ) +
            		                          " \"" + getString( R.string.title_change_pepple ) + "\"" + getString( R.string.message_auto_unlock2 ).replaceAll( "xxx" , "<font color='#0000FF'>" + gCurrentScore + "</font>" ).replaceAll( "\n" , "<br>" ) ) )
                  .setPositiveButton( getString( R.string.button_understand ) ,
                          new DialogInterface.OnClickListener()
                          {@Override
                          public void onClick( DialogInterface dialog , int which )
                          {}
                          }
                  ).create() ;
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default ;
            dialog.show() ;
            }
            }
            }
            ) ;
        }
    }

    private void ComputerPlayerEditor( int playerClick )
    {gClickPlayerId = playerClick ;
     View form_element = LayoutInflater.from(this).inflate(R.layout.change_player_info, null) ;
     // Cleared on every open, so OK stores a picture only if this flag turns true after this
     // point.
     gPlayerCustomImageFlag[gClickPlayerId] = false ;                               	
     peopleImage = (ImageView)form_element.findViewById(R.id.peopleImage) ;
     peopleImage.setImageDrawable( gFace[gClickPlayerId].getDrawable() ) ;
     peopleImage.setOnClickListener( new View.OnClickListener(){
              @Override
              public void onClick( View arg0){
                     // Request code 3 identifies the image chooser's result.
                     FileInfo.OpenChooseImageActivity( mainProgram.this, getString(R.string.label_select_pic), PokerCard.PLAYER_PHOTO_CHOOSE ) ;
              }
    } ) ;
    final EditText peopleName = (EditText)form_element.findViewById( R.id.peopleName ) ;
    peopleName.setText( gPlayerName[gClickPlayerId] ) ;
    final Spinner peopleVoice = (Spinner)form_element.findViewById( R.id.peopleVoice) ;
    peopleVoice.setSelection( gPlayerVoiceType[gClickPlayerId] ) ;
    
    ImageView voicePlay = (ImageView)form_element.findViewById( R.id.voicePlay ) ;
    voicePlay.setOnClickListener( new View.OnClickListener(){
              @Override
              public void onClick( View arg0){
                     // The preview plays the spinner's current choice, not the saved voice type,
                     // which only changes on OK.
                     gVoicePlayType = peopleVoice.getSelectedItemPosition() ;
                     PersonVoicePlay( -1 ) ;
              }
    } ) ;
    
    ad = new AlertDialog.Builder(cts)
        .setTitle(getString( R.string.title_change_pepple) )
        .setView(form_element)
        .setPositiveButton( getString(R.string.button_ok) , new DialogInterface.OnClickListener()
        {@Override
        public void onClick(DialogInterface dialog, int which)
        {
             gPlayerName[gClickPlayerId] = peopleName.getText().toString() ;
             gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition() ;
             if( gPlayerCustomImageFlag[gClickPlayerId] )
             {				                                                          	
               Bitmap checkImage = ((BitmapDrawable)(peopleImage.getDrawable())).getBitmap() ;
               if( checkImage != null )
               {
            	 // Stored keys: player 2 is -12, player 3 is -13, and any other id falls back to
            	 // -11.
            	 int cardFace = -11 ; if( gClickPlayerId == 2 ) cardFace = -12 ; else if( gClickPlayerId == 3 ) cardFace = -13 ;
                 dbPreferenceAdapter ccA = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion) ;
                 // The old row is deleted before the insert, so each key holds at most one stored
                 // picture.
                 ccA.deleteCutomPic( "pic_seq = " + cardFace ) ;
                 ccA.insertCutomPic( cardFace , checkImage ) ;
                 ccA.close() ;
            	          	   
                // The face is reloaded through getComputerPlayerCustomImage rather than shown
                // straight from checkImage.
                gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage( gClickPlayerId ) ;
                gFace[gClickPlayerId].setImageBitmap( gFaceBitmap[gClickPlayerId] ) ;                            	   
               }
             }
        }
        }
        ).setNeutralButton(
        getString( R.string.label_player_info_init ) , new DialogInterface.OnClickListener()
        {@Override
        public void onClick(DialogInterface arg0, int arg1 )
        {gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId ;
         if( gClickPlayerId == 1 )
             gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource( getResources() , R.drawable.player1 );
         else
         if( gClickPlayerId == 2 )
             gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource( getResources() , R.drawable.player2 );
         else
         if( gClickPlayerId == 3 )
             gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource( getResources() , R.drawable.player3 );
         gFace[gClickPlayerId].setImageBitmap( gFaceBitmap[gClickPlayerId] ) ;
         // delete the stored custom picture
         int cardFace = ( gClickPlayerId == 2 ) ? -12 :
                        ( gClickPlayerId == 3 ) ? -13 : -11 ;
         dbPreferenceAdapter ccA = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion) ;
         ccA.deleteCutomPic( "pic_seq = " + cardFace ) ;
         ccA.close() ;
        }
        }
        ).setNegativeButton(getString( R.string.button_cancel) , new DialogInterface.OnClickListener()
        {@Override
        public void onClick(DialogInterface dialog, int which)
        {}
        }).create() ;   
    // The window animation is set before show() so it applies when the dialog opens.
    ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default ;
    ad.show() ;
    // Called after show(), because an AlertDialog's buttons exist only once it is shown.
    CommonDialog.setDialogButtonImage( cts , ad ) ;
    } 

    /**
     * gVoteDialogStatus: 0 restarts at once with no vote, 1 opens the vote dialog, 2 means the
     * dialog is showing, and 3 is set after continuing without the hide box ticked. Cancelling
     * returns it to 1.
     */
    private void refreshVoteProcess() {
        if (gVoteDialogStatus == 0) {
            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
            System.gc();
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(0), 1.0f, 1.0f, 0, 0, 1.0f);
            }
            // Keeps a second tap from starting a restart while one is already under way.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
            }
        } else if (gVoteDialogStatus == 1) {
            gVoteDialogStatus = 2;
            // Use an Inflate layout
            gVoteDialogView = LayoutInflater.from(mainProgram.this).inflate(R.layout.refresh_vote_v, null);
            ((ImageView) gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
            ((ImageView) gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
            ((ImageView) gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
            ((TextView) gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
            ((TextView) gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
            ((TextView) gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
            // Create dialogue and run
            ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_refresh) + " ?").setView(gVoteDialogView).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    gVoteDialogStatus = 1;
                }
            }).show();
            // Posted so the votes are filled into the dialog's views after show().
            gVoteDialogView.post(new Runnable() {
                @Override
                public void run() {
                    int k = 0;
                    int[] string_id1 = { R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3 };
                    int[] string_id2 = { R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3 };
                    for (int i = 0; i < gVote.length; i++) {
                        String say = "";
                        // Each computer player votes yes about half the time. Two or more yes
                        // votes (k >= 2) remove the cancel button and relabel continue as a pass.
                        gVote[i] = ((int) (Math.random() * 10) >= 5) ? true : false;
                        if (gVote[i]) {
                            // Math.random() * 3 truncates to 0..2, one of the three phrases.
                            say = getString(string_id1[(int) (Math.random() * 3)]);
                            ((TextView) gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
                        } else {
                            say = getString(string_id2[(int) (Math.random() * 3)]);
                            ((TextView) gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
                        }
                        ((TextView) gVoteDialogView.findViewById(gPlayerSayId[i])).setText(say);
                        if (gVote[i]) {
                            k++;
                        }
                    }
                    if (k >= 2) {
                        ((LinearLayout) gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.GONE);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
                    } else {
                        ((LinearLayout) gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.VISIBLE);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
                    }
                    // Listeners are attached only when none is present, so a repeated setup
                    // doesn't stack handlers.
                    if (!((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners()) {
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Acts only while the dialog is showing (status 2). A ticked hide
                                // box sets status 0, so later refreshes skip the vote.
                                if (gVoteDialogStatus == 2) {
                                    if (((CheckBox) gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked()) {
                                        gVoteDialogStatus = 0;
                                    } else {
                                        gVoteDialogStatus = 3;
                                    }
                                    gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
                                    new refreshVoteProcessAsyncTask().execute(0);
                                }
                            }
                        });
                    }
                    if (!((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners()) {
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gVoteDialogStatus = 1;
                                ad.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }

    private Bitmap getComputerPlayerCustomImage(int player) {
        // Players 1, 2 and 3 map to stored ids -11, -12 and -13. Any other player value also reads
        // -11, and if nothing is stored it gets no default image and returns null.
        int id = -11;
        if (player == 2) {
            id = -12;
        } else if (player == 3) {
            id = -13;
        }
        gFaceBitmap[player] = PokerCard.convertDbBlobToBitmap(this, gPreferenceDB, gVersion, id, "pic_image");
        if (gFaceBitmap[player] != null) {
            // Corner radius and shadow scale with px, so they look the same across screen
            // densities.
            gFaceBitmap[player] = RoundRadiusImage.generateRoundRadius(gFaceBitmap[player], (int) (10 * px));
            gFaceBitmap[player] = ShadowImage.generateShadow(gFaceBitmap[player], (int) (5 * px));
        } else {
            if (player == 1) {
                gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
            } else if (player == 2) {
                gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
            } else if (player == 3) {
                gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
            }
        }
        return gFaceBitmap[player];
    }

    public void showTitle() {
        // From SDK 35 with a display cutout, score and game info go into the two cutout text views
        // as two lines each. Otherwise everything goes into one line of the activity title.
        if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) {
            // Dark text is used on a light background: type 1 with mark colour 1, or any type of 2
            // or above. Otherwise the colours switch to light ones.
            boolean lightMode = (WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1) || WallpaperProcess.gBackgroundTypeReturnValue >= 2;
            gCutoutTextViewL.setText(Html.fromHtml("" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_score) + "</font>" + (lightMode ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gCurrentScore + "</font><br>" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_max_score2) + "</font>" + (lightMode ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gMaxScore + "</font>", Html.FROM_HTML_MODE_LEGACY));
            gCutoutTextViewR.setText(Html.fromHtml("" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_game_type) + "</font>" + (lightMode ? "<font color='#FF0000'>" : "<font color='#FFFF00'>") + ((GameRule.gPlayType == 0) ? "大老二" : "鋤大地") + "</font><br>" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_ai_level) + "</font>" + (lightMode ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + getString((gAILevel == 1) ? R.string.label_ai_custom_level_1s : R.string.label_ai_custom_level_2s) + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.setTitle(Html.fromHtml("<font color='#FF0000'>" + ((GameRule.gPlayType == 0) ? "大老二 " : "鋤大地 ") + "</font><font color='#000000'>" + getString(R.string.label_title_score) + "</font><font color='#0000FF'>" + gCurrentScore + "</font> <font color='#000000'>" + getString(R.string.label_title_max_score) + "</font><font color='#0000FF'>" + gMaxScore + "</font> <font color='#000000'>" + getString(R.string.label_title_ai_level) + "</font><font color='#0000FF'>" + getString((gAILevel == 1) ? R.string.label_ai_custom_level_1s : R.string.label_ai_custom_level_2s) + "</font>"));
        }
    }

    private void pageInitLocation(int player, int pageOrder) {
        int left, top;
        switch (player) {
            case 0:
                top = gPersonOriginalY;
                // Step between the player's cards, so that the last card (index gPageOrder[0])
                // ends 2*px from the right edge. For example, with width 1080, px 3, card width
                // 120 and gPageOrder[0] 12: (1080-12-120)/12 = 79, which is under the 126 cap, so
                // card 5 sits at 6+79*5 = 401. If gPageOrder[0] is 0, the float division gives
                // infinity, the cast gives Integer.MAX_VALUE, and the cap takes over.
                left = (int) ((gScreenWidth - px * 2 - px * 2 - gPersonCardWidth) / gPageOrder[0]);
                if (left > (px * 2 + gPersonCardWidth)) {
                    left = (int) (px * 2 + gPersonCardWidth);
                }
                left = (int) (px * 2 + left * pageOrder);
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, top));
                break;
            case 1:
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight,
                        (int) (gScreenWidth - px * 5 - gComputerCardWidth),
                        (int) (px * 5 + gComputerCardHeight + px * 5 + gComputerCardDistV * pageOrder)));
                break;
            case 2:
                // Centres this row between the left and right computer columns. Each column takes
                // px*5 + card width + px*5, and the row is gPageOrder[2] steps plus one card wide.
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight,
                        (int) (px * 5 + gComputerCardWidth + px * 5 + (gScreenWidth - (px * 5 + gComputerCardWidth + px * 5) * 2 - gPageOrder[2] * gComputerCardDistH - gComputerCardWidth) / 2 + gComputerCardDistH * pageOrder),
                        (int) (px * 5 + gComputerCardHeight + px * 5)));
                break;
            case 3:
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight,
                        (int) (px * 5), (int) (px * 5 + gComputerCardHeight + px * 5 + gComputerCardDistV * pageOrder)));
                break;
        }
    }

    private void pageThrowLocation(View aTempView, int page, int maxPageOrder, int currentPageOrder) {
        int left;
        int throwCardPlayer = page / 13;

        int spaceBetweenCard = gPersonCardWidth / 16;
        // Centres maxPageOrder thrown cards in gAvailableWidth minus one computer-card column on
        // each side, with a gap of card width / 16. For example, with 1080, 80, 120 and 5 cards:
        // gap 7, first left 80+(1080-160-600-28)/2 = 226, then +127 per card.
        left = gComputerCardWidth + (gAvailableWidth - gComputerCardWidth * 2 - maxPageOrder * gPersonCardWidth - (maxPageOrder - 1) * spaceBetweenCard) / 2 + (gPersonCardWidth + spaceBetweenCard) * currentPageOrder;

        if (gPlayer == 0) {
            // The horizontal distance each card travels is kept only for the person's throw.
            // gPageMoveX has 5 slots, so currentPageOrder must stay below 5, which matches the
            // 5-card limit in checkCard.
            gPageMoveX[currentPageOrder] = aTempView.getLeft() - left;
        }
        else {
            gPageMoveX[currentPageOrder] = 0;
        }
        aTempView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, gThrowPageY));
    }

    private void personCardPageStandUp(List<Integer> aPickCards, int aFlag) {
        int left, top;
        // All cards drop back to the base row first, so a card picked before but not now doesn't
        // stay raised. With aFlag other than 1, this only lowers them.
        for (int pageOrder = 0; pageOrder <= gPageOrder[0]; pageOrder++) {
            left = gPage[gPageNum[0][pageOrder]].getLeft();
            top = gPersonOriginalY;
            gPage[gPageNum[0][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, top));
        }
        // aPickCards holds positions in the person's hand, not card numbers.
        for (int pageIndex : aPickCards) {
            if (aFlag == 1) {
                left = gPage[gPageNum[0][pageIndex]].getLeft();
                top = gPersonStandUpY;
                gPage[gPageNum[0][pageIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, top));
            }
        }
    }

    //  Check card selection
    private boolean checkCard() {
        boolean containFlower3 = false;
        //  If no card is selected, no action will be taken
        if (gPickCards.size() == 0) {
            baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_choose_cards_first));
            return false;
        } else if (gPickCards.size() > 5) {
            baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_click_limit_5));
            return false;
        } else {
            // While gUserHaveFlower3 is set, the pick must include card number 2, whatever else it
            // holds.
            if (gUserHaveFlower3) {
                for (int pageIndex : gPickCards) {
                    if (gPageNum[0][pageIndex] == 2) {
                        containFlower3 = true;
                    }
                }
                if (!containFlower3) {
                    baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString((GameRule.gPlayType == 0) ? R.string.message_select_flower3_first : R.string.message_select_diamond3_first));
                    return false;
                }
            }
            // The score is only recomputed when this flag is set. Otherwise the value left in
            // gPlayerPickTypeScore is checked as it stands.
            if (gIsClickCardChooseFlag) {
                gPlayerPickTypeScore = getCardStyle();
            }
            // The pick score packs the hand type into its thousands (score / 1000) and a value in
            // 0..3 into its last digit (score % 10). Types 1, 2 and 4 also need exactly 1, 2 and 3
            // cards, or the pick is rejected.
            int playerTypeLevel = gPlayerPickTypeScore / 1000;
            if ((playerTypeLevel == 1 && gPickCards.size() != 1) || (playerTypeLevel == 2 && gPickCards.size() != 2) || (playerTypeLevel == 4 && gPickCards.size() != 3)) {
                gPlayerPickTypeScore = -1;
            }
            // -1 means there is nothing on the table to beat, so any valid type may lead.
            if (gMaxPickTypeScore != -1) {
                // In play type 0, a type below 8 must match the table's type, and type 8 or above
                // may be played over any type. In the other play type, a type of 5 or above needs
                // at least the table's type, a straight or full house only over five cards, and a
                // type below 5 must match it.
                if (GameRule.gPlayType == 0) {
                    if (playerTypeLevel < 8) {
                        if (playerTypeLevel != gMaxPickTypeScore / 1000) {
                            gPlayerPickTypeScore = -1;
                        }
                    }
                } else {
                    if (playerTypeLevel >= 5 && (playerTypeLevel < gMaxPickTypeScore / 1000 || (playerTypeLevel < 8 && gMaxPickTypeScore / 1000 < 5))) {
                        gPlayerPickTypeScore = -1;
                    } else if (playerTypeLevel < 5) {
                        if (playerTypeLevel != gMaxPickTypeScore / 1000) {
                            gPlayerPickTypeScore = -1;
                        }
                    }
                }
            }
            if (gPlayerPickTypeScore == -1) {
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_select_card_not_match));
                return false;
            }

            int playerTypeSuite = gPlayerPickTypeScore % 10;
            if (playerTypeSuite >= 0 && playerTypeSuite <= 3) {
                if (gMaxPickTypeScore != -1) {
                    // Once the types agree, the whole score decides. For example, 5002 loses to
                    // 5003 and beats 5001.
                    if (gPlayerPickTypeScore < gMaxPickTypeScore) {
                        baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_select_card_more_desk));
                        return false;
                    }
                }
                return true;
            } else {
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_select_card_not_match));
                return false;
            }
        }
    }

    /**
     * Plays gPickCards from the seat when number is 1, otherwise shows that seat's pass prompt.
     * Either branch hands off to throwPageAfter only after its animation or delay, so the turn
     * never advances synchronously.
     */
    private void throwPage(int player, int number) {
        if (number == 1) {
            // A real throw ends this seat's run of consecutive passes.
            gContinuePassNum[player] = 0;
            for (int k = 0; k < gPickCards.size(); k++) {
                int slot = gPickCards.get(k);
                // gPickCards holds slot indexes into the seat's hand, not card numbers.
                int cardSuit = gPageNum[player][slot] / 13;
                int cardPoint = gPageNum[player][slot] % 13;
                // Checks the turn owner gPlayer, not the player argument. Only a computer's cards
                // are flipped face up here.
                if (gPlayer != 0) {
                    setViewPokerCardBitmap(gPage[gPageNum[player][slot]], cardSuit, cardPoint, false);
                    gPageDisplay[gPageNum[player][slot]] = true;
                }
                gPage[gPageNum[player][slot]].bringToFront();
                pageThrowLocation(gPage[gPageNum[player][slot]], gPageNum[player][slot], gPickCards.size(), k);
            }
        } else {
            int left = 0;
            int top = 0;
            int boundWidth = (int) (66 * 1.5F * px);
            int boundHeight = (int) (28 * 1.5F * px);
            if (player == 0) {//按座次计算“不要”提示的位置
                left = (int) (gAvailableWidth / 2.0F - boundWidth / 2.0F);
                top = (int) (gAvailableHeight - gPersonCardHeight - 2 * (gButtonHeight * px + gLayoutSpaceSize * px) - boundHeight - 12 - 50 * px);
            } else if (player == 1) {
                left = (int) (gAvailableWidth - gComputerCardWidth - 5 * px - 5 * px - boundWidth);
                top = (int) (gThrowPageY - boundHeight / 2.0F - 5 * px - 40 * px);
            } else if (player == 2) {
                left = (int) (gAvailableWidth / 2.0F - boundWidth / 2.0F);
                top = (int) (gComputerCardHeight + 5 * px + gComputerCardHeight + 5 * px + 20 * px);
            } else if (player == 3) {
                left = (int) (gComputerCardWidth + 5 * px + 5 * px);
                top = (int) (gThrowPageY - boundHeight / 2.0F - 5 * px - 40 * px);
            }
            // Counts this seat's consecutive passes so the prompt image can change with the count.
            gContinuePassNum[player]++;
            gPromptImage.setVisibility(View.VISIBLE);
            if (gContinuePassNum[player] == 1) {
                gPromptImage.setImageResource(R.drawable.pass1);
            } else if (gContinuePassNum[player] == 2) {
                gPromptImage.setImageResource(R.drawable.pass2);
            } else if (gContinuePassNum[player] == 3) {
                gPromptImage.setImageResource(R.drawable.pass3);
            } else {
                // A fourth or later consecutive pass keeps showing pass4.
                gPromptImage.setImageResource(R.drawable.pass4);
            }
            gPromptImage.bringToFront();
            gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(boundWidth, boundHeight, left, top));
        }
        if (number == 1) {
            // Set before the throw animations start. Only the delayed runnable below clears it.
            gAnimationRunningFlag = true;
            for (int k = 0; k < gPickCards.size(); k++) {
                int slot = gPickCards.get(k);
                AnimationInitialAndStart(gThrowSpeed, player, k, gPage[gPageNum[player][slot]]);
            }
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
            }
            // Waits for the throw animation to finish before continuing. A speed of 500 waits 900
            // ms, and a speed of 1000 waits 1050 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gAnimationRunningFlag = false;
                    throwPageAfter(1);
                }
            }, (gThrowSpeed <= 750) ? 900 : (gThrowSpeed + 50));
        } else {
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(500);
            anim.setRepeatCount(0);
            gPromptImage.setAnimation(anim);
            anim.start();
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // With player voice on, the prompt stays visible and the voice path takes over
                    // at once. Otherwise the prompt is hidden after 750 ms.
                    if (gPlayerVoiceFlag) {
                        throwPageAfter(0);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gPromptImage.setVisibility(View.INVISIBLE);
                                throwPageAfter(0);
                            }
                        }, 750);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    gAnimationRunningFlag = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Runs after a throw (number 1) or a pass. It always works on the turn owner gPlayer.
     */
    private void throwPageAfter(int number) {
        if (number == 1) {
            // The previous play is cleared from the table before the new one is recorded as the
            // old play.
            if (gOldPickCardNums.size() > 0) {
                for (int pageNum : gOldPickCardNums) {
                    if (pageNum >= 0) gPage[pageNum].setVisibility(View.INVISIBLE);
                }
            }
            gOldPickCardNums.clear();
            // Stores the card numbers, not the slots, because the slots are rewritten below.
            for (int k : gPickCards) {
                if (gPageNum[gPlayer][k] >= 0) {
                    gOldPickCardNums.add(gPageNum[gPlayer][k]);
                }
            }
            boolean displayShow = false;
            for (int k : gPickCards) {
                int cardSuit = gPageNum[gPlayer][k] / 13;
                int cardPoint = gPageNum[gPlayer][k] % 13;
                // Point 0 records an A and point 1 records a 2 for that suit.
                if (cardPoint == 0) {
                    gShowAThrowCnt[cardSuit] = 1;
                    displayShow = true;
                } else if (cardPoint == 1) {
                    gShow2ThrowCnt[cardSuit] = 1;
                    displayShow = true;
                }
            }
            if (displayShow && gShow2AThrowCntFlag == 1) {
                show2Ainformation();
            }
            // Played slots are marked -1 first so the compaction below can find the gaps.
            for (int k = 0; k < gPickCards.size(); k++) {
                int slot = gPickCards.get(k);
                gPageNum[gPlayer][slot] = -1;
            }
            // 把剩下的牌往前移，填补已出牌留下的空位
            for (int k = 0; k < gPageOrder[gPlayer]; k++) {
                if (gPageNum[gPlayer][k] == -1) {
                    // Scans up to the old last index, because gPageOrder is reduced only after the
                    // compaction.
                    for (int m = k + 1; m <= gPageOrder[gPlayer]; m++) {
                        if (gPageNum[gPlayer][m] != -1) {
                            gPageNum[gPlayer][k] = gPageNum[gPlayer][m];
                            gPageNum[gPlayer][m] = -1;
                            break;
                        }
                    }
                }
            }
            // Example: 13 cards (index 12) minus 2 played gives index 10, and 11 is shown.
            gPageOrder[gPlayer] -= gPickCards.size();
            gFaceOrderNum[gPlayer].setText("" + (gPageOrder[gPlayer] + 1));
            for (int k = 0; k <= gPageOrder[gPlayer]; k++) {
                if (gPageNum[gPlayer][k] != -1) {
                    pageInitLocation(gPlayer, k);
                }
            }
            // Straight flushes and bombs continue through the prompt task only. Other plays go
            // straight to throwPageAfter2 unless a voice was started (rank index below 13), whose
            // completion continues instead.
            showCardTypeScore(gMaxPickTypeScore, number);
            if (gMaxPickTypeScore >= 9000) {//同花顺
                new PromptAsyncTask("StraightFlush").execute(1250);
            } else if (gMaxPickTypeScore >= 8000) {//炸弹
                new PromptAsyncTask("FourOfAKind").execute(1250);
            } else {
                if (gPlayerVoiceFlag && gPlayerVoiceNum < 13) {
                } else {
                    throwPageAfter2(number);
                }
            }
        } else {
            if (gPlayerVoiceFlag) {//播放玩家语音
                gVoicePlayType = gPlayerVoiceType[gPlayer];
                PersonVoicePlay(0);
            } else {
                throwPageAfter2(number);
            }
        }
    }

    /**
     * Flags a seat left with one card: its counter is turned red and bold, and a computer seat
     * also gets a sound and a prompt.
     */
    private void throwPageAfter2(int number) {
        if (number == 1) {
            if (gPageOrder[gPlayer] == 0) {//此时该家只剩最后一张牌
                gFaceOrderNum[gPlayer].setTextColor(Color.RED);
                gFaceOrderNum[gPlayer].setTypeface(null, Typeface.BOLD);
                gFaceOrderNum[gPlayer].setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * px);
                // The person gets no last-card prompt or sound.
                if (gPlayer < 1) {
                    throwPageAfter3();
                } else {
                    if (gSoundEnable == 1) {
                        soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
                    }
                    gPromptImage.setVisibility(View.VISIBLE);
                    gPromptImage.bringToFront();
                    if (gPlayer == 1) {
                        gPromptImage.setImageResource(R.drawable.last_page_1);
                        gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams((int) (64 * px), (int) (64 * px), gFaceLoc[gPlayer][0] - (int) (64. * px), gFaceLoc[gPlayer][1] + gFaceSize[gPlayer][1]));
                    } else if (gPlayer == 2) {
                        gPromptImage.setImageResource(R.drawable.last_page_2);
                        gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams((int) (64 * px), (int) (64 * px), gFaceLoc[gPlayer][0] + (gFaceSize[gPlayer][0] - (int) (64 * px)) / 2, gFaceLoc[gPlayer][1] + gFaceSize[gPlayer][1]));
                    } else if (gPlayer == 3) {
                        gPromptImage.setImageResource(R.drawable.last_page_3);
                        gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams((int) (64 * px), (int) (64 * px), gFaceLoc[gPlayer][0] + gFaceSize[gPlayer][0], gFaceLoc[gPlayer][1] + gFaceSize[gPlayer][1]));
                    }

                    // The last-card prompt stays up for 750 ms before the turn moves on.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gPromptImage.setVisibility(View.INVISIBLE);
                            throwPageAfter3();
                        }
                    }, 750);
                }
            } else {
                throwPageAfter3();
            }
        } else {
            throwPageAfter3();
        }
    }

    /**
     * Ends the game if the current seat has no cards. Otherwise it passes the turn to the next
     * seat in order 0, 1, 2, 3, 0.
     */
    private void throwPageAfter3() {
        if (gPageOrder[gPlayer] < 0) {//该家牌已出完，游戏结束
            if (gOldPickCardNums.size() > 0) {
                for (int pageNum : gOldPickCardNums) {
                    if (pageNum >= 0) {
                        gPage[pageNum].setVisibility(View.INVISIBLE);
                    }
                }
            }
            gCardStyleLayout.setVisibility(View.INVISIBLE);
            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);

            gameOver();

            return;
        }
        showOrHidePlayer(gPlayer, false);
        if (gPlayer == 0) {
            gFace[0].setImageResource(R.drawable.person_face1);
        }
        // The turn moves to the next seat, wrapping after seat 3.
        gPlayer++;
        if (gPlayer > 3) {
            gPlayer = 0;
        }
        // Per-turn state is reset for the new turn owner.
        gPlayerPickType = "Ok";
        gUserHaveFlower3 = false;
        if (gPlayer == gMaxPickTypeOwner) { //其他家都不要，轮回到出最大牌型的玩家重新出牌
            gMaxPickTypeScore = -1;       //清除当前最大牌型分数
            if (gOldPickCardNums.size() > 0) {
                for (int pageNum : gOldPickCardNums) {
                    // The last winning play is cleared from the table so the owner leads onto an
                    // empty table.
                    if (pageNum >= 0) gPage[pageNum].setVisibility(View.INVISIBLE);
                }
            }
            gCardStyleLayout.setVisibility(View.INVISIBLE);
        }
        showOrHidePlayer(gPlayer, true);
        // Computer turns run through the async task and the refresh button is disabled. Only the
        // person's turn enables it.
        if (gPlayer > 0) {
            fabRefresh.setEnabled(false);
            new ComputerPlayAsyncTask().execute(0);
        } else {
            fabRefresh.setEnabled(true);
            personPlay(false);
        }
    }

    private void showOrHidePlayer(int player, boolean showFlag) {//切换当前玩家的头像与箭头显示
        int width = (int) (32 * px);
        int height = (int) (32 * px);
        // Seat 0 has no face highlight. Hiding does nothing for it, because the arrow is moved
        // when the next seat is shown.
        if (player == 0) {
            if (showFlag) {
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.bringToFront();
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_down);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth / 2.0F - width / 2.0F + 16 * px), gPersonStandUpY - height));
            }
        } else {
            if (!showFlag) {
                // Restores the plain face at its normal size and position.
                gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0], gFaceSize[player][1], gFaceLoc[player][0], gFaceLoc[player][1]));
                gFace[player].setImageBitmap(gFaceBitmap[player]);
            } else {
                // Growing by 24 and shifting by 12 keeps the enlarged, shadowed face centred on
                // its normal spot.
                gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0] + 24, gFaceSize[player][1] + 24, gFaceLoc[player][0] - 12, gFaceLoc[player][1] - 12));
                ShadowImage.generateShadow(gFace[player], 20, Color.BLUE);
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.bringToFront();

                if (player == 1) {
                    gCurrentPlayerArrow.setImageResource(R.drawable.arrow_right);
                    gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth - 5 * px - gComputerCardWidth - 5 * px - width), (int) (gThrowPageY - height / 2.0F - 5 * px)));
                } else if (player == 2) {
                    gCurrentPlayerArrow.setImageResource(R.drawable.arrow_up);
                    gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth / 2.0F - width / 2.0F), (int) (gComputerCardHeight + 5 * px + gComputerCardHeight + 5 * px + 5 * px)));
                } else if (player == 3) {
                    gCurrentPlayerArrow.setImageResource(R.drawable.arrow_left);
                    gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gComputerCardWidth + 5 * px + 5 * px), (int) (gThrowPageY - height / 2.0F - 5 * px)));
                }
            }
        }
    }

    /**
     * Sleeps params[0] ms off the UI thread, then starts the computer's move on the UI thread.
     * Even execute(0) defers the move until the current call returns.
     */
    private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            try {
                Thread.sleep(params[0]);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The turn may have passed to the person during the sleep, so seat 0 is never played
            // by the computer.
            // gPlayer is read after the delay, so the computer moves only if a non-zero player is
            // still set when the wait ends.
            if (gPlayer > 0)
                computerPlay(gPlayer, false);
        }
    }

	/**
	 * Chooses and throws cards for computer player owner. The chosen score and owner are written
	 * into gMaxPickTypeScore and gMaxPickTypeOwner before throwPage.
	 */
	private void computerPlay(int owner, boolean IsNewPlay) {
		if (IsNewPlay) {
			String cardType[] = { "StraightFlush", "FourOfAKind", "FullHouse",
					"Straight", "Three", "OnePair", "HighCard" };

			for (int i = 0; i < cardType.length; i++) {
				if (cardType[i].equals("Three") && !gHaveThreeGameRuleFlag)
					continue;

				// This reset keeps a score left by an earlier probe from being taken as a new
				// candidate.
				gPlayerPickTypeScore = -1;
				PickCardType(owner, cardType[i], true);

				// Types are tried from strongest to weakest, so the first qualifying combination
				// is thrown. Four of a kind scoring 8040 or more and full houses scoring 7130 or
				// more are kept back.
				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					if (cardType[i].equals("FourOfAKind")
							&& (gPlayerPickTypeScore >= 8040)) {
						continue;
					}
					if (cardType[i].equals("FullHouse")
							&& (gPlayerPickTypeScore >= 7130)) {
						continue;
					}

					for (Iterator<Integer> iterator = gPickCards.iterator(); iterator
							.hasNext();) {
						Integer integer = iterator.next();

						// On a new lead the computer plays only a combination holding a card whose
						// code is 2. If no type offers one, the method returns without calling
						// throwPage.
						if (gPageNum[owner][integer] == 2) {
							gMaxPickTypeScore = gPlayerPickTypeScore;
							gMaxPickTypeOwner = owner;

							throwPage(owner, 1);

							return;
						}
					}

				}
			}
		} else // throw/pass
		{
			int leadType = getCardTypeNum(gMaxPickTypeScore);
			boolean accepted = false;

			int leftcardmin = 99;
			for (int i = 0; i < 4; i++) {
				if (gPageOrder[i] < leftcardmin)
					leftcardmin = gPageOrder[i];
			}
			// gPageOrder holds each player's last card index, so adding 1 gives the smallest hand
			// size. A value of 1 means some player is down to one card, and the hold-back rules
			// below then let every beating combination through.
			leftcardmin = leftcardmin + 1; // array order into card number

			// leadType 0 is handled as a free lead. Types are tried in the order full house,
			// straight, three, pair, single, and the first one accepted sets accepted so weaker types
			// are skipped. On a free lead a full house at 7140 or more, a straight at 5140 or more
			// or a three at 4140 or more is kept back unless a player has one card left.
			if (leadType == 7 || leadType == 0) {

				gPlayerPickTypeScore = -1;
				PickCardType(owner, "FullHouse", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {

					if (leadType == 7) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					} else if (gPlayerPickTypeScore < 7140 || leftcardmin == 1) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					}
				}
			}

			if (leadType == 5 || (leadType == 0 && !accepted)) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "Straight", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {

					if (leadType == 5) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					} else if (gPlayerPickTypeScore < 5140 || leftcardmin == 1) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					}
				}
			}

			if ((gHaveThreeGameRuleFlag == true)
					&& (leadType == 4 || (leadType == 0 && !accepted))) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "Three", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {

					if (leadType == 4) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					} else if (gPlayerPickTypeScore < 4140 || leftcardmin == 1) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					}
				}
			}

			if (leadType == 2 || (leadType == 0 && !accepted)) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "OnePair", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					boolean ckCombo = true;
					int game_level;
					int game_level3;

					// On a free lead a pair scoring 2140 or more is kept back unless a player has
					// one card left. When following, stronger pairs are held back more often while
					// hands are large. Math.random() * 4 gives 0 to 3, so "!= 0" holds back 3
					// times in 4, "> 1" half the time and "> 2" once in 4. With * 3, "!= 0" holds
					// back 2 times in 3 and "> 1" once in 3. Where no band matches, the pair is
					// played.
					if ((leadType == 0) && (gPlayerPickTypeScore >= 2140)
							&& leftcardmin != 1)
						ckCombo = false;
					else if (leadType == 2) {
						if (gAILevel > 1) {
							if (gAILevel >= 2) {
								if (gPlayerPickTypeScore >= 2150) {
									if (leftcardmin > 10) {
										game_level = (int) (Math.random() * 4);
										if (game_level != 0)
											ckCombo = false;
									} else if (leftcardmin >= 8
											&& leftcardmin <= 10) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 1)
											ckCombo = false;
									} else if (leftcardmin >= 5
											&& leftcardmin <= 7) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 2)
											ckCombo = false;
									}
								} else if (gPlayerPickTypeScore >= 2140) {
									if (leftcardmin > 10) {
										game_level3 = (int) (Math.random() * 3);
										if (game_level3 != 0)
											ckCombo = false;
									} else if (leftcardmin >= 8
											&& leftcardmin <= 10) {
										game_level3 = (int) (Math.random() * 3);
										if (game_level3 > 1)
											ckCombo = false;
									} else if (leftcardmin >= 5
											&& leftcardmin <= 7) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 2)
											ckCombo = false;
									}
								} else if (gPlayerPickTypeScore >= 2130) {
									if (leftcardmin > 10) {
										game_level3 = (int) (Math.random() * 3);
										if (game_level3 > 1)
											ckCombo = false;
									} else if (leftcardmin >= 8
											&& leftcardmin <= 10) {
										game_level = (int) (Math.random() * 4);
										if (game_level > 2)
											ckCombo = false;
									}
								}
							}
						} else
							ckCombo = true; // easy = all pick
					}
					if (ckCombo) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					}
				}
			}

			if (leadType == 1 || (leadType == 0 && !accepted)) {
				gPlayerPickTypeScore = -1;
				// Once some player holds a single card the scan runs backwards from the last card,
				// otherwise forwards from the first.
				PickCardType(owner, "HighCard", leftcardmin > 1);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					boolean ckCombo = true;
					int game_level;
					int game_level3;

					// The bands are the same as for pairs, with 1150, 1140 and 1130 as the score
					// limits.
					if (leftcardmin == 1)
						ckCombo = true;
					else if (gAILevel > 1) {
						if (gAILevel >= 2) {
							if (gPlayerPickTypeScore >= 1150) {
								if (leftcardmin > 10) {
									game_level = (int) (Math.random() * 4);
									if (game_level != 0)
										ckCombo = false;
								} else if (leftcardmin >= 8
										&& leftcardmin <= 10) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 1)
										ckCombo = false;
								} else if (leftcardmin >= 5 && leftcardmin <= 7) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 2)
										ckCombo = false;
								}
							} else if (gPlayerPickTypeScore >= 1140) {
								if (leftcardmin > 10) {
									game_level3 = (int) (Math.random() * 3);
									if (game_level3 != 0)
										ckCombo = false;
								} else if (leftcardmin >= 8
										&& leftcardmin <= 10) {
									game_level3 = (int) (Math.random() * 3);
									if (game_level3 > 1)
										ckCombo = false;
								} else if (leftcardmin >= 5 && leftcardmin <= 7) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 2)
										ckCombo = false;
								}
							} else if (gPlayerPickTypeScore >= 1130) {
								if (leftcardmin > 10) {
									game_level3 = (int) (Math.random() * 3);
									if (game_level3 > 1)
										ckCombo = false;
								} else if (leftcardmin >= 8
										&& leftcardmin <= 10) {
									game_level = (int) (Math.random() * 4);
									if (game_level > 2)
										ckCombo = false;
								}
							}
						}
					} else
						ckCombo = true; // easy = all pick

					if (ckCombo) {
						gMaxPickTypeScore = gPlayerPickTypeScore;
						gMaxPickTypeOwner = owner;
						accepted = true;
					}
				}
			}

			// Four of a kind, then straight flush, is spent only when nothing else was accepted,
			// whatever the lead type.
			if (!accepted) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "FourOfAKind", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					gMaxPickTypeScore = gPlayerPickTypeScore;
					gMaxPickTypeOwner = owner;
					accepted = true;
				}
			}

			if (!accepted) {
				gPlayerPickTypeScore = -1;
				PickCardType(owner, "StraightFlush", true);

				if (gPlayerPickTypeScore > gMaxPickTypeScore) {
					gMaxPickTypeScore = gPlayerPickTypeScore;
					gMaxPickTypeOwner = owner;
					accepted = true;
				}
			}

			// Only the last digit of the lead score decides between playing and passing, and a
			// digit of 0 to 3 plays. Java keeps the sign in %, so -1 % 10 is -1 and an unset lead
			// always passes.
			int real_cardtype = gMaxPickTypeScore % 10;

			if ((accepted && gMaxPickTypeScore != -1)
					&& (real_cardtype >= 0 && real_cardtype <= 3))
				throwPage(owner, 1); // pick
			else
				throwPage(owner, 0); // pass
		}
	}

	/**
	 * Enables the button of each type whose first candidate beats the lead. While gUserHaveFlower3
	 * is set, a type counts only if isFlower3Exists accepts its picked cards. Each probe for
	 * player 0 also hands the picked cards to personCardPageStandUp with 1.
	 */
	private void personPlay(boolean userHaveFlower3) {
		boolean playerWillPass = true;

		this.gUserHaveFlower3 = userHaveFlower3;

		// Pass is offered only when another player holds the lead and gUserHaveFlower3 is not set.
		if ((gMaxPickTypeOwner != 0) && (this.gUserHaveFlower3 == false)) {
			gButtonChoosePass.setBackgroundResource(R.drawable.my_button_pass);
			gButtonChoosePass.setEnabled(true);

		}

		// Integer division turns a score of -1 (no lead) into 0, which enables every type, as does
		// gUserHaveFlower3. A score of 2150 gives 2, a pair.
		int maxPickType = gMaxPickTypeScore / 1000;

		if ((maxPickType == 1) || (maxPickType == 0)
				|| (this.gUserHaveFlower3 == true)) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "HighCard", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonHighCard.setBackgroundResource(R.drawable.my_button);
					gButtonHighCard.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		if ((maxPickType == 2) || (maxPickType == 0)
				|| (this.gUserHaveFlower3 == true)) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "OnePair", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonOnePair.setBackgroundResource(R.drawable.my_button);
					gButtonOnePair.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		if ((gHaveThreeGameRuleFlag == true)
				&& ((maxPickType == 4) || (maxPickType == 0) || (this.gUserHaveFlower3 == true))) {

			gPlayerPickTypeScore = -1;
			PickCardType(0, "Three", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonThree.setBackgroundResource(R.drawable.my_button);
					gButtonThree.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		if ((maxPickType == 5) || (maxPickType == 0)
				|| (this.gUserHaveFlower3 == true)) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "Straight", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {
				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonStraight.setBackgroundResource(R.drawable.my_button);
					gButtonStraight.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		// With GameRule.gPlayType 1 a full house may also answer a straight. With 0 it answers
		// only a full house or a free lead.
		if (((GameRule.gPlayType == 0) && ((maxPickType == 7)
				|| (maxPickType == 0) || (this.gUserHaveFlower3 == true)))
				|| ((GameRule.gPlayType == 1) && (((maxPickType >= 5) && (maxPickType <= 7))
						|| (maxPickType == 0) || (this.gUserHaveFlower3 == true)))) {
			gPlayerPickTypeScore = -1;
			PickCardType(0, "FullHouse", true);

			if (gPlayerPickTypeScore > gMaxPickTypeScore) {

				if ((this.gUserHaveFlower3 == false)
						|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(
								0, gPickCards) == true))) {
					gButtonFullHouse.setBackgroundResource(R.drawable.my_button);
					gButtonFullHouse.setEnabled(true);

					gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
					gButtonChooseOK.setEnabled(true);

					playerWillPass = false;
				}
			}
		}

		// Four of a kind and straight flush are probed against every lead type.
		gPlayerPickTypeScore = -1;
		PickCardType(0, "FourOfAKind", true);
		if (gPlayerPickTypeScore > gMaxPickTypeScore) {
			if ((this.gUserHaveFlower3 == false)
					|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(0,
							gPickCards) == true))) {
				gButtonFourOfAKind.setBackgroundResource(R.drawable.my_button);
				gButtonFourOfAKind.setEnabled(true);

				gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
				gButtonChooseOK.setEnabled(true);

				playerWillPass = false;
			}
		}

		gPlayerPickTypeScore = -1;
		PickCardType(0, "StraightFlush", true);
		if (gPlayerPickTypeScore > gMaxPickTypeScore) {
			if ((this.gUserHaveFlower3 == false)
					|| ((this.gUserHaveFlower3 == true) && (isFlower3Exists(0,
							gPickCards) == true))) {
				gButtonStraightFlush.setBackgroundResource(R.drawable.my_button);
				gButtonStraightFlush.setEnabled(true);

				gButtonChooseOK.setBackgroundResource(R.drawable.my_button_ok);
				gButtonChooseOK.setEnabled(true);

				playerWillPass = false;
			}
		}

		// No type beats the lead here, so with auto pass on the turn is passed at once.
		if ((playerWillPass == true) && (gAutoPass == 1)) {
			PickCardTypeOfPass(0);
		}
	}

	/**
	 * Repeating the same pickType continues the scan after the last candidate. A new type resets
	 * the start indexes to -1 so the scan begins afresh. Ok and Pass return -1.
	 */
	private int PickCardType(int playerNum, String pickType, boolean direction) {

		int ret_score = -1;

		// 不是同一種牌型, 回到起始位置
		if (pickType.equals(gPlayerPickType) == false) {
			for (int i = 0; i < gPickStartIndex.length; i++)
				gPickStartIndex[i] = -1;

			gPlayerPickType = pickType;
			gScanCardsStart = -1;
			gScanCardsEnd = -1;
		}

		// 不是按Ok/Pass, 清除所有已挑選的牌
		if ((pickType.equals("Ok") == false) && (pickType.equals("Pass") == false))
			gPickCards.clear();

		if (pickType.equals("Ok")) {
			PickCardTypeOfOk(playerNum);
		} else if (pickType.equals("Pass")) {
			PickCardTypeOfPass(playerNum);
		} else if (pickType.equals("HighCard")) {
			ret_score = PickCardTypeOfHighCard(playerNum, pickType, direction);
		} else if (pickType.equals("OnePair")) {
			ret_score = PickCardTypeOfOnePair(playerNum, pickType);
		} else if (pickType.equals("Three")) {
			ret_score = PickCardTypeOfThree(playerNum, pickType);
		} else if (pickType.equals("Straight")) {
			ret_score = PickCardTypeOfStraight(playerNum, pickType);
		} else if (pickType.equals("FullHouse")) {
			ret_score = PickCardTypeOfFullHouse(playerNum, pickType);
		} else if (pickType.equals("FourOfAKind")) {
			ret_score = PickCardTypeOfFour(playerNum, pickType);
		} else if (pickType.equals("StraightFlush")) {
			ret_score = PickCardTypeOfStraightFlush(playerNum, pickType);
		}

		// Ok and Pass act on the selection as it stands, which is why it is not cleared or shown
		// again for them.
		if ((playerNum == 0) && (pickType.equals("Ok") == false)
				&& (pickType.equals("Pass") == false)) {
			personCardPageStandUp(gPickCards, 1);
		}

		return ret_score;
	}

	private void PickCardTypeOfOk(int playerNum) {
		// Ok does nothing unless checkCard() passes and at least one card is picked.
		if ((checkCard()) && (gPickCards.size() > 0)) {
			// 按鈕要全部disable
			setAllButtonsDisable();

			if (gPlayerPickTypeScore >= 8000)
				gFace[0].setImageResource(R.drawable.person_face6);
			else
				gFace[0].setImageResource(R.drawable.person_face5);

			gMaxPickTypeScore = gPlayerPickTypeScore;
			gMaxPickTypeOwner = 0;
			throwPage(0, 1);
		}
	}

	private void PickCardTypeOfPass(int playerNum) {
		// the player cannot pass while holding the lead
		if (!((gMaxPickTypeOwner == 0) && (playerNum == 0))) {
			if (gPickCards.size() > 0) {
				// 把挑選過的牌放回去
				personCardPageStandUp(gPickCards, 0);
			}
			// 按鈕要全部disable
			setAllButtonsDisable();
			gFace[0].setImageResource(R.drawable.person_face2);

			throwPage(0, 0);
		}
	}

	private int PickCardTypeOfHighCard(int playerNum, String pickType,
			boolean direction) {
		int game_score = -1;

		if (direction) {
			// The start index advances one and wraps past the last index to 0, so from the reset
			// value -1 the scan starts at index 0. With start 4 and last index 12 the order is
			// 4..12, then 0..3.
			gPickStartIndex[0]++;
			if (gPickStartIndex[0] > gPageOrder[playerNum])
				gPickStartIndex[0] = 0;

			// scan from the start index to the end, then wrap around
			int[][] scanCardsIndex = { { gPickStartIndex[0], gPageOrder[playerNum] },
					{ 0, gPickStartIndex[0] - 1 } };
			for (int j = 0; j < 2; j++) {
				for (int h = scanCardsIndex[j][0]; h <= scanCardsIndex[j][1]; h++) {
					game_score = getCardTypeScore(playerNum, h, pickType);

					if (game_score > gMaxPickTypeScore) {
						boolean hightcard_result = false;
						if (gUserHaveFlower3 == false)
							hightcard_result = true;
						else if ((gUserHaveFlower3 == true)
								&& (isFlower3Exists(0, h) == true))
							hightcard_result = true;

						if (hightcard_result) {
							// Storing the found index makes the next call with the same type start
							// just after it.
							gPickStartIndex[0] = h;

							gPickCards.add(h);
							gPlayerPickTypeScore = game_score;
							return game_score;
						}
					}
				}
			}
		} else {
			// Going backwards, -1 wraps to the last index, so the first reverse scan starts at the
			// last card.
			gPickStartIndex[0]--;
			if (gPickStartIndex[0] < 0)
				gPickStartIndex[0] = gPageOrder[playerNum];

			int[][] scanCardsIndex = { { gPickStartIndex[0], 0 },
					{ gPageOrder[playerNum], gPickStartIndex[0] + 1 }, };

			for (int j = 0; j < 2; j++) {
				for (int h = scanCardsIndex[j][0]; h >= scanCardsIndex[j][1]; h--) {
					game_score = getCardTypeScore(playerNum, h, pickType);

					if (game_score > gMaxPickTypeScore) {
						boolean hightcard_result = false;
						if (gUserHaveFlower3 == false)
							hightcard_result = true;
						else if ((gUserHaveFlower3 == true)
								&& (isFlower3Exists(0, h) == true))
							hightcard_result = true;

						if (hightcard_result) {
							gPickStartIndex[0] = h;

							gPickCards.add(h);
							gPlayerPickTypeScore = game_score;
							return game_score;
						}
					}
				}
			}
		}

		return -1;
	}

	private int PickCardTypeOfOnePair(int playerNum, String pickType) {
		int game_score = -1;
		boolean pick_result = false;

		gPickStartIndex[0]++;
		if (gPickStartIndex[0] > gPageOrder[playerNum])
			gPickStartIndex[0] = 0;

		// scan from the start index to the end, then wrap around
		int [][] scanCardsIndex =  { { gPickStartIndex[0], gPageOrder[playerNum] - 1 },
				{ 0, gPickStartIndex[0] - 1 } };
		SearchCombo: 
			for (int j = 0; j < 2; j++) {
				for (int h = scanCardsIndex[j][0]; h <= scanCardsIndex[j][1]; h += 1) {

					// Only neighbouring cards are compared by code % 13, so a pair is found only
					// when its cards sit side by side, e.g. codes 5 and 18. The first range stops
					// one short of the last index because h + 1 is read, and the score comes from
					// the upper card.
					if ((gPageNum[playerNum][h] % 13) == (gPageNum[playerNum][h + 1] % 13)) {
						game_score = getCardTypeScore(playerNum, h + 1, pickType);
						if (game_score > gMaxPickTypeScore) {
							pick_result = false;
							if (gUserHaveFlower3 == false)
								pick_result = true;
							else if ((gUserHaveFlower3 == true)
									&& (isFlower3Exists(0,h,h+1) == true))
								pick_result = true;

							if (pick_result == true) {
								gPlayerPickTypeScore = game_score;
								gPickStartIndex[0] = h;
								break SearchCombo;
							}
						}
					}
				}
			}

		// On failure the advanced start index is kept, so the next call with this type begins
		// further on.
		if (pick_result) {
			gPickCards.add(gPickStartIndex[0]);
			gPickCards.add(gPickStartIndex[0] + 1);

			gLastPickNum = gPageNum[playerNum][gPickStartIndex[0]] % 13;
			
			return game_score;
		} else {
			return -1;
		}
	}

	/**
	 * Finds the next three of a kind after the previous pick, wrapping to the page start. Cards of
	 * equal rank must sit next to each other. Returns the score, or -1 with nothing added to
	 * gPickCards.
	 */
	private int PickCardTypeOfThree(int playerNum, String iPickType) {
		int wPickedTypeScore = -1;
		int wPickedTypeScoreTmp;
		boolean wDoSucc = false;
		// 將起始點+1
		gPickStartIndex[0]++;
		// 若大於該頁牌數
		if (gPickStartIndex[0] > gPageOrder[playerNum])
			gPickStartIndex[0] = 0;// 重頭來過!
		// 先從起始點找到尾端，再從頭找到起始點前
		int[][] wArrCardIndex = { { gPickStartIndex[0], gPageOrder[playerNum] - 2 },
				{ 0, gPickStartIndex[0] - 1 } };
		// 尋找三條
		for (int i = 0; i < wArrCardIndex.length; i++) {
			// The first range ends two before the last index because the test reads wTmpIndex + 2.
			// The second range covers indices before the start, so each call tries every position
			// once.
			int wTmpIndex = wArrCardIndex[i][0];
			while (wTmpIndex <= wArrCardIndex[i][1]) {
				if (gPageNum[playerNum][wTmpIndex] % 13 == gPageNum[playerNum][wTmpIndex + 1] % 13
						&& gPageNum[playerNum][wTmpIndex + 1] % 13 == gPageNum[playerNum][wTmpIndex + 2] % 13) {
					wPickedTypeScoreTmp = getCardTypeScore(playerNum, wTmpIndex + 2, iPickType);
					if (wPickedTypeScoreTmp > gMaxPickTypeScore) {
						// When gUserHaveFlower3 is set, a set is only accepted if isFlower3Exists
						// confirms it among the chosen cards.
						if (!gUserHaveFlower3
								|| (gUserHaveFlower3 && isFlower3Exists(0, wTmpIndex, wTmpIndex + 1, wTmpIndex + 2))) {
							wDoSucc = true;
							gPlayerPickTypeScore = wPickedTypeScoreTmp;
							gPickStartIndex[0] = wTmpIndex;
							wPickedTypeScore = wPickedTypeScoreTmp;
							// This break only leaves the while loop; wDoSucc stops the outer for.
							break;
						}
					}
				}
				// 往下繼續找
				wTmpIndex++;
			}
			if (wDoSucc)
				break;
		}
		if (wDoSucc) {
			// 加入待選牌中(把起始行數+0 +1 +2 加入)
			gPickCards.add(gPickStartIndex[0]);
			gPickCards.add(gPickStartIndex[0] + 1);
			gPickCards.add(gPickStartIndex[0] + 2);
			// 設定最新三條數字
			gLastPickNum = gPageNum[playerNum][gPickStartIndex[0]] % 13;
			return wPickedTypeScore;
		} else
			return -1;
	}

	/**
	 * Finds a five-card run that scores above gMaxPickTypeScore. gPickStartIndex[0] is the first
	 * card and gPickStartIndex[1] is the fifth card's list position. Stores five indices into
	 * gPageNum[playerNum].
	 */
	private int PickCardTypeOfStraight(int playerNum, String iPickType) {
		int[] wArrStraightNum = { -1, -1, -1, -1, -1 };
		int[] wArrStraightCard = { -1, -1, -1, -1, -1 };
		int wPickedTypeScore = -1;
		int wPickedTypeScoreTmp;
		int wArrStraightLevel = 0;
		List<Integer> wArrCardNum = new ArrayList<Integer>();
		int wTmpNum = 0;
		boolean wDoSucc = false;
		// 取得全數字
		for (int i = 0; i <= gPageOrder[playerNum]; i++)
			wArrCardNum.add(gPageNum[playerNum][i]);
		// 再加入點數2~5的牌，供順子接續
		for (int i = 0; i <= gPageOrder[playerNum]; i++) {
			// Copies of ranks 2 to 5 are appended so a run can continue past the last card. Their
			// list positions exceed gPageOrder[playerNum], which is why positions past the page are
			// mapped back below.
			if (gPageNum[playerNum][i] % 13 >= 2 && gPageNum[playerNum][i] % 13 <= 5) {
				wArrCardNum.add(gPageNum[playerNum][i]);

			}
		}
		if (gPickStartIndex[0] == -1)
			gPickStartIndex[0] = 0;
		for (int i = gPickStartIndex[0]; i <= gPageOrder[playerNum]; i++) {
			// A card of rank value 10 is never taken as the first card of a run.
			if (wArrCardNum.get(i) % 13 == 10)
				continue;
			wArrStraightLevel = 0;
			wArrStraightNum[0] = i;
			wArrStraightCard[0] = wArrCardNum.get(i) % 13;
			for (int j = i + 1; j <= wArrCardNum.size() - 1; j++) {
				wTmpNum = wArrCardNum.get(j) % 13;
				// Unless the run starts at rank 0 or 1, those ranks count as 13 and 14 so they
				// follow 12. For example, a run from 9 can be 9, 10, 11, 12, 0.
				if (wArrStraightCard[0] == 0 || wArrStraightCard[0] == 1) {
					// 不用改變
				} else {
					// 首張不是0或1時，0與1排在最後
					if (wTmpNum == 0)
						wTmpNum = 13;
					if (wTmpNum == 1)
						wTmpNum = 14;
				}
				// The fifth card must lie past the previous call's end position. A repeated call
				// with the same start then yields a different run instead of the same one.
				if (wTmpNum == wArrStraightCard[wArrStraightLevel] + 1 && !(wArrStraightLevel == 3 && j <= gPickStartIndex[1])) {
					int wNextLevel = wArrStraightLevel + 1;
					if (j <= gPageOrder[playerNum]) {
						wArrStraightNum[wNextLevel] = j;
					} else {
						wArrStraightNum[wNextLevel] = j - (gPageOrder[playerNum] + 1);// 超出本頁的部分換算回原索引
					}
					wArrStraightCard[wNextLevel] = wTmpNum;

					if (wNextLevel == 4) {
						boolean isFlower5 = true;
						// 檢查每個花色是否相同
						for (int jj = 1; jj < 5; jj++)
							if (gPageNum[playerNum][wArrStraightNum[jj]] / 13 != gPageNum[playerNum][wArrStraightNum[0]] / 13) {
								isFlower5 = false;
								break;
							}

						// 同花則以同花順計分
						if (GameRule.gPlayType == 0) {
							// 首張點數為1則以首張計分，否則以末張計分
							wPickedTypeScoreTmp = (gPageNum[playerNum][wArrStraightNum[0]] % 13 == 1) ? getCardTypeScore(playerNum,
									wArrStraightNum[0], isFlower5 ? "StraightFlush" : iPickType) : getCardTypeScore(
									playerNum, wArrStraightNum[4], isFlower5 ? "StraightFlush" : iPickType);
						} else {
							// 首張點數為0或1時另行計分
							if (gPageNum[playerNum][wArrStraightNum[0]] % 13 == 0 || gPageNum[playerNum][wArrStraightNum[0]] % 13 == 1) {
								// A run starting at rank 1 is scored by that card. One starting at
								// rank 0 gets 5160 plus its suit clamped to 0..3, so card 26 (suit
								// 2) scores 5162.
								wPickedTypeScoreTmp = gPageNum[playerNum][wArrStraightNum[0]] % 13 == 1 ? getCardTypeScore(playerNum,
										wArrStraightNum[0], isFlower5 ? "StraightFlush" : iPickType) : (gPageNum[playerNum][wArrStraightNum[0]] / 13 < 0 ? 0
										: (gPageNum[playerNum][wArrStraightNum[0]] / 13 > 3 ? 3
												: gPageNum[playerNum][wArrStraightNum[0]] / 13)) + 5160;
							} else {
								wPickedTypeScoreTmp = getCardTypeScore(playerNum, wArrStraightNum[4], isFlower5 ? "StraightFlush"
										: iPickType);
							}
						}
						// 是否超過舊順子
						if (wPickedTypeScoreTmp > gMaxPickTypeScore) {
							if (!gUserHaveFlower3
									|| (gUserHaveFlower3 && isFlower3Exists(0, wArrStraightNum[0], wArrStraightNum[1], wArrStraightNum[2],
											wArrStraightNum[3], wArrStraightNum[4]))) {
								wDoSucc = true;
								wPickedTypeScore = wPickedTypeScoreTmp;
								gPlayerPickTypeScore = wPickedTypeScoreTmp;
								// 更新起始點
								gPickStartIndex[0] = i;
								// 更新結束點
								gPickStartIndex[1] = j;
								break;
							}
						}
					} else
						wArrStraightLevel = wNextLevel;
				}
			}
			if (wDoSucc)
				break;
		}
		if (wDoSucc) {
			for (int i = 0; i < 5; i++)
				gPickCards.add(wArrStraightNum[i]);
			return wPickedTypeScore;
		} else if (!wDoSucc && gPickStartIndex[1] != -1) {
			// 繼續重頭再來
			gPickStartIndex[0] = 0;
			gPickStartIndex[1] = -1;
			// At most one restart happens: the reset leaves gPickStartIndex[1] at -1, and a later
			// failure with -1 returns -1 instead of recursing.
			return PickCardType(playerNum, "Straight", true);
		} else
			return -1;
	}

	/**
	 * gPickStartIndex[1] is the triple's first index and gPickStartIndex[0] the pair's first
	 * index. Both cursors advance across calls so successive picks differ.
	 */
	private int PickCardTypeOfFullHouse(int playerNum, String iPickType) {
		int wPageNum = gPageOrder[playerNum];
		boolean flagDoSucc01 = false;
		boolean flagDoSucc02 = false;
		if (gPickStartIndex[1] == -1)
			gPickStartIndex[1] = 0;
		// 找一個三條
		for (int i = gPickStartIndex[1]; i <= wPageNum - 2; i++) {
			if (gPageNum[playerNum][i] % 13 == gPageNum[playerNum][i + 1] % 13 && gPageNum[playerNum][i + 1] % 13 == gPageNum[playerNum][i + 2] % 13) {
				flagDoSucc01 = true;
				gPickStartIndex[1] = i;
				break;
			}
		}
		// A miss from a nonzero start is rescanned from 0 exactly once.
		if (!flagDoSucc01 && gPickStartIndex[1] != 0) {
			// 重頭找三條
			gPickStartIndex[1] = 0;
			for (int i = 0; i <= wPageNum - 2; i++) {
				if (gPageNum[playerNum][i] % 13 == gPageNum[playerNum][i + 1] % 13 && gPageNum[playerNum][i + 1] % 13 == gPageNum[playerNum][i + 2] % 13) {
					flagDoSucc01 = true;
					gPickStartIndex[1] = i;
					break;
				}
			}
		}
		gPickStartIndex[0]++;
		if (gPickStartIndex[0] > wPageNum)
			gPickStartIndex[0] = 0;
		// 找一個與三條點數不同的對子
		for (int i = gPickStartIndex[0]; i <= wPageNum - 1; i++) {
			// The scan stops one before the last index because it reads i + 1. The pair must
			// differ in rank from the triple.
			if (gPageNum[playerNum][i] % 13 == gPageNum[playerNum][i + 1] % 13 && gPageNum[playerNum][i] % 13 != gPageNum[playerNum][gPickStartIndex[1]] % 13) {
				flagDoSucc02 = true;
				gPickStartIndex[0] = i;
				break;
			}
		}
		// 找不到對子則換下一組三條重找
		if (!flagDoSucc02 && gPickStartIndex[0] != 0) {
			// Setting -1 makes the next increment start the pair scan at 0, while the triple
			// cursor moves on and wraps.
			gPickStartIndex[0] = -1;
			gPickStartIndex[1]++;
			if (gPickStartIndex[1] > wPageNum)
				gPickStartIndex[1] = 0;
			return PickCardType(playerNum, "FullHouse", true);
		}
		if (flagDoSucc01 && flagDoSucc02) {
			int wPickedTypeScore = getCardTypeScore(playerNum, gPickStartIndex[1] + 2, iPickType);
			// 分數需超過目前最高分
			if (wPickedTypeScore > gMaxPickTypeScore && (!gUserHaveFlower3 || (gUserHaveFlower3 && isFlower3Exists(0, gPickStartIndex[0], gPickStartIndex[0] + 1,
					gPickStartIndex[1], gPickStartIndex[1] + 1, gPickStartIndex[1] + 2)))) {
				gPlayerPickTypeScore = wPickedTypeScore;
				gPickCards.add(gPickStartIndex[0]);
				gPickCards.add(gPickStartIndex[0] + 1);
				gPickCards.add(gPickStartIndex[1]);
				gPickCards.add(gPickStartIndex[1] + 1);
				gPickCards.add(gPickStartIndex[1] + 2);
				return wPickedTypeScore;
			}
			// When the score is too low, the search retries with the next triple. It stops once
			// either cursor equals the first recorded position; -1 means nothing is recorded yet.
			if (gScanCardsStart != gPickStartIndex[0] && gScanCardsEnd != gPickStartIndex[1]) {
				// 記錄首次掃描的位置
				if (gScanCardsStart == -1)
					gScanCardsStart = gPickStartIndex[0];
				if (gScanCardsEnd == -1)
					gScanCardsEnd = gPickStartIndex[1];
				gPickStartIndex[0] = -1;
				gPickStartIndex[1]++;
				if (gPickStartIndex[1] > wPageNum)
					gPickStartIndex[1] = 0;
				return PickCardType(playerNum, "FullHouse", true);
			}
		}
		return -1;
	}

	/**
	 * Same cursor scheme as the full house. gPickStartIndex[1] is the first card of four equal
	 * ranks and gPickStartIndex[0] the single extra card.
	 */
	private int PickCardTypeOfFour(int playerNum, String iPickType) {
		if (gPickStartIndex[1] == -1)
			gPickStartIndex[1] = 0;
		// 找一個四條
		boolean wDoSucc01 = false;
		boolean wDoSucc02 = false;
		int wPageNum = gPageOrder[playerNum];
		for (int i = gPickStartIndex[1]; i <= wPageNum - 3; i++) {
			if (gPageNum[playerNum][i] % 13 == gPageNum[playerNum][i + 1] % 13 && gPageNum[playerNum][i + 1] % 13 == gPageNum[playerNum][i + 2] % 13
					&& gPageNum[playerNum][i + 2] % 13 == gPageNum[playerNum][i + 3] % 13) {
				wDoSucc01 = true;
				gPickStartIndex[1] = i;
				break;
			}
		}
		if (!wDoSucc01 && gPickStartIndex[1] != 0) {
			// 重頭找四條
			gPickStartIndex[1] = 0;
			for (int i = 0; i <= wPageNum - 3; i++) {
				if (gPageNum[playerNum][i] % 13 == gPageNum[playerNum][i + 1] % 13 && gPageNum[playerNum][i + 1] % 13 == gPageNum[playerNum][i + 2] % 13
						&& gPageNum[playerNum][i + 2] % 13 == gPageNum[playerNum][i + 3] % 13) {
					wDoSucc01 = true;
					gPickStartIndex[1] = i;
					break;
				}
			}
		}
		gPickStartIndex[0]++;
		if (gPickStartIndex[0] > wPageNum)
			gPickStartIndex[0] = 0;
		// 找一張與四條點數不同的牌
		for (int i = gPickStartIndex[0]; i <= wPageNum; i++) {
			// Any card of a different rank serves as the extra card. Scoring uses the fourth card
			// of the four.
			if (gPageNum[playerNum][i] % 13 != gPageNum[playerNum][gPickStartIndex[1]] % 13) {
				wDoSucc02 = true;
				gPickStartIndex[0] = i;
				break;
			}
		}
		// 找不到則換下一組四條重找
		if (!wDoSucc02 && gPickStartIndex[0] != 0) {
			gPickStartIndex[0] = -1;
			gPickStartIndex[1]++;
			if (gPickStartIndex[1] > wPageNum)
				gPickStartIndex[1] = 0;
			return PickCardType(playerNum, "FourOfAKind", true);
		}
		if (wDoSucc01 && wDoSucc02) {
			int wPickedTypeScore = getCardTypeScore(playerNum, gPickStartIndex[1] + 3, iPickType);
			// 分數需超過目前最高分
			if (wPickedTypeScore > gMaxPickTypeScore && (!gUserHaveFlower3 || (gUserHaveFlower3 && isFlower3Exists(0, gPickStartIndex[0], gPickStartIndex[1],
					gPickStartIndex[1] + 1, gPickStartIndex[1] + 2, gPickStartIndex[1] + 3)))) {
				gPlayerPickTypeScore = wPickedTypeScore;
				gPickCards.add(gPickStartIndex[0]);
				gPickCards.add(gPickStartIndex[1]);
				gPickCards.add(gPickStartIndex[1] + 1);
				gPickCards.add(gPickStartIndex[1] + 2);
				gPickCards.add(gPickStartIndex[1] + 3);
				return wPickedTypeScore;
			}
			if (gScanCardsStart != gPickStartIndex[0] && gScanCardsEnd != gPickStartIndex[1]) {
				// 記錄首次掃描的位置
				if (gScanCardsStart == -1)
					gScanCardsStart = gPickStartIndex[0];
				if (gScanCardsEnd == -1)
					gScanCardsEnd = gPickStartIndex[1];
				gPickStartIndex[0] = -1;
				gPickStartIndex[1]++;
				if (gPickStartIndex[1] > wPageNum)
					gPickStartIndex[1] = 0;
				return PickCardType(playerNum, "FourOfAKind", true);
			}
		}
		return -1;
	}

	/**
	 * Same scan as the straight, but every card must also share the first card's suit (value /
	 * 13).
	 */
	private int PickCardTypeOfStraightFlush(int playerNum, String iPickType) {
		int[] wArrStraightNum = { -1, -1, -1, -1, -1 };
		int[] wArrStraightCard = { -1, -1, -1, -1, -1 };
		int wPickedTypeScore = -1;
		int wArrStraightLevel = 0;
		List<Integer> wArrCardNum = new ArrayList<Integer>();
		int wTmpNum = 0, wTmpFlower = 0;
		boolean wDoSucc = false;
		// 取得全數字
		for (int i = 0; i <= gPageOrder[playerNum]; i++)
			wArrCardNum.add(gPageNum[playerNum][i]);
		// 再加入點數2~5的牌，供順子接續
		for (int i = 0; i <= gPageOrder[playerNum]; i++) {
			if (gPageNum[playerNum][i] % 13 >= 2 && gPageNum[playerNum][i] % 13 <= 5) {
				wArrCardNum.add(gPageNum[playerNum][i]);
			}
		}
		if (gPickStartIndex[0] == -1)
			gPickStartIndex[0] = 0;

		for (int i = gPickStartIndex[0]; i <= gPageOrder[playerNum]; i++) {
			if (wArrCardNum.get(i) % 13 == 10)
				continue;
			wArrStraightLevel = 0;
			wArrStraightNum[0] = i;
			wArrStraightCard[0] = wArrCardNum.get(i) % 13;
			wTmpFlower = wArrCardNum.get(i) / 13;
			// 檢查是否連續與花色相同
			for (int j = i + 1; j <= wArrCardNum.size() - 1; j++) {
				wTmpNum = wArrCardNum.get(j) % 13;
				int wTmpCurrentFlower = wArrCardNum.get(j) / 13;
				if (wArrStraightCard[0] == 0 || wArrStraightCard[0] == 1) {
					// 不用改變
				} else {
					// 首張不是0或1時，0與1排在最後
					if (wTmpNum == 0)
						wTmpNum = 13;
					if (wTmpNum == 1)
						wTmpNum = 14;
				}
				if ((wTmpNum == wArrStraightCard[wArrStraightLevel] + 1)
						&& wTmpCurrentFlower == wTmpFlower && !(wArrStraightLevel == 3 && j <= gPickStartIndex[1])) {
					int wNextLevel = wArrStraightLevel + 1;
					if (j <= gPageOrder[playerNum]) {
						wArrStraightNum[wNextLevel] = j;
					} else {
						wArrStraightNum[wNextLevel] = j - (gPageOrder[playerNum] + 1);// 超出本頁的部分換算回原索引
					}
					wArrStraightCard[wNextLevel] = wTmpNum;

					if (wNextLevel == 4) {
						if (GameRule.gPlayType == 0) {
							// 首張點數為1則以首張計分，否則以末張計分
							wPickedTypeScore = (gPageNum[playerNum][wArrStraightNum[0]] % 13 == 1) ? getCardTypeScore(playerNum,
									wArrStraightNum[0], iPickType) : getCardTypeScore(playerNum, wArrStraightNum[4],
									iPickType);
						} else {
							// 首張點數為0或1時另行計分
							if (gPageNum[playerNum][wArrStraightNum[0]] % 13 == 0 || gPageNum[playerNum][wArrStraightNum[0]] % 13 == 1) {
								// A run starting at rank 0 gets 9160 plus its clamped suit, so
								// card 13 (suit 1) scores 9161.
								wPickedTypeScore = gPageNum[playerNum][wArrStraightNum[0]] % 13 == 1 ? getCardTypeScore(playerNum,
										wArrStraightNum[0], iPickType) : (gPageNum[playerNum][wArrStraightNum[0]] / 13 < 0 ? 0
										: (gPageNum[playerNum][wArrStraightNum[0]] / 13 > 3 ? 3 : gPageNum[playerNum][wArrStraightNum[0]] / 13))
										+ 9160;
							} else {
								// 其他情況以末張計分
								wPickedTypeScore = getCardTypeScore(playerNum, wArrStraightNum[4], iPickType);
							}
						}
						if (wPickedTypeScore > gMaxPickTypeScore) {
							if (!gUserHaveFlower3
									|| (gUserHaveFlower3 && isFlower3Exists(0, wArrStraightNum[0], wArrStraightNum[1], wArrStraightNum[2],
											wArrStraightNum[3], wArrStraightNum[4]))) {
								wDoSucc = true;
								gPlayerPickTypeScore = wPickedTypeScore;
								// 更新起始點
								gPickStartIndex[0] = i;
								// 更新結束點
								gPickStartIndex[1] = j;
								break;
							}
						}
					} else
						wArrStraightLevel = wNextLevel;

				}

			}
			if (wDoSucc)
				break;
		}
		if (wDoSucc) {
			for (int i = 0; i < 5; i++)
				gPickCards.add(wArrStraightNum[i]);
			return wPickedTypeScore;
		} else if (!wDoSucc && gPickStartIndex[1] != -1) {
			// 繼續重頭再來
			gPickStartIndex[0] = 0;
			gPickStartIndex[1] = -1;
			return PickCardType(playerNum, "StraightFlush", true);
		} else
			return -1;
	}

	/**
	 * The thousands digit of a score selects the type; for example, 5162 gives 5 and 9161 gives 9.
	 */
	private int getCardTypeNum(int iPickPropertyNum) {
		return iPickPropertyNum / 1000;
	}

    //Communication Button Process.
    private void setButtonInitial(Button button, String buttonText) {
        //Set Button.
        button.setTextColor(Color.BLACK);
        button.setText(buttonText);
        // At px 2 this gives 32px text.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * 17.5f - 3);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.gradient_888);
        // Every button shares this activity's onClick.
        button.setOnClickListener(this);
        //Show Button.
        ll.addView(button);
    }

    /**
     * value % 13 gives rank (0 is A = 14, 1 is 2 = 15, otherwise +1 for 3..K) and value / 13 gives
     * suit, clamped to 0..3. Example: value 27 as OnePair gives 2000 + 15×10 + 2 = 2152. Unlisted
     * type names return -1.
     */
    private int getCardTypeScore(int playerNum, int cardIndex, String cardType) {
        //依玩家的某張牌與指定牌型換算分數
        //牌頁
        int cardValue = gPageNum[playerNum][cardIndex];
        //牌頁數值
        int cardNum;
        //牌數字
        if (cardValue % 13 == 0) {
            cardNum = 14;
        }
        //A
        else if (cardValue % 13 == 1) {
            cardNum = 15;
        }
        //2
        else {
            cardNum = cardValue % 13 + 1;
        }
        //3~K
        int cardColor = cardValue / 13;
        //牌花色
        if (cardColor < 0) {
            cardColor = 0;
        } else if (cardColor > 3) {
            cardColor = 3;
        }
        //防禦程式
        int point;
        if (cardType.equals("HighCard")) {
            point = 1000;
        }
        else if (cardType.equals("OnePair")) {
            point = 2000;
        }
        else if (cardType.equals("Three")) {
            point = 4000;
        }
        else if (cardType.equals("Straight")) {
            point = 5000;
        }
        else if (cardType.equals("FullHouse")) {
            point = 7000;
        }
        else if (cardType.equals("FourOfAKind")) {
            point = 8000;
        } else if (cardType.equals("StraightFlush")) {
            point = 9000;
        } else {
            //牌型不在清單
            return -1;
        }
        // Rank × 10 leaves the last digit for suit 0..3, so a higher rank always beats any suit.
        point += cardNum * 10 + cardColor;
        //以牌點數當作基數(乘十)，加上花色值
        return point;
        //回傳分數
    }

    //取得所選牌的牌型分數：牌型基數＋點數×10＋花色，主要判斷牌型大小
    private int getCardStyle() {
        // Stronger types are checked first, since a full house or four also contains a three and a
        // pair.
        int point = 0;
        int i;
        List<Integer> pickedCardValue = new ArrayList<>();
        //牌點數（A為14，2為15）
        List<Integer> pickedCardColor = new ArrayList<>();
        //牌花色
        Collections.sort(gPickCards);
        for (i = 0; i < gPickCards.size(); i++) {
            int value = gPageNum[0][gPickCards.get(i)] % 13 + 1;
            //先取得點數
            if (value == 1) {
                value = 14;
            } else if (value == 2) {
                value = 15;
            }
            pickedCardValue.add(value);
            //存放點數至串列
            pickedCardColor.add(gPageNum[0][gPickCards.get(i)] / 13);
            //存放花色至串列
        }

        List<Integer> cardsNum = new ArrayList<>();
        //不重複的點數
        List<Integer> cardTypeNum = new ArrayList<>();
        //各點數出現的張數
        for (i = 0; i < pickedCardValue.size(); i++) {
            int beSame = 0;
            int cardTypeOrder = 0;
            //此點數在cardsNum中的位置
            for (int k = 0; k < cardTypeNum.size(); k++) {
                // Integer == compares references; equal ranks match here only because ranks stay
                // in 3..15, where autoboxing hands out cached Integer objects.
                if (pickedCardValue.get(i) == cardsNum.get(k)) {
                    cardTypeOrder = k;
                    beSame = 1;
                }
            }
            if (beSame == 0) {
                cardsNum.add(pickedCardValue.get(i));
                //新的點數，張數記為1
                cardTypeNum.add(1);
            } else {
                int cardTypeElement = cardTypeNum.get(cardTypeOrder);
                //相同點數，張數加一
                cardTypeElement = cardTypeElement + 1;
                cardTypeNum.set(cardTypeOrder, cardTypeElement);
            }
        }
        //同花順判斷
        if (pickedCardValue.size() == 5) {
            boolean isStraightFlush = true;
            //五張牌連續且花色相同
            for (i = 0; i < pickedCardValue.size() - 1; i++) {
                if (pickedCardValue.get(i) + 1 != pickedCardValue.get(i + 1)) {
                    isStraightFlush = false;
                }
                if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                    isStraightFlush = false;
                }
            }
            // Sorted J Q K A 2 reads 11..15, which the consecutive test accepts, so it is excluded
            // explicitly.
            if (pickedCardValue.get(0) == 11 && pickedCardValue.get(4) == 15) {
                isStraightFlush = false;
            }
            //JQKA2不算順
            if (GameRule.gPlayType == 0) {
                //3456 2視為順，再檢查花色
                if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                }
                if (isStraightFlush) {
                    return 9000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345以5的點數與花色計分
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                    if (isStraightFlush) {
                        return 9000 + pickedCardValue.get(2) * 10 + pickedCardColor.get(2);
                    }
                }
            } else {
                //3456 2視為順，再檢查花色
                if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                }
                if (isStraightFlush) {
                    return 9000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345為最大的同花順
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                    if (isStraightFlush) {
                        // 9160 plus suit lies above the highest other straight flush, 9000 + 15×10
                        // + 3 = 9153, so A2345 outranks all of them in this play type.
                        return 9160 + pickedCardColor.get(3);
                    }
                }
            }
        }
        if (pickedCardValue.size() == 5) {
            // Two distinct ranks in five cards means either 4+1 or 3+2; the group counts decide
            // which.
            boolean isFourOfAKind = cardsNum.size() == 2;
            //判斷是否為鐵枝
            if ((cardTypeNum.get(0) == 4 || cardTypeNum.get(1) == 4) && isFourOfAKind) {
                if (cardTypeNum.get(0) == 4) {
                    //鐵枝牌型分配為，牌型+四張的點數+花色
                    return 8000 + cardsNum.get(0) * 10 + pickedCardColor.get(0);
                } else {
                    // When the four are the second group they sit at the high end, so the last
                    // card gives the suit.
                    return 8000 + cardsNum.get(1) * 10 + pickedCardColor.get(4);
                }
            }
        }
        if (pickedCardValue.size() == 5) {
            boolean isFullHouse = cardsNum.size() == 2;
            //判斷是否為葫蘆
            if (((cardTypeNum.get(0) == 3 && cardTypeNum.get(1) == 2) || (cardTypeNum.get(0) == 2 && cardTypeNum.get(1) == 3)) && isFullHouse) {
                //葫蘆牌型分配為，牌型+三張的點數+花色
                if (cardTypeNum.get(0) == 3) {
                    return 7000 + cardsNum.get(0) * 10 + pickedCardColor.get(0);
                } else {
                    // The triple sits at the high end here, so index 4 carries its suit.
                    return 7000 + cardsNum.get(1) * 10 + pickedCardColor.get(4);
                }
            }
        }
        //順子判斷
        if (pickedCardValue.size() == 5) {
            boolean isStraight = true;
            for (i = 0; i < pickedCardValue.size() - 1; i++) {
                if (pickedCardValue.get(i) + 1 != pickedCardValue.get(i + 1)) {
                    isStraight = false;
                }
            }
            if (pickedCardValue.get(0) == 11 && pickedCardValue.get(4) == 15) {
                isStraight = false;
            }
            //JQKA2不算順
            if (GameRule.gPlayType == 0) {
                //3456 2視為順
                if ((pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) || isStraight) {
                    return 5000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345以5的點數與花色計分
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    return 5000 + pickedCardValue.get(2) * 10 + pickedCardColor.get(2);
                }
            } else {
                //3456 2視為順
                if ((pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) || isStraight) {
                    return 5000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345為最大的順子
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    // As with the straight flush, 5160 plus suit beats 5153, the top 3456 2
                    // straight.
                    return 5160 + pickedCardColor.get(3);
                }
            }
        }
        //三條判斷
        if (pickedCardValue.size() >= 3) {
            boolean isThree = false;
            for (i = 0; i < cardsNum.size(); i++) {
                if (cardTypeNum.get(i) == 3) {
                    isThree = true;
                }
            }
            if (isThree) {
                //三條牌型分配為，牌型+三張的點數+花色
                if (cardTypeNum.get(0) == 3) {
                    return 4000 + cardsNum.get(0) * 10 + pickedCardColor.get(0);
                } else if (cardTypeNum.get(1) == 3) {
                    return 4000 + cardsNum.get(1) * 10 + pickedCardColor.get(1);
                } else {
                    // A triple as the third group only occurs with five cards (1+1+3), so it ends
                    // at index 4.
                    return 4000 + cardsNum.get(2) * 10 + pickedCardColor.get(4);
                }
            }
        }
        //一對判斷
        if (pickedCardValue.size() >= 2) {
            for (i = 0; i < pickedCardValue.size() - 1; i++) {
                //相鄰兩張點數相同即為一對，牌型+點數+花色
                if (pickedCardValue.get(i) == pickedCardValue.get(i + 1)) {
                    // Takes the first adjacent pair, the lowest when there are two, scored by the
                    // higher card of that pair.
                    point = 2000 + pickedCardValue.get(i + 1) * 10 + pickedCardColor.get(i + 1);
                    break;
                }
            }
            if (point > 0) return point;
        }
        //單張：取最大的一張
        point = pickedCardValue.get(pickedCardValue.size() - 1) * 10;
        point = point + pickedCardColor.get(pickedCardValue.size() - 1) + 1000;
        //再加上花色與基礎牌型
        return point;
    }

    private void showCardTypeScore(int point, int order) {
        //顯示牌型得分，順便產生對應聲音
        ((ImageView) findViewById(R.id.max_player)).setImageBitmap(gFaceBitmap[gPlayer]);
        gPlayerVoiceFlowerColor = point % 10;
        //抓出花色，玩法1時交換花色0與1
        if (GameRule.gPlayType == 1) {
            if (gPlayerVoiceFlowerColor == 0) {
                gPlayerVoiceFlowerColor = 1;
            } else if (gPlayerVoiceFlowerColor == 1) {
                gPlayerVoiceFlowerColor = 0;
            }
        }
        //顯示花色、點數與牌型圖案
        boolean allowShow = true;
        if (gPlayerVoiceFlowerColor >= 0 && gPlayerVoiceFlowerColor < 4) {
            ((ImageView) findViewById(R.id.card_flower_color)).setImageResource(gCardFlowerColorImage[gPlayerVoiceFlowerColor]);
        } else {
            allowShow = false;
        }

        // This decodes the score back. For 2152: suit 2, rank index 15 − 3 = 12, card type index 2
        // − 1 = 1. Any part outside its image range leaves the panel as it was and skips the voice;
        // throwPageAfter then goes on without it.
        gPlayerVoiceNum = ((point % 1000) / 10) - 3;
        // A2345 in play type 1 scores rank 16 to top every straight; it shows and says its A,
        // whose suit the score carries.
        if (gPlayerVoiceNum == 13)
            gPlayerVoiceNum = 11;
        if (gPlayerVoiceNum >= 0 && gPlayerVoiceNum < 13) {
            ((ImageView) findViewById(R.id.card_num)).setImageResource(gCardNumImage[gPlayerVoiceNum]);
        } else {
            allowShow = false;
        }

        gPlayerVoiceCardType = (point / 1000) - 1;
        if (gPlayerVoiceCardType >= 0 && gPlayerVoiceCardType < 9) {
            ((ImageView) findViewById(R.id.card_style)).setImageResource(gCardStyleImage[gPlayerVoiceCardType]);
        } else {
            allowShow = false;
        }

        if (allowShow) {
            gCardStyleLayout.setVisibility(View.VISIBLE);

            if (gPlayerVoiceFlag) {
                gPlayerVoiceRunType = 0;
                gVoicePlayType = gPlayerVoiceType[gPlayer];
                //依玩家取得聲音風格
                PersonVoicePlay(order);
            }
        }
    }

    private void PersonVoicePlay(int order) {
        //撥放玩家喊牌詞
        gPlayerVoiceWhichScene = order;                                 //當前場景

        // Created once and reused; the completion listener is attached only on creation.
        if (gMp == null) {
            gMp = new MediaPlayer();
            gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    PersonVoicePlayCompleteProcess();
                }
            });
            //當聲音完成時，撥放下一個聲音或進入下一個場景
        }
        // reset() returns the reused player to idle so setDataSource can be called again.
        gMp.reset();
        try {
            String filenameSuffix = "";
            if (gPlayerVoiceWhichScene == 1) {
                //當前場景為報牌時
                if (gPlayerVoiceRunType == 0) {
                    //當前種類為花色
                    filenameSuffix = "style" + "_" + gPlayerVoiceFlowerColor;
                } else if (gPlayerVoiceRunType == 1) {
                    //當前種類為點數
                    if (gPlayerVoiceNum <= 10)
                        filenameSuffix = "num" + "_" + (gPlayerVoiceNum + 3);
                    else
                        filenameSuffix = "num" + "_" + (gPlayerVoiceNum - 10);
                } else if (gPlayerVoiceRunType == 2) {
                    //當前種類為牌型
                    filenameSuffix = "type" + "_" + gPlayerVoiceCardType;
                }

            } else if (gPlayerVoiceWhichScene == 0) {
                //當前場景為報不出牌
                filenameSuffix = "pass";
            } else {
                // Any other scene plays the example clip, and its completion triggers nothing
                // further.
                filenameSuffix = "example";
            }
            // The asset name is the style prefix, "_", the suffix and ".mp3", e.g.
            // <prefix>_style_2.mp3.
            AssetFileDescriptor fd = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + filenameSuffix + ".mp3");
            //賦予檔名
            gMp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            gMp.prepare();
            gMp.start();
        } catch (Exception e) {
            // A missing or unreadable file counts as finished, so the announcement chain still
            // advances.
            PersonVoicePlayCompleteProcess();
            //若有出現錯誤，則不要撥放聲音，直接進行下一個聲音
        }

    }

    private void PersonVoicePlayCompleteProcess() {
        //當媒體播放完成時，判斷下一個場景
        if (gPlayerVoiceWhichScene == 1) {
            //當前場景為報牌時
            if (gPlayerVoiceRunType >= 0 && gPlayerVoiceRunType < 1 + ((gPlayerVoiceCardType != 0) ? 1 : 0)) {
                //接著播放下一種類，但牌型為0時不播放牌型
                gPlayerVoiceRunType++;
                PersonVoicePlay(gPlayerVoiceWhichScene);
            } else if (gMaxPickTypeScore < 8000) {
                //所有種類都播放完成時，換下一個場景 (straight flushes and bombs go on through PromptAsyncTask)
                throwPageAfter2(gPlayerVoiceWhichScene);
            }
        } else if (gPlayerVoiceWhichScene == 0) {
            //當前場景為報不出牌時
            gPromptImage.setVisibility(View.INVISIBLE);
            throwPageAfter2(gPlayerVoiceWhichScene);
        }

    }

    //檢查所選的牌中是否含有牌值為2的那張牌
    private boolean isFlower3Exists(int playerNum, List<Integer> pickedCard) {
        for (int card : pickedCard) {
            if (gPageNum[playerNum][card] == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Varargs form of the same check, for positions passed one by one.
     */
    private boolean isFlower3Exists(int playerNum, int... pickedCard) {
        for (int card : pickedCard) {
            if (gPageNum[playerNum][card] == 2) {
                return true;
            }
        }
        return false;
    }

    private void setButtonLocation(Button button, int rowNum, int padding) {
        //依列與欄決定按鈕位置，第1列在較上方
        int buttonNum = (gHaveThreeGameRuleFlag || gButtonMode == 2) ? 5 : 4;
        // Example: px 1, width 1080, four buttons gives (1080 − 72) / 4 = 252 each.
        int buttonWidth = (int) ((gAvailableWidth - 72 * px) / buttonNum);
        int buttonHeight = (int) (px * gButtonHeight);
        // padding is a 1-based column; each column shifts by one button width plus a 12px gap.
        int leftMargin = (int) (px * gLayoutSpaceSize + (padding - 1) * (buttonWidth + px * gLayoutSpaceSize));
        // Row 1 sits two rows of 47px (at px 1) above the bottom, other rows one.
        int topMargin = (int) (gAvailableHeight - (rowNum != 1 ? 1 : 2) * (px * gLayoutSpaceSize + px * gButtonHeight));
        button.setLayoutParams(ViewProcess.setRelativeLayoutParams(buttonWidth, buttonHeight, leftMargin, topMargin));
    }

	// 考慮是否有「三條」按鈕，設定所有按鈕的預設位置
	private void setAllButtonLocation()	{
		if(gHaveThreeGameRuleFlag) {
		    // gButtonMode is the index picked in changeButtonModelDialog: 0 = left, 1 = right, 2 =
		    // both hands. With the three button present, OK and HighCard share a second argument
		    // and differ only in the first.
		    setButtonLocation(gButtonChoosePass, (gButtonMode==0 || gButtonMode==1) ? 1:2, gButtonMode==0 ? 1:5);
		    setButtonLocation(gButtonChooseOK, 2, gButtonMode==0 ? 2:(gButtonMode==1?4:1));
		    setButtonLocation(gButtonHighCard, 1, gButtonMode==0 ? 2:(gButtonMode==1?4:1));
		    setButtonLocation(gButtonOnePair, 2, (gButtonMode==0 || gButtonMode==1) ? 3:2);
		    setButtonLocation(gButtonThree, 1, (gButtonMode==0 || gButtonMode==1) ? 3:2);
		    setButtonLocation(gButtonStraight, 2, gButtonMode==0 ? 4:(gButtonMode==1?2:3));
		    setButtonLocation(gButtonFullHouse, 1, gButtonMode==0 ? 4:(gButtonMode==1?2:3));
		    setButtonLocation(gButtonFourOfAKind, 2, gButtonMode==0 ? 5:(gButtonMode==1?1:4));
		    setButtonLocation(gButtonStraightFlush, 1, gButtonMode==0 ? 5:(gButtonMode==1?1:4));
			} else {
		    // Without the three button, "gButtonMode==0 || gButtonMode!=1" is true for modes 0 and
		    // 2. For example, mode 2 gives HighCard (2, 2) and mode 1 gives (2, 3).
		    setButtonLocation(gButtonChoosePass, 2, gButtonMode==0 ? 1:(gButtonMode==1?4:5));
		    setButtonLocation(gButtonChooseOK, gButtonMode==2?2:1, (gButtonMode==0 || gButtonMode!=1) ? 1:4);
		    setButtonLocation(gButtonHighCard, 2, (gButtonMode==0 || gButtonMode!=1) ? 2:3);
		    setButtonLocation(gButtonOnePair, 1, (gButtonMode==0 || gButtonMode!=1) ? 2:3);
		    setButtonLocation(gButtonStraight, 2, (gButtonMode==0 || gButtonMode!=1) ? 3:2);
		    setButtonLocation(gButtonFullHouse, 1, gButtonMode==0 ? 3:(gButtonMode==1?2:3));
		    setButtonLocation(gButtonFourOfAKind, 2, (gButtonMode==0 || gButtonMode!=1) ? 4:1);
		    setButtonLocation(gButtonStraightFlush, 1, (gButtonMode==0 || gButtonMode!=1) ? 4:1);
		    }
		}

	// disable 所有的按鈕
	private void setAllButtonsDisable()	{
		gButtonChooseOK.setBackgroundResource(R.drawable.gradient_888);
		gButtonChooseOK.setEnabled(false);
		gButtonChoosePass.setBackgroundResource(R.drawable.gradient_888);
		gButtonChoosePass.setEnabled(false);
		gButtonHighCard.setBackgroundResource(R.drawable.gradient_888);
		gButtonHighCard.setEnabled(false);
		gButtonOnePair.setBackgroundResource(R.drawable.gradient_888);
		gButtonOnePair.setEnabled(false);
		// gButtonThree is only disabled when the three-of-a-kind rule is on. Otherwise it stays as
		// it is, since it is hidden.
		if (gHaveThreeGameRuleFlag) {
			gButtonThree.setBackgroundResource(R.drawable.gradient_888);
			gButtonThree.setEnabled(false);
		}
		gButtonStraight.setBackgroundResource(R.drawable.gradient_888);
		gButtonStraight.setEnabled(false);
		gButtonFullHouse.setBackgroundResource(R.drawable.gradient_888);
		gButtonFullHouse.setEnabled(false);
		gButtonFourOfAKind.setBackgroundResource(R.drawable.gradient_888);
		gButtonFourOfAKind.setEnabled(false);
		gButtonStraightFlush.setBackgroundResource(R.drawable.gradient_888);
		gButtonStraightFlush.setEnabled(false);
		}

	// 選單內的「更換按鈕放置模式」，指定左、右和兩手模式
	private void changeButtonModelDialog() {
		final CharSequence[] buttonModeItems = {getString(R.string.label_button_mode_left), getString(R.string.label_button_mode_right),
				getString(R.string.label_button_mode_double)};
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_button_mode))
	    .setSingleChoiceItems(buttonModeItems, gButtonMode,
	    		new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// which is the index of the chosen item, so the item order in buttonModeItems fixes the
	            	// meaning of gButtonMode. Picking an item applies it and closes the dialog,
	            	// with no OK step.
	            	gButtonMode = which;
	            	setAllButtonLocation();	// 設定所有按鈕的預設位置
	            	ad.dismiss();
	                }
	    		}).create();
		// The window animation must be set before show() for it to take effect on opening.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		}

	// 設定「遊戲規則及 AI 設定」Dialog，
	// 若 pStartFlag = true, 表示第一次執行程式
	// 若 pStartFlag = false, 表示使用者選單要再次讓使用者更改設定
	private void setupGameRuleAndAILevelDialog(final boolean pStartFlag) {
		// Once gPlayer is nonzero, the menu path only shows a notice and returns, so rules cannot
		// be changed in that state. The first-run call skips this check.
		if ((! pStartFlag) && (gPlayer != 0)) {
			baseModel.showDialog(cts, getString(R.string.dialog_title_info),
			  getString(R.string.message_game_rule_can_not_open, getString(R.string.func_game_ruler)));
			return;
			}

		View view = LayoutInflater.from(mainProgram.this).inflate(R.layout.game_rule, null);

		LinearLayout aiLevel1Row = (LinearLayout)view.findViewById(R.id.ai_level_1);
		gAILevel1Radio = (RadioButton)view.findViewById(R.id.ai_level_1_radio);
		if (gAILevel == 1) {
	        gAILevel1Radio.setChecked(true);
			}
		aiLevel1Row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			gAILevel1Radio.setChecked(true);
    			gAILevel2Radio.setChecked(false);
                }
		});
		gAILevel1Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
    			gAILevel1Radio.setChecked(true);
    			gAILevel2Radio.setChecked(false);
    			// Returning false lets the radio button run its own touch handling after both
    			// radios have been set by hand. Each pair of listeners keeps exactly one of the
    			// two checked.
    			return false;
            	}
        });

		LinearLayout aiLevel2Row = (LinearLayout)view.findViewById(R.id.ai_level_2);
		gAILevel2Radio = (RadioButton)view.findViewById(R.id.ai_level_2_radio);
		if (gAILevel == 2) {
	        gAILevel2Radio.setChecked(true);
			}
		aiLevel2Row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			gAILevel1Radio.setChecked(false);
    			gAILevel2Radio.setChecked(true);
                }
		});
		gAILevel2Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
    			gAILevel1Radio.setChecked(false);
    			gAILevel2Radio.setChecked(true);
    			return false;
            	}
        });

		LinearLayout playType0Row = (LinearLayout)view.findViewById(R.id.game_play_type_0);
		gGamePlayType0Radio = (RadioButton)view.findViewById(R.id.game_play_type_0_radio);
		// A play type of 0 means Big Two, where the club 3 leads; 1 selects the other variant.
		if (GameRule.gPlayType == 0) {
			gGamePlayType0Radio.setChecked(true);
			}
		playType0Row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gGamePlayType0Radio.setChecked(true);
            	gGamePlayType1Radio.setChecked(false);
            	// gGamePlayTypeText is assigned further down, but these listeners only run after
            	// the dialog is shown, so it is set by then.
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForBigTwo()));
                }
		});
		gGamePlayType0Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	gGamePlayType0Radio.setChecked(true);
            	gGamePlayType1Radio.setChecked(false);
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForBigTwo()));
            	return false;
            	}
        });

		LinearLayout playType1Row = (LinearLayout)view.findViewById(R.id.game_play_type_1);
		gGamePlayType1Radio = (RadioButton)view.findViewById(R.id.game_play_type_1_radio);
		if (GameRule.gPlayType == 1) {
			gGamePlayType1Radio.setChecked(true);
			}
		playType1Row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gGamePlayType0Radio.setChecked(false);
            	gGamePlayType1Radio.setChecked(true);
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForEarth()));
                }
		});
		gGamePlayType1Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	gGamePlayType0Radio.setChecked(false);
            	gGamePlayType1Radio.setChecked(true);
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForEarth()));
            	return false;
            	}
        });

		// The description shown at open matches the stored play type: 0 gives the Big Two text,
		// anything else gives the other text.
		gGamePlayTypeText = (TextView)view.findViewById(R.id.game_play_type_text);
		if (GameRule.gPlayType == 0) {
			gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForBigTwo()));
		} else {
			gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForEarth()));
			}

		gGameRuleThreeCheckbox = (CheckBox)view.findViewById(R.id.game_rule_three_checkbox);
		gGameRuleThreeCheckbox.setText(Html.fromHtml(getString(R.string.label_game_type_has_three)));
		gGameRuleThreeCheckbox.setChecked(gHaveThreeGameRuleFlag);

		gGameRuleAutoPassCheckbox = (CheckBox)view.findViewById(R.id.game_rule_auto_pass);
		gGameRuleAutoPassCheckbox.setText(Html.fromHtml(getString(R.string.label_game_type_auto_pass)));
		gGameRuleAutoPassCheckbox.setChecked(gAutoPass==1);

		gGameRulePlayerFirstCheckbox = (CheckBox)view.findViewById(R.id.game_rule_player_first);
		gGameRulePlayerFirstCheckbox.setText(Html.fromHtml(getString(R.string.label_player_first)));
		gGameRulePlayerFirstCheckbox.setChecked(gPlayerFirst==1);

		AlertDialog.Builder builder = new AlertDialog.Builder(cts).setView(view)
			.setPositiveButton(pStartFlag ?
				getString(R.string.label_first_start):getString(R.string.button_ok),
			    new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	            	  // Snapshot the settings before reading the widgets, so the code below can
	            	  // tell which ones changed. gAutoPass is not saved, so a change to auto pass
	            	  // alone triggers no sound and no restart.
	            	  int agAILevel = gAILevel;		// 備存 gAILevel
	            	  int agPlayType = GameRule.gPlayType;	// 備存 GameRule.gPlayType
	            	  Boolean agHaveThreeGameRuleFlag = gHaveThreeGameRuleFlag;	// 備存 gHaveThreeGameRuleFlag
	            	  int agPlayerFirst = gPlayerFirst;	// 備存 gPlayerFirst

	            	  // Anything other than level 1 becomes level 2, including the case where
	            	  // neither radio was checked because gAILevel held some other value.
	            	  if (gAILevel1Radio.isChecked()) {
	            		  gAILevel = 1;
		            	  }
	            	  else {
	            		  gAILevel = 2;
		            	  }

	            	  if (gGamePlayType0Radio.isChecked()) {
	            		  GameRule.gPlayType = 0;
		            	  }
	            	  else {
	            		  GameRule.gPlayType = 1;
		            	  }
	            	  
	            	  gHaveThreeGameRuleFlag = gGameRuleThreeCheckbox.isChecked();
	            	  gAutoPass = (gGameRuleAutoPassCheckbox.isChecked() ? 1:0);
	            	  gPlayerFirst = (gGameRulePlayerFirstCheckbox.isChecked() ? 1:0);

			              // The two thrown-card images swap order with the play type, and the
			              // prompt shows which 3 leads. gWinner is reset to -1 here.
			              if (GameRule.gPlayType != agPlayType) {
			            	  if (GameRule.gPlayType == 0) {
						          gShow2AThrowImageView[0][0].setImageResource(R.drawable.already_throw_flower);
						          gShow2AThrowImageView[0][1].setImageResource(R.drawable.already_throw_diamond);
						          gShow2AThrowImageView[1][0].setImageResource(R.drawable.already_throw_flower);
						          gShow2AThrowImageView[1][1].setImageResource(R.drawable.already_throw_diamond);
						          gPromptImageForFlower3.setImageResource(R.drawable.flower_3_first);
						    	  gWinner = -1;
			            		  }
			                  else {
						          gShow2AThrowImageView[0][0].setImageResource(R.drawable.already_throw_diamond);
						          gShow2AThrowImageView[0][1].setImageResource(R.drawable.already_throw_flower);
						          gShow2AThrowImageView[1][0].setImageResource(R.drawable.already_throw_diamond);
						          gShow2AThrowImageView[1][1].setImageResource(R.drawable.already_throw_flower);
						          gPromptImageForFlower3.setImageResource(R.drawable.diamond_3_first);
						    	  gWinner = -1;
			            		  }
			                  }

	            	  // On first run the game always starts, whatever changed. The three-of-a-kind
	            	  // button is only shown or hidden when that rule actually flipped.
	            	  if (pStartFlag) {	// 表示第一次執行程式
		            	  // 處理「三條」規則的按鈕狀況
		            	  if (gHaveThreeGameRuleFlag != agHaveThreeGameRuleFlag) {
		            		  if (gHaveThreeGameRuleFlag) {
		            			  gButtonThree.setVisibility(View.VISIBLE);
		            			} else {
		            				gButtonThree.setVisibility(View.GONE);
		            			}
		            		  setAllButtonLocation();	// 設定所有按鈕位置
		            		  }

		            	  pokerRestart();	// 重新拿牌

						  addAdMobLayout();	// 是否秀出廣播訊息？
	            		  } // 表示第一次執行程式
	            	  else {	// 表示主選單更改
			              // A new AI level only refreshes the title and does not restart the hand.
			              if (gAILevel != agAILevel) {
			            	  showTitle();
				              }
			              // 遊戲設定發生異動的狀況
			              if (GameRule.gPlayType != agPlayType || gHaveThreeGameRuleFlag != agHaveThreeGameRuleFlag ||
			            		  gPlayerFirst != agPlayerFirst) {

							  // Sound key 0 plays only when sound is enabled and a rule change
							  // forces a restart.
							  if (gSoundEnable == 1) {
								  soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
								  }

			            	  // 處理「三條」規則的按鈕狀況
			            	  if (gHaveThreeGameRuleFlag != agHaveThreeGameRuleFlag) {
			            		  if (gHaveThreeGameRuleFlag) {
			            			  gButtonThree.setVisibility(View.VISIBLE);
			            			} else {
			            				gButtonThree.setVisibility(View.GONE);
			            			}
			            		  setAllButtonLocation();	// 設定所有按鈕位置
			            		  }

			            	  pokerRestart();	// 重新拿牌

							  addAdMobLayout();	// 是否秀出廣播訊息？
			            	  } // 遊戲設定發生異動的狀況
	            		  } // 表示主選單更改
	              }
	            }).setOnCancelListener(new DialogInterface.OnCancelListener() {

	                public void onCancel(DialogInterface arg0) {
	                  // Cancelling the first-run dialog still starts the game, using the settings
	                  // as they were, since no values were read from the widgets.
	                  if (pStartFlag) {
		            	  pokerRestart();	// 重新拿牌

						  addAdMobLayout();	// 是否秀出廣播訊息？
		            	  }
	                  }

	            });
		// Only the menu version gets a Cancel button. The first-run dialog can be closed only by
		// its start button or by cancelling.
		if (! pStartFlag) {
			builder.setNegativeButton(getString(R.string.button_cancel),
				new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	}
		        		});
			}
	    ad = builder.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		if (! pStartFlag) {
			// Custom button images are applied only to the menu version, after show(), once the
			// dialog's buttons exist.
			CommonDialog.setDialogButtonImage(cts, ad);
			}
		}

	// 玩法說明，大老二規則
	private String GetGamePlayTypeDescForBigTwo()	{
		// The text is HTML for Html.fromHtml, so ">" is written as &gt; and line breaks as <br>.
		return	("<b>1)</b> <font color='#FF0000'>每一局</font>: " + "有【<font color='#FF0000'>梅花 3</font>】開始丟牌。" +
			    "<br><br><b>2)</b> <font color='#FF0000'>同花順、鐵支</font> 可跟「不同牌型」比較，<br><br>" +
    			" <font color='#FF0000'>其餘牌型</font>需與「相同牌型」比較。" + "<br><br><b>3)</b> " +
    			"牌型，由大到小的順序為 :" + "<br> ● 同花順: 數字連續，且花色相同。" +
    			"<br> ● 鐵支: 四個數字相同。<br> ● 葫蘆: 三個數字相同 + 二個數字相同。" +
    			"<br> ● 順子: 數字連續。<br> ● 三條: 有一組三個數字相同。" +
    			"<br> ● 一對: 有一組兩個數字相同。<br> ● 單張: 以上牌型都不符合者。" +
    			"<br><br><b>4)</b> 相同牌型，比數字: 2 &gt; A &gt; K &gt; Q &gt; J &gt; 10 &gt; 9 &gt; ... &gt; 3。" +
    			"<br><br><b>5)</b> 相同數字，比花色: 黑桃 &gt; 紅心 &gt; " +
    			"<font color='#FF0000'>方塊</font> &gt; <font color='#FF0000'>梅花</font>。" +
    			"<br><br><b>6)</b> 順的大小: <font color='#FF0000'>23456</font> &gt; 10JQKA &gt; ... &gt; " +
    			"<font color='#FF0000'>34567</font> &gt; <font color='#FF0000'>A2345</font>。" +
			    "<br><br><b>7)</b> 13 張牌先丟完的玩家，就是贏家。");
		}

    private String GetGamePlayTypeDescForEarth()
    {
        String [] gamePlayDesc = {
                "<b>1)</b> <font color='#FF0000'>第一局</font>: 有【<font color='#FF0000'>方塊 3</font>】開始丟牌。<br> <font color='#FF0000'>第二局以後</font>: 由【<font color='#FF0000'>勝利玩家</font>】隨意丟牌。<br><br>",
                "<b>2)</b> <font color='#FF0000'>同花順、鐵支</font> 可跟「不同牌型」比較，" +
                        "<br><br> <font color='#FF0000'>五張牌 (同花順、鐵支、葫蘆、順子)</font> 可以相互比較，" +
                        "<br><br> <font color='#FF0000'>其餘牌型</font>需與「相同牌型」比較。<br><br>",
                "<b>3)</b> 牌型，由大到小的順序為 :" +
                        "<br> ● 同花順: 數字連續，且花色相同。" +
                        "<br> ● 鐵支: 四個數字相同。" +
                        "<br> ● 葫蘆: 三個數字相同 + 二個數字相同。" +
                        "<br> ● 順子: 數字連續。" +
                        "<br> ● 三條: 有一組三個數字相同。" +
                        "<br> ● 一對: 有一組兩個數字相同。" +
                        "<br> ● 單張: 以上牌型都不符合者。<br><br>",
                "<b>4)</b> 相同牌型，比數字: 2 &gt; A &gt; K &gt; Q &gt; J &gt; 10 &gt; 9 &gt; ... &gt; 3。<br><br>",
                "<b>5)</b> 相同數字，比花色: 黑桃 &gt; 紅心 &gt; <font color='#FF0000'>梅花</font> &gt; <font color='#FF0000'>方塊</font>。<br><br>",
                "<b>6)</b> 順的大小: <font color='#FF0000'>A2345</font> &gt; <font color='#FF0000'>23456</font> &gt; 10JQKA &gt; ... &gt; <font color='#FF0000'>34567</font>。<br><br>",
                "<b>7)</b> 13 張牌先丟完的玩家，就是贏家。" };

        String tempStr = "";
        for( int index = 0 ; index < gamePlayDesc.length ; index++ )
        {
            String str = "";
            // Null entries are skipped, so the result joins only the non-null paragraphs in order.
            tempStr = ( ( str = gamePlayDesc[index] ) == null )?tempStr:( tempStr + str );
        }

        return tempStr;
    }

    private void changeAutoPassDialog()
    {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.label_auto_pass_desc) )
                .setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        gAutoPass = 1;
                    }
                })
                .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gAutoPass = 0;
                    }
                })
                .create();

        // The animation style is set before show() so the opening transition already uses it.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
        // This runs after show(), because the dialog's buttons exist only once it has been shown.
        CommonDialog.setDialogButtonImage(cts, ad);
    }

    private void changeShow2aThrowDialog()
    {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.menu_show_2a_throw) )
                .setPositiveButton(getString(R.string.label_show_2a_throw_yes), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gShow2AThrowCntFlag = 1;

                        // Column 4 of both rows follows the option directly, outside the
                        // per-player loop in show2Ainformation.
                        gShow2AThrowImageView[ 0 ][ 4 ].setVisibility(View.VISIBLE);
                        gShow2AThrowImageView[ 1 ][ 4 ].setVisibility(View.VISIBLE);
                        show2Ainformation( );
                    }
                })
                .setNegativeButton(getString(R.string.label_show_2a_throw_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gShow2AThrowCntFlag = 0;

                        gShow2AThrowImageView[ 0 ][ 4 ].setVisibility(View.INVISIBLE);
                        gShow2AThrowImageView[ 1 ][ 4 ].setVisibility(View.INVISIBLE);
                        show2Ainformation( );
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void show2Ainformation( )
    {
        // row 1 holds the "2" markers, row 0 the "A" markers
        for( int iPlayer = 0 ; iPlayer < gShow2ThrowCnt.length ; ++iPlayer )
        {
            // The loop bound comes from gShow2ThrowCnt. gShowAThrowCnt and both rows of
            // gShow2AThrowImageView need at least that many entries. Markers show only when the
            // option is on and the count is exactly 1.
            gShow2AThrowImageView[ 1 ][ iPlayer ].setVisibility( (gShow2AThrowCntFlag == 1 && gShow2ThrowCnt[ iPlayer ]==1)?View.VISIBLE:View.INVISIBLE );
            gShow2AThrowImageView[ 0 ][ iPlayer ].setVisibility( (gShow2AThrowCntFlag == 1 && gShowAThrowCnt[ iPlayer ]==1)?View.VISIBLE:View.INVISIBLE );
        }
    }

    private void AssignSpecialCards( int specialLabel, int specialCardNumber )
    {
        int tempCardValue = 0, tempCardNum = 1;
        // A duplicate jumps back here to draw again, so tempCardNum advances only when a new card
        // is added.
        retry:
        while( tempCardNum <= specialCardNumber )
        {
            // Each pass picks one of the four cards of this label, one per suit block of 13. For
            // example, label 5 can give 5, 18, 31 or 44. specialCardNumber must not exceed the
            // suits of this label still absent from gRewardSpecialCards, or the loop never ends.
            tempCardValue = specialLabel + 13*(int)(Math.random()*4);
            for( int iCard = 0 ; iCard < gRewardSpecialCards.size() ; ++iCard )
                if(tempCardValue == gRewardSpecialCards.get(iCard))
                    continue retry;

            gRewardSpecialCards.add(tempCardValue);
            ++tempCardNum;
        }
    }

    private void myShowRefreshDialog()
    {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.label_restart_dialog) )
                .setMessage(
                        getString(R.string.message_restart_dialog)
                ).setPositiveButton(getString(R.string.label_restart_dialog_yes), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gVoteDialogStatus = 1;
                    }
                })
                .setNegativeButton(getString(R.string.label_restart_dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gVoteDialogStatus = 0;
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void setViewPokerCardBitmap(ImageView iv, int suit, int rank, boolean isCustomFile)
    {
        //防止有可能會發生 OOM error
        setViewPokerCardBitmap(iv, suit, rank, isCustomFile, false);
    }

    private void setViewPokerCardBitmap(ImageView iv, int suit, int rank, boolean isCustomFile, boolean isOnlyImage)
    {
        // Starts true so that an OutOfMemoryError, which skips the assignment below, still counts
        // as a failure, just like a null bitmap.
        boolean isOOM = true;
        try
        {
            Bitmap bitmap2Card = isCustomFile?
                    PokerCard.getPokerCardBitmap(
                            PokerCard.gCustomFileBitmap,null,PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, rank, getBaseContext() ):
                    PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, rank, getBaseContext() );

            if( isOnlyImage )
                iv.setImageBitmap(bitmap2Card);
            else
            {
                iv.setBackground(new BitmapDrawable(getResources(), bitmap2Card));
                // Per-card effect index is suit * 13 + rank. For example, suit 2 and rank 5 give
                // 31.
                ShowAnimationEffect(iv, PokerCard.gUserChooseCardEffect[(suit * 13 + rank)]);
            }

            isOOM = (bitmap2Card == null);
        }
        catch (OutOfMemoryError E) { }

        // gFirstOomError makes the save and the return-home prompt happen only for the first
        // failure, not once per card.
        if(isOOM && gFirstOomError)
        {
            gFirstOomError = false;
            savePreference();
            CommonDialog.AppWillBeReturnHome(this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
        }
    }

    private void setViewPokerCardBackground(int arrayIndex, Bitmap bitmap2Show)
    {
        // The background is cleared because the non-image path of setViewPokerCardBitmap puts the
        // card in the background. Without this, the old card would still show behind the new
        // image.
        gPage[arrayIndex].setBackground(null);
        gPage[arrayIndex].setScaleType(ImageView.ScaleType.FIT_CENTER);
        gPage[arrayIndex].setImageBitmap(bitmap2Show);
    }

    private void myChooseCardResolution() {

        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.card_resolution_layout, null);

        // The sample drawing reads the global resolution flag. It is forced to each value in turn
        // and then restored, so showing the previews alone does not change the active resolution.
        boolean isHighResolution = PokerCard.gCardHighResolutionFlag;

        PokerCard.gCardHighResolutionFlag = true;
        ((ImageView)dialogLayout.findViewById(R.id.resolutionHighImage)).setImageBitmap(
                PokerCard.getPokerCardResolutionSampleBitmap(
                        PokerCard.gUserCardType,
                        PokerCard.gUserCardStyle,
                        PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas,
                        getBaseContext())
        );
        // Low-resolution sample, drawn with the flag forced to false.
        PokerCard.gCardHighResolutionFlag = false;
        ((ImageView)dialogLayout.findViewById(R.id.resolutionLowImage)).setImageBitmap(
                PokerCard.getPokerCardResolutionSampleBitmap(
                        PokerCard.gUserCardType,
                        PokerCard.gUserCardStyle,
                        PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas,
                        getBaseContext())
        );
        PokerCard.gCardHighResolutionFlag = isHighResolution;


        dialogLayout.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The flag must be set before changeCardPicture so the pictures are rebuilt at the
                // chosen resolution.
                PokerCard.gCardHighResolutionFlag = true;
                changeCardPicture( PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq );
                gViewOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The corner radius is read when the outline is computed, so it follows
                        // the current flag: 8 for high resolution, 10 for low, times px. With px =
                        // 1 that is 8 or 10 pixels.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int)( ( PokerCard.gCardHighResolutionFlag?PokerCard.gHighResolutionRound:PokerCard.gLowResolutionRound )*px ) );
                    }
                };
                for( int playerIndex = 0 ; playerIndex < gPage.length ; ++playerIndex )
                    gPage[ playerIndex ].setOutlineProvider(gViewOutlineProvider);
            }
        });

        dialogLayout.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = false;
                changeCardPicture( PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq );
                gViewOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int)( ( PokerCard.gCardHighResolutionFlag?PokerCard.gHighResolutionRound:PokerCard.gLowResolutionRound )*px ) );
                    }
                };
                for( int playerIndex = 0 ; playerIndex < gPage.length ; ++playerIndex )
                    gPage[ playerIndex ].setOutlineProvider(gViewOutlineProvider);
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.menu_card_resolution) )
                .setView( dialogLayout )
                .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which ) {

                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        /* Keep the background screen only lightly dimmed */
        ad.getWindow().setDimAmount(0.05f);
        ad.show();


    }

	// Shows the card style dialog; styles that are still locked get -1 as their state.
	private void myChooseCardType() {
		// card style items
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		// Row i uses gUserChooseCardTypeStr[i] and is selected as type i below, but its sample
		// drawable index is i - 1. For example, row 3 shows sample 2, because row 0 has no sample.
		// The last argument is 1 for the current choice and 0 otherwise.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[0]), null, 1, (PokerCard.gUserChooseCardType == 0 ? 1 : 0)));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[1]), PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gUserChooseCardType == 1 ? 1 : 0)));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[2]), PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gUserChooseCardType == 2 ? 1 : 0)));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[3]), PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gUserChooseCardType == 3 ? 1 : 0)));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[4]), PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gUserChooseCardType == 4 ? 1 : 0)));
		// From here to row 24, a zero in flag[0] marks the style as locked. Such a row gets -1
		// even if it is the current choice.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[5]), PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeNewYearFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 5 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[6]), PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeSeaFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 6 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[7]), PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeSnowFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 7 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[8]), PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeEarthFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 8 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[9]), PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeGalaxyFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 9 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[10]), PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeFlowerFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 10 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[11]), PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeSunflowerFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 11 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[12]), PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeDandelionFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 12 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[13]), PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeWaterdropletFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 13 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[14]), PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeNightFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 14 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[15]), PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeLight1Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 15 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[16]), PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeLight2Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 16 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[17]), PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeTaipei101Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 17 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[18]), PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeTowerFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 18 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[19]), PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeBalloonFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 19 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[20]), PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeHotBalloonFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 20 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[21]), PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeBeachWaveFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 21 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[22]), PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeDubai01Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 22 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[23]), PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeDubai02Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 23 ? 1 : 0))));
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[24]), PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, (PokerCard.gCardTypeDubai03Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 24 ? 1 : 0))));
		// The custom row has no sample icon. It is unlocked by either a payment or its own flag,
		// so the -1 sits in the false branch here, the reverse of the rows above.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[25]), null, 1, (gAppPayment || PokerCard.gCardTypeCustomFlag[0] != 0) ? ((PokerCard.gUserChooseCardType == 25 ? 1 : 0)) : -1));
		// Drops the previous adapter and its sample drawables before building new ones.
		// System.gc() is only a request, so memory is not guaranteed to be freed here.
		gPrizeIconListDialogAdapter = null;
		System.gc();
		gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, items, 0);
		ListView ivwMenu = new ListView(cts);
		ivwMenu.setAdapter(gPrizeIconListDialogAdapter);
		// Locked styles pass their flag array and the general unlock score. The custom style
		// passes the picture unlock score. The type number always equals the row position.
		ivwMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				// Matches the tapped row by its displayed text, not by position, so every label
				// must be unique and equal to the string resource it is compared with below. A row
				// whose text matches none of them does nothing when tapped.
				String str = items.get(which).text;
				// The first five styles pass no flag array and a score of 0. They are never shown
				// as locked.
				if (str.equals(getString(R.string.menu_card_type_rand)))
					prizeCardTypeSingleProcess(null, 0, 0, true);
				else if (str.equals(getString(R.string.menu_card_type_yellow)))
					prizeCardTypeSingleProcess(null, 1, 0, true);
				else if (str.equals(getString(R.string.menu_card_type_blue)))
					prizeCardTypeSingleProcess(null, 2, 0, true);
				else if (str.equals(getString(R.string.menu_card_type_pink)))
					prizeCardTypeSingleProcess(null, 3, 0, true);
				else if (str.equals(getString(R.string.menu_card_type_original)))
					prizeCardTypeSingleProcess(null, 4, 0, true);
				else if (str.equals(getString(R.string.menu_card_type_chinese_new_year)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_sea)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_snow)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_earth)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_galaxy)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_flower)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_sunflower)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_dandelion)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_waterdroplet)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_night)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_light1)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_light2)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_taipei101)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_tower)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_balloon)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_hot_balloon)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_beach_wave)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_dubai01)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_dubai02)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_dubai03)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
				else if (str.equals(getString(R.string.menu_card_type_custom)))
					prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
			}
		});
		// The dialog has no buttons. The list set as its view is the only way to choose.
		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_card_type2))
				.setView(ivwMenu).create();
		ad.show();
		// Runs after show(), so it receives a dialog that is already on screen.
		myChooseDialogSetup(ad);
	}

	// Builds and shows the card style picker; item state is -1 when the style is still locked,
	// 1 for the style in use and 0 otherwise.
	private void myChooseCardStyle()
	{
		// The click listener reads labels back from this list, so it must keep the same order as
		// the adapter and must not be reassigned after capture.
		ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		// idx is the list position and the style number at once. Every block must add exactly one
		// item and bump idx, or every later item is compared against the wrong
		// gUserChooseCardStyle value.
		int idx = 0;

		{
			// Random, flat and stereoscopic (positions 0 to 2) have no lock check, so they are
			// never shown as locked.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]),
					null, 1,
					((PokerCard.gUserChooseCardStyle == idx) ? 1 :
							0)));
			idx++;
		}
		{
			// Sample numbers run one behind idx because position 0 (random) has no sample
			// drawable. Example: position 3 (fire) uses sample 2, label index 3 and
			// gCardStyleFireFlag, and a tap on it selects style 3.
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					0, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]),
					d, 1,
					((PokerCard.gUserChooseCardStyle == idx) ? 1 :
							0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					1, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]),
					d, 1,
					((PokerCard.gUserChooseCardStyle == idx) ? 1 :
							0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// From here on the lock test runs first, so a locked style shows -1 even if it is the
			// current choice. Only element [0] of each flag array is read.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]),
					d, 1,
					((PokerCard.gCardStyleFireFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					3, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]),
					d, 1,
					((PokerCard.gCardStyleSnowFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					4, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]),
					d, 1,
					((PokerCard.gCardStyleMarbleFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					5, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]),
					d, 1,
					((PokerCard.gCardStylePaperFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					6, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]),
					d, 1,
					((PokerCard.gCardStyleMetalFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					7, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]),
					d, 1,
					((PokerCard.gCardStyleBigFlatFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					8, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]),
					d, 1,
					((PokerCard.gCardStyleLightFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					9, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]),
					d, 1,
					((PokerCard.gCardStyleBigLightFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					10, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]),
					d, 1,
					((PokerCard.gCardStyleBubbleFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					11, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]),
					d, 1,
					((PokerCard.gCardStyleInlayFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					12, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]),
					d, 1,
					((PokerCard.gCardStyleBeauty1Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					13, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]),
					d, 1,
					((PokerCard.gCardStyleBeauty2Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					14, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]),
					d, 1,
					((PokerCard.gCardStyleBeautyBig1Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					15, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]),
					d, 1,
					((PokerCard.gCardStyleBeautyBig2Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					16, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// The label depends on gCardHighResolutionFlag, so the click handler has to accept
			// both texts for this position.
			items.add(new PrizeIconItem(
					(PokerCard.gCardHighResolutionFlag == true) ? getString(R.string.menu_card_style_small_inlay_h) :
							getString(PokerCard.gUserChooseCardStyleStr[17]),
					d, 1,
					((PokerCard.gCardStyleSmallInlayFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(
					(PokerCard.gCardHighResolutionFlag == true) ? getString(R.string.menu_card_style_stereoscopic_h) :
							getString(PokerCard.gUserChooseCardStyleStr[18]),
					d, 1,
					((PokerCard.gCardStyleSmallLightFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]),
					d, 1,
					((PokerCard.gCardStyleOriginalFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}

		// Clearing the field first leaves the previous adapter, and the item drawables it was
		// given, with no reference from here when System.gc() is requested. That call is only a
		// hint to the VM.
		this.gPrizeIconListDialogAdapter = null;
		System.gc();
		this.gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(this,
				android.R.layout.select_dialog_item,
				items, 0);
		// Built with the themed wrapper so the rows match the dialog's theme.
		ListView lv = new ListView(this.cts);
		lv.setAdapter(this.gPrizeIconListDialogAdapter);
		lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paramAdapterView, View v, int position, long id)
			{
				final String s = items.get(position).text;
				// The choice is dispatched by label text, not by position. Each
				// gUserChooseCardStyleStr entry must resolve to the same text as its branch here,
				// and labels must be distinct. A label that matches no branch does nothing, and if
				// two match, the first branch wins.
				if (s.equals(getString(R.string.menu_card_type_rand))) {
					// The three default styles (0, 1, 2) pass no unlock flag and a cost of 0.
					// Every other style passes its flag array and GameRule.gGeneralUnlockScore.
					prizeCardStyleSingleProcess(null, 0, 0, true);
				} else if (s.equals(getString(R.string.menu_card_style_flat))) {
					prizeCardStyleSingleProcess(null, 1, 0, true);
				} else if (s.equals(getString(R.string.menu_card_style_stereoscopic))) {
					prizeCardStyleSingleProcess(null, 2, 0, true);
				} else if (s.equals(getString(R.string.menu_card_style_fire))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_snow))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_marble))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_paper))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_metal))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_big_flat))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_light))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_big_light))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_bubble))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_inlay))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty1))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty2))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty_big1))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty_big2))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
				} else if ((s.equals(getString(R.string.menu_card_style_small_inlay))) ||
						(s.equals(getString(R.string.menu_card_style_small_inlay_h)))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
				} else if ((s.equals(getString(R.string.menu_card_style_small_light))) ||
						(s.equals(getString(R.string.menu_card_style_stereoscopic_h)))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_original)))  {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
				}
			}
		});

		this.ad = new AlertDialog.Builder(this.cts)
				.setTitle(getString(R.string.menu_card_style2))
				.setView(lv)
				.create();

		this.ad.show();
		// Runs after show(), so it works on a dialog that is already on screen.
		myChooseDialogSetup(this.ad);
	}

	/**
	 * Builds the 26-entry card-number chooser, positions 0 to 25, and shows it as a single dialog.
	 * Position 0 is the random choice and has no sample drawable; every later position shows a
	 * sample and reads its own flag array.
	 */
	private void myChooseCardNum(){
		ArrayList<PrizeIconItem> items=new ArrayList<PrizeIconItem>();
		int gCNum=0;
		// The random entry has no flag array, so its state is only ever 1 when gUserChooseCardNum
		// is 0, or 0 otherwise, never -1.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),null,1,(PokerCard.gUserChooseCardNum==0)?1:0));
		// gCNum-1 is read here before the next add increments gCNum, so the sample for the item at
		// position 1 is requested with 0. Moving this call after its add would shift every sample
		// by one.
		Drawable sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		// getString takes gCNum before the post-increment, and Java evaluates arguments left to
		// right. So by the time the state is worked out, gCNum-1 is this item's own position, here
		// 1. The state is -1 when the flag's [0] is 0; otherwise it is 1 for the current
		// gUserChooseCardNum and 0 for the rest.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlackRedFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlackRedLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBluePinkLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlueRedLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBluePinkRomanFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBluePinkCandyFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBluePinkSugarFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBluePinkBitmapFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		// White, like random, is free whatever gCardNumWhiteFlag[0] holds (its click passes no
		// flag), so it is never shown locked.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlackFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlueLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumPinkLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumRedLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumGreenLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlackYellowLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlackCyanLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlackGreenLightFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlueLightRomanFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumPinkLightRomanFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlueLightCandyFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumPinkLightCandyFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlueLightBitmapFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumPinkLightBitmapFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumBlueLightSugarFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		sampleDraw=PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, gCNum-1, PokerCard.gUserFrontCanvas,4, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumPinkLightSugarFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
		// Dropping the previous adapter first lets its sample drawables be collected before a new
		// set is held. System.gc only requests a collection and does not force one.
		gPrizeIconListDialogAdapter=null;
		System.gc();
		gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0);
		ListView lv=new ListView(cts);
		lv.setAdapter(gPrizeIconListDialogAdapter);
		// items is never reassigned, which lets this listener capture it.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		// Entries are matched by their text, not by position. Each string in
    		// gUserChooseCardNumStr must equal one of the resource strings below, or a click on it
    		// does nothing. Two entries with the same text would both run the first matching
    		// branch.
    		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    			String item=items.get(position).text;
    			if(item.equals(getString(R.string.menu_card_type_rand))){
    				// Random passes no flag array, number 0 and a score of 0.
    				prizeCardNumSingleProcess(null,0,0,true);
    			}else if(item.equals(getString(R.string.menu_card_num_black_red))){
    				// The number passed is the entry's list position, 1 here. The flag array is
    				// the same one the list used for the entry's state, so reordering the list
    				// means changing both places together.
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag,1,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_black_red_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag,2,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_pink_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag,3,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_red_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag,4,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_pink_roman))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag,5,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_pink_canday))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag,6,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_pink_sugar))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag,7,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_pink_bitmap))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag,8,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_white))){
    				// White, like random, is passed no flag array and a score of 0, while its
    				// number stays 9 to match its position.
    				prizeCardNumSingleProcess(null,9,0,true);
    			}else if(item.equals(getString(R.string.menu_card_num_black))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag,10,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag,11,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_pink_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag,12,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_red_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag,13,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_green_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag,14,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_black_yellow_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag,15,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_black_cyan_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag,16,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_black_green_light))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag,17,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_light_roman))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag,18,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_pink_light_roman))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag,19,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_light_candy))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag,20,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_pink_light_candy))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag,21,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_light_bitmap))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag,22,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_pink_light_bitmap))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag,23,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_blue_light_sugar))){
    				prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag,24,GameRule.gGeneralUnlockScore,true);
    			}else if(item.equals(getString(R.string.menu_card_num_pink_light_sugar))){
    				// Position 25 is the last entry; a text with no branch here is ignored.
    				prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag,25,GameRule.gGeneralUnlockScore,true);
    			}
    		}
    	});
		// The field ad is overwritten on every call, so it only refers to the most recently built
		// chooser.
		ad= new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_num2))
		.setView(lv)
		.create();
		// show runs before myChooseDialogSetup, so the setup call always receives a dialog that is
		// already showing.
		ad.show();
		//call myChooseDialogSetup after create a single dialog.
		myChooseDialogSetup(ad);
	}

    /**
     * Places the dialog at the top end of the screen and keeps it clear of two card rows at the
     * bottom. Because the gravity is END, x is measured from the right edge, so a 1080 px wide
     * screen gives a 972 px dialog inset 54 px on each side.
     */
    private void myChooseDialogSetup(AlertDialog tmpDialog) {
        Window dW = tmpDialog.getWindow();
        dW.setDimAmount(0.1f); // 背景顏色加深程度
        WindowManager.LayoutParams lp = dW.getAttributes();
        lp.windowAnimations = R.style.DialogAnimations_Default;
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.width = (int) (gScreenWidth * 0.9f);
        lp.height = gAvailableHeight - gPersonCardHeight * 2;
        lp.x = (int) (gScreenWidth * 0.05f);
        lp.y = (int) (10 * px);
        dW.setAttributes(lp);
    }

    private void myChooseCardEffect() {
        View myRl = LayoutInflater.from(this).inflate(R.layout.card_effect_layout, null);
        ImageView[] vShowImageAll = new ImageView[4];

        (myRl.findViewById(R.id.card_num_a)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 0));
        (myRl.findViewById(R.id.card_num_2)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 1));
        (myRl.findViewById(R.id.card_num_3)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 2));
        (myRl.findViewById(R.id.card_num_4)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 3));
        (myRl.findViewById(R.id.card_num_5)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 4));
        (myRl.findViewById(R.id.card_num_6)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 5));
        (myRl.findViewById(R.id.card_num_7)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 6));
        (myRl.findViewById(R.id.card_num_8)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 7));
        (myRl.findViewById(R.id.card_num_9)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 8));
        (myRl.findViewById(R.id.card_num_10)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 9));
        (myRl.findViewById(R.id.card_num_j)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 10));
        (myRl.findViewById(R.id.card_num_q)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 11));
        (myRl.findViewById(R.id.card_num_k)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 12));

        vShowImageAll[0] = (ImageView) myRl.findViewById(R.id.card_style_flower);
        vShowImageAll[0].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[0].setClipToOutline(true);
        vShowImageAll[0].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 0));

        vShowImageAll[1] = (ImageView) myRl.findViewById(R.id.card_style_diamond);
        vShowImageAll[1].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[1].setClipToOutline(true);
        vShowImageAll[1].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 1));

        vShowImageAll[2] = (ImageView) myRl.findViewById(R.id.card_style_heart);
        vShowImageAll[2].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[2].setClipToOutline(true);
        vShowImageAll[2].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 2));

        vShowImageAll[3] = (ImageView) myRl.findViewById(R.id.card_style_spade);
        vShowImageAll[3].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[3].setClipToOutline(true);
        vShowImageAll[3].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 3));

        GridView gridView = (GridView) myRl.findViewById(R.id.card_effect_grid);

        // 如果是首次進行
        if (gCardEffectIndex == null)
            gCardEffectIndex = new int[4];
        if (gCardEffectOldIndex == null)
            gCardEffectOldIndex = new int[4];

        // Opens on number index 0 and the first style. Pending changes are empty here because the
        // only way to close the dialog is the negative button, which resets them.
        ShowEffectNumSample(vShowImageAll, 0);
        ShowEffectStyleSample(vShowImageAll[0], vShowImageAll, 0);
        gridView.setAdapter(new CardEffectSampleAdapter(vShowImageAll));

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_effect).replace(" ", ""))
                .setView(myRl)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.label_card_effect_apply), null)
                .setNegativeButton(getString(R.string.button_disable), (dialog, position) -> {
                    // Closing throws away any choices that were not applied.
                    for (int i = 0; i < 4; i++)
                        gCardEffectIndex[i] = gCardEffectOldIndex[i];
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();

        // 按鈕樣式設定，並自訂確定鍵事件以免對話窗自動關閉
        CommonDialog.setDialogButtonImage(cts, ad);
        ad.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> ApplyCardEffect(null, -1));
    }

    /**
     * Switching to another number with unapplied changes goes through ApplyCardEffect first, which
     * calls back here with k when it is done.
     */
    private void ShowEffectNumSample(ImageView[] vShowImageAll, int k) {
        int nApplyCount = GetApplyCardEffectCount();

        // 如果已經有做過變動，先進行套用
        if (nApplyCount > 0) {
            ApplyCardEffect(vShowImageAll, k);
            return;
        }

        gCardEffectNum = k;
        for (int i = 0; i < 4; i++)
            setViewPokerCardBitmap(vShowImageAll[i], i, gCardEffectNum, false);

        // 如果該牌張有既定特效，就使用它！沒有就使用預設值
        for (int s = 0; s < 4; s++)
            if (PokerCard.gUserChooseCardEffect[gCardEffectNum + s * 13] > 0) {
                gCardEffectIndex[s] = PokerCard.gUserChooseCardEffect[gCardEffectNum + s * 13];
                gCardEffectOldIndex[s] = PokerCard.gUserChooseCardEffect[gCardEffectNum + s * 13];
            } else
                gCardEffectIndex[s] = gCardEffectOldIndex[s] = 0;
    }

    /**
     * Enlarges the selected style sample by 1.2 times and resets the others. For example, a 100 px
     * card width becomes 120 px.
     */
    private void ShowEffectStyleSample(View v, ImageView[] vShowImageAll, int index) {
        LinearLayout.LayoutParams layoutParams;

        gCardEffectStyle = index;
        for (int i = 0; i < 4; i++) {
            layoutParams = ((LinearLayout.LayoutParams) (vShowImageAll[i].getLayoutParams()));
            layoutParams.width = (int) (v == vShowImageAll[i] ? gPersonCardWidth * 1.2f : gPersonCardWidth);
            layoutParams.height = (int) (v == vShowImageAll[i] ? gPersonCardHeight * 1.2f : gPersonCardHeight);
            vShowImageAll[i].setLayoutParams(layoutParams);
        }
    }

    /**
     * Number of suits whose chosen effect differs from the stored one.
     */
    private int GetApplyCardEffectCount() {
        int retApply = 0;

        for (int i = 0; i < 4; i++)
            if (gCardEffectIndex[i] != gCardEffectOldIndex[i])
                retApply++;
        return retApply;
    }

    /**
     * Of those changes, how many set the effect to 0, which removes it.
     */
    private int GetApplyCardZeroEffectCount() {
        int retApply = 0;
        int nTmpIndex;

        for (int i = 0; i < 4; i++) {
            nTmpIndex = gCardEffectIndex[i];
            if (nTmpIndex != gCardEffectOldIndex[i])
                if (nTmpIndex == 0)
                    retApply++;
        }
        return retApply;
    }

    /**
     * Applies the pending choices for the current card number. A null image array or -1 means the
     * Apply button was pressed. Otherwise the call comes from switching numbers, and once the
     * choices are settled it moves on to number pChangeToNum.
     */
    private void ApplyCardEffect(ImageView[] pShowImageAll, int pChangeToNum) {
        int nApplyCount = GetApplyCardEffectCount();
        int nApplyZeroCount = GetApplyCardZeroEffectCount();

        // 如果有付錢，或只是取消特效，則不須扣費就直接套用
        if (gAppPayment || (nApplyCount > 0 && nApplyCount == nApplyZeroCount)) {
            dbPreferenceAdapter helper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
            for (int i = 0; i < 4; i++)
                if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) {
                    PokerCard.gUserChooseCardEffect[gCardEffectNum + i * 13] = gCardEffectIndex[i];
                    helper.writePokerEffectSetup(gCardEffectNum + i * 13, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
                    // The card page is redrawn only if it is currently displayed.
                    if (gPageDisplay[gCardEffectNum + i * 13])
                        ShowAnimationEffect(gPage[gCardEffectNum + i * 13], gCardEffectIndex[i]);
                    // Syncing the old value clears the pending change, so the counts drop back to
                    // zero.
                    gCardEffectOldIndex[i] = gCardEffectIndex[i];
                }
            helper.close();
            if (pShowImageAll == null || pChangeToNum == -1)
                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
            else
                ShowEffectNumSample(pShowImageAll, pChangeToNum);
        } else if (nApplyCount > 0) {
            // 如果扣點後會變成負數，就不予變更
            if (gCurrentScore >= (GameRule.gCardEffectApplyScore * (nApplyCount - nApplyZeroCount))) {
                AlertDialog myDialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_card_effect_apply))
                        .setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply, (nApplyCount - nApplyZeroCount), GameRule.gCardEffectApplyScore, gCurrentScore, GameRule.gCardEffectApplyScore * (nApplyCount - nApplyZeroCount))))
                        .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                            // The charge is recomputed from the current arrays when the user
                            // confirms, not taken from the values counted before the dialog
                            // opened.
                            int nApplyCount1 = GetApplyCardEffectCount();
                            int nApplyZeroCount1 = GetApplyCardZeroEffectCount();

                            gCurrentScore -= GameRule.gCardEffectApplyScore * (nApplyCount1 - nApplyZeroCount1);
                            dbPreferenceAdapter helper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                            for (int i = 0; i < 4; i++)
                                if (gCardEffectIndex[i] != -1) {
                                    PokerCard.gUserChooseCardEffect[gCardEffectNum + i * 13] = gCardEffectIndex[i];
                                    helper.writePokerEffectSetup(gCardEffectNum + i * 13, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
                                    if (gPageDisplay[gCardEffectNum + i * 13])
                                        ShowAnimationEffect(gPage[gCardEffectNum + i * 13], gCardEffectIndex[i]);
                                    gCardEffectOldIndex[i] = gCardEffectIndex[i];
                                }
                            // Saves the reduced score through the same helper before it is closed.
                            savePreference(helper, false);
                            helper.close();
                            showTitle();
                            if (pShowImageAll == null || pChangeToNum == -1)
                                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
                            else
                                ShowEffectNumSample(pShowImageAll, pChangeToNum);
                        })
                        .setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> {
                            // Cancelling during a number switch discards the pending choices and
                            // still moves to the new number. Cancelling from the Apply button
                            // keeps them in the dialog.
                            if (pShowImageAll != null && pChangeToNum != -1) {
                                for (int i = 0; i < 4; i++)
                                    gCardEffectIndex[i] = gCardEffectOldIndex[i];
                                ShowEffectNumSample(pShowImageAll, pChangeToNum);
                            }
                        })
                        .create();
                myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                myDialog.show();
                CommonDialog.setDialogButtonImage(cts, myDialog);
            } else {
                AlertDialog myDialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_card_effect_apply))
                        .setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply_not_enough, (nApplyCount - nApplyZeroCount), GameRule.gCardEffectApplyScore, gCurrentScore, GameRule.gCardEffectApplyScore * (nApplyCount - nApplyZeroCount))))
                        .setPositiveButton(getString(R.string.button_understand), (dialog, which) -> {
                            // Same as cancel: only a number switch discards the pending choices.
                            if (pShowImageAll != null && pChangeToNum != -1) {
                                for (int i = 0; i < 4; i++)
                                    gCardEffectIndex[i] = gCardEffectOldIndex[i];
                                ShowEffectNumSample(pShowImageAll, pChangeToNum);
                            }
                        })
                        .create();
                myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                myDialog.show();
            }
        } else {
            // A number switch never gets here, because ShowEffectNumSample only calls this method
            // when something has changed.
            if (pShowImageAll == null || pChangeToNum == -1)
                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_none), 0L);
        }
    }

    /**
     * Effect indexes beyond the alignment table fall back to align 2, which is FIT_CENTER.
     */
    private void ShowAnimationEffect(ImageView pPage, int k) {
        // 如果k在原本對應陣列的長度，就用原本設定的對齊，
        // 否則以平均(center)對齊
        if (k < PokerCard.gCardEffectAlign.length)
            ShowAnimationEffect(pPage, k, PokerCard.gCardEffectAlign[k]);
        else
            ShowAnimationEffect(pPage, k, 2);
    }

    /**
     * A null page is ignored, and k of 0 or less clears the image. An align outside 0 to 3 leaves
     * the current scale type unchanged.
     */
    private void ShowAnimationEffect(ImageView pPage, int k, int align) {
        if (pPage == null) return;

        if (k > 0) {
            // align: 0：置中(crop)，1：從左(start)，2：平均(center)，3：從右(end)
            switch (align) {
            case 0:
                pPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 1:
                pPage.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 2:
                pPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 3:
                pPage.setScaleType(ImageView.ScaleType.FIT_END);
            }

            // Effect files are read from the app's assets and loaded by Glide into the page.
            Glide.with(cts).load(Uri.parse("file:///android_asset/" + PokerCard.gCardEffect[k])).into(pPage);
        } else
            pPage.setImageBitmap(null);
    }

    /**
     * Entry 0 is the random option and has no preview image. The entry matching the current choice
     * is flagged with 1.
     */
    private void myChooseCardStyleFrontCanvas() {
        ArrayList<PrizeIconItem> listIcons = new ArrayList<>();

        listIcons.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null, 1, PokerCard.gUserChooseFrontCanvas == 0 ? 1 : 0));

        Drawable suitOnTopSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
        listIcons.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), suitOnTopSample, 1, PokerCard.gUserChooseFrontCanvas == 1 ? 1 : 0));

        Drawable numberOnTopSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
        listIcons.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), numberOnTopSample, 1, PokerCard.gUserChooseFrontCanvas == 2 ? 1 : 0));

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_front))
                .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, listIcons, 0), (dialog, which) -> {
                    PokerCard.gUserChooseFrontCanvas = which;
                    // 0隨機背景，1，2分別為gUserFrontCanvas的0，1
                    if (PokerCard.gUserChooseFrontCanvas == 0)
                        PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
                    else
                        PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
                    // Redraws the cards with the new face background before closing.
                    changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                    ad.dismiss();
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void myChooseCardAnimation() {

		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();

		// A first flag of 0 shows status -1; otherwise the item shows the second flag.
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_move)  , R.drawable.anim_move,
									getResources(), 2, gAnimMoveFlag[0] == 0 ? -1 : gAnimMoveFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_rotate), R.drawable.anim_rotate,
									getResources(), 2, gAnimRotateFlag[0] == 0 ? -1 : gAnimRotateFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_cover) , R.drawable.anim_cover,
									getResources(), 2, gAnimCoverFlag[0] == 0 ? -1 : gAnimCoverFlag[1]));

        final ListView vChooseCardAnimationListView = new ListView(cts);

        vChooseCardAnimationListView.setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0));

        vChooseCardAnimationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

	        	String itemStr = items.get(position).text;
	        	PrizeIconListDialogAdapter prizeIconListDialogAdapter = (PrizeIconListDialogAdapter)vChooseCardAnimationListView.getAdapter();

				// The clicked item is matched by its label text, so the three labels must differ.
				if (itemStr.equals(getString(R.string.menu_card_anim_move))) {
					prizeMultiProcess(gAnimMoveFlag, GameRule.gGeneralUnlockScore);
					// The status is read after prizeMultiProcess so the icon shows the updated
					// flags.
					prizeIconListDialogAdapter.setStatus(position, gAnimMoveFlag[0] == 0 ? -1 : gAnimMoveFlag[1]);
				}

				if (itemStr.equals(getString(R.string.menu_card_anim_rotate))) {
					prizeMultiProcess(gAnimRotateFlag, GameRule.gGeneralUnlockScore);
					prizeIconListDialogAdapter.setStatus(position, gAnimRotateFlag[0] == 0 ? -1 : gAnimRotateFlag[1]);
				}

				if (itemStr.equals(getString(R.string.menu_card_anim_cover))) {
					prizeMultiProcess(gAnimCoverFlag, GameRule.gGeneralUnlockScore);
					prizeIconListDialogAdapter.setStatus(position, gAnimCoverFlag[0] == 0 ? -1 : gAnimCoverFlag[1]);
				}

				prizeIconListDialogAdapter.notifyDataSetChanged();
	        }
	    });

        ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_card_anim))
			.setView(vChooseCardAnimationListView)
			.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {				
				public void onClick(DialogInterface dialog, int which) {
					// This dismisses whichever dialog the shared ad field holds at click time.
					// ShowRewardSpecialCards also assigns ad.
					ad.dismiss();
				}
			})
		.create();        
        
		// The window animation is set before show() so that it applies when the dialog opens.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;

        ad.show();    	
    	
    }

	private void ShowRewardSpecialCards() {

		final View vRewardSpecialView = LayoutInflater.from(this).inflate(R.layout.reward_special_layout, null);

		// The counter is a field and is raised before use, so every call narrows the prize set: 7
		// rows, then 4, then 2, then straight flush alone. Rows not in the array are hidden.
		if (++gAdMobRewardSpecialCnt <= 1) 
		{
			gRewardSpecialCardTextArr = new TextView[7];
			gRewardSpecialCardTextArr[0] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight_flush);	//同花順
			gRewardSpecialCardTextArr[1] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight1);		//順子
			gRewardSpecialCardTextArr[2] = (TextView)vRewardSpecialView.findViewById(R.id.reward_four);				//鐵支
			gRewardSpecialCardTextArr[3] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight2);		//順子
			gRewardSpecialCardTextArr[4] = (TextView)vRewardSpecialView.findViewById(R.id.reward_full_house1);		//葫蘆
			gRewardSpecialCardTextArr[5] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight3);		//順子
			gRewardSpecialCardTextArr[6] = (TextView)vRewardSpecialView.findViewById(R.id.reward_full_house2);		//葫蘆
		}else 
		if (gAdMobRewardSpecialCnt == 2)
		{
			gRewardSpecialCardTextArr = new TextView[4];
			gRewardSpecialCardTextArr[0] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight_flush);	//同花順
			gRewardSpecialCardTextArr[1] = (TextView)vRewardSpecialView.findViewById(R.id.reward_full_house1);		//葫蘆
			gRewardSpecialCardTextArr[2] = (TextView)vRewardSpecialView.findViewById(R.id.reward_four);				//鐵支
			gRewardSpecialCardTextArr[3] = (TextView)vRewardSpecialView.findViewById(R.id.reward_full_house2);		//葫蘆

			vRewardSpecialView.findViewById(R.id.reward_straight1).setVisibility(View.GONE);						//順子
			vRewardSpecialView.findViewById(R.id.reward_straight2).setVisibility(View.GONE);						//順子
			vRewardSpecialView.findViewById(R.id.reward_straight3).setVisibility(View.GONE);						//順子

			vRewardSpecialView.findViewById(R.id.reward_no_card).setVisibility(View.GONE);							//空卡
		}else
		if (gAdMobRewardSpecialCnt == 3)
		{
			gRewardSpecialCardTextArr = new TextView[2];
			gRewardSpecialCardTextArr[0] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight_flush);	//同花順
			gRewardSpecialCardTextArr[1] = (TextView)vRewardSpecialView.findViewById(R.id.reward_four);				//鐵支


			vRewardSpecialView.findViewById(R.id.reward_full_house1).setVisibility(View.GONE);						//葫蘆
			vRewardSpecialView.findViewById(R.id.reward_full_house2).setVisibility(View.GONE);						//葫蘆

			vRewardSpecialView.findViewById(R.id.reward_straight1).setVisibility(View.GONE);						//順子
			vRewardSpecialView.findViewById(R.id.reward_straight2).setVisibility(View.GONE);						//順子
			vRewardSpecialView.findViewById(R.id.reward_straight3).setVisibility(View.GONE);						//順子

			vRewardSpecialView.findViewById(R.id.reward_no_card).setVisibility(View.GONE);							//空卡
		}else
		{
			gRewardSpecialCardTextArr = new TextView[1];
			gRewardSpecialCardTextArr[0] = (TextView)vRewardSpecialView.findViewById(R.id.reward_straight_flush);	//同花順

			vRewardSpecialView.findViewById(R.id.reward_four).setVisibility(View.GONE);								//鐵支
			
			vRewardSpecialView.findViewById(R.id.reward_full_house1).setVisibility(View.GONE);						//葫蘆
			vRewardSpecialView.findViewById(R.id.reward_full_house2).setVisibility(View.GONE);						//葫蘆

			vRewardSpecialView.findViewById(R.id.reward_straight1).setVisibility(View.GONE);						//順子
			vRewardSpecialView.findViewById(R.id.reward_straight2).setVisibility(View.GONE);						//順子
			vRewardSpecialView.findViewById(R.id.reward_straight3).setVisibility(View.GONE);						//順子

			vRewardSpecialView.findViewById(R.id.reward_no_card).setVisibility(View.GONE);							//空卡
		}

		//花色按順序顯示
		
		gRewardSpecialTypeTextArr = new TextView[4];
		// Play type 0 shows clubs first and every other play type shows diamonds first. The suit
		// labels in GetRewardSpecialCards use the same swap.
		gRewardSpecialTypeTextArr[0] = (TextView)vRewardSpecialView.findViewById(GameRule.gPlayType == 0 ? R.id.reward_flower  : R.id.reward_diamond);		//梅花 or 方塊
		gRewardSpecialTypeTextArr[1] = (TextView)vRewardSpecialView.findViewById(GameRule.gPlayType == 0 ? R.id.reward_diamond : R.id.reward_flower);		//方塊 or 梅花
		gRewardSpecialTypeTextArr[2] = (TextView)vRewardSpecialView.findViewById(R.id.reward_heart);				//紅心
		gRewardSpecialTypeTextArr[3] = (TextView)vRewardSpecialView.findViewById(R.id.reward_spade);				//黑桃

		// These are eleven rank labels, 5 up to 2. There is no label for 3 or 4.
		gRewardSpecialNumTextArr = new TextView[11];
		
		gRewardSpecialNumTextArr[0] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_5);
		gRewardSpecialNumTextArr[1] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_6);
		gRewardSpecialNumTextArr[2] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_7);
		gRewardSpecialNumTextArr[3] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_8);
		gRewardSpecialNumTextArr[4] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_9);
		gRewardSpecialNumTextArr[5] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_10);
		gRewardSpecialNumTextArr[6] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_j);
		gRewardSpecialNumTextArr[7] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_q);
		gRewardSpecialNumTextArr[8] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_k);
		gRewardSpecialNumTextArr[9] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_a);
		gRewardSpecialNumTextArr[10] = (TextView)vRewardSpecialView.findViewById(R.id.reward_num_2);
		
		// The dialog cannot be cancelled, so it stays open while the runnable steps through the
		// positions.
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.title_reward_special))
			.setView(vRewardSpecialView)
			.setCancelable(false)
			.create();
		
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		
		//隨機產生最終索引
		if (gAdMobRewardSpecialCnt <= 1)
		{
			do 
			{
				// For the first round the range is 33 to 54 (7 + 15 slots from 33). The loop
				// rejects only values whose remainder by 11 is 1 and whose remainder by 7 is 0, 1,
				// 3 or 5; here that removes just 45. For the other rounds the range tops out at
				// 51, 49 or 48 and no value meets the exit test, so one draw is enough.
				gRewardSpecialFinalIndex = (int) (Math.random() * (gRewardSpecialCardTextArr.length + 15)) + 33;

			}while ((gRewardSpecialFinalIndex % 7) == 0 || (gRewardSpecialFinalIndex % 7) == 1 || (gRewardSpecialFinalIndex % 7) == 3 || (gRewardSpecialFinalIndex % 7) == 5 ? 
				    (gRewardSpecialFinalIndex % 11) == 1 : false);

		}else
		if (gAdMobRewardSpecialCnt == 2)
		{
			do 
			{				
				gRewardSpecialFinalIndex = (int) (Math.random() * (gRewardSpecialCardTextArr.length + 15)) + 33;
				
			}while ((gRewardSpecialFinalIndex % 7) == 0 ? (gRewardSpecialFinalIndex % 11) == 1 : false);
		}else
		if (gAdMobRewardSpecialCnt == 3)
		{
			do 
			{
				gRewardSpecialFinalIndex = (int) (Math.random() * (gRewardSpecialCardTextArr.length + 15)) + 33;
				
			}while ((gRewardSpecialFinalIndex % 7) == 0 ? (gRewardSpecialFinalIndex % 11) == 1 : false);
		}else
		{
			do 
			{
				gRewardSpecialFinalIndex = (int) (Math.random() * (gRewardSpecialCardTextArr.length + 15)) + 33;
				
				//只有同花順唯一
			}while ((gRewardSpecialFinalIndex % 7) == 0 ? (gRewardSpecialFinalIndex % 11) == 1 : false);
		}
		
		// The position restarts at 0 on every round before the runnable is posted 500 ms later.
		gRewardSpecialLoc = 0;
		handler.postDelayed(RunRewardSpecialCards, 500);

	}

	private void GetRewardSpecialCards() {
		
		String cardType = "";
		String cardSymbol = "";
		String cardNum = "";
		
		int typeLoc = gRewardSpecialLoc % gRewardSpecialCardTextArr.length;
		
		// The case numbers follow the text view order chosen in ShowRewardSpecialCards for the
		// current count. Round 2 has [straight flush, full house, four, full house], so cases 1
		// and 3 mean full house. Round 3 has [straight flush, four], so case 1 means four. From
		// round 4 on, the length is 1 and only case 0 is reached. Cases 4 to 6 occur only in round
		// 1.
		switch (typeLoc) {
		
			case 0:	//同花順
				
				cardType = getString(R.string.label_poker_straight_flush);
				break;
				
			case 1:	//順子
				
				cardType = gAdMobRewardSpecialCnt <= 1 ? getString(R.string.label_poker_straight) : 
														 gAdMobRewardSpecialCnt == 2 ? getString(R.string.label_poker_full_house) :
						                                                              getString(R.string.label_poker_four);
				break;
			case 2:	//四條(鐵支)

				cardType = getString(R.string.label_poker_four);
				break;
				
			case 3:	//順子
				
				cardType = gAdMobRewardSpecialCnt <= 1 ? getString(R.string.label_poker_straight) :
                                                         getString(R.string.label_poker_full_house);
				break;
				
			case 4:	//葫蘆
				
				cardType = getString(R.string.label_poker_full_house);
				break;

			case 5:	//順子

				cardType = getString(R.string.label_poker_straight);
				break;
				
			case 6:	//葫蘆
				
				cardType = getString(R.string.label_poker_full_house);
				break;
		}
		
		//花色順序
		int symbolLoc = gRewardSpecialLoc % gRewardSpecialTypeTextArr.length;
		
		switch (symbolLoc) {
		
			case 0:	//第一個花色
				
				cardSymbol = GameRule.gPlayType == 0 ? getString(R.string.label_poker_flower) : getString(R.string.label_poker_diamond);
				break;
			case 1:
				
				cardSymbol = GameRule.gPlayType == 0 ? getString(R.string.label_poker_diamond) : getString(R.string.label_poker_flower);
				break;
			case 2:
				
				cardSymbol = getString(R.string.label_poker_heart);
				break;
			case 3:
				
				cardSymbol = getString(R.string.label_poker_spade);
				break;				
		}
		
		//數字順序
		int numLoc = gRewardSpecialLoc % gRewardSpecialNumTextArr.length;
		// This maps the 11 positions onto rank indexes where 0 is A, 1 is 2 and 12 is K. Positions
		// 0 to 8 become 4 to 12 (5 to K), 9 becomes 0 (A) and 10 becomes 1 (2). For example,
		// position 9 gives 13, which is over 12, so it becomes 0 and shows "A". Indexes 2 and 3
		// (ranks 3 and 4) never come out, so the switch below has no case for them.
		numLoc = numLoc + 4 > 12 ? numLoc - 9 : numLoc + 4;
		
		switch (numLoc) {
		
			case 0:
				
				cardNum = "A";
				break;
			case 1:
				
				cardNum = "2";
				break;				
			case 4:
				
				cardNum = "5";
				break;
			case 5:
				
				cardNum = "6";
				break;
			case 6:
				
				cardNum = "7";
				break;
			case 7:
				
				cardNum = "8";
				break;
			case 8:
				
				cardNum = "9";
				break;
			case 9:
				
				cardNum = "10";
				break;
			case 10:
				
				cardNum = "J";
				break;
			case 11:
				
				cardNum = "Q";
				break;
			case 12:
				
				cardNum = "K";
				break;				
		}
		
		// The list holds only the combination drawn in this call.
		gRewardSpecialCards.clear();

		if (cardType.equals(getString(R.string.label_poker_straight_flush))) {
			
			// A card id is rank index + 13 * suit index, so ids run 0 to 51 with each suit in its
			// own block of 13. The suit block follows symbolLoc, which is the display order, so
			// the suit labels above and the suit text views in ShowRewardSpecialCards must stay paired.
			gRewardSpecialCards.add(numLoc + (13 * symbolLoc));
			
			// Every branch keeps the five cards inside one suit block. A adds K, Q, J, 10 (13 -
			// i). 2 adds the next four ranks up to 6. Any other rank adds the four ranks below it;
			// for rank index 4 ("5") that gives 5, 4, 3, 2, A.
			if (numLoc == 0 || numLoc == 1) {
				
				//A 與 2 另外處理
				if (numLoc == 1) 
					
					for (int i = 1; i < 5; i++) 
						gRewardSpecialCards.add((numLoc + (13 * symbolLoc)) + i);

				else if (numLoc == 0) 
					
					for (int i = 1; i < 5; i++) 
						gRewardSpecialCards.add((numLoc + (13 * symbolLoc)) + 13 - i);
							
			}else 
				for (int i = 1; i < 5; i++) 
					gRewardSpecialCards.add((numLoc + (13 * symbolLoc)) - i);

		}else
		if (cardType.equals(getString(R.string.label_poker_four))) {
			
			gRewardSpecialCards.add(numLoc + (13 * 0));
			gRewardSpecialCards.add(numLoc + (13 * 1));
			gRewardSpecialCards.add(numLoc + (13 * 2));
			gRewardSpecialCards.add(numLoc + (13 * 3));

		}else
		if (cardType.equals(getString(R.string.label_poker_full_house))) {
			
			int random = 0;
			
			//三張
			do
			{
				// The one suit left out of the three of a kind is never the named suit, so the
				// named card is always part of the three.
				random = (int) (Math.random() * 4);
			}while (random == symbolLoc);
			
			for (int i = 0; i < 4; i++) 
				if (i != random) gRewardSpecialCards.add(numLoc + (13 * i));
			
			//對子
			do
			{
				// The pair rank may be any of the 13 ranks, including 3 and 4, except the rank of
				// the three.
				random = (int) (Math.random() * 13);
			}while (random == numLoc);
			
			int j = (int) (Math.random() * 4);
			int k;
			
			do
			{
				// The pair takes two different suits.
				k = (int) (Math.random() * 4);
			}while (k == j);

			for (int i = 0; i < 4; i++) 
				if (i == j || i == k) gRewardSpecialCards.add(random + (13 * i));

		}else {

			gRewardSpecialCards.add(numLoc + (13 * symbolLoc));
			
			if (numLoc == 0 || numLoc == 1) {

				//A 與 2 另外處理
				if (numLoc == 1) {
					
					for (int i = 1; i < 5; i++) 
						gRewardSpecialCards.add(((int) (Math.random() * 4) * 13) + numLoc + i);

				}else if (numLoc == 0) {
					
					for (int i = 1; i < 5; i++) 
						gRewardSpecialCards.add(((int) (Math.random() * 4) * 13) + 13 - i);
				}			
			}else {

				// Only the named card has a fixed suit. Each of the other four cards gets a random
				// suit, and the ranks follow the same steps as the straight flush.
				for (int i = 1; i < 5; i++) 
					gRewardSpecialCards.add(((int) (Math.random() * 4) * 13) + numLoc - i);
			}
		}
		
		// The string takes its arguments in the order suit, number, type. The odds added below
		// describe the next round's layout. Round 1 adds 1 of 4 straight flush, 1 of 4 four, 2 of
		// 4 full house. Round 2 adds 1 of 2 each. Later rounds add straight flush only.
		String rewardSpecial = getString(R.string.message_reward_special, cardSymbol, cardNum, cardType);

		/*
		 * 機率說明 : 同花順:25% 鐵支:25% 葫蘆:50%
		 * */
		rewardSpecial += gAdMobRewardSpecialCnt == 1 ? 

				"<br>\u662f\u5426\u518d\u89c0\u770b\u734e\u52f5\u5ee3\u544a\uff0c<br>\u4f86\u7372\u5f97\u3010\u4e0b\u4e00\u5c40\u3011\u7279\u6b8a\u724c\u578b\uff1f<br><br><small>\u7279\u6b8a\u724c\u578b\u7684\u6a5f\u7387 :<br>" + 
				
				getString(R.string.label_poker_straight_flush) + ": <font color='#FF0000'>" + "25%" + "</font><br>"+
				getString(R.string.label_poker_four) + "\u3000: <font color='#FF0000'>" + "25%" + "</font><br>" +
				getString(R.string.label_poker_full_house) + "\u3000: <font color='#FF0000'>" + "50%" +"</font><br></small>" :

		    	gAdMobRewardSpecialCnt == 2 ? 
				
				"<br>\u662f\u5426\u518d\u89c0\u770b\u734e\u52f5\u5ee3\u544a\uff0c<br>\u4f86\u7372\u5f97\u3010\u4e0b\u4e00\u5c40\u3011\u7279\u6b8a\u724c\u578b\uff1f<br><br><small>\u7279\u6b8a\u724c\u578b\u7684\u6a5f\u7387 :<br>" + 
				
				getString(R.string.label_poker_straight_flush) + ": <font color='#FF0000'>" + "50%" + "</font><br>"+
				getString(R.string.label_poker_four) + "\u3000: <font color='#FF0000'>" + "50%" + "</font><br></small>" :


		    	"<br>\u662f\u5426\u518d\u89c0\u770b\u734e\u52f5\u5ee3\u544a\uff0c<br>\u4f86\u7372\u5f97\u3010\u4e0b\u4e00\u5c40\u3011\u7279\u6b8a\u724c\u578b\uff1f<br><br><small>\u7279\u6b8a\u724c\u578b\u7684\u6a5f\u7387 :<br>" + 
		    	
		    	getString(R.string.label_poker_straight_flush) + ": <font color='#FF0000'>" + "100%" + "</font><br></small>";

		AlertDialog rewardDialog = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.title_reward_special))
			.setMessage(Html.fromHtml(rewardSpecial))
			.setPositiveButton(getString(R.string.label_reawrd_view_yes_special), new DialogInterface.OnClickListener() {				
				public void onClick(DialogInterface dialog, int which) {

					// In test mode the button closes the dialog without checking the network or
					// loading an ad.
					if (gAppTestMode) return; //測試網路用
					
	                // The video is requested only when the network check passes; otherwise an info
	                // dialog is shown.
	                if (!Network.checkNetworkStatus((ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE))) {
	                	
	                	baseModel.showDialog(cts,
						                  	 getString(R.string.dialog_title_info),
						                  	 getString(R.string.message_network_offline_reward_special));
	                	return;
	                }					
					
					loadRewardedVideoAd();
				}
			})
			.setNegativeButton(getString(R.string.label_reawrd_view_old_card), new DialogInterface.OnClickListener() {				
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog)
				{
				}
			})
		.create();
		
		rewardDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		rewardDialog.show();		
	}

    private void getCustomPictureSequenceList(final List<Integer> pictureSequenceList)
    {
		// The list is cleared first, so an empty table leaves it empty.
		pictureSequenceList.clear();

		dbPreferenceAdapter prefDatabaseHelper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
		// Only positive sequence numbers are returned, in ascending order.
		Cursor c = prefDatabaseHelper.select("select pic_seq "+
							                 " from preferenceSetupCustomPic "+
							                 " where pic_seq > 0 "+
							                 " order by pic_seq");

		// A move to the first row happens only when rows exist, so the do-while never reads an
		// empty cursor.
		if (c.getCount() > 0) 
		{
			c.moveToFirst();
            do 
            {              
            	pictureSequenceList.add(c.getInt(c.getColumnIndexOrThrow("pic_seq")));

            } while (c.moveToNext());
        } 
		// The cursor is closed before the helper that opened it.
		c.close();
		prefDatabaseHelper.close();    	
    	
    }    

    /**
     * Handles a tap on prize-list entry pSelectedItem: applies it when usable, otherwise offers to
     * spend pPrizeNum points to unlock it. pValue[0] != 0 counts as unlocked, and a null pValue is
     * treated as always unlocked. Item 25 is the custom-picture entry; it skips the card-type
     * update here and is routed to changeCardPicture instead.
     */
    private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean pReloadPicture)
    {
        // When gAppPayment is set, item 25 is usable without any unlock check. Because a null
        // pValue enters this branch, the else branch below always has a non-null pValue.
        if ( (gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0) {
            // 已經是解鎖狀態，還是原來選擇狀態
            if (pSelectedItem != 25) {
                // The old status icon is cleared using the previous gUserChooseCardType, so this
                // must run before that field is overwritten.
                if (gPrizeIconListDialogAdapter != null) {
                    gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                    gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
                }

                PokerCard.gUserChooseCardType = pSelectedItem;
                // Choice 0 means random. Any other choice maps to card type choice - 1, so choice
                // 1 gives type 0 and choice 25 gives custom type 24.
                if (PokerCard.gUserChooseCardType == 0) {
                    // 自動設定隨機選取卡片
                    int gTryTime = 0;
                    boolean vTryAgain = false;
                    // vTryAgain set to true ends the loop and means the drawn type was accepted. A
                    // draw that leaves it false is drawn again.
                    do {
                        // 前七次從所有卡片類型中隨機選取
                        gTryTime++;
                        if (gTryTime < 8) {
                            // Draws from 0 to gCard.length + gPageCustomSeqList.size() - 1. Values
                            // from 24 up stand for custom pictures.
                            PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
                        } else {
                            // 之後改從基本卡片類型中隨機選取
                            PokerCard.gUserCardType = (int) (Math.random() * 6);
                            // Maps the draws 0 to 5 onto types 0, 1, 2, 3, 5 and 6, leaving out
                            // type 4. Types 0 to 2 are always accepted, so the loop ends with
                            // certainty once this fallback is in use.
                            if (PokerCard.gUserCardType == 5)
                                PokerCard.gUserCardType = 6;
                            else if (PokerCard.gUserCardType == 4)
                                PokerCard.gUserCardType = 5;
                        }

                        if (PokerCard.gUserCardType <= 3) {
                            // Type 3 is refused while g_time <= 2. continue goes straight to the
                            // loop test with vTryAgain still false, so another type is drawn.
                            if (PokerCard.gUserCardType == 3 && g_time <= 2)
                                continue;

                            CardTypeTraditionStyleNumSetup();
                            vTryAgain = true;

                        } else if (PokerCard.gUserCardType >= 24) {
                            // A custom type indexes the sequence list by type - 24. For example,
                            // type 26 uses the third stored sequence. Both the face bitmap and the
                            // back bitmap are loaded for it.
                            PokerCard.gCustomFileSeq = gPageCustomSeqList.get((PokerCard.gUserCardType - 24));
                            PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                            PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);

                            vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 4) {
                            // 新年
                            if ( (PokerCard.gCardTypeNewYearFlag[0] == 1 && g_time > 2 && ( (int) (Math.random() * 2)) == 1))
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 5) {
                            // 海底世界
                            if (PokerCard.gCardTypeSeaFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 6) {
                            // 雪景
                            if (PokerCard.gCardTypeSnowFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 7) {
                            // 地球
                            if (PokerCard.gCardTypeEarthFlag[0] == 1 && ( (int) (Math.random() * 2)) == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 8) {
                            // 星空
                            if (PokerCard.gCardTypeGalaxyFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 9) {
                            // 百花齊放
                            if (PokerCard.gCardTypeFlowerFlag[0] == 1 && PokerCard.gUserCardNum != 0)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 10) {
                            // 向陽花
                            if (PokerCard.gCardTypeSunflowerFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 11) {
                            // 蒲公英
                            if (PokerCard.gCardTypeDandelionFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 12) {
                            // 水滴
                            if (PokerCard.gCardTypeWaterdropletFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 13) {
                            // 夜景
                            if (PokerCard.gCardTypeNightFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 14) {
                            // 燈光1
                            if (PokerCard.gCardTypeLight1Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 15) {
                            // 燈光2
                            if (PokerCard.gCardTypeLight2Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 16) {
                            // 台北101
                            if (PokerCard.gCardTypeTaipei101Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 17) {
                            // 塔
                            if (PokerCard.gCardTypeTowerFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 18) {
                            // 氣球
                            if (PokerCard.gCardTypeBalloonFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 19) {
                            // 熱氣球
                            if (PokerCard.gCardTypeHotBalloonFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 20) {
                            // 海浪
                            if (PokerCard.gCardTypeBeachWaveFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 21) {
                            // 杜拜01
                            if (PokerCard.gCardTypeDubai01Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 22) {
                            // 杜拜02
                            if (PokerCard.gCardTypeDubai02Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 23) {
                            // 杜拜03
                            if (PokerCard.gCardTypeDubai03Flag[0] == 1)
                                vTryAgain = true;
                        }
                    } while (!vTryAgain);
                } else {
                    // Type = choice - 1, matching the random-off mapping above.
                    PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                    CardTypeTraditionStyleNumSetup();
                }
            }

            // 設置圖片
            if (pReloadPicture) {
                // Runs for item 25 as well. With -1 as the sequence, changeCardPicture opens the
                // custom-picture chooser.
                changeCardPicture(pSelectedItem, -1);
            }
        } else {
            // 如果未解鎖
            if (gCurrentScore < pPrizeNum) {
                // 解鎖不足
                final AlertDialog vDialogInsufficientPoint = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).
                                replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").
                                replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").
                                replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                            // The button only closes the dialog.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create();
                // The animation is set on the created window before show() so that it applies to
                // the opening.
                vDialogInsufficientPoint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                vDialogInsufficientPoint.show();
            } else {
                // 確認視窗
                final AlertDialog vDialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).
                                replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").
                                replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").
                                replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The score is deducted only on confirmation. pValue is the
                                // caller's array, so writing pValue[0] = 1 leaves that prize
                                // unlocked for later calls.
                                gCurrentScore -= pPrizeNum;
                                // 設定已解鎖
                                pValue[0] = 1;
                                if (gPrizeIconListDialogAdapter != null) {
                                    gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                    gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
                                }
                                // For item 25 the selection is not changed here.
                                // changeCardPicture(25, -1) lets the user pick a picture, and that
                                // pick sets type 24.
                                if (pSelectedItem != 25) {
                                    PokerCard.gUserChooseCardType = pSelectedItem;
                                    PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                }
                                changeCardPicture(pSelectedItem, -1);
                                // 更新標題
                                showTitle();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                vDialog.show();
                // Called after show(), because an AlertDialog's buttons exist only once it is
                // shown.
                CommonDialog.setDialogButtonImage(cts, vDialog);
            }
        }
    }

    /**
     * Only the classic type 3 is affected. An auto style choice (0) becomes style 18, and an auto
     * animation choice (0) resets gUserCardNum to 0.
     */
    private void CardTypeTraditionStyleNumSetup()
    {
        if (PokerCard.gUserCardType == 3) {
            // 經典圖樣
            if (PokerCard.gUserChooseCardStyle == 0) {
                // 自動選擇圖樣
                PokerCard.gUserCardStyle = PokerCard.gCardStyleTraditionIndex;
            }
            if (PokerCard.gUserChooseCardNum == 0) {
                // 自動選擇圖樣動畫
                PokerCard.gUserCardNum = PokerCard.gCardNumTraditionIndex;
            }
        }
    }

    /**
     * Redraws all 52 cards for the current type. pCustomSeq of -1 means "ask the user". Any other
     * value loads that stored custom picture directly.
     */
    private void changeCardPicture(int pSelectedItem, int pCustomSeq)
    {
        if (pSelectedItem != 25) {
            // 設置自訂or PokerCard圖片
            if (PokerCard.gUserCardType >= 24) {
                changeCardPictureWithCustom();
            } else {
                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
                // Card i is suit i / 13 and rank i % 13; for example, 27 is suit 2, rank 1.
                // Face-up cards get their face image and face-down cards get the back. Null views
                // are skipped.
                for (int i = 0; i < 52; i++) {
                    if (gPageDisplay[i]) {
                        if (gPage[i] != null) {
                            setViewPokerCardBitmap(gPage[i], (i / 13), (i % 13), false);
                        }
                    } else {
                        if (gPage[i] != null) {
                            setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
                        }
                    }
                }
            }
        } else {
            if (pCustomSeq == -1) {
                // 選擇自訂圖片
                dbPreferenceAdapter dbPreangular_flash = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                Cursor vCursor = dbPreangular_flash.select("select count(*) cnt from preferenceSetupCustomPic");
                vCursor.moveToFirst();
                final int vCount = vCursor.getInt(vCursor.getColumnIndexOrThrow("cnt"));
                vCursor.close();
                dbPreangular_flash.close();

                // With no stored pictures there is nothing to list, so the image chooser opens at
                // once with request code 1.
                if (vCount == 0) {
                    // 第一次執行選取檔案
                    gPageCustomType = 0;
                    FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), PokerCard.CUSTOM_IMAGE_PHOTO_CHOOSE);
                } else {
                    // 列出目前選項
                    final List<IconItemWithDelete> items = new ArrayList<IconItemWithDelete>();
                    final IconListDialogWithDeleteAdapter vAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, items, 0);
                    // The first row is always the "new picture" entry. The dialog click below
                    // recognises it by its label text.
                    items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
                    dbPreangular_flash = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                    // Rows with a negative pic_seq are left out of the list. pic_seq order puts
                    // the oldest pictures first.
                    vCursor = dbPreangular_flash.select("select pic_seq, pic_image, pic_image2  from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
                    if (vCursor.getCount() > 0) {
                        final int index_pic_seq = vCursor.getColumnIndex("pic_seq");
                        final int index_pic_image = vCursor.getColumnIndex("pic_image");
                        final int index_pic_image2 = vCursor.getColumnIndex("pic_image2");
                        vCursor.moveToFirst();
                        do {
                            Bitmap vImageBitmap = null;
                            byte[] vImageByte2 = null;
                            try {
                                byte[] vImageByte = vCursor.getBlob(index_pic_image);
                                vImageByte2 = vCursor.getBlob(index_pic_image2);
                                // A row whose blobs cannot be read is skipped and gets no list
                                // entry.
                                vImageBitmap = PokerCard.getPokerCustomPicBitmap(vImageByte,  vImageByte2);
                            } catch (IllegalStateException ile) {
                            }
                            if (vImageBitmap != null) {
                                // The size passed grows to 23 + 2 * 64 * px when a second image
                                // exists. For example, px 1.5 gives 215 instead of 96.
                                vImageBitmap = ImageChooseStyle.Adjust(vImageBitmap, 1, ((vImageByte2 == null) ? (int)(64 * px) : (int)(23 + (64 * px * 2))), (int)(64 * px));
                                // The row text is the pic_seq as a string. Choosing the row parses
                                // it back into the sequence number.
                                items.add(new IconItemWithDelete("" + vCursor.getInt(index_pic_seq), new BitmapDrawable(getResources(), vImageBitmap), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        @SuppressWarnings("unchecked")
                                        Map<String, Object> vTagObj = (HashMap<String, Object>)arg0.getTag();
                                        dbPreferenceAdapter dbPreangular_flash = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                                        // The row tag carries "id", which is the pic_seq, and
                                        // "position", the row index. After the delete, the
                                        // sequence list used for random draws is rebuilt.
                                        dbPreangular_flash.deleteCutomPic("pic_seq = "+vTagObj.get("id"));
                                        dbPreangular_flash.close();
                                        getCustomPictureSequenceList(gPageCustomSeqList);
                                        // The position is parsed to an int so that
                                        // List.remove(int) removes by index, not by value.
                                        items.remove(Integer.parseInt(""+vTagObj.get("position")));
                                        vAdapter.notifyDataSetChanged();
                                    }
                                }));
                            }
                        } while (vCursor.moveToNext());
                    }

                    vCursor.close();
                    dbPreangular_flash.close();

                    final AlertDialog vDialogAdapter = new AlertDialog.Builder(cts)
                            .setTitle(getString(R.string.menu_card_type_custom))
                            .setAdapter(vAdapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    String tempItemText = items.get(item).text;
                                    if (tempItemText.equals(getString(R.string.label_select_pic_new))) {
                                        // 新增新的自訂圖片
                                        if (!gAppPayment && (gAppPayment || vCount >= 100)) {
                                            // 免費版自訂圖片數量已達上限
                                            baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
                                        } else {
                                            // 開啟新檔案選擇視窗
                                            gPageCustomType = 0;
                                            FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), PokerCard.CUSTOM_IMAGE_PHOTO_CHOOSE);
                                        }
                                    } else {
                                        // 變更為自訂圖片
                                        try {
                                            if (gPrizeIconListDialogAdapter != null) {
                                                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                                gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
                                            }
                                            // Choosing a stored picture sets choice 25, which
                                            // gives type 24. It then loads that sequence's face
                                            // and back before redrawing. Any failure leaves the
                                            // dialog closed with no change.
                                            PokerCard.gUserChooseCardType = 25;
                                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                            PokerCard.gCustomFileSeq = Integer.parseInt(tempItemText);
                                            PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                            PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                            // The lists are emptied so the next opening rebuilds
                                            // them from the database.
                                            items.clear();
                                            vAdapter.clear();
                                            changeCardPictureWithCustom();
                                        } catch (Exception e) { }
                                    }
                                }
                            })
                            .setOnCancelListener( new DialogInterface.OnCancelListener() {
                                // 取消類型選擇
                                public void onCancel(DialogInterface dialog) {
                                    items.clear();
                                    vAdapter.clear();
                                }
                            })
                            .create();
                    vDialogAdapter.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                    vDialogAdapter.show();
                }
            } else {
                // 直接設定自訂圖片 (已經有設定Sequence)
                try {
                    // Failures are ignored, which leaves the cards as they were.
                    PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
                    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
                    changeCardPictureWithCustom();
                } catch (Exception e) { }
            }
        }
    }

    private void changeCardPictureWithCustom()
    {
        // Face-down cards use the custom back when there is one and fall back to the custom face
        // bitmap. If both are null, the card keeps its old back.
        for (int i = 0; i < 52; i++) {
            if (gPageDisplay[i]) {
                if (gPage[i] != null)
                    setViewPokerCardBitmap(gPage[i], (i / 13), (i % 13), true);
            } else {
                if (gPage[i] != null) {
                    if (PokerCard.gCardBackgroundBitmap != null)
                        setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
                    else if (PokerCard.gCustomFileBitmap != null)
                        setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UCrop answers with UCrop.REQUEST_CROP (UCrop.RESULT_ERROR when it fails); uCropType tells which crop is returning
        if (resultCode == RESULT_OK || requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            if (requestCode == PokerCard.CUSTOM_IMAGE_PHOTO_CHOOSE) {
                Uri uri = data.getData();
                if (uri != null)
                    customImagePhotoCut(uri);
            } else if (requestCode == PokerCard.PLAYER_PHOTO_CHOOSE) {
                Uri uri = data.getData();
                if (uri != null)
                    playerPhotoCut(uri, gClickPlayerId);
            } else if (requestCode == PokerCard.BACKGROUND_PHOTO_CHOOSE) {
                Uri uri = data.getData();
                if (uri != null)
                    backgroundPhotoCut(uri);
            } else if (requestCode == PokerCard.PHOTO_TAKE_A_PICTURE || requestCode == PokerCard.CUSTOM_IMAGE_RETURN_CUT_RESULT || requestCode == UCrop.REQUEST_CROP && uCropType == PokerCard.CUSTOM_IMAGE_RETURN_CUT_RESULT) {
                try {
                    if (data != null) {
                        // Type 0 or 1 inserts a new custom card picture under gCustomFileSeq. Type
                        // 2 replaces the picture stored under that same sequence in the else
                        // branch.
                        if (gPageCustomType <= 1) {
                            PokerCard.gCustomFileBitmap = null;
                            File externalFile = FileInfo.getExternalAccessDir(this);
                            if (externalFile == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCustomFileBitmap = extras.getParcelable("data");
                            } else
                                PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoImg.jpg", 0, 0);

                            // If no picture could be read, the card type falls back to 0 and the
                            // user is told.
                            if (PokerCard.gCustomFileBitmap == null) {
                                PokerCard.gUserChooseCardType = 0;
                                prizeCardTypeSingleProcess(null, 0, 0, false);
                                baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
                            } else {
                                PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
                                dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                                // The raw picture is stored before any rounding or shadow is
                                // applied. Those effects are added only in memory, when OK is
                                // pressed.
                                db.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
                                db.close();
                                // The list is refreshed after the insert so it includes the new
                                // sequence.
                                getCustomPictureSequenceList(gPageCustomSeqList);
                                LayoutInflater layoutInflater = LayoutInflater.from(cts);
                                View view = layoutInflater.inflate(R.layout.poker_pic_define, null);
                                ImageView iv = (ImageView) view.findViewById(R.id.poker_pic_foreground);
                                iv.setImageBitmap(PokerCard.gCustomFileBitmap);
                                iv = (ImageView) view.findViewById(R.id.poker_pic_background);
                                iv.setImageBitmap(PokerCard.gCustomFileBitmap);
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // The replacement starts at request code 1, so it goes
                                        // through customImagePhotoCut and the crop again. Type 2
                                        // keeps the current sequence for the update.
                                        gPageCustomType = 2;
                                        // Request code 1 brings the chosen picture back to
                                        // customImagePhotoCut.
                                        FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), PokerCard.CUSTOM_IMAGE_PHOTO_CHOOSE);
                                        ad.dismiss();
                                    }
                                });
                                // The dialog can't be cancelled, so it closes either through OK,
                                // which applies the effects and selects type 25, or through a tap
                                // on the background picture, which starts a replacement.
                                AlertDialog.Builder ab = new AlertDialog.Builder(cts).setTitle(this.getString(R.string.title_poker_define)).setView(view).setCancelable(false).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With px = 2 the corner radius is 10 and the shadow is 3.
                                        // The int cast truncates, so px = 1 gives a shadow of 1.
                                        PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (PokerCard.gPokerCustomPicRound * px));
                                        PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (PokerCard.gPokerCustomPicShadowSize * px));
                                        PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
                                        changeCardPictureWithCustom();
                                        if (gPrizeIconListDialogAdapter != null) {
                                            // This runs before gUserChooseCardType is overwritten,
                                            // so the old selection's icon is cleared first.
                                            gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                            gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
                                        }
                                        // Card type 25 is the custom picture. gUserCardType is
                                        // always one less than the chosen type, here 24.
                                        PokerCard.gUserChooseCardType = 25;
                                        PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                    }
                                });
                                ad = ab.create();
                                ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                                ad.show();
                            }
                        } else {
                            File externalFile = FileInfo.getExternalAccessDir(this);
                            if (externalFile == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
                            } else
                                PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoImg.jpg", 0, 0);

                            // The new picture overwrites the row for gCustomFileSeq while it is
                            // still raw. Rounding and shadow follow only in memory.
                            dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                            db.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
                            db.close();
                            PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (PokerCard.gPokerCustomPicRound * px));
                            PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (PokerCard.gPokerCustomPicShadowSize * px));
                            PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, (int) (PokerCard.gPokerCustomPicRound * px));
                            PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, (int) (PokerCard.gPokerCustomPicShadowSize * px));
                            changeCardPictureWithCustom();
                            if (gPrizeIconListDialogAdapter != null) {
                                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
                            }
                            PokerCard.gUserChooseCardType = 25;
                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == PokerCard.PLAYER_RETURN_CUT_RESULT || requestCode == UCrop.REQUEST_CROP && uCropType == PokerCard.PLAYER_RETURN_CUT_RESULT) {
                try {
                    if (data != null) {
                        Bitmap pic = null;
                        File externalFile = FileInfo.getExternalAccessDir(this);
                        if (externalFile == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                pic = extras.getParcelable("data");
                            }
                        } else {
                            pic = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoPlayer.jpg", 0, 0);
                        }
                        if (pic != null) {
                            peopleImage.setImageBitmap(pic);
                            // The flag is set only when a picture was actually loaded.
                            // gClickPlayerId must be a valid index into gPlayerCustomImageFlag.
                            gPlayerCustomImageFlag[gClickPlayerId] = true;
                        } else {
                            // Player 0 has no default here, so a failed read leaves its image
                            // unchanged.
                            if (gClickPlayerId == 1)
                                peopleImage.setImageResource(R.drawable.player1);
                            else if (gClickPlayerId == 2)
                                peopleImage.setImageResource(R.drawable.player2);
                            else if (gClickPlayerId == 3)
                                peopleImage.setImageResource(R.drawable.player3);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == PokerCard.BACKGROUND_RETURN_CUT_RESULT || requestCode == UCrop.REQUEST_CROP && uCropType == PokerCard.BACKGROUND_RETURN_CUT_RESULT) {
                if (data != null)
                    try {
                        Bitmap pic = null;
                        File externalFile = FileInfo.getExternalAccessDir(this);
                        if (externalFile == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                pic = extras.getParcelable("data");
                            }
                        } else {
                            pic = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoBackground.jpg", 0, 0);
                        }

                        // When no picture could be read, the current background stays as it is.
                        if (pic == null)
                            return;

                        dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                        // Sequence -21 is reserved for the background. Deleting it first keeps
                        // exactly one background row.
                        db.deleteCutomPic("pic_seq = " + -21);
                        db.insertCutomPic(-21, pic);
                        db.close();
                        WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(), pic);
                        WallpaperProcess.changeBackgroundType(mainProgram.this, ll, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, false, false);
                        gBackgroundNewCustom = true;
                    } catch (Exception e) {
                    }
            } else if (requestCode == 1002) {
                // Request code 1002 goes only to the game services handler.
                MyGameServices.processOnActivityResult(cts, data);
            }
        }
    }

    private void customImagePhotoCut(Uri uri) {
        // A fresh sequence is computed only for a new picture. For a replacement (type 2)
        // gCustomFileSeq is kept, so the later update hits the same row.
        if (gPageCustomType == 0) {
            // the new custom picture takes the sequence after the highest one stored
            dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
            // Only sequences of at least 0 count, so reserved negative rows such as the background
            // at -21 never shift card numbering. With a stored maximum of 3, the new picture gets
            // 4.
            Cursor cursor = db.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");
            PokerCard.gCustomFileSeq = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor != null) {
                    do {
                        PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
            PokerCard.gCustomFileSeq++;
        }
        File externalFile = FileInfo.getExternalAccessDir(this);
        if (externalFile == null)
            return;
        // A failed crop (result 96) writes no file, so an earlier crop's file must not be read as its result.
        new File(externalFile, ".pokerBigTwoImg.jpg").delete();
        // UCrop answers with UCrop.REQUEST_CROP, so uCropType must be set before starting.
        // onActivityResult uses it to tell which crop is returning.
        uCropType = PokerCard.CUSTOM_IMAGE_RETURN_CUT_RESULT;
        // The 75:110 ratio matches the card shape. The 150x220 cap is exactly twice that ratio.
        UCrop.of(uri, Uri.fromFile(new File(externalFile, ".pokerBigTwoImg.jpg"))).withAspectRatio(PokerCard.gActualFileWidth, PokerCard.gActualFileHeight).withMaxResultSize(150, 220).start(this);
    }

    private void playerPhotoCut(Uri uri, int playerId) {
        File externalFile = FileInfo.getExternalAccessDir(this);
        if (externalFile == null)
            return;
        new File(externalFile, ".pokerBigTwoPlayer.jpg").delete(); // as in customImagePhotoCut
        uCropType = PokerCard.PLAYER_RETURN_CUT_RESULT;
        UCrop.of(uri, Uri.fromFile(new File(externalFile, ".pokerBigTwoPlayer.jpg"))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(240, 240).start(this);
    }

    private void backgroundPhotoCut(Uri uri) {
        File externalFile = FileInfo.getExternalAccessDir(this);
        if (externalFile == null)
            return;
        uCropType = PokerCard.BACKGROUND_RETURN_CUT_RESULT;
        // The crop keeps the screen's aspect ratio and is never larger than the screen.
        UCrop.of(uri, Uri.fromFile(new File(externalFile, ".pokerBigTwoBackground.jpg"))).withAspectRatio(gScreenWidth, gScreenHeight).withMaxResultSize(gScreenWidth, gScreenHeight).start(this);
    }

    /**
     * pValue is a one-element holder: 0 means locked, and a null holder is treated as unlocked. A
     * locked style asks to spend pPrizeNum points. refreshCard only affects the unlocked path,
     * because a confirmed unlock always redraws the cards.
     */
    private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean refreshCard) {
        if (pValue != null && pValue[0] == 0) {
            if (gCurrentScore >= pPrizeNum) {
                // "xxx" becomes the current score in blue and "yyy" the price in red. Newlines
                // become <br> because Html.fromHtml ignores plain line breaks.
                AlertDialog alertDialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Points are deducted only on confirm. Writing 1 into the caller's holder
                        // makes later calls for this style skip the dialog.
                        gCurrentScore -= pPrizeNum;
                        pValue[0] = 1;
                        if (gPrizeIconListDialogAdapter != null) {
                            gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
                            gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
                        }
                        PokerCard.gUserChooseCardStyle = pSelectedItem;
                        // Item 0 is the random choice, so a fixed style's index is the item minus
                        // one.
                        PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
                        changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                        showTitle();
                    }
                }).setNegativeButton(this.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alertDialog.show();
                CommonDialog.setDialogButtonImage(cts, alertDialog);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alertDialog.show();
            }
        } else {
            if (gPrizeIconListDialogAdapter != null) {
                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
                gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
            }
            PokerCard.gUserChooseCardStyle = pSelectedItem;
            if (PokerCard.gUserChooseCardStyle == 0) {
                // random style: retry until an unlocked one is drawn, later draws only from a fixed few
                boolean gotStyle = false;
                int searchTimes = 0;
                do {
                    searchTimes++;
                    // The first seven draws pick from every entry of gCardStyle; from the eighth
                    // draw on, only a fixed fallback set is used, so the loop stops sooner when
                    // few styles are unlocked.
                    if (searchTimes < 8)
                        PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
                    else {
                        // This maps a draw of 0..4 (or 0..5 with high-resolution cards) onto
                        // styles 0, 1, 4, 7, 9 and 18, so a draw of 3 becomes style 7 and a draw
                        // of 5 becomes style 18.
                        PokerCard.gUserCardStyle = (int) (Math.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
                        if (PokerCard.gUserCardStyle == 4)
                            PokerCard.gUserCardStyle = 9;
                        else if (PokerCard.gUserCardStyle == 3)
                            PokerCard.gUserCardStyle = 7;
                        else if (PokerCard.gUserCardStyle == 2)
                            PokerCard.gUserCardStyle = 4;
                        else if (PokerCard.gUserCardStyle == 5)
                            PokerCard.gUserCardStyle = 18;
                    }
                    // A continue inside this do-while jumps to the while test, and gotStyle is
                    // still false there, so every rejected style triggers a fresh draw; only a
                    // break reaches gotStyle = true.
                    switch (PokerCard.gUserCardStyle) {
                        case 0:
                        case 1:
                            // Styles 0 and 1, and style 4 below, are accepted only once g_time is
                            // above 1.
                            if (g_time <= 1)
                                continue;
                            break;
                        case 2:
                            if (PokerCard.gCardStyleFireFlag[0] != 1)
                                continue;
                            break;
                        case 3:
                            if (PokerCard.gCardStyleSnowFlag[0] != 1)
                                continue;
                            break;
                        case 4:
                            if (PokerCard.gCardStyleMarbleFlag[0] != 1 || g_time <= 1)
                                continue;
                            break;
                        case 5:
                            if (PokerCard.gCardStylePaperFlag[0] != 1)
                                continue;
                            break;
                        case 6:
                            if (PokerCard.gCardStyleMetalFlag[0] != 1)
                                continue;
                            break;
                        case 7:
                            if (PokerCard.gCardStyleBigFlatFlag[0] != 1)
                                continue;
                            break;
                        case 8:
                            if (PokerCard.gCardStyleLightFlag[0] != 1)
                                continue;
                            break;
                        case 9:
                            if (PokerCard.gCardStyleBigLightFlag[0] != 1)
                                continue;
                            break;
                        case 10:
                            if (PokerCard.gCardStyleBubbleFlag[0] != 1)
                                continue;
                            break;
                        case 11:
                            if (PokerCard.gCardStyleInlayFlag[0] != 1)
                                continue;
                            break;
                        case 12:
                            if (PokerCard.gCardStyleBeauty1Flag[0] != 1)
                                continue;
                            break;
                        case 13:
                            if (PokerCard.gCardStyleBeauty2Flag[0] != 1)
                                continue;
                            break;
                        case 14:
                            if (PokerCard.gCardStyleBeautyBig1Flag[0] != 1)
                                continue;
                            break;
                        case 15:
                            if (PokerCard.gCardStyleBeautyBig2Flag[0] != 1)
                                continue;
                            break;
                        case 16:
                            if (PokerCard.gCardStyleSmallInlayFlag[0] != 1)
                                continue;
                            break;
                        case 17:
                            if (PokerCard.gCardStyleSmallLightFlag[0] != 1)
                                continue;
                            break;
                        case 18:
                            if (PokerCard.gCardStyleOriginalFlag[0] != 1)
                                continue;
                            // Inside this loop gUserChooseCardStyle is always 0, so style 18 is
                            // accepted only when high-resolution cards are on.
                            if (!PokerCard.gCardHighResolutionFlag && PokerCard.gUserChooseCardStyle == 0)
                                continue;
                            break;
                        // Any index past 18 is rejected, so styles beyond 18 in gCardStyle are
                        // never chosen at random.
                        default:
                            continue;
                    }
                    gotStyle = true;
                } while (!gotStyle);
            } else
                PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
            if (refreshCard)
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
        }
    }

	/**
	 * Handles picking a card set from the prize list. pValue[0] == 0 means the set is locked, and
	 * a null pValue counts as unlocked. Unlocking always redraws the cards, while updatePicture
	 * applies only to sets that are already unlocked.
	 */
	private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean updatePicture)	{
		if(pValue != null && pValue[0] == 0)	{
			if(gCurrentScore >= pPrizeNum)	{
				// This local dialog shadows the field ad, so the field keeps referring to the
				// outer list dialog.
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_unlock)
							.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
							.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_ok), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){
							// Points are taken only when the player confirms, after the balance
							// was checked when the dialog was built. For example, 100 points and a
							// prize of 30 leave 70.
							gCurrentScore = gCurrentScore - pPrizeNum;
							pValue[0] = 1;
							if (gPrizeIconListDialogAdapter != null)	{
								// The old highlight is cleared before gUserChooseCardNum is
								// overwritten, because it is still read here.
								gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardNum, 0);
								gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
							}
							PokerCard.gUserChooseCardNum = pSelectedItem;
							// List item 0 is the random choice, so item n maps to card set n-1.
							// For example, item 3 gives set 2.
							PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum -1;
							changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
							showTitle();
						}
					}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_cancel), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				// The animation style is set on the window before show() so that it applies when
				// the dialog opens.
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
				// This runs after show(), because an AlertDialog's buttons exist only once it is
				// shown.
				CommonDialog.setDialogButtonImage(cts, ad);
			}else	{
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_can_not_unlock)
						.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
						.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_understand), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
			}
		}else	{
			if (gPrizeIconListDialogAdapter != null)	{
				gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardNum, 0);
				gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
			}
			PokerCard.gUserChooseCardNum = pSelectedItem;
			if (PokerCard.gUserChooseCardNum == 0)	{
				// pick a random card set until an unlocked one is found; after 7 tries only sets 0, 2 and 8 are drawn
				boolean flag = true;
				int x = 0;
				do	{
					x++;
					if(x < 8)	{
						// The index ranges from 0 to gCardNum.length - 1.
						PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
					}else	{
						// This maps the three draws 0, 1 and 2 to sets 0, 2 and 8.
						PokerCard.gUserCardNum = (int) (Math.random() * 3);
						if(PokerCard.gUserCardNum == 2)	{
							PokerCard.gUserCardNum = 8;
						}else if(PokerCard.gUserCardNum == 1)	{
							PokerCard.gUserCardNum = 2;
						}
					}
					if(PokerCard.gUserCardNum > -1)	{
						// Each case tests slot 0 of that set's unlock array. A value of 1 means
						// the set is unlocked, and the loop ends.
						switch(PokerCard.gUserCardNum)	{
							case 0:
								if(PokerCard.gCardNumBlackRedFlag[0] == 1)	{flag = false;}
								break;
							case 1:
								if(PokerCard.gCardNumBlackRedLightFlag[0] == 1)	{flag = false;}
								break;
							case 2:
								if(PokerCard.gCardNumBluePinkLightFlag[0] == 1)	{flag = false;}
								break;
							case 3:
								if(PokerCard.gCardNumBlueRedLightFlag[0] == 1)	{flag = false;}
								break;
							case 4:
								if(PokerCard.gCardNumBluePinkRomanFlag[0] == 1)	{flag = false;}
								break;
							case 5:
								if(PokerCard.gCardNumBluePinkCandyFlag[0] == 1)	{flag = false;}
								break;
							case 6:
								if(PokerCard.gCardNumBluePinkSugarFlag[0] == 1)	{flag = false;}
								break;
							case 7:
								if(PokerCard.gCardNumBluePinkBitmapFlag[0] == 1)	{flag = false;}
								break;
							case 8:
								if(PokerCard.gCardNumWhiteFlag[0] == 1)	{flag = false;}
								break;
							case 9:
								if(PokerCard.gCardNumBlackFlag[0] == 1)	{flag = false;}
								break;
							case 10:
								if(PokerCard.gCardNumBlueLightFlag[0] == 1)	{flag = false;}
								break;
							case 11:
								if(PokerCard.gCardNumPinkLightFlag[0] == 1)	{flag = false;}
								break;
							case 12:
								if(PokerCard.gCardNumRedLightFlag[0] == 1)	{flag = false;}
								break;
							case 13:
								if(PokerCard.gCardNumGreenLightFlag[0] == 1)	{flag = false;}
								break;
							case 14:
								if(PokerCard.gCardNumBlackYellowLightFlag[0] == 1)	{flag = false;}
								break;
							case 15:
								if(PokerCard.gCardNumBlackCyanLightFlag[0] == 1)	{flag = false;}
								break;
							case 16:
								if(PokerCard.gCardNumBlackGreenLightFlag[0] == 1)	{flag = false;}
								break;
							case 17:
								if(PokerCard.gCardNumBlueLightRomanFlag[0] == 1)	{flag = false;}
								break;
							case 18:
								if(PokerCard.gCardNumPinkLightRomanFlag[0] == 1)	{flag = false;}
								break;
							case 19:
								if(PokerCard.gCardNumBlueLightCandyFlag[0] == 1)	{flag = false;}
								break;
							case 20:
								if(PokerCard.gCardNumPinkLightCandyFlag[0] == 1)	{flag = false;}
								break;
							case 21:
								if(PokerCard.gCardNumBlueLightBitmapFlag[0] == 1)	{flag = false;}
								break;
							case 22:
								if(PokerCard.gCardNumPinkLightBitmapFlag[0] == 1)	{flag = false;}
								break;
							case 23:
								if(PokerCard.gCardNumBlueLightSugarFlag[0] == 1)	{flag = false;}
								break;
							case 24:
								if(PokerCard.gCardNumPinkLightSugarFlag[0] == 1)	{flag = false;}
								break;
						}
					}
				}while(flag);
			}else	{
				PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum -1;
			}
			if(updatePicture)	{	changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);	}
		}
	}

	/**
	 * Uses a two-slot state: [0] is unlocked (1) or locked (0), and [1] is on (1) or off (0).
	 * Unlocking sets both slots. Later taps on an unlocked prize only flip [1].
	 */
	private void prizeMultiProcess(final int[] pValue, final int pPrizeNum)	{
		if(pValue[0] == 0)	{
			if(gCurrentScore >= pPrizeNum)	{
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_unlock)
							.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
							.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_ok), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){
							gCurrentScore = gCurrentScore - pPrizeNum;
							pValue[0] = 1;
							pValue[1] = 1;
							showTitle();
							// Closes the outer dialog held in the field before the card animation
							// replays.
							mainProgram.this.ad.dismiss();
							myChooseCardAnimation();
						}
					}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_cancel), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
				CommonDialog.setDialogButtonImage(cts, ad);
			}else	{
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_can_not_unlock)
						.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
						.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_understand), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
			}
		}else	{
			// Flips between 0 and 1. A value other than 0 or 1 becomes 0.
			pValue[1] = pValue[1] == 0 ? 1 : 0;
		}
	}

	/**
	 * Stores 1 or 0 in gPlayerFirst. Closing the dialog without a button keeps the previous value.
	 */
	private void myPlayerFirst()	{
		AlertDialog ad = new AlertDialog.Builder( cts )
			.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.menu_player_first))
			.setMessage(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_player_first))
			.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_player_first_open), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gPlayerFirst = 1;
				}
			}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_player_first_close), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gPlayerFirst = 0;
				}
			}).create();
		ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
		ad.show();
	}

	/**
	 * Stores 1 or 0 in gWinnerTransparentCard. Closing the dialog without a button keeps the
	 * previous value.
	 */
	private void myWinnerTransparentCard()	{
		AlertDialog ad = new AlertDialog.Builder( cts )
			.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.winner_transparent_card))
			.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_enable), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gWinnerTransparentCard = 1;
				}
			}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_disable), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gWinnerTransparentCard = 0;
				}
			}).create();
		ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	// Edit the players: names, faces and voices
	private void myDefinePlayer() {
		View view = LayoutInflater.from(cts).inflate(R.layout.change_player_all, null);
		// Cleared on every open, so OK stores only faces picked after this point; faces chosen in
		// an earlier, cancelled dialog are not saved.
		for(int i = 0; i < 4; i++) gPlayerCustomImageFlag[i] = false;

		final ImageView peopleImage0 = (ImageView) view.findViewById(R.id.peopleImage0);
		peopleImage0.setImageDrawable(gFace[0].getDrawable());
		// Every player control is editable only when the player editor is unlocked or the app is
		// paid for.
		peopleImage0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		// player 0 is the user and can't be edited
		peopleImage0.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
			}
		});
		final EditText peopleName0 = (EditText) view.findViewById(R.id.peopleName0);
		peopleName0.setText(getString(R.string.me));
		peopleName0.setEnabled(false);
		final Spinner sp0 = (Spinner) view.findViewById(R.id.peopleVoice0);
		sp0.setSelection(gPlayerVoiceType[0]);
		sp0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay0 = (ImageView) view.findViewById(R.id.voicePlay0);
		voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay0.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The preview plays the spinner's current choice, which is not written to
				// gPlayerVoiceType until OK.
				gVoicePlayType = sp0.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		final ImageView peopleImage1 = (ImageView) view.findViewById(R.id.peopleImage1);
		peopleImage1.setImageDrawable(gFace[1].getDrawable());
		peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The slot and its preview view are kept in fields because the image chooser
				// returns after this listener has finished.
				gClickPlayerId = 1;
				peopleImage = peopleImage1;

				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), PokerCard.PLAYER_PHOTO_CHOOSE);
		    }
		});
		final EditText peopleName1 = (EditText) view.findViewById(R.id.peopleName1);
		peopleName1.setText(gPlayerName[1]);
		peopleName1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final Spinner sp1 = (Spinner) view.findViewById(R.id.peopleVoice1);
		sp1.setSelection(gPlayerVoiceType[1]);
		sp1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay1 = (ImageView) view.findViewById(R.id.voicePlay1);
		voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gVoicePlayType = sp1.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		final ImageView peopleImage2 = (ImageView) view.findViewById(R.id.peopleImage2);
		peopleImage2.setImageDrawable(gFace[2].getDrawable());
		peopleImage2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gClickPlayerId = 2;
				peopleImage = peopleImage2;

				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), PokerCard.PLAYER_PHOTO_CHOOSE);
			}
		});
		final EditText peopleName2 = (EditText) view.findViewById(R.id.peopleName2);
		peopleName2.setText(gPlayerName[2]);
		peopleName2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final Spinner sp2 = (Spinner) view.findViewById(R.id.peopleVoice2);
		sp2.setSelection(gPlayerVoiceType[2]);
		sp2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay2 = (ImageView) view.findViewById(R.id.voicePlay2);
		voicePlay2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gVoicePlayType = sp2.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		final ImageView peopleImage3 = (ImageView) view.findViewById(R.id.peopleImage3);
		peopleImage3.setImageDrawable(gFace[3].getDrawable());
		peopleImage3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gClickPlayerId = 3;
				peopleImage = peopleImage3;

				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), PokerCard.PLAYER_PHOTO_CHOOSE);
			}
		});
		final EditText peopleName3 = (EditText) view.findViewById(R.id.peopleName3);
		peopleName3.setText(gPlayerName[3]);
		peopleName3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final Spinner sp3 = (Spinner) view.findViewById(R.id.peopleVoice3);
		sp3.setSelection(gPlayerVoiceType[3]);
		sp3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay3 = (ImageView) view.findViewById(R.id.voicePlay3);
		voicePlay3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gVoicePlayType = sp3.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		// The locked message builds HTML from two strings: the "yyy" and "xxx" markers become red
		// numbers, and newlines become <br> because Html.fromHtml ignores raw line breaks.
		if(GameRule.gDefinePlayerUnlocked != 1 && gAppPayment == false) {
			TextView title = (TextView) view.findViewById(R.id.descTextView);
			String msg = getString(R.string.message_auto_unlock);

			msg = msg.replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>");
			msg = msg.replaceAll("\n", "<br>");
			String msg2 = getString(R.string.message_auto_unlock3);
			msg2 = msg2.replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>");
			msg2 = msg2.replaceAll("\n", "<br>");
			msg += msg2;

			title.setText(Html.fromHtml(msg));
		} else {
			TextView title = (TextView) view.findViewById(R.id.descTextView);
			title.setText(getString(R.string.label_click_image_to_edit_player));
			view.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
		}
		final CheckBox peopleVoiceCheck = (CheckBox) view.findViewById(R.id.peopleVoiceCheck);
		peopleVoiceCheck.setChecked(gPlayerVoiceFlag);

		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.title_change_pepple))
		.setView(view)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
		    public void onClick(DialogInterface dialog, int whichButton) {
				// Player 0's name is never stored; it always shows the fixed label.
				gPlayerName[1] = peopleName1.getText().toString();
				gPlayerName[2] = peopleName2.getText().toString();
				gPlayerName[3] = peopleName3.getText().toString();
				gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
				gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
				gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
				gPlayerVoiceType[2] = sp2.getSelectedItemPosition();
				gPlayerVoiceType[3] = sp3.getSelectedItemPosition();

				// Slots 1 to 3 are stored under pic_seq -11 to -13. The old row is deleted before
				// insert so each slot keeps one picture.
				dbPreferenceAdapter mDbAdapter = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
				if(gPlayerCustomImageFlag[1]) {
					// The cast requires the preview to hold a BitmapDrawable. The face is replaced
					// only when it yields a bitmap.
					Bitmap Bit = ((BitmapDrawable)peopleImage1.getDrawable()).getBitmap();
					if(Bit != null) {
						mDbAdapter.deleteCutomPic("pic_seq = -11");
						mDbAdapter.insertCutomPic(-11, Bit);
						gFaceBitmap[1] = getComputerPlayerCustomImage(1);
						gFace[1].setImageBitmap(gFaceBitmap[1]);
					}
				}
				if(gPlayerCustomImageFlag[2]) {
					Bitmap Bit = ((BitmapDrawable)peopleImage2.getDrawable()).getBitmap();
					if(Bit != null) {
						mDbAdapter.deleteCutomPic("pic_seq = -12");
						mDbAdapter.insertCutomPic(-12, Bit);
						gFaceBitmap[2] = getComputerPlayerCustomImage(2);
						gFace[2].setImageBitmap(gFaceBitmap[2]);
					}
				}
				if(gPlayerCustomImageFlag[3]) {
					Bitmap Bit = ((BitmapDrawable)peopleImage3.getDrawable()).getBitmap();
					if(Bit != null) {
						mDbAdapter.deleteCutomPic("pic_seq = -13");
						mDbAdapter.insertCutomPic(-13, Bit);
						gFaceBitmap[3] = getComputerPlayerCustomImage(3);
						gFace[3].setImageBitmap(gFaceBitmap[3]);
					}
				}
				mDbAdapter.close();
		    }
		}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {  
			@Override
            public void onClick(DialogInterface dialog, int which) {
				// Cancel writes nothing, so names, voices and picked faces revert.
				ad.dismiss();
            }
        }).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	// Choose speed
	private void myThrowSpeed() {
		// A stored speed that matches no step starts the slider at step 2 (500 ms).
		int InitValue = 2;
		switch(gThrowSpeed) {
		case 100:
			InitValue = 0;
			break;
		case 300:
			InitValue = 1;
			break;
		case 500:
			InitValue = 2;
			break;
		case 750:
			InitValue = 3;
			break;
		case 1000:
			InitValue = 4;
			break;
		case 1500:
			InitValue = 5;
			break;
		case 2000:
			InitValue = 6;
			break;
		default:
			break;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.choose_speed, null);
		final TextView speedNum = (TextView) view.findViewById(R.id.speedNum);
		// Shows the stored value itself, e.g. 750 becomes "0.75 sec", even when the slider fell
		// back to step 2.
		speedNum.setText((float)gThrowSpeed / 1000 + " sec");
		final SeekBar sb = (SeekBar) view.findViewById(R.id.seekBar1);
		sb.setProgress(InitValue);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// Step 2 has no case and relies on this default of 500 ms.
				int speedMs = 500;	// default
				switch(progress) {
				case 0:
					speedMs = 100;
					break;
				case 1:
					speedMs = 300;
					break;
				case 3:
					speedMs = 750;
					break;
				case 4:
					speedMs = 1000;
					break;
				case 5:
					speedMs = 1500;
					break;
				case 6:
					speedMs = 2000;
					break;
				default:
					break;
				}
				speedNum.setText((float)speedMs / 1000 + " sec");
			}
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			public void onStopTrackingTouch(SeekBar arg0) {
			}
		});
		// This local dialog leaves the field ad from the player editor untouched.
		AlertDialog ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_speed))
		.setView(view)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
		    public void onClick(DialogInterface dialog, int whichButton) {
				// An out-of-range progress leaves gThrowSpeed unchanged; Cancel also leaves it as
				// it was.
				switch(sb.getProgress()) {
				case 0:
					gThrowSpeed = 100;
					break;
				case 1:
					gThrowSpeed = 300;
					break;
				case 2:
					gThrowSpeed = 500;
					break;
				case 3:
					gThrowSpeed = 750;
					break;
				case 4:
					gThrowSpeed = 1000;
					break;
				case 5:
					gThrowSpeed = 1500;
					break;
				case 6:
					gThrowSpeed = 2000;
					break;
				default:
					break;
				}
		    }
		}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {  
			@Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	private void ShowLeaderboard() {
		String leaderboard = getString(R.string.leaderboard);
		String share = getString(R.string.app_name);

		// Submits gCurrentScore, which starts at 100, before the leaderboard is shown.
		MyGameServices.SubmitScoreAndShowLeaderboard(this, cts, leaderboard, share, gCurrentScore);
	}

    //遊戲帳號備份方法
    private void myBackupGameInfo(){
        //資料準備 - 設定內容
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The view is inflated without a parent because the dialog attaches it below through
        // setView.
        View promptView = layoutInflater.inflate(R.layout.game_backup, null);
        //資料準備 - 處理事件
		((LinearLayout)promptView.findViewById(R.id.gameBackupSave)).setOnClickListener( new OnClickListener(){
			// The save handler builds one leaderboard entry and 37 achievement entries, hands them
			// to MyGameServices with the Holo Light context, then closes the dialog.
			@Override
	        public void onClick(View v) {
                //資料準備
                ArrayList tempLeaderboard;
                // A new list is made on each tap so that repeated saves do not pile up entries
                // from earlier taps.
                tempLeaderboard = new ArrayList();
                // The score goes in as its decimal string, so the starting 100 becomes "100". It
                // is added before the 37 achievement entries, which then follow in the order of
                // these lines.
                MyGameServices.addBackupInfo(tempLeaderboard, "leaderboard", getString(R.string.leaderboard_2), gCurrentScore+"");
                // Each achievement reads only element 0 of its PokerCard flag array. A value of 0
                // is saved as "lock" and any other value, negative included, as "unlock". The
                // "archieve" key is passed exactly as written here.
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement), PokerCard.gCardTypeNightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_2), PokerCard.gCardTypeLight1Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_3), PokerCard.gCardTypeLight2Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_4), PokerCard.gCardTypeTaipei101Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_5), PokerCard.gCardTypeTowerFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_6), PokerCard.gCardTypeBalloonFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_7), PokerCard.gCardTypeHotBalloonFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_8), PokerCard.gCardTypeBeachWaveFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_9), PokerCard.gCardTypeDubai01Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_10), PokerCard.gCardTypeDubai02Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_11), PokerCard.gCardTypeDubai03Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_12), PokerCard.gCardTypeCustomFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_13), PokerCard.gCardStyleFireFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_14), PokerCard.gCardStyleSnowFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_15), PokerCard.gCardStylePaperFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_16), PokerCard.gCardStyleMetalFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_17), PokerCard.gCardStyleBigLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_18), PokerCard.gCardStyleBubbleFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_19), PokerCard.gCardStyleSmallInlayFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_20), PokerCard.gCardStyleSmallLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_21), PokerCard.gCardStyleBeauty1Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_22), PokerCard.gCardStyleBeauty2Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_23), PokerCard.gCardStyleBeautyBig1Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_24), PokerCard.gCardStyleBeautyBig2Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_25), PokerCard.gCardNumBlackFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_26), PokerCard.gCardNumGreenLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_27), PokerCard.gCardNumBlackYellowLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_28), PokerCard.gCardNumBlackCyanLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_29), PokerCard.gCardNumBlackGreenLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_30), PokerCard.gCardNumBlueLightRomanFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_31), PokerCard.gCardNumPinkLightRomanFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_32), PokerCard.gCardNumBlueLightCandyFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_33), PokerCard.gCardNumPinkLightCandyFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_34), PokerCard.gCardNumBlueLightBitmapFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_35), PokerCard.gCardNumPinkLightBitmapFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_36), PokerCard.gCardNumBlueLightSugarFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_37), PokerCard.gCardNumPinkLightSugarFlag[0]==0?"lock":"unlock");
                //資料儲存
                MyGameServices.backupGameInfoSave(mainProgram.this, cts, tempLeaderboard);
                //對話窗隱藏
                ad.dismiss();
			}
		});
        ((LinearLayout)promptView.findViewById(R.id.gameBackupRead)).setOnClickListener( new OnClickListener(){
			// The read is started first, then the waiting task is queued with argument 0, and the
			// dialog is closed last.
			@Override
	        public void onClick(View v) {
                //資料準備
                List<String> tempLeaderboard = new ArrayList<String>();
                // The read side lists only the leaderboard_2 ID and no achievement IDs.
                tempLeaderboard.add(getString(R.string.leaderboard_2));
                //資料讀取
                MyGameServices.backupGameInfoRead(mainProgram.this, cts, tempLeaderboard);
                //資料確定要讀取
                new backupGameInfoReadWaitingAsyncTask ().executeOnExecutor(TASK_EXECUTOR, 0);
                //對話窗隱藏
                ad.dismiss();
			}
		});
        //對話窗產生
        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.label_backup_game))
            .setView(promptView)
            .setPositiveButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                // The empty handler means this cancel-labelled button only closes the dialog,
                // which AlertDialog does on any button click.
                public void onClick(DialogInterface dialog, int whichbutton){
                }
            })
            .create();
        // The animation style is set after create() and before show(), so it is already in place
        // when the dialog first appears.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Restart helper: doInBackground does no work and only triggers onProgressUpdate, which
     * rebuilds the game screen.
     */
    private class myRestartAsyncTask extends WaitingDialog {

        public myRestartAsyncTask(Activity act, String msg) {
            super(act, msg);
        }

        protected String doInBackground(String... contents) {
            // doInBackground does no work itself. publishProgress hands the restart to
            // onProgressUpdate, where setContentView and the view rebuild take place.
            // 在這裡使用者可以執行費時的工作，以免Jame了UI Thread
            this.publishProgress();
            //Dont need real data
            return null;
        }

        // 在background和後端做資料交換，可以更新UI
        protected void onProgressUpdate(String... contents) {
            System.gc();
            // Replacing the content view also drops the score and next-step overlays that gameOver
            // added with addContentView.
            // setContentView replaces the whole content view, including any banner added with
            // addContentView, so addAdMobLayout must run after it.
            mainProgram.this.setContentView(mainLayout);
            mainProgram.this.pokerRestart();
            mainProgram.this.addAdMobLayout();
        }

    } // class myRestartAsyncTask

    /**
     * Builds the end-of-hand score sheet, applies the score change and saves preferences.
     * gPageOrder[p] is the index of player p's last remaining card; a negative value means no
     * cards are left.
     */
    private void gameOver() {

        LinearLayout scoreLayout = new LinearLayout(this);
        scoreLayout.setBackgroundColor(0xeaffffff);
        scoreLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout gameOverLayout = new RelativeLayout(this);
        int imageWidth = (int) (gPersonCardWidth * 3.0f / 4);
        int imageHeight = imageWidth * gPersonCardHeight / gPersonCardWidth; // scale
        int gameOverLayoutMargtop = 10;

        int textSize = (int) (gPersonCardWidth / 4.0f);     // Object must be in an integer format !!
        int titleSize = (int) (textSize * 2.0f);
        int smallestSize = (int) (textSize * 3.0f);

        ImageView[] gameOverFace = new ImageView[4];
        int pageCardMaxLenght;
        pageCardMaxLenght = 0;
        // Each term counts one player's remaining cards, so the array holds every leftover card
        // shown on the sheet.
        pageCardMaxLenght += (gPageOrder[0] < 0) ? 0 : gPageOrder[0] + 1;
        pageCardMaxLenght += (gPageOrder[1] < 0) ? 0 : gPageOrder[1] + 1;
        pageCardMaxLenght += (gPageOrder[2] < 0) ? 0 : gPageOrder[2] + 1;
        pageCardMaxLenght += (gPageOrder[3] < 0) ? 0 : gPageOrder[3] + 1;
        ImageView[] gameOverPageCard = new ImageView[pageCardMaxLenght];
        int[] addScore = {0, 0, 0, 0};
        TextView[] playerResult = new TextView[4];
        TextView[] playerPageCardScore = new TextView[4];

        int pageMax = 0;
        int pageMin = 1000;
        int opponentRank = 0;
        // Walking from 3 down with <= means a tie for fewest cards goes to the lowest index. With
        // strict >, a tie for most cards keeps the highest index. If nobody holds more than one
        // card, opponentRank stays 0.
        for (int i = 3; i >= 0; --i) {
            if (gPageOrder[i] <= pageMin) {
                gWinner = i;
                pageMin = gPageOrder[i];
            }
            if (gPageOrder[i] > pageMax) {
                pageMax = gPageOrder[i];
                opponentRank = i;
            }
        } // for (int i = 3; i >= 0; --i)

        // Draw order for the rows: players 1, 2 and 3 take the first three rows and player 0 takes
        // the last row.
        int[] gameOverFaceList = {1, 2, 3, 0};
        int pageMaxLength = -1;
        for (int i = 0; i < 4; i++) {
            gameOverFace[gameOverFaceList[i]] = new ImageView(this);
            // Players 1 to 3 use gFaceBitmap. Player 0 starts with face2, gets face3 when holding
            // the most cards, and gets face6 when winning, which overrides face3.
            if (gameOverFaceList[i] > 0)
                gameOverFace[gameOverFaceList[i]].setImageBitmap(gFaceBitmap[gameOverFaceList[i]]);
            else {
                gameOverFace[gameOverFaceList[i]].setImageResource(R.drawable.person_face2);
                if (opponentRank == 0)
                    gameOverFace[gameOverFaceList[i]].setImageResource(R.drawable.person_face3);
                if (gWinner == 0) {
                    gameOverFace[gameOverFaceList[i]].setImageResource(R.drawable.person_face6);
                    gOpaque = false;
                } else gOpaque = true;
            } // else
            ImageView currentImageView = gameOverFace[gameOverFaceList[i]];
            // Rows are 2 * imageHeight + 10 apart. Row i starts at y = 10 + i * (2 * imageHeight +
            // 10).
            gameOverLayout.addView(currentImageView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardWidth, 10, gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));

            // Does not run for a player with a negative gPageOrder, so that player shows no cards.
            for (int j = 0; j <= gPageOrder[gameOverFaceList[i]]; ++j) {
                gameOverPageCard[++pageMaxLength] = new ImageView(this);
                // A card value splits into value / 13 and value % 13.
                setViewPokerCardBitmap(gameOverPageCard[pageMaxLength], gPageNum[gameOverFaceList[i]][j] / 13, gPageNum[gameOverFaceList[i]][j] % 13, false);
                // Each card is offset by half a card width, so the cards overlap. Example:
                // gPersonCardWidth 80 gives imageWidth 60 and card x positions 100, 130, 160 and
                // so on.
                gameOverLayout.addView(gameOverPageCard[pageMaxLength], ViewProcess.setRelativeLayoutParams(imageWidth, imageHeight, gPersonCardWidth + 20 + imageWidth / 2 * j, gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));
            } // for (int j = 0; j <= gPageOrder[gameOverFaceList[i]]; ++j)

            playerResult[i] = new TextView(this);
            playerResult[i].setTextColor(0xff555555);
            playerResult[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            if (gameOverFaceList[i] != gWinner) {
                // Penalty is 10 per remaining card. 13 cards (index 12) triples it. 10 to 12 cards
                // double it. Every card with value % 13 == 1 doubles it again.
                addScore[gameOverFaceList[i]] = (gPageOrder[gameOverFaceList[i]] + 1) * 10;
                String sc = "" + (gPageOrder[gameOverFaceList[i]] + 1) + getString(R.string.label_page_score) + "：" + (addScore[gameOverFaceList[i]]);
                if (gPageOrder[gameOverFaceList[i]] == 12) {
                    addScore[gameOverFaceList[i]] *= 3;
                    sc += "\n" + getString(R.string.label_page_all_score) + "：" + (addScore[gameOverFaceList[i]]);
                } // if (gPageOrder[gameOverFaceList[i]] == 12)
                else {
                    if (gPageOrder[gameOverFaceList[i]] >= 9) {
                        addScore[gameOverFaceList[i]] *= 2;
                        sc += "\n" + getString(R.string.label_page_10_score) + "：" + (addScore[gameOverFaceList[i]]);
                    } // if (gPageOrder[gameOverFaceList[i]] >= 9)
                } // else
                // Example: 10 cards holding two such cards gives 100, then 200, then 800. The
                // largest case is 13 cards with four such cards, 390 * 16 = 6240, which fits
                // easily in an int.
                int b2 = 0, b2x2 = 1;
                for (int j = 0; j <= gPageOrder[gameOverFaceList[i]]; ++j)
                    if (gPageNum[gameOverFaceList[i]][j] % 13 == 1) {
                        addScore[gameOverFaceList[i]] *= 2;
                        ++b2;
                        b2x2 *= 2;
                    } // if (gPageNum[gameOverFaceList[i]][j] % 13 == 1)
                if (b2 > 0) sc += "\n" + b2 + getString(R.string.label_page_big2_score) + b2x2 + "：" + (addScore[gameOverFaceList[i]]);
                playerResult[i].setText("" + addScore[gameOverFaceList[i]]);
                gameOverLayout.addView(playerResult[i], ViewProcess.setRelativeLayoutParams((int) (titleSize * 2.6f), gPersonCardWidth, gPersonCardWidth + 20, imageHeight + gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));

                playerPageCardScore[i] = new TextView(this);
                playerPageCardScore[i].setTextColor(0xff555555);
                playerPageCardScore[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                playerPageCardScore[i].setText(sc);
                gameOverLayout.addView(playerPageCardScore[i], ViewProcess.setRelativeLayoutParams(gAvailableWidth - (gPersonCardWidth + 20) - (int) (titleSize * 2.6f), gPersonCardWidth, gPersonCardWidth + 20 + titleSize * 2 + 15, imageHeight + gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));

            } // if (gameOverFaceList[i] != gWinner)
            else {
                playerResult[i].setTextColor((gWinner == 0) ? 0xff0000ff : 0xffff0000);
                playerResult[i].setText(getString(R.string.winner) + ": " + ((gWinner != 0) ? gPlayerName[gWinner] : getString(R.string.me)));
                gameOverLayout.addView(playerResult[i], ViewProcess.setRelativeLayoutParams(gAvailableWidth - (gPersonCardWidth + 20), gPersonCardWidth, gPersonCardWidth + 20, gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));
            } // else
        } // for (int i = 0; i < 4; ++i)

        scoreLayout.addView(gameOverLayout);

        // total score
        gAddScore = 0;
        // If player 0 wins, the gain is the sum of the other three penalties. Otherwise player 0
        // loses only its own penalty.
        if (gWinner == 0)
            for (int i = 1; i <= 3; ++i)
                gAddScore += addScore[i];
        else gAddScore = 0 - addScore[0];
        // gMaxScore is updated from the raw result, before any top-up to gStartScore below.
        gMaxScore = ((gCurrentScore + gAddScore) > gMaxScore) ? gCurrentScore + gAddScore : gMaxScore;

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv.setTextColor((gWinner == 0) ? 0xff5555ff : 0xffff5555);
        // This label shows the score before the change. gCurrentScore is only updated further
        // down, after the sign and amount labels.
        tv.setText("" + gCurrentScore);
        linearLayout.addView(tv);
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv.setText((gAddScore >= 0) ? "+" : "-");
        linearLayout.addView(tv);
        gTvAddScore = new TextView(this);
        gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        gTvAddScore.setTextColor((gWinner == 0) ? 0xff5555ff : 0xffff5555);
        // The sign is shown in its own label, so this label holds only the magnitude.
        gTvAddScore.setText("" + Math.abs(gAddScore));
        linearLayout.addView(gTvAddScore);
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv.setText("=");
        linearLayout.addView(tv);
        gCurrentScore += gAddScore;
        gTvNewScore = new TextView(this);
        gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        gTvNewScore.setTextColor((gWinner == 0) ? 0xff5555ff : 0xffff5555);
        gTvNewScore.setText("" + gCurrentScore);
        linearLayout.addView(gTvNewScore);

        scoreLayout.addView(linearLayout);

        //reset score
        boolean resetScored = true;
        // A score below gStartScore is topped back up to gStartScore. resetScored = false then
        // hides the reward button below.
        if (gCurrentScore < gStartScore) {
            resetScored = false;

            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            //add table: current score
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setTextColor(0xffff5555);
            tv.setText("" + gCurrentScore);
            linearLayout.addView(tv);
            //add table: plus(+)
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setText("+");
            linearLayout.addView(tv);
            //add table: reset score
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setTextColor(0xffff5555);
            tv.setText("" + (gStartScore - gCurrentScore));
            linearLayout.addView(tv);
            //add table: equal(=)
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setText("=");
            linearLayout.addView(tv);
            //add table: new score
            gCurrentScore = gStartScore;
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setTextColor(0xffff5555);
            tv.setText(gCurrentScore + " (" + getString(R.string.label_least_min_score) + ")");
            linearLayout.addView(tv);

            scoreLayout.addView(linearLayout);
        } // if (gCurrentScore < gStartScore)

        //add score to unlock player
        if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) GameRule.gDefinePlayerUnlocked = 1;
        else GameRule.gDefinePlayerUnlocked = 0;

        //select next dialog
        LinearLayout scoreSelectNext = new LinearLayout(this);
        scoreSelectNext.setBackgroundColor(0x33ffffff);
        scoreSelectNext.setPadding(0, 0, (int) (px * 8), 0);
        scoreSelectNext.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        scoreSelectNext.setOrientation(LinearLayout.VERTICAL);

        //add dialog button to reward
        if (((gAddScore >= 0) ? false : resetScored)) {
            //reward x2
            gRewardImage = new ImageView(this);
            gRewardImage.setBackgroundResource(R.drawable.reward_button);
            gRewardImage.setImageResource((gAddScore >= 0) ? R.drawable.reward_x2 : R.drawable.reward_0);
            gRewardImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // gAdMobRewardType tells OpenAskShowRewardDialog which reward was picked: 0
                    // here, 1 for the special reward.
                    gAdMobRewardType = 0;
                    OpenAskShowRewardDialog();
                } // onClick(View view)
            });
            scoreSelectNext.addView(gRewardImage, (int) (20 * px + 90 * px), (int) (50 * px));

            TextView tvEmpty = new TextView(this);
            scoreSelectNext.addView(tvEmpty, (int) (20 * px + 90 * px), (int) (10 * px));
        } // if (gAddScore < 0 && resetScored)

        //reward special
        gRewardSpecialImage = new ImageView(this);
        gRewardSpecialImage.setBackgroundResource(R.drawable.reward_button);
        gRewardSpecialImage.setImageResource(R.drawable.reward_special);
        gRewardSpecialImage.offsetTopAndBottom((int) (10 * px));
        gRewardSpecialImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gAdMobRewardType = 1;
                OpenAskShowRewardDialog();
            } // onClick(View view)
        });
        scoreSelectNext.addView(gRewardSpecialImage, (int) (20 * px + 90 * px), (int) (50 * px));
        // The special-reward count starts again from zero at every game over.
        gAdMobRewardSpecialCnt = 0;

        // next dialog button
        Button buttonSelectNext = new Button(this);
        buttonSelectNext.setBackgroundColor(0x33ffffff);
        buttonSelectNext.setTextColor(0x55000000);
        buttonSelectNext.setText(getString(R.string.button_reset));
        buttonSelectNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestSize);
        buttonSelectNext.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // The button and the whole overlay both restart the game. restartFromGameOver ignores
        // repeat taps while gGameRefreshing is set.
        buttonSelectNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                restartFromGameOver();
            }
        });
        scoreSelectNext.addView(buttonSelectNext);
        scoreSelectNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                restartFromGameOver();
            }
        });

        // Both overlays cover the full screen width and the available height plus the cutout
        // height. scoreSelectNext is added last, so it sits on top and takes the taps.
        addContentView(scoreLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
        addContentView(scoreSelectNext, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
        // Saved last, so the stored score already includes the change, any top-up and the new
        // gMaxScore.
        savePreference();
    } // private void gameOver()

    private void restartFromGameOver() {
        System.gc();
        if (gSoundEnable == 1)
            soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
        // Guards against starting a second restart task before the current one has finished.
        if (!gGameRefreshing) {
            gGameRefreshing = true;
            new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
        } // if (!gGameRefreshing)
    } // private void restartFromGameOver()

    /**
     * Reads launch options from the Intent extras. Any extra that is missing falls back to the
     * default given in each call.
     */
    private void getDefault() {
        // admob property
        gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
        gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
        gAppPayment = getIntent().getBooleanExtra("appPayment", false);
        gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);

        // px is the pixel size of 1 dp. It is shared with PokerCard so both size views on the same
        // scale.
        PokerCard.px = px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        gTitleHeight = (int) (25.0f * px);
        // These two lines keep the second-to-last segment of the package name. For example,
        // "a.b.c.d" gives "c" and a preference name of "appuser_c".
        gAppName = getPackageName().substring(0, getPackageName().lastIndexOf("."));
        gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);
        try {
            // If the package lookup fails, gVersion keeps its initial value of 1.
            gVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        gPreferenceDB = "appuser_" + gAppName;

        gMusicType = getIntent().getIntExtra("musicType", 2);
        gSoundEnable = getIntent().getIntExtra("soundEnable", 0);
        // Voice is enabled only when the extra is exactly 1.
        gPlayerVoiceFlag = getIntent().getIntExtra("voiceEnable", 0) == 1;
        gSakuraEnable = getIntent().getIntExtra("sakuraEnable", 0);
        gSnowEnable = getIntent().getIntExtra("snowEnable", 0);
        gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
        gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);

        // The default here is 0, which differs from the field's initial value of 1.
        gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);

        gAdsCoverType = getIntent().getIntExtra("coverAdsType", 0);
        gBackgroundType = getIntent().getIntExtra("backgroundType", 1);
        // These fields are final one-element arrays, so they are updated through index 0 rather
        // than reassigned.
        gBackgroundAlpha[0] = getIntent().getIntExtra("backgroundAlpha", 180);
        gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);
    } // private void getDefault()

	//玩家功能設定的內容
	/**
	 * 從資料庫讀入preference設定
	 */
	private void readPreference() {
		// One adapter serves all three queries below and is closed only at the end of the method.
		// Each cursor is closed before the next query runs.
		dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		// Every row writes the same fields, so if the table holds more than one row, the last
		// row's values win.
		Cursor cursor = db.select("select * from preferenceSetup");
		// On an empty table every field keeps its declared or earlier value, for example
		// gCurrentScore stays 100.
		if(cursor.getCount() > 0) {
			// A new cursor sits before the first row. This move is needed before any getInt, and
			// the count check above guarantees a row to land on.
			cursor.moveToFirst();
			if (cursor != null) {
				do {
					//時間(小時)
					g_time = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
					
					gAdMobKeywordDate = cursor.getString(cursor.getColumnIndexOrThrow("get_admob_date"));
					
					//牌的圖案類型
					PokerCard.gUserChooseCardType = cursor.getInt(cursor.getColumnIndexOrThrow("card_type"));
					//背景透明度			0~255
					gBackgroundAlpha[0] = cursor.getInt(cursor.getColumnIndexOrThrow("background_alpha"));
					//牌的外觀樣子
					PokerCard.gUserChooseCardStyle = cursor.getInt(cursor.getColumnIndexOrThrow("card_style"));
					//牌面畫布
					PokerCard.gUserChooseFrontCanvas = cursor.getInt(cursor.getColumnIndexOrThrow("card_front_canvas"));
					//牌上數字顯示
					PokerCard.gUserChooseCardNum = cursor.getInt(cursor.getColumnIndexOrThrow("card_num"));
					//比牌點數換算
					GameRule.gScoreType = cursor.getInt(cursor.getColumnIndexOrThrow("score_type"));
					//是否設定有分數：0沒有、1有
					gIsScore = cursor.getInt(cursor.getColumnIndexOrThrow("is_score"));
					//最大分數
					gMaxScore = cursor.getInt(cursor.getColumnIndexOrThrow("max_score"));
					//目前分數
					gCurrentScore = cursor.getInt(cursor.getColumnIndexOrThrow("current_score"));
					
					//動畫設定
					gAnimAlphaFlag = cursor.getInt(cursor.getColumnIndexOrThrow("anim_alpha"));
					// Index 0 of each animation array holds the unlock state and index 1 the
					// chosen setting. Both are copied as raw ints without range checks.
					gAnimMoveFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_move_unlock"));
					gAnimMoveFlag[1] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_move"));
					gAnimRotateFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_rotate_unlock"));
					gAnimRotateFlag[1] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_rotate"));
					gAnimCoverFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_cover_unlock"));
					gAnimCoverFlag[1] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_cover"));
					gAnimScaleFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_scale_unlock"));
					gAnimScaleFlag[1] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_scale"));
					gAnimBounceFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_bounce_unlock"));
					gAnimBounceFlag[1] = cursor.getInt(cursor.getColumnIndexOrThrow("anim_bounce"));
					
					//牌型高低解析度
					PokerCard.gCardHighResolutionFlag = (cursor.getInt(cursor.getColumnIndexOrThrow("card_resolution")) == 1) ? true : false;
					//New Year的卡片
					PokerCard.gCardTypeNewYearFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_newyear_unlock"));
					//Sea的卡片
					PokerCard.gCardTypeSeaFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_sea_unlock"));
					//Snow的卡片
					PokerCard.gCardTypeSnowFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_snow_unlock"));
					//Earth的卡片
					PokerCard.gCardTypeEarthFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_earth_unlock"));
					//Galaxy的卡片
					PokerCard.gCardTypeGalaxyFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_galaxy_unlock"));
					//Flower的卡片
					PokerCard.gCardTypeFlowerFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_flower_unlock"));
					//Sunflower的卡片
					PokerCard.gCardTypeSunflowerFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_sunflower_unlock"));
					//Dandelion的卡片
					PokerCard.gCardTypeDandelionFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_dandelion_unlock"));
					//Waterdroplet的卡片
					PokerCard.gCardTypeWaterdropletFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
					//Night的卡片
					PokerCard.gCardTypeNightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_night_unlock"));
					//Light1的卡片
					PokerCard.gCardTypeLight1Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_light1_unlock"));
					//Light2的卡片
					PokerCard.gCardTypeLight2Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_light2_unlock"));
					//taipei101的卡片
					PokerCard.gCardTypeTaipei101Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_taipei101_unlock"));
					//tower的卡片
					PokerCard.gCardTypeTowerFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_tower_unlock"));
					//balloon的卡片
					PokerCard.gCardTypeBalloonFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_balloon_unlock"));
					//hot balloon的卡片
					PokerCard.gCardTypeHotBalloonFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
					//beach wave的卡片
					PokerCard.gCardTypeBeachWaveFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
					//dubai01的卡片
					PokerCard.gCardTypeDubai01Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_dubai1_unlock"));
					//dubai02的卡片
					PokerCard.gCardTypeDubai02Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_dubai2_unlock"));
					//dubai03的卡片
					PokerCard.gCardTypeDubai03Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_dubai3_unlock"));
					//自訂圖片牌型
					PokerCard.gCardTypeCustomFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_custom_unlock"));
					// Sequence number of the custom card picture. It is read independently of the
					// custom unlock flag above.
					PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("card_type_custom_pic_seq"));
					//牌的Fire的樣子
					PokerCard.gCardStyleFireFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_fire_unlock"));
					//牌的Snow的樣子
					PokerCard.gCardStyleSnowFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_snow_unlock"));
					//牌的Marble的樣子
					PokerCard.gCardStyleMarbleFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_marble_unlock"));
					//牌的Paper的樣子
					PokerCard.gCardStylePaperFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_paper_unlock"));
					//牌的Metal的樣子
					PokerCard.gCardStyleMetalFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_metal_unlock"));
					//牌的Big Flat的樣子
					PokerCard.gCardStyleBigFlatFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_big_flat_unlock"));
					//牌的Light的樣子
					PokerCard.gCardStyleLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_light_unlock"));
					//牌的Big Light的樣子
					PokerCard.gCardStyleBigLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_big_light_unlock"));
					//牌的bubble的樣子
					PokerCard.gCardStyleBubbleFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_bubble_unlock"));
					//牌的Inlay的樣子
					PokerCard.gCardStyleInlayFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_inlay_unlock"));
					//牌的SmallInlay的樣子
					PokerCard.gCardStyleSmallInlayFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
					//牌的SmallLight的樣子
					PokerCard.gCardStyleSmallLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_small_light_unlock"));
					//牌的Beauty1的樣子
					PokerCard.gCardStyleBeauty1Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_beauty1_unlock"));
					//牌的Beauty2的樣子
					PokerCard.gCardStyleBeauty2Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_beauty2_unlock"));
					//牌的BeautyBig1的樣子
					PokerCard.gCardStyleBeautyBig1Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
					//牌的BeautyBig2的樣子
					PokerCard.gCardStyleBeautyBig2Flag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));
					//牌的藍色羅馬數字的樣子
					PokerCard.gCardNumBlueLightRomanFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
					//牌的粉色羅馬數字的樣子
					PokerCard.gCardNumPinkLightRomanFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
					//牌的藍色點陣數字的樣子
					PokerCard.gCardNumBlueLightBitmapFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
					//牌的粉色點陣數字的樣子
					PokerCard.gCardNumPinkLightBitmapFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
					//牌的藍色糖果數字的樣子
					PokerCard.gCardNumBlueLightCandyFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
					//牌的粉色糖果數字的樣子
					PokerCard.gCardNumPinkLightCandyFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
					//牌的藍色砂糖數字的樣子
					PokerCard.gCardNumBlueLightSugarFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
					//牌的粉色砂糖數字的樣子
					PokerCard.gCardNumPinkLightSugarFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));
					//牌的全黑數字的樣子		
					PokerCard.gCardNumBlackFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_black_unlock"));
					//牌的藍色數字的樣子		
					PokerCard.gCardNumBlueLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_light_unlock"));
					//牌的粉色數字的樣子		
					PokerCard.gCardNumPinkLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_pink_light_unlock"));
					//牌的紅色數字的樣子		
					PokerCard.gCardNumRedLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_red_light_unlock"));
					//牌的綠色數字的樣子		
					PokerCard.gCardNumGreenLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_green_light_unlock"));
					//牌的黑黃色數字的樣子		
					PokerCard.gCardNumBlackYellowLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
					//牌的黑青色數字的樣子		
					PokerCard.gCardNumBlackCyanLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));
					//牌的黑綠色數字的樣子		
					PokerCard.gCardNumBlackGreenLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));
					//牌的粉紅藍色數字的樣子		
					PokerCard.gCardNumBluePinkLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
					//牌的紅藍色數字的樣子		
					PokerCard.gCardNumBlueRedLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
					//牌的粉藍色羅馬數字的樣子
					PokerCard.gCardNumBluePinkRomanFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));
					//牌的粉藍色糖果數字的樣子
					PokerCard.gCardNumBluePinkCandyFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
					//牌的粉藍色砂糖數字的樣子
					PokerCard.gCardNumBluePinkSugarFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
					//牌的粉藍色點陣數字的樣子
					PokerCard.gCardNumBluePinkBitmapFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
					//牌的黑紅色數字的樣子		
					PokerCard.gCardNumBlackRedLightFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
					//牌的白色數字的樣子		
					PokerCard.gCardNumWhiteFlag[0] = cursor.getInt(cursor.getColumnIndexOrThrow("card_num_white_unlock"));
					
					//設定玩家姓名(1~3為玩家)
					gPlayerName[1] = cursor.getString(cursor.getColumnIndexOrThrow("player1_name"));
					// Only slots 1 to 3 are filled here and slot 0 is left as it was, so
					// gPlayerName must have at least four elements.
					gPlayerName[2] = cursor.getString(cursor.getColumnIndexOrThrow("player2_name"));
					gPlayerName[3] = cursor.getString(cursor.getColumnIndexOrThrow("player3_name"));
					gPlayerFirst = cursor.getInt(cursor.getColumnIndexOrThrow("player_first"));
					//設定玩家說話音效(0為使用者，1~3為玩家)
					gPlayerVoiceType[0] = cursor.getInt(cursor.getColumnIndexOrThrow("player0_voice"));
					// Slots 0 to 3 are all written, so gPlayerVoiceType must also have at least
					// four elements.
					gPlayerVoiceType[1] = cursor.getInt(cursor.getColumnIndexOrThrow("player1_voice"));
					gPlayerVoiceType[2] = cursor.getInt(cursor.getColumnIndexOrThrow("player2_voice"));
					gPlayerVoiceType[3] = cursor.getInt(cursor.getColumnIndexOrThrow("player3_voice"));
					//設定有牌不可跳過的贏家透明卡
					gWinnerTransparentCard = cursor.getInt(cursor.getColumnIndexOrThrow("winner_transparent_card"));
					//牌移動速度
					gThrowSpeed = cursor.getInt(cursor.getColumnIndexOrThrow("throw_speed"));
					//按鈕模式
					gButtonMode = cursor.getInt(cursor.getColumnIndexOrThrow("button_mode"));
					//遊戲模式
					GameRule.gPlayType = cursor.getInt(cursor.getColumnIndexOrThrow("game_play_type"));
					//AI Level
					gAILevel = cursor.getInt(cursor.getColumnIndexOrThrow("ai_level"));
					//自動Pass設定
					gAutoPass = cursor.getInt(cursor.getColumnIndexOrThrow("auto_pass"));
					//是否啟用丟擲2與A次數顯示
					gShow2AThrowCntFlag = cursor.getInt(cursor.getColumnIndexOrThrow("show_2a_throw_cnt_flag"));
					//是否包含三帶二的牌型
					gHaveThreeGameRuleFlag = (cursor.getInt(cursor.getColumnIndexOrThrow("game_rule_have_three_flag")) == 1) ? true : false;
					//評分對話框狀態
					gVoteDialogStatus = cursor.getInt(cursor.getColumnIndexOrThrow("vote_dialog_status"));
					//使用者超過某個分數之後就不要顯示AdMob
					gAdMobNotShowScore = cursor.getInt(cursor.getColumnIndexOrThrow("ads_not_show_score"));
					//插頁式廣告是否要顯示
					gAdMobInterstitialShowFlag = cursor.getInt(cursor.getColumnIndexOrThrow("ads_interstitial_show"));
					//舊的檔案存入資料庫
					gOldFilesToBlobAndSaveToDb = cursor.getInt(cursor.getColumnIndexOrThrow("old_files_to_blob_save"));
					if(gOldFilesToBlobAndSaveToDb == 0) {
						new FilesToDB(this, gPreferenceDB, gVersion).LoadFilesToBlobAndSave();
						gOldFilesToBlobAndSaveToDb = 1;
						db.getWritableDatabase().execSQL("update preferenceSetup set old_files_to_blob_save = ?", new Object[]{gOldFilesToBlobAndSaveToDb});
					}
					//設定分數到達幾分，就可以解鎖
					GameRule.gGeneralUnlockScore = cursor.getInt(cursor.getColumnIndexOrThrow("unlock_general_score"));
					//設定分數到達幾分，就可以解鎖自訂圖片
					GameRule.gDefinePictureUnlockScore = cursor.getInt(cursor.getColumnIndexOrThrow("unlock_define_pic_score"));
					//設定分數到達幾分，就可以解鎖自定義玩家
					GameRule.gDefinePlayerAutoUnlockScore = cursor.getInt(cursor.getColumnIndexOrThrow("unlock_define_user_score"));										
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

				
		//預設的魔法牌效果
		PokerCard.gUserChooseCardEffect[40] = 100;
		
		// These defaults are set before pokerEffectSetup is read, so a stored row for the same
		// card number overrides them. If no row exists, the defaults stay.
		PokerCard.gUserChooseCardEffect[2] = 6;
		
		//讀入魔法牌效果
		Cursor cursor1 = db.select("select * from pokerEffectSetup");
		if(cursor1 != null) {
			if(cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				do {
					// poker_card_num is used directly as an array index. A stored number outside
					// the bounds of gUserChooseCardEffect throws ArrayIndexOutOfBoundsException.
					int pokerCardNum = cursor1.getInt(cursor1.getColumnIndexOrThrow("poker_card_num"));
					int pokerEffect = cursor1.getInt(cursor1.getColumnIndexOrThrow("poker_effect"));
					cursor1.getInt(cursor1.getColumnIndexOrThrow("poker_effect_scale"));
					// Only card numbers that have a row are overwritten. Every other entry keeps
					// whatever value it already held.
					PokerCard.gUserChooseCardEffect[pokerCardNum] = pokerEffect;
				}while(cursor1.moveToNext());
			}
		}
		cursor1.close();
		
		// Only the first matching row's image is used. If there is no row, the blob is null, or it
		// does not decode, the custom background drawable keeps its previous value.
		Cursor cursor2 = db.select("select pic_image from preferenceSetupCustomPic where pic_seq = -21"); //pic_seq = -21 為自訂背景圖片
		if(cursor2 != null) {
        	if(cursor2.getCount() > 0) {
        		int picImage = cursor2.getColumnIndex("pic_image");
        		cursor2.moveToFirst();
        		byte[] inBlob = cursor2.getBlob(picImage);
        		if(inBlob != null) {
        			Bitmap btm = BitmapUtil.bytesToBitmap(inBlob);
        			if(btm != null) {
    	        		// The drawable is built with the activity's resources so it follows the
    	        		// screen density.
    	        		WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(), btm);
	        		}
        		}
        	}
		}
		cursor2.close();

		//沒有廣告日期資訊時
		if((gAdMobKeywordDate == null) || (gAdMobKeywordDate.equals(""))) {
			//將廣告顯示時間更新為今天
			SimpleDateFormat KeywordDate = new SimpleDateFormat("yyyyMMdd");
			// Today's date as eight digits, year then month then day, taken from the default time
			// zone.
			gAdMobKeywordDate = KeywordDate.format(new Date());
		}

		//目前分數不得低於初始分數
		if(gCurrentScore < gStartScore) {
			// gStartScore is never read from the table, so it is always 100 here. A stored score
			// of 40 is raised to 100. This clamp must run before the unlock check below so the
			// raised score counts.
			gCurrentScore = gStartScore;
		}
		
		// Recomputed on every read, so it can also re-lock. With a threshold of 500, a score of
		// 480 gives 0 and a score of 500 gives 1. A threshold of 100 or less always unlocks, since
		// the score is at least 100 by this point.
		if(gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore)
			GameRule.gDefinePlayerUnlocked = 1;
		else 
			GameRule.gDefinePlayerUnlocked = 0;
		
		//關閉資料庫
		db.close();
	
	}

	private void savePreference() {
		this.savePreference(null, true);
	}

    /**
     * Writes every current setting, including static PokerCard and GameRule values, into
     * preferenceSetup. With no adapter given, it opens one on gPreferenceDB at gVersion.
     * gPlayerName is read only at indexes 1 to 3, and gPlayerVoiceType at indexes 0 to 3, so both
     * arrays need at least four entries. gHaveThreeGameRuleFlag is a Boolean that is unboxed here,
     * so it must be non-null. Any nonzero gVoteDialogStatus is stored as 1.
     */
    private void savePreference(dbPreferenceAdapter paramDbPreferenceAdapter, boolean paramCloseDbFlag) {
        dbPreferenceAdapter oDbPreferenceDB = paramDbPreferenceAdapter;
        if (oDbPreferenceDB == null) {
            oDbPreferenceDB = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        }
        Cursor oCursor = oDbPreferenceDB.select("select * from preferenceSetup");
        // gBackgroundType is overwritten with WallpaperProcess.gBackgroundTypeReturnValue before
        // either write, so the saved value is what the wallpaper process last returned, and any
        // earlier value of this field is lost.
        gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue;
        // The table is used as a single settings row: an empty result means the first save, so a
        // row is inserted; otherwise the existing row is updated.
        if (oCursor.getCount() == 0) {
            oDbPreferenceDB.insert(g_time, gAdMobKeywordDate, gAdMobKeyword,
                    PokerCard.gUserChooseCardType, gBackgroundType, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0], PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas, PokerCard.gUserChooseCardNum, gMusicType, gSoundEnable,
                    gSwitchAnimator, gAdsCoverType, GameRule.gScoreType, gIsScore, gMaxScore, gCurrentScore, gAnimAlphaFlag, gAnimMoveFlag[0], gAnimMoveFlag[1],gAnimRotateFlag[0], gAnimRotateFlag[1], gAnimCoverFlag[0], gAnimCoverFlag[1], gAnimScaleFlag[0], gAnimScaleFlag[1], gAnimBounceFlag[0], gAnimBounceFlag[1],
                    (PokerCard.gCardHighResolutionFlag) ? 1 : 0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0]
                    , PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0], PokerCard.gCardTypeDubai02Flag[0], PokerCard.gCardTypeDubai03Flag[0]
                    , PokerCard.gCardTypeCustomFlag[0], PokerCard.gCustomFileSeq, PokerCard.gCardStyleFireFlag[0], PokerCard.gCardStyleSnowFlag[0], PokerCard.gCardStyleMarbleFlag[0], PokerCard.gCardStylePaperFlag[0], PokerCard.gCardStyleMetalFlag[0], PokerCard.gCardStyleBigFlatFlag[0], PokerCard.gCardStyleLightFlag[0], PokerCard.gCardStyleBigLightFlag[0], PokerCard.gCardStyleBubbleFlag[0]
                    , PokerCard.gCardStyleInlayFlag[0], PokerCard.gCardStyleSmallInlayFlag[0], PokerCard.gCardStyleSmallLightFlag[0], PokerCard.gCardStyleBeauty1Flag[0], PokerCard.gCardStyleBeauty2Flag[0], PokerCard.gCardStyleBeautyBig1Flag[0], PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0], PokerCard.gCardNumPinkLightRomanFlag[0], PokerCard.gCardNumBlueLightBitmapFlag[0], PokerCard.gCardNumPinkLightBitmapFlag[0], PokerCard.gCardNumBlueLightCandyFlag[0], PokerCard.gCardNumPinkLightCandyFlag[0], PokerCard.gCardNumBlueLightSugarFlag[0], PokerCard.gCardNumPinkLightSugarFlag[0], PokerCard.gCardNumBlackFlag[0], PokerCard.gCardNumBlueLightFlag[0]
                    , PokerCard.gCardNumPinkLightFlag[0], PokerCard.gCardNumRedLightFlag[0], PokerCard.gCardNumGreenLightFlag[0], PokerCard.gCardNumBlackYellowLightFlag[0], PokerCard.gCardNumBlackCyanLightFlag[0], PokerCard.gCardNumBlackGreenLightFlag[0], PokerCard.gCardNumBluePinkLightFlag[0], PokerCard.gCardNumBlueRedLightFlag[0], PokerCard.gCardNumBluePinkRomanFlag[0], PokerCard.gCardNumBluePinkCandyFlag[0]
                    , PokerCard.gCardNumBluePinkSugarFlag[0], PokerCard.gCardNumBluePinkBitmapFlag[0], PokerCard.gCardNumBlackRedLightFlag[0], PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1], gPlayerName[2], gPlayerName[3], gPlayerFirst,
                    gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceType[2], gPlayerVoiceType[3], (gPlayerVoiceFlag) ? 1 : 0, gWinnerTransparentCard, gThrowSpeed,
                    gSakuraEnable, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, gButtonMode, GameRule.gPlayType, gAILevel, gAutoPass, 1,
                    gShow2AThrowCntFlag, (gHaveThreeGameRuleFlag) ? 1 : 0, (gVoteDialogStatus == 0) ? 0 : 1, gAdMobNotShowScore, gAdMobInterstitialShowFlag, gOldFilesToBlobAndSaveToDb,
                    GameRule.gGeneralUnlockScore,GameRule.gDefinePictureUnlockScore,GameRule.gDefinePlayerAutoUnlockScore);
        } else {
            // Update takes one extra leading string. Every later argument is positional and must
            // keep exactly the same order as in the insert call, so a new setting has to be added
            // to both calls at the same spot.
            oDbPreferenceDB.update("", g_time, gAdMobKeywordDate, gAdMobKeyword,
                    PokerCard.gUserChooseCardType, gBackgroundType, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0], PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas, PokerCard.gUserChooseCardNum, gMusicType, gSoundEnable,
                    gSwitchAnimator, gAdsCoverType, GameRule.gScoreType, gIsScore, gMaxScore, gCurrentScore, gAnimAlphaFlag, gAnimMoveFlag[0], gAnimMoveFlag[1], gAnimRotateFlag[0], gAnimRotateFlag[1], gAnimCoverFlag[0], gAnimCoverFlag[1], gAnimScaleFlag[0], gAnimScaleFlag[1], gAnimBounceFlag[0], gAnimBounceFlag[1],
                    (PokerCard.gCardHighResolutionFlag) ? 1 : 0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0]
                    , PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0], PokerCard.gCardTypeDubai02Flag[0], PokerCard.gCardTypeDubai03Flag[0]
                    , PokerCard.gCardTypeCustomFlag[0], PokerCard.gCustomFileSeq, PokerCard.gCardStyleFireFlag[0], PokerCard.gCardStyleSnowFlag[0], PokerCard.gCardStyleMarbleFlag[0], PokerCard.gCardStylePaperFlag[0], PokerCard.gCardStyleMetalFlag[0], PokerCard.gCardStyleBigFlatFlag[0], PokerCard.gCardStyleLightFlag[0], PokerCard.gCardStyleBigLightFlag[0], PokerCard.gCardStyleBubbleFlag[0]
                    , PokerCard.gCardStyleInlayFlag[0], PokerCard.gCardStyleSmallInlayFlag[0], PokerCard.gCardStyleSmallLightFlag[0], PokerCard.gCardStyleBeauty1Flag[0], PokerCard.gCardStyleBeauty2Flag[0], PokerCard.gCardStyleBeautyBig1Flag[0], PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0], PokerCard.gCardNumPinkLightRomanFlag[0], PokerCard.gCardNumBlueLightBitmapFlag[0], PokerCard.gCardNumPinkLightBitmapFlag[0], PokerCard.gCardNumBlueLightCandyFlag[0], PokerCard.gCardNumPinkLightCandyFlag[0], PokerCard.gCardNumBlueLightSugarFlag[0], PokerCard.gCardNumPinkLightSugarFlag[0], PokerCard.gCardNumBlackFlag[0], PokerCard.gCardNumBlueLightFlag[0]
                    , PokerCard.gCardNumPinkLightFlag[0], PokerCard.gCardNumRedLightFlag[0], PokerCard.gCardNumGreenLightFlag[0], PokerCard.gCardNumBlackYellowLightFlag[0], PokerCard.gCardNumBlackCyanLightFlag[0], PokerCard.gCardNumBlackGreenLightFlag[0], PokerCard.gCardNumBluePinkLightFlag[0], PokerCard.gCardNumBlueRedLightFlag[0], PokerCard.gCardNumBluePinkRomanFlag[0], PokerCard.gCardNumBluePinkCandyFlag[0]
                    , PokerCard.gCardNumBluePinkSugarFlag[0], PokerCard.gCardNumBluePinkBitmapFlag[0], PokerCard.gCardNumBlackRedLightFlag[0], PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1], gPlayerName[2], gPlayerName[3], gPlayerFirst,
                    gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceType[2], gPlayerVoiceType[3], (gPlayerVoiceFlag) ? 1 : 0, gWinnerTransparentCard, gThrowSpeed,
                    gSakuraEnable, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, gButtonMode, GameRule.gPlayType, gAILevel, gAutoPass, 1,
                    gShow2AThrowCntFlag, (gHaveThreeGameRuleFlag) ? 1 : 0, (gVoteDialogStatus == 0) ? 0 : 1, gAdMobNotShowScore, gAdMobInterstitialShowFlag, gOldFilesToBlobAndSaveToDb,
                    GameRule.gGeneralUnlockScore,GameRule.gDefinePictureUnlockScore,GameRule.gDefinePlayerAutoUnlockScore);
        }
        // The cursor is only used for its row count, so it is closed after the write.
        oCursor.close();
        // The adapter is closed only when the flag is set. With the flag false, the connection
        // stays open, whether the caller passed it in or it was created above.
        if (paramCloseDbFlag){
            oDbPreferenceDB.close();
        }
    }

    private void addToolbarLayout(){
        // Leaves a 10dp margin from the usable width. For example, with px = 3 and gAvailableWidth
        // = 1080, the width is 1080 - 30 = 1050 pixels.
        int toolbarWidth = gAvailableWidth - (int) (10 * px);
        int toolbarHeight = gPersonStandUpY;

        // fabMenu is assigned here, and addToolbarEvent uses it, so this method must run first.
        fabMenu = findViewById(R.id.fabMenu);

        // fabLayout is not looked up in this method, so it must already be assigned.
        fabLayout.getLayoutParams().width = toolbarWidth;
        // From Android 15, apps are laid out edge to edge. On those versions, when a cutout is
        // reported, the toolbar is made taller by the cutout height so its content still reaches
        // gPersonStandUpY below the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight>0) {
            toolbarHeight += baseModel.gCutoutHeight;
        }

        // The height is set only after the cutout adjustment, so it includes the extra cutout
        // space.
        fabLayout.getLayoutParams().height = toolbarHeight;
    }

    private void addToolbarEvent(){
        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener()
        {
            @Override
            public void onMenuToggle(boolean opened)
            {
                // When the menu opens, the icon changes and the layout is raised above its
                // siblings so the expanded buttons are not covered. Closing only restores the
                // icon.
                if (opened) {
                    fabMenu.getMenuIconView().setImageResource(R.drawable.fab_add);
                    fabLayout.bringToFront();
                } else {
                    fabMenu.getMenuIconView().setImageResource(R.drawable.fab_menu);
                }
            }
        });

        // All three buttons share this activity's onClick, which has to tell them apart by the
        // view clicked.
        fabSetup=findViewById(R.id.fabSetup);
        fabSetup.setOnClickListener(this);
        fabMusic=findViewById(R.id.fabMusic);
        fabMusic.setOnClickListener(this);
        fabRefresh=findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(this);
    }

    private void addAdMobLayout()  {

        //Add Navigator
        LinearLayout navigator_layout = new LinearLayout(this);
        navigator_layout.setOrientation(LinearLayout.VERTICAL);
        navigator_layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bottom padding keeps the ad strip and toolbar above the bottom navigator.
        navigator_layout.setPadding( 0, 0, 0,  baseModel.gBottomNavigatorHeight );
        addToolbarLayoutOnAdMob( navigator_layout );

        // A paid app gets no placeholder strip. Otherwise the strip reserves gAdMobHeight pixels
        // for the banner.
        if( !gAppPayment ) {
            ImageView bkImage = new ImageView(this);
            StartAppProcess.setAdMobBackground(bkImage);
            bkImage.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, gAdMobHeight ));
            navigator_layout.addView(bkImage);
        }

        addContentView(navigator_layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        // The ad loads only for an unpaid app, outside test mode, and with the network up. The
        // layout above is added in every case.
        if( !gAppPayment && !gAppTestMode ) {
            if( Network.checkNetworkStatus( (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)) )
                new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR, 0  );
        }
    }

	@SuppressLint("InflateParams")
	private void changeMusicAndBackgroundDialog()
	{
		LayoutInflater lif = LayoutInflater.from( this );
		View v = lif.inflate(R.layout.music_background_setup, null);
		LinearLayout ll;

		//poker_pic_setup：圖片資訊
		ll = v.findViewById(R.id.poker_pic_setup);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each item closes this menu before it opens its own dialog. That works because ad
				// still refers to this menu when the item is clicked; the next dialog then
				// overwrites the field.
				ad.dismiss();
				myChooseCardType();
			}
		});

		//poker_style_setup：花色
		ll = v.findViewById(R.id.poker_style_setup);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardStyle();
			}
		});

		//poker_num_setup：卡片數字
		ll = v.findViewById(R.id.poker_num_setup);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardNum();
			}
		});

		//poker_effect_setup：卡片效果
		ll = v.findViewById(R.id.poker_effect_setup);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				myChooseCardEffect();
			}
		});

		//music_main_setup：播放音樂
		ll = v.findViewById(R.id.music_main_setup);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				changeMusicDialog();
			}
		});

		//background_main_setup：背景圖片
		ll = v.findViewById(R.id.background_main_setup);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				changeBackgroundDialog();
			}
		});

        //effect_main_setup：遊戲效果
        ll = v.findViewById(R.id.effect_main_setup);
        ll.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                changeEffectDialog() ;
            }
        });

		// Dialogs are built from cts, so they take the Holo Light theme instead of the activity's
		// own.
		ad = new AlertDialog.Builder( cts )
				.setTitle( getString(R.string.func_music_backgroud) )
				.setView(v)
				.setPositiveButton( getString( R.string.button_cancel ), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{}
								}
				).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();

	}

	//點擊音樂
	@SuppressLint("InflateParams")
	private void changeMusicDialog()
	{
		final Switch switch_voice, switch_sound;
		ListView list;
	
		LayoutInflater lif = LayoutInflater.from( cts );
		View v = lif.inflate(R.layout.music_sound_layout, null );
		switch_voice = v.findViewById(R.id.switch_voice);
		switch_voice.setChecked( gPlayerVoiceFlag );
		switch_voice.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
	    	@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	        {
	            if (  isChecked )
	            {
	            	gPlayerVoiceFlag  = true;
	            }
	            else
	            {
	            	gPlayerVoiceFlag = false;
	            }                        
	 		}
		});		

		switch_sound = v.findViewById(R.id.switch_sound);
		
		// Sound is an int flag: 1 means on and 0 means off.
		switch_sound.setChecked( gSoundEnable == 1 );
		switch_sound.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
	    	@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	        {
	            if (  isChecked )
	            {
	            	gSoundEnable  = 1;
	            }
	            else
	            {
	            	gSoundEnable = 0;
	            }                        
	 		}
		});				
		
		//listview
		final int MusicItems = MyMusic.gMusicTypeStr.length;
		String[] list_item = new String[ MusicItems ];
		for( int i = 0; i < MusicItems; i++ )
			list_item[i] = getString( MyMusic.gMusicTypeStr[i] );

		ArrayAdapter<String> adapter = new ArrayAdapter<String>( cts , android.R.layout.simple_list_item_single_choice, list_item ) {
			public View getView(int position, View convertView, ViewGroup parent)
			{
				final View view = super.getView(position, convertView, parent);
				TextView text = view.findViewById(android.R.id.text1);
				// Each row's text is recolored on every bind because the stock single-choice row
				// has its own color.
				text.setTextColor(0xFF0080FF);
				return view;
			}
		};

		list = v.findViewById(R.id.list_music);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);	
		// gMusicType is used as a list position, so it must stay within MyMusic.gMusicTypeStr.
		list.setItemChecked( gMusicType , true);;
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id )
			{
				playMusic( pos );
			}    		    		
		});

		ad = new AlertDialog.Builder( cts )
				.setTitle( getString(R.string.func_music_switch) )
				.setView(v)
				.setPositiveButton(  getString( R.string.button_disable), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
									}
								}
				).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();					
		
	}

    private void playMusic( int info_no )
    {
		// Picking the current type again does nothing while a player exists, except for type 1,
		// which always restarts. With no player yet, any pick starts playback.
		if( MyMusic.mp != null && ( info_no == 1 || (info_no != gMusicType) ) ) {
			gMusicType = info_no;
			MyMusic.playMusic(getBaseContext(), gMusicType );
		}
		else if( MyMusic.mp == null ) {
			gMusicType = info_no;
			MyMusic.playMusic( getBaseContext(), gMusicType );
		}

    }

	private void changeBackgroundDialog()
	{
		WallpaperProcess.openBackgroundDialog( this ,
				cts ,
				WallpaperProcess.gBackgroundTypeReturnValue ,
				gBackgroundAlphaMarkColor ,
				gBackgroundAlpha ,
				ll ,
				gSoundEnable ,
				soundPool ,
				soundPoolMap,
				"showTitle",
				null);
	}

    private void changeBackgroundType(int background_type , boolean change_alpha_color )
    {
        gBackgroundType = background_type;
        WallpaperProcess.changeBackgroundType( this , ll ,
				background_type , gBackgroundAlpha , gBackgroundAlphaMarkColor , change_alpha_color , false );
    }

	public void backgroundCustomProcess()
	{
        // The type is set to the custom value before the picker opens, so it stays 17 even if no
        // image is picked. Request code 5 identifies the picker's result.
        gBackgroundType = 17;
		FileInfo.OpenChooseImageActivity( mainProgram.this, getString(R.string.label_select_pic) , PokerCard.BACKGROUND_PHOTO_CHOOSE );
	}

    /*
     * 開啟遊戲效果視窗
     */
    @SuppressLint("InflateParams")
	private void changeEffectDialog()
    {
		final Switch switch_snow, switch_sakura;

		LayoutInflater lif = LayoutInflater.from( cts );
		View v = lif.inflate(R.layout.effect_background_layout , null);

		switch_snow = v.findViewById(R.id.switch_snow);
		switch_snow.setChecked( gSnowEnable == 1 );
		switch_snow.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
				if ( isChecked )
				{
					gSnowEnable = 1;
					// The flag is saved even when no effect view exists yet, so it can be applied
					// once one is created.
					if( se != null ) se.setSnowEnabled();
				}
				else
				{
					gSnowEnable = 0;
					if( se != null ) se.setSnowDisabled();
				}
			}
		});

		switch_sakura = v.findViewById(R.id.switch_sakura);
		switch_sakura.setChecked( gSakuraEnable == 1 );
		switch_sakura.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if ( isChecked)
				{
					gSakuraEnable = 1;
					if( sakuraView != null ) sakuraView.setSakuraEnabled();
				}
				else
				{
					gSakuraEnable = 0;
					if( sakuraView != null ) sakuraView.setSakuraDisabled();
				}
			}
		});

		ad = new AlertDialog.Builder( cts )
				.setTitle( getString(R.string.label_fly_effect)  )
				.setView(v)
				.setPositiveButton(  getString( R.string.button_disable ), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								}
				).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		// A dim amount of 0.05 leaves the game almost undimmed, so the effect change can be seen
		// behind the dialog.
		ad.getWindow().setDimAmount(0.05F);
		ad.show();

    }

	@Override
	public void onClick(View view)
	{
		if( view == fabSetup )  {
            fabMenu.close(true);
            // The setup button toggles the drawer: a second press closes it and stops there. On
            // opening, the adapter is reset first so the list is current.
            if( slideMenuLayout.isDrawerOpen(slideMenuList) ) {
                slideMenuLayout.closeDrawer( slideMenuList);
                return;
            }

            setSidebarAdapter();

            slideMenuLayout.openDrawer(slideMenuList);

        }
        else if( view == fabMusic )  {
            fabMenu.close(true);
            changeMusicAndBackgroundDialog();
        }
        else if( view == fabRefresh )  {
            fabMenu.close(true);
            refreshVoteProcess();
        }
        else if( view == gButtonChooseOK )  {  //點選ＯＫ鈕
            // OK and Pass go through the same call as the hand types, with a label in place of a
            // type name.
            PickCardType( 0 , "Ok" , true );
        }
        else if( view == gButtonChoosePass )  {
            PickCardType( 0 , "Pass" , true );
        }
        else if( view == gButtonHighCard )  {
            // Picking a hand type clears the flag that a card tap sets, so the two ways of
            // choosing do not both count.
            gIsClickCardChooseFlag = false;
            PickCardType(0, "HighCard", true);
        }
        else if (view == gButtonOnePair)
        {
            gIsClickCardChooseFlag = false;
            PickCardType(0, "OnePair", true);
        }
        else if (view == gButtonThree)
        {
            gIsClickCardChooseFlag = false;
            PickCardType(0, "Three" , true);
        }
        else if (view == gButtonStraight)
        {
            gIsClickCardChooseFlag = false;
            PickCardType(0, "Straight", true);
        }
        else if (view == gButtonFullHouse)
        {
            gIsClickCardChooseFlag = false;
            PickCardType(0, "FullHouse", true);
        }
        else if (view == gButtonFourOfAKind)
        {
            gIsClickCardChooseFlag = false;
            PickCardType(0, "FourOfAKind", true);
        }
        else if (view == gButtonStraightFlush)
        {
            gIsClickCardChooseFlag = false;
            PickCardType(0, "StraightFlush", true);
        }
        else
        {
            int id, i, k;
            if (gPlayer == 0)
            {
                id = view.getId();

                // Only the player at seat 0 can pick cards. The loop bound is inclusive, so
                // gPageOrder[0] is the index of the last card on the page, not the count. The list
                // stores that index i, not the view id.
                for (i = 0; i <= gPageOrder[0]; i++)
                {
                    if (id == gPageNum[0][i])
                    {
                        // When OK is disabled, the player has passed this round. The tap is
                        // refused before anything is recorded.
                        if (!gButtonChooseOK.isEnabled() )  {
                            baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_pass_can_not_click_card) );
                            return;
                        }

                        // The first-click hint shows while g_time is 0 and again at 1, so it
                        // appears twice and then stops.
                        if (g_time <= 1) {
							baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_first_click_prompt));
							g_time++;
						}

						gIsClickCardChooseFlag = true;
						//已選取的牌再點一次則取消選取
						for (k = 0; k < gPickCards.size(); k++) {
							// get(k) returns an Integer, and comparing it with the int i unboxes
							// it, so the comparison is by value.
							if (gPickCards.get(k) == i) break;
						}
						// This toggles the pick. An index not yet in the list is added, and an
						// index already there is removed. k is an int, so remove(k) drops the
						// entry at position k rather than an entry equal to k.
						if (k >= gPickCards.size()) gPickCards.add(i);
						else gPickCards.remove(k);
						personCardPageStandUp(gPickCards, 1);
						return;
					}
				}
			}
        } //End of else
    }

    private void addAdMobRewardedVideoAd()  {
		// The keywords are read from resources only once, and later calls keep the stored values.
		if( gAdMobRewardKeyword == null )
			gAdMobRewardKeyword = getString( R.string.ads_reward_keyword );
		if( gAdMobRewardKeywordForSpecial == null )
			gAdMobRewardKeywordForSpecial = getString( R.string.ads_reward_special );
    }

    private void OpenAskShowRewardDialog()  {
		if( gAdMobRewardType == 1 )      {
			int temp_cnt = gAdMobRewardSpecialCnt;
			String message ;
			String str = "特殊牌型的機率 :<br>";

			// Each extra reward drops the least likely hand and spreads its share over the rest.
			// With no prior reward, 14.28 + 14.28 + 28.58 + 42.86 = 100. Three or more prior
			// rewards leave only straight flush at 100%.
			if( temp_cnt == 0 )
				message = "是否要觀看獎勵廣告，<br>來獲得【下一局】特殊牌型？<br><br><small>" + str +
						getString(R.string.label_poker_straight_flush) +": <font color='#FF0000'>" + "14.28%</font><br>" +
						getString(R.string.label_poker_four) +"　: <font color='#FF0000'>" + "14.28%</font><br>" +
						getString(R.string.label_poker_full_house) +"　: <font color='#FF0000'>" + "28.58%</font><br>" +
						getString(R.string.label_poker_straight) +"　: <font color='#FF0000'>" + "42.86%</font><br></small>";
			else if( temp_cnt == 1 )
				message = "是否再觀看獎勵廣告，<br>來獲得【下一局】特殊牌型？<br><br><small>" + str +
						getString(R.string.label_poker_straight_flush) +": <font color='#FF0000'>" + "25%</font><br>" +
						getString(R.string.label_poker_four) +"　: <font color='#FF0000'>" + "25%</font><br>" +
						getString(R.string.label_poker_full_house) +"　: <font color='#FF0000'>" +"50%</font><br></small>";
			else if( temp_cnt == 2 )
				message = "是否再觀看獎勵廣告，<br>來獲得【下一局】特殊牌型？<br><br><small>" + str +
						getString(R.string.label_poker_straight_flush) +": <font color='#FF0000'>" +"50%</font><br>" +
						getString(R.string.label_poker_four) +"　: <font color='#FF0000'>" +"50%</font><br></small>";
			else
				message = "是否再觀看獎勵廣告，<br>來獲得【下一局】特殊牌型？<br><br><small>" + str +
						getString(R.string.label_poker_straight_flush) +": <font color='#FF0000'>" +"100%</font><br></small>";


			// This local dialog shadows the ad field, so the field still refers to the last
			// settings dialog.
			AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle( getString(R.string.title_reward_special) )  //標題
					.setMessage( Html.fromHtml(message))         //顯示文字
					.setPositiveButton( getString(R.string.label_reawrd_view_yes_special), new DialogInterface.OnClickListener()  {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// In test mode the accept button closes the dialog and loads no ad.
							if( gAppTestMode) return;

							//Network Status
							boolean net_state = Network.checkNetworkStatus( (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE) );
							if( !net_state )     {
								baseModel.showDialog( cts, getString( R.string.dialog_title_info ), getString( R.string.message_network_offline_reward_special ) );
								return;
							}

							loadRewardedVideoAd();

						}
					})

					.setNegativeButton(getString(R.string.label_reawrd_view_no), new DialogInterface.OnClickListener()  {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					})

					.setOnCancelListener( new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog)        {

						}
					})


					.create();

			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			ad.show();

			CommonDialog.setDialogButtonImage(cts , ad );

		} //End of if( gAdMobRewardType == 1 )
		else {
			// Without the special reward type there is no prompt: the ad loads right away if the
			// device is online and not in test mode.
			if( gAppTestMode) return;

			//Network Status
			boolean net_state = Network.checkNetworkStatus( (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE) );
			if( !net_state )     {
				baseModel.showDialog( cts, getString( R.string.dialog_title_info )
						, getString( gAddScore >= 0 ? R.string.message_network_offline_reward : R.string.message_network_offline_reward_0 ) );
				return;
			}

			loadRewardedVideoAd();
		}

	}

	private void loadRewardedVideoAd(){

		// Reset so a dismissed ad counts as unfinished unless onUserEarnedReward sets a positive
		// amount during this showing.
		gAdMobRewardNum = 0;
		// The dialog is indeterminate and not cancelable, so it closes only when a load callback
		// dismisses it.
		gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_reawrd_progress_title),
				getString(R.string.label_reawrd_progress_loading), true, false);

		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "T");
		com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();

		addAdMobRewardedVideoAd();		// 加入影音獎勵layout
		// gAdMobRewardType picks the ad unit: 0 uses the free-coin unit, anything else the
		// special-cards unit.
		RewardedAd.load(this,gAdMobRewardType==0?gAdMobRewardKeyword:gAdMobRewardKeywordForSpecial,request, new RewardedAdLoadCallback(){
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError){
				mRewardedAd = null;
				gAdsLoadingProgressDialog.dismiss();
				baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_reawrd_load_failure));
				return;
			}
			public void onAdLoaded(RewardedAd rewardedAd){

				mRewardedAd = rewardedAd;
				gAdsLoadingProgressDialog.dismiss();

				if(mRewardedAd!=null){
					// The callback is set before show so the pause, resume and dismiss events are
					// caught.
					mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
						public void onAdClicked(){
						}
						public void onAdDismissedFullScreenContent(){
							// Called when ad is dismissed.
							// Set the ad reference to null so you don't show the ad a second time.
							mRewardedAd = null;
	
							//恢复背景音乐
							if(MyMusic.mp!=null) MyMusic.mp.start();

							// gAdMobRewardNum is set only by onUserEarnedReward; closing the ad
							// early leaves it 0 and only the "not finished" dialog is shown.
							if(gAdMobRewardNum>0){						// 已取得獎勵才處理
								afterRewardViewedProcess();
							}
							else
								baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_reawrd_no_finish));
						}
						public void onAdFailedToShowFullScreenContent(AdError adError){
							// Called when ad fails to show.
							mRewardedAd = null;
						}
						public void onAdImpression(){
							// Called when an impression is recorded for an ad.
						}
						public void onAdShowedFullScreenContent(){
							// Called when ad is shown.
							//暂停背景音乐
							if(MyMusic.mp!=null&&MyMusic.mp.isPlaying()) MyMusic.mp.pause();
						}
					});
					// Called when user should be rewarded.
					mRewardedAd.show(mainProgram.this,new OnUserEarnedRewardListener(){
						public void onUserEarnedReward(RewardItem rewardItem){
							gAdMobRewardNum = rewardItem.getAmount();
						}
					});
				}
			}   
		});
	}

	// 影音獎勵廣告後的處理
	private void afterRewardViewedProcess(){

		// Counts only views that ended with an earned reward.
		gAdMobRewardTotalCnt++;
		if(gSoundEnable==1) soundPool.play(soundPoolMap.get(4), 1, 1, 0, 0, 1);

		if(gAdMobRewardType==0){
			// Both branches raise gCurrentScore. With gAddScore 30 the score gains 30 and 60 is
			// shown; with gAddScore -20 subtracting it adds 20 and "0" is shown. Only the first
			// branch updates gMaxScore.
			if(gAddScore>=0){				// 注意此行有加減
				gCurrentScore += gAddScore;
				if(gCurrentScore>gMaxScore) gMaxScore = gCurrentScore;
				gTvAddScore.setText(gAddScore*2+"");
				gTvNewScore.setText(gCurrentScore+"");
			}
			else{
				gCurrentScore -= gAddScore;
				gTvAddScore.setText("0");
				gTvNewScore.setText(gCurrentScore+"");
			}
			if(gRewardImage!=null) gRewardImage.setVisibility(View.GONE);
			savePreference();
		}
		else ShowRewardSpecialCards();	// 看影片給予特殊牌型提示
	}

	private void loadInterstitialAd(boolean vShowAdsAfterLoadedFlag){

		gShowAdsAfterLoadedFlag = vShowAdsAfterLoadedFlag;
		if(vShowAdsAfterLoadedFlag){
			gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_interstitial_progress_title),
				Html.fromHtml(getString(R.string.label_interstitial_progress_loading)),true,false);	
		}
		com.google.android.gms.ads.AdRequest request = new AdRequest.Builder().build();
		InterstitialAd.load(this,getString(R.string.ads_interstitial_keyword), request,new InterstitialAdLoadCallback(){

			@Override
			public void onAdLoaded(InterstitialAd interstitialAd){

				mInterstitialAd = interstitialAd;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

					public void onAdClicked(){
						// Called when a click is recorded for an ad.
					}
					public void onAdDismissedFullScreenContent(){
						//恢复背景音乐
						mInterstitialAd = null;
						if(MyMusic.mp!=null) MyMusic.mp.start();
					}
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError){
						// Called when ad fails to show.
						mInterstitialAd = null;
						GameOverProcessAfterShowAds(); 
					}
					public void onAdImpression(){
						// Called when an impression is recorded for an ad.
					}
					public void onAdShowedFullScreenContent(){
						// Called when ad is shown.
						//暂停背景音乐
						if(MyMusic.mp!=null&&MyMusic.mp.isPlaying()) MyMusic.mp.pause();
						MyMusic.gAllowCheckMusicFlag = false;
						// The activity finishes as soon as the interstitial appears, and also when
						// it fails to show, or to load an ad that was to be shown, so every path
						// out of a game-over ad ends in GameOverProcessAfterShowAds.
						GameOverProcessAfterShowAds(); 
					}
				});
				// Read from the field because this callback runs after loadInterstitialAd returns.
				// With false the ad is only kept in mInterstitialAd.
				if(gShowAdsAfterLoadedFlag){
					if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
					mInterstitialAd.show(mainProgram.this);
				}
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError){
				mInterstitialAd = null;
				if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
				if(gShowAdsAfterLoadedFlag) GameOverProcessAfterShowAds(); 
			}
		});
	}

	private void GameOverProcessAfterShowAds(){
		// Cleared before finish() so code checking gAskCloseFlag sees false while the activity
		// closes.
		gAskCloseFlag[0]=false;

		mainProgram.this.finish();
	}

	private void addToolbarLayoutOnAdMob(ViewGroup viewGroup){

	}

	private void PlayerOnClickEvent(){

	}

	/**
	 * Fills a random protest line for each player whose vote is false, starts one restart, then
	 * closes the vote dialog.
	 */
	private class refreshVoteProcessAsyncTask extends AsyncTask<Integer,Integer,String> {
		@Override
		protected void onPreExecute(){
			// 產生隨機抗議訊息
			int vPrtestMsg[] = {
				R.string.label_refresh_angry1,R.string.label_refresh_angry2,
				R.string.label_refresh_angry3,R.string.label_refresh_angry4,
				R.string.label_refresh_angry5,R.string.label_refresh_angry6,
				R.string.label_refresh_angry7,R.string.label_refresh_angry8,
				R.string.label_refresh_angry9,R.string.label_refresh_angry10,
				R.string.label_refresh_angry11,R.string.label_refresh_angry12};
			String vMessage;
			for(int i=0;i<gVote.length;i++){
				if(!gVote[i]){
					// 隨機取12個訊息之一
					vMessage = getString(vPrtestMsg[(int)(Math.random()*12)]);
					((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setText(vMessage);
				}
			}	
			System.gc();               // 垃圾回收機制
			// The flag stops a second restart task from starting while it stays true.
			if(!gGameRefreshing){
				gGameRefreshing = true;
				new myRestartAsyncTask(mainProgram.this,getString(R.string.label_restart)).execute();
			}

		}
		@Override 
		protected String doInBackground(Integer... params) {
			// The short pause keeps the protest messages visible before onPostExecute dismisses
			// the vote dialog.
			try{Thread.sleep(250);}catch(InterruptedException e){}
			return null;
		}
		@Override
		protected void onPostExecute(String vResult) {
			ad.dismiss();
			if(gSoundEnable==1) soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
		}
	}

	private class getAdMobAsyncTask extends AsyncTask<Integer,Integer,String>{

		String vAdMobKeyword = "";

		@Override
		protected String doInBackground(Integer... params) {

			// A stored keyword wins. Otherwise it is fetched from gAdMobKeywordUrl; if both are
			// empty, no banner is added.
			if(gAdMobKeyword!=null&&!gAdMobKeyword.equals(""))
				vAdMobKeyword = gAdMobKeyword;
			else if(!gAdMobKeywordUrl.equals("")){
				// permitAll keeps StrictMode from rejecting the blocking network read below.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				vAdMobKeyword = Network.getContentFromHtml(gAdMobKeywordUrl, true).toString();
			}
			// params[0] is passed on as text. Null or "0" builds a plain request; any other value
			// adds "npa" = "1".
			return String.valueOf(params[0]);
		}
		@Override
		protected void onPostExecute(String vResult) {

			// A response containing "Error" counts as a failed fetch. A good keyword is kept in
			// gAdMobKeyword, so later runs skip the network call.
			if(vAdMobKeyword.indexOf("Error")<=-1&&vAdMobKeyword!=null&&!vAdMobKeyword.equals("")){
				gAdMobKeyword = vAdMobKeyword;
				LinearLayout vAdLayout = new LinearLayout(mainProgram.this);
				vAdLayout.setOrientation(LinearLayout.VERTICAL);
				vAdLayout.setGravity(Gravity.BOTTOM);
				// Bottom padding keeps the banner above the navigation bar.
				vAdLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);

				com.google.android.gms.ads.AdRequest request = null;
				if(vResult!=null&&!vResult.equals("0")){
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					extras.putString("max_ad_content_rating", "T");
					request = new com.google.android.gms.ads.AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter.class, extras)
							.build();
				}
				else{
					Bundle extras = new Bundle();
					extras.putString("max_ad_content_rating", "T");
					request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
				}
				AdView vAdMobAdView = new AdView(mainProgram.this);
				vAdMobAdView.setAdUnitId(gAdMobKeyword);
				if(gAdMobWidth==0){
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// Banner width is computed once, in dp. For example, 1080 px at density 3.0
					// gives 360, so the banner is 360 x 60.
					gAdMobWidth = (int)(gScreenWidth/metrics.density);
				}
				vAdMobAdView.setAdSize(new AdSize(gAdMobWidth,60));
				vAdMobAdView.loadAd(request);
				vAdLayout.addView(vAdMobAdView);
				
				addContentView(vAdLayout,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));           
			}
		}
	}

	// 等待雲端備份資料讀取完成後套用
	private class backupGameInfoReadWaitingAsyncTask extends AsyncTask<Integer, Integer, String>
	{		
		protected String doInBackground(Integer... params) 
		{  				
			// Polls once a second with no timeout, so this task finishes only after both backup
			// reads report done. It runs off the UI thread, so the wait never blocks the screen.
			while ((MyGameServices.gBackupReadArchieveFinished == false) || (MyGameServices.gBackupReadLeaderboardFinished == false))
			{
				try 
				{
					// An interrupt is swallowed and the loop simply checks the flags again.
					Thread.sleep(1000);    		    				    			    			
				} catch (Exception e) 
				{
				}					
			}

			return null;
		}

		protected void onPostExecute(String result)
		{
			// Runs on the UI thread after the wait, so the fields and views below can be changed
			// directly.
			Toast.makeText(mainProgram.this, getString(R.string.message_play_services_readed), Toast.LENGTH_LONG).show();
			for (Map <String, String> singlePlayerData: MyGameServices.gBackupList)
			{
				if (singlePlayerData.get("type").equals("leaderboard"))
				{
					// A "val" that is not an integer throws here and stops the rest of the list
					// from being applied.
					int currentScore = Integer.parseInt(singlePlayerData.get("val"));
					// A negative value leaves the current score unchanged, but the start-score
					// clamp below still applies.
					if (currentScore >= 0)			// 只採用非負的分數
					{
						gCurrentScore = currentScore;						
					}
					// The score never drops below the starting score, and the maximum only ever
					// grows.
					if (gCurrentScore < gStartScore)
					{
						gCurrentScore = gStartScore;
					}
					if (gCurrentScore > gMaxScore)
					{
						gMaxScore = gCurrentScore;
					}
					
					// The unlock flag is recomputed from the restored score, so it can also go
					// back to locked.
					if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore)
					{
						GameRule.gDefinePlayerUnlocked = 1;
					}
					else
					{
						GameRule.gDefinePlayerUnlocked = 0;						
					}
					showTitle();
					
				}
				else
				{
					// Achievement ids that match none of the strings below are ignored.
					String achievementTitle = singlePlayerData.get("id");
					if (achievementTitle.equals(getString(R.string.achievement)))
					{
						// Any value other than exactly "lock" counts as unlocked. Only element 0
						// of each flag array is written.
						PokerCard.gCardTypeNightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_2)))
					{
						PokerCard.gCardTypeLight1Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_3)))
					{
						PokerCard.gCardTypeLight2Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_4)))
					{
						PokerCard.gCardTypeTaipei101Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_5)))
					{
						PokerCard.gCardTypeTowerFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_6)))
					{
						PokerCard.gCardTypeBalloonFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_7)))
					{
						PokerCard.gCardTypeHotBalloonFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_8)))
					{
						PokerCard.gCardTypeBeachWaveFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_9)))
					{
						PokerCard.gCardTypeDubai01Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_10)))
					{
						PokerCard.gCardTypeDubai02Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_11)))
					{
						PokerCard.gCardTypeDubai03Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_12)))
					{
						PokerCard.gCardTypeCustomFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					
					else if (achievementTitle.equals(getString(R.string.achievement_13)))
					{
						PokerCard.gCardStyleFireFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_14)))
					{
						PokerCard.gCardStyleSnowFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_15)))
					{
						PokerCard.gCardStylePaperFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_16)))
					{
						PokerCard.gCardStyleMetalFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_17)))
					{
						PokerCard.gCardStyleBigLightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_18)))
					{
						PokerCard.gCardStyleBubbleFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_19)))
					{
						PokerCard.gCardStyleSmallInlayFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_20)))
					{
						PokerCard.gCardStyleSmallLightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_21)))
					{
						PokerCard.gCardStyleBeauty1Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_22)))
					{
						PokerCard.gCardStyleBeauty2Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_23)))
					{
						PokerCard.gCardStyleBeautyBig1Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_24)))
					{
						PokerCard.gCardStyleBeautyBig2Flag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_25)))
					{
						PokerCard.gCardNumBlackFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_26)))
					{
						PokerCard.gCardNumGreenLightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_27)))
					{
						PokerCard.gCardNumBlackYellowLightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_28)))
					{
						PokerCard.gCardNumBlackCyanLightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_29)))
					{
						PokerCard.gCardNumBlackGreenLightFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_30)))
					{
						PokerCard.gCardNumBlueLightRomanFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_31)))
					{
						PokerCard.gCardNumPinkLightRomanFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_32)))
					{
						PokerCard.gCardNumBlueLightCandyFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_33)))
					{
						PokerCard.gCardNumPinkLightCandyFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_34)))
					{
						PokerCard.gCardNumBlueLightBitmapFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_35)))
					{
						PokerCard.gCardNumPinkLightBitmapFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_36)))
					{
						PokerCard.gCardNumBlueLightSugarFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
					else if (achievementTitle.equals(getString(R.string.achievement_37)))
					{
						PokerCard.gCardNumPinkLightSugarFlag[0] = singlePlayerData.get("val").equals("lock")?0:1;
					}
				}
			}
		}
	}

	// 顯示提示圖片,等待後繼續出牌流程
	private class PromptAsyncTask extends AsyncTask<Integer, Integer, String>
	{
		RelativeLayout vPromptLayout = null;
		final int vPromptLayoutAnimationTime = 1000;	// 預設動畫1秒
		String vPickType = "";
		
		public PromptAsyncTask(String inPickType)
		{
			vPickType = inPickType;
			// The flag is raised when the task is built, not when it starts, so it is already set
			// before execute() is called.
			gAnimationRunningFlag = true;
		}
		
		protected void onPreExecute() 
		{
	    	// 顯示圖示
			gPromptImage.setVisibility(View.VISIBLE);
			gPromptImage.bringToFront();
			// Other pick types keep whatever image was set last.
			if (vPickType.equals("FourOfAKind"))
			{
				gPromptImage.setImageResource(R.drawable.wow_score_four);
			}
			else if (vPickType.equals("StraightFlush"))
			{
				gPromptImage.setImageResource(R.drawable.wow_score_straight_flush);
			}
			// Square side of half the available width, centred on the middle of the card row. With
			// width 1080, gThrowPageY 400 and card height 200, larg is 540 and promptNowY = 400 +
			// 100 - 270 = 230.
			int larg = gAvailableWidth / 2;
			int promptNowX = 0;
			int promptNowY = (int)(gThrowPageY + gPersonCardHeight/2.0f - larg/2.0f);
			gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAvailableWidth, larg, promptNowX, promptNowY));
			AlphaAnimation animationAlpha = new AlphaAnimation(0, 1);		
			animationAlpha.setDuration(vPromptLayoutAnimationTime);
			animationAlpha.setRepeatCount(0);		
			gPromptImage.setAnimation(animationAlpha);
			animationAlpha.start();    			
		}

		protected String doInBackground(Integer... params) 
		{  			
			try 
			{
				// The caller's delay is added to the 1 second fade-in, so the prompt stays fully
				// shown for params[0] ms. If no parameter is passed, the exception is caught and
				// there is no wait.
				Thread.sleep(params[0] + vPromptLayoutAnimationTime);    		    				    			    			
			} catch (Exception e) 
			{
			}		
			return null;
		}

		protected void onPostExecute(String result)
		{
			gPromptImage.setVisibility(View.GONE);    			
			// The flag is cleared before the play continues, so throwPageAfter2 does not see a
			// running animation.
			gAnimationRunningFlag = false;
			throwPageAfter2(1);
		}
		
	}

	private class CardEffectSampleAdapter extends BaseAdapter
	{
    	private ImageView[] gShowImageAll;
    	private int gGridSize;

        public CardEffectSampleAdapter(ImageView[] showImageAll) 
        {
        	gShowImageAll = showImageAll;        	
        	// Uses the shorter side of the screen so four cells fit in either orientation.
        	gGridSize = gAvailableWidth;
        	if (gAvailableHeight < gAvailableWidth)
        	{
        		gGridSize = gAvailableHeight;
        	}
        	// Leaves a 15% border and a 50 px margin scaled by px, then splits the rest into 4
        	// columns. For 1080x1920 with px 1: (918 - 50) / 4 = 217.
        	gGridSize = (int) (((gGridSize * 0.85f) - (px * 50f)) / 4f);   		        	
        	
        }
        
        public int getCount() 
        {
            return PokerCard.gCardEffect.length;
        }
        
        public Object getItem(int position) 
        {
            return position;
        }
        
        public long getItemId(int position) 
        {
            return position;
        }
        
        public View getView(final int position, View convertView, ViewGroup parent) 
        {
        	// A new view is made on every call and convertView is not reused.
        	final ImageView imageView = new ImageView(cts);        	
            // The id carries the grid position, and the click handler reads it back as the chosen
            // effect index.
            imageView.setId(position);            
        	imageView.setLayoutParams(new AbsListView.LayoutParams(gGridSize, gGridSize));

        	imageView.setBackgroundResource(R.drawable.purge_rectangle);
        	
        	ShowAnimationEffect(imageView, position);        	
        	imageView.setOnClickListener(new View.OnClickListener()
            {
            	public void onClick(View v) 
            	{
            		// Stores the choice for the currently selected style, then redraws that
            		// style's preview with the new effect.
            		gCardEffectIndex[gCardEffectStyle] = v.getId();
            		ShowAnimationEffect(gShowImageAll[gCardEffectStyle], gCardEffectIndex[gCardEffectStyle]);
            	}
            });

            
            return imageView;
        }
    }	
} //End of mainProgram
