package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

    private String gAppName = null;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private String gAdMobKeyword = null;
    private String gAdMobKeywordDate = null;
    private String gAdMobKeywordUrl = "";
    private int gAdMobInterstitialShowFlag = 0;
    private int gAdMobHeight,gAdMobWidth = 0;
    private int gScreenWidth,gScreenHeight,gAvailableWidth,gAvailableHeight;
    private float px = 1;
    private int gTitleHeight;
    private boolean gAppPayment,gAppTestMode;
    private int g_time = 0;
    /**
     * Single-element array so that CommonDialog.AppWillBeReturnHome can write the flag back.
     * onStop and onBackPressed read the updated value.
     */
    private final boolean[] gAskCloseFlag = {true};
    private static final int SOUND_COUNT = 6;
    private int gBackgroundType = 1;
    private final int [] gBackgroundAlpha = {180};
    private final int [] gBackgroundAlphaMarkColor = {0x01};
    private boolean gBackgroundNewCustom = false;

    private int gMusicType = 2;

    private SakuraEffect sakuraView = null;
    private int gSakuraEnable = 0;
    private SnowEffect se = null;
    private int gSnowEnable = 0,gSnowAutoStartYear = 2012;
    private int gChineseNewYearAutoStartYear = 2012;

    private int gSwitchAnimator = 1;

    private int gAdsCoverType = 0;
    private int gOldFilesToBlobAndSaveToDb = 1;

    /**
     * Wraps this activity with the Holo Light theme. It is built during field initialisation,
     * before onCreate runs.
     */
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

    private String gAdMobRewardKeyword = null;
    private String gAdMobRewardKeywordForSpecial = null;
    private int gAdMobRewardType = 0;
    private int gAdMobRewardNum = 0;
    private int gAdMobRewardTotalCnt = 0;
    private int gAdMobRewardSpecialCnt = 0;

    private ProgressDialog gAdsLoadingProgressDialog = null;

    private RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;
    private int[] gPageMoveX = new int[5];


    //遊戲紀錄使用的資料
    private int gIsScore = 1;
    private int gStartScore = 100;
    private int gMaxScore = 100;
    /**
     * Field initialisers run in declaration order, so this picks up 100 from gStartScore. A later
     * change to gStartScore does not reach it.
     */
    private int gCurrentScore = gStartScore;
    private int gAddScore = 0;
    private TextView gTvAddScore = null;
    private TextView gTvNewScore = null;
    private ImageView gRewardImage = null;
    private ImageView gRewardSpecialImage = null;
    private List<Integer> gRewardSpecialCards = new ArrayList<Integer>();
    private List<Integer> gPageCustomSeqList = new ArrayList<Integer>();
    private int gPageCustomType = 0;
    private boolean gFirstOomError = true;

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private DrawerLayout  slideMenuLayout;                    //側邊選單
    private ListView      slideMenuList;                    //側邊選單
    private ImageView     peopleImage;
    private ImageView     gCurrentPlayerArrow;
    private TextView      gCutoutTextViewL,gCutoutTextViewR;
    private GestureDetector gGestureDetector;

    private int           gClickPlayerId;
    private int           uCropType;

    //紀錄剩餘的牌面資訊
    private final int[][] gPageNum = new int[4][13];
    private final int[] gPageOrder = new int[4];
    private ImageView[] gPage;
    private boolean[] gPageDisplay;

    private int[] gContinuePassNum = new int[]{0,0,0,0};
    private int gPlayerFirst = 1;

    private int gWinnerTransparentCard = 0;
    private boolean gOpaque = true;

    private int gAutoPass = 0;

    private boolean gIsClickCardChooseFlag = false;

    private int gShow2AThrowCntFlag = 1;

    private int [] gShowAThrowCnt = new int[4];
    private int [] gShow2ThrowCnt = new int[4];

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
    private int gMaxPickTypeScore = -1;             //-1:代表沒有Pick card 0:代表可能有結束型態 N:代表有的最大分數
    private String gPlayerPickType = "Ok";
    private int gPlayerPickTypeScore = -1;           //user選擇的型態
    private int [] gPickStartIndex = {-1,-1};
    private int gScanCardsStart = -1,gScanCardsEnd = -1;
    private boolean gUserHaveFlower3 = false;
    private List<Integer> gPickCards=new ArrayList<Integer>();
    private List<Integer> gOldPickCardNums=new ArrayList<Integer>();

    private  Button gButtonChoosePass,gButtonChooseOK;
    private  Button gButtonHighCard,gButtonOnePair,gButtonStraight;
    private  Button gButtonStraightFlush,gButtonFullHouse,gButtonFourOfAKind,gButtonThree;

    private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;

    private ImageView[] gFace;
    private ImageView gPromptImage,gPromptImageForFlower3;
    private FloatingActionButton fabSetup,fabRefresh,fabMusic;
    private FloatingActionMenu fabMenu;
    private TextView[] gFaceOrderNum;
    private Bitmap[] gFaceBitmap;
    private int [][] gFaceLoc;
    private int [][] gFaceSize;
    private int gLastPickNum;
    private RelativeLayout fabLayout;

    private final float gButtonHeight = 35;
    private int gButtonMode = 0;
    private final float gLayoutSpaceSize = 12;

    private Boolean gHaveThreeGameRuleFlag = true;

    private int gPlayer;

    private int gAILevel = 2;
    private int gAILevelShow = 2;
    private int gAILevelInterval = 5000;

    private RadioButton gAILevel1Radio,gAILevel2Radio;

    //根據遊戲設定開啟或關閉不同資料
    private TextView gGamePlayTypeText;
    private RadioButton gGamePlayType0Radio,gGamePlayType1Radio;
    private CheckBox gGameRulePlayerFirstCheckbox,gGameRuleAutoPassCheckbox,gGameRuleThreeCheckbox;

    private int   gWinner = -1;
    private boolean gIsFirstGetWinner = false;

    private String  gPlayerName[] = {"","","",""};

    private boolean[] gPlayerCustomImageFlag = {false,false,false,false};

    //卡牌效果
    private int gCardEffectStyle = -1;
    private int gCardEffectNum = -1;
    private int [] gCardEffectIndex = null;
    private int [] gCardEffectOldIndex = null;

    private boolean gPlayerVoiceFlag=false;
    private int gVoicePlayType=0;

    //遊戲語音提示
    private int [] gPlayerVoiceType = {0,5,1,4};
    private String[] gPlayerVoicePrefix = new String[]{"m1508","m1204","m1011","m345","w1513","w204","w1501"};

    private int gPlayerVoiceWhichScene = 0;
    private int gPlayerVoiceCardType = 0;
    private int gPlayerVoiceFlowerColor = 0;
    private int gPlayerVoiceNum = 0;
    private int gPlayerVoiceRunType = 0;

    private MediaPlayer gMp = null;

    //ADMOB
    private int gAdMobNotShowScore = 0;
    private View gVoteDialogView = null;

    //Save all vote window's status
    private int gVoteDialogStatus = 1;
    /**
     * Three entries, the same length as gVote.
     */
    private int[] gPlayerSayId = new int[]{R.id.player1_say,R.id.player2_say,R.id.player3_say};
    private boolean[] gVote = new boolean[3];


    //動畫移動設定參數
    private int gThrowSpeed = 750;
    private int gAnimAlphaFlag = 0;
    private final int [] gAnimRotateFlag = {1,0};
    private final int [] gAnimCoverFlag = {1,0};
    private final int [] gAnimMoveFlag = {1,1};//第一個參數是代表有動畫1=Yes0=No,第二個參數牌桌上0=反向移動,1=順向移動
    private final int [] gAnimScaleFlag = {1,0};
    private final int [] gAnimBounceFlag = {1,0};
    private boolean gAnimationRunningFlag = false;

    private int gPersonCardWidth,gPersonCardHeight,gComputerCardWidth,gComputerCardHeight;
    private int gComputerCardDistV,gComputerCardDistH;
    private int gPersonOriginalY;
    private int gPersonStandInY;
    private int gThrowPageY;


    BounceInterpolator bi = new BounceInterpolator();

    private ExplosionField gExplosionField;

    private boolean gGameRefreshing = false;

    private int gRewardSpecialLoc = 0,gRewardSpecialFinalIndex = 0;
    private TextView gRewardSpecialCardTextArr[]=null;
    private TextView gRewardSpecialTypeTextArr[]=null;
    private TextView gRewardSpecialNumTextArr[]=null;

    private int gSoundEnable = 1;

    private AlertDialog ad = null;

    private RelativeLayout mainLayout = null;
    private RelativeLayout ll = null;
    private RelativeLayout gCardStyleLayout = null;
    private ViewOutlineProvider gViewOutlineProvider=null;

    /**
     * Created on the thread that builds the activity, so posted runnables run there.
     * RunRewardSpecialCards changes view colours through it.
     */
    private Handler handler = new Handler();

    private boolean gShowAdsAfterLoadedFlag = false;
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
        int nIndex = item.getItemId();
        switch(nIndex){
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
}
