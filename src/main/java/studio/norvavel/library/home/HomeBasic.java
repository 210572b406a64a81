/*
 * Drives a portrait, full-screen home menu that loads saved settings from an SQLite helper, shows
 * start, setup and rank buttons, and forwards every setting to a game activity in Intent extras. A
 * subclass supplies the database through setupDB and the game class through setupDestClass.
 * onCreate reads the preferences before any view is built, so saved values decide the first
 * screen. Date checks can switch on holiday snow, background and music. The setup dialog edits the
 * same fields the intent later sends. gSwitchToOtherActivity links the lifecycle methods: while a
 * child activity runs, music keeps playing and the process is not killed on destroy.
 */
package studio.norvavel.library.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import studio.norvavel.library.effect.ShimmerFrameLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.BitmapUtil;
import studio.norvavel.model.baseModel;

/**
 *  HomeBasic 基本共用模組
 */
public class HomeBasic extends Activity {

    /** 應用程式名稱 */
    protected String gAppName = null;
    /** 版本 (根據manifest內versionCode值) */
    protected int gVersion = 1;
    /** 模式 (Debug模式改為true) */
    protected boolean gAppTestMode;
    /** 付費版本 */
    protected boolean gAppPayment;
    /** 參數設定資料庫檔案名稱 */
    protected String gPreferenceDB = null;
    /** 全域性類別 */
    protected String gAdMobKeyword = null;
    /** 全域性類別日期 */
    protected String gAdMobKeywordDate = null;
    /** 全域性類別網址 */
    protected String gAdMobKeywordUrl = "";
    /** 不顯示廣告使用者積分 */
    protected int gAdMobNotShowScore;
    /** 是否提供行動市場版本 */
    protected boolean gSMarketVersion;
    /**
     * Read from the "paymentPackage" extra in getDefault and passed on to the game activity under
     * the same key.
     */
    protected String gPaymentPackageName = null;

    /**
     * Both values come from getDefault and are ordered so that width is never larger than height,
     * which matches the locked portrait orientation.
     */
    protected int gScreenWidth;
    protected int gScreenHeight;

    /** 螢幕密度 */
    protected float px = 1.0f;

    /**
     * Index into the setup menu's background list, not a wallpaper type. changeBackgroundType
     * turns it into gBackgroundType: 0→0, 1 and 2→1 with white or black mark colour, 3→2, and any
     * higher index n→n-1.
     */
    protected int gBackgroundTypeTemp = 2;
    /** 桌布類型 (14-聖誕氛圍背景, 17-個人化背景) */
    protected int gBackgroundType = 1;
    /** 透明值 */
    protected final int[] gBackgroundAlpha = {180};
    /** 透明值標記額外顏色 (0-白色, 1-黑色) */
    protected final int[] gBackgroundAlphaMarkColor = {1};
    /** 音樂類別 (0-無音樂, 8-聖誕氛圍音樂, 9-年節氣氛音樂) */
    protected int gMusicType = 2;
    /** 飄櫻花效果 (0-關閉, 1-開啟) */
    protected SakuraEffect sakuraView = null;
    /**
     * Together with gSnowEnable this forms the menu index gSnowEnable + gSakuraEnable * 2, where 0
     * is none, 1 snow, 2 sakura and 3 both, in the same order as gSnowStr.
     */
    protected int gSakuraEnable = 0;
    /** 飄雪花效果 (0-關閉, 1-開啟) */
    protected SnowEffect se = null;
    /**
     * Set to 1 by the December auto-start in initialView as well as by the setup menu.
     * onActivityResult reapplies it to the snow view after a child activity returns.
     */
    protected int gSnowEnable = 0;
    /** 下雪預設開啟年 */
    protected int gSnowAutoStartYear = 2012;
    /** 中國農曆過年預設開啟年 */
    protected int gChineseNewYearAutoStartYear = 2012;

    /** 切換畫面動畫 (0-無, 1-縮放, 2-側滑) */
    protected int gSwitchAnimator = 1;
    /** 廣告封面搭配類型 */
    protected int gAdsCoverType = 0;

    /** 視窗顯示主題 */
    protected ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

    /** 最多同時播出音效數 */
    private static final int SOUND_COUNT = 2;
    /** 提供音效開關字串 */
    private final int[] gSoundStr =
        {
        R.string.label_setup_no,
        R.string.label_setup_yes
        };
    /** 提供飄雪花效果字串 */
    private final int[] gSnowStr =
            {
                    R.string.label_fly_effect_no,
                    R.string.label_fly_effect_snow,
                    R.string.label_fly_effect_flower,
                    R.string.label_fly_effect_snow_flower
            };
    /** 提供切換動畫字串 */
    private final int[] gSwitchAnimatorStr = {
        R.string.setup_label_switch_animator_none,
        R.string.setup_label_switch_animator_zoom,
        R.string.setup_label_switch_animator_move
        };
    /** 提供廣告封面搭配字串 */
    private final int[] gAdsCoverStr = {
            R.string.setup_label_ads_cover_0,
            R.string.setup_label_ads_cover_1,
            R.string.setup_label_ads_cover_2,
            R.string.setup_label_ads_cover_3
    };
    /** 音效播放 */
    protected SoundPool soundPool;
    /** 音效代號對應soundPool載入的sound ID */
    protected HashMap<Integer, Integer> soundPoolMap;

    /** 音效開關 (0-關閉, 1-開啟) */
    protected int gSoundEnable = 1;
    /** 是否有語音能力 */
    protected boolean gVoiceSupportFlag = false;
    /** 主角語音 (0-關閉, 1-開啟) */
    protected int gPlayerVoiceEnable = 0;

    /* 選單活動物件 */
    private TextView music_setup_text;
    /**
     * These setup-dialog views exist only while the dialog is open. showSetup assigns them and
     * ReleaseSetupResource clears them again when the dialog is confirmed or cancelled.
     */
    private TextView music_setup_num;
    private TextView sound_setup_text; // 音效開關
    private TextView sound_setup_num;
    private TextView background_setup_text;
    private TextView background_setup_num;
    private TextView snow_setup_text; // 飄雪花效果
    private TextView snow_setup_num;
    private TextView switch_setup_text; // 切換動畫
    private TextView switch_setup_num;
    private TextView cover_setup_text; // 封面搭配
    private TextView cover_setup_num;
    private TextView voice_setup_text; // 主角語音
    private TextView voice_setup_num;

    /** 音樂開關按鈕 */
    private Button gMusicButton;

    /** 切換至其他Activity flag */
    protected boolean gSwitchToOtherActivity = false;
    /** 目的類別 */
    Class gDestClass;

    // 螢幕解析度參數
    private int gTitleHeight;
    /**
     * Used as the drawing height of the snow and sakura overlays. It is computed in getDefault as
     * the screen height minus the cutout and other reserved bands.
     */
    private int gAvailableHeight;
    @SuppressWarnings("unused")
    private int gAvailableWidth;
    @SuppressWarnings("unused")
    private int gAdMobHeight;

    /** main content relativeLayout (XML) */
    private RelativeLayout ll = null;
    /** AlertDialog */
    private AlertDialog ad = null;
    /** DB */
    SQLiteOpenHelper gDB = null;

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onConfigurationChanged 當手機顯示模式變更時
     * </ul>
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the framework, so a configuration change keeps the current state and
        // rebuilds nothing.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onCreate 主要是用來設定整個應用程式畫面外觀與相關起始資料
     * </ul>
     *
     * @param savedInstanceState 儲存狀態
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here: readPreference must run before initial, because initialView
        // reads gMusicType, gBackgroundType and the effect flags. gDB must already be set through
        // setupDB, because readPreference uses it with no null check.
        super.onCreate(savedInstanceState);

        // 鎖定豎屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 讀取參數設定
        readPreference();

        // 除去狀態列
        Window window = getWindow();
        // Hides the status bar. On Android P and later the next statement also lets content extend
        // into a display cutout, and startGame measures that cutout later.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;

        // The framework requires window features to be requested before content is set, and
        // setContentView only happens later inside initial.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Builds the data first (sound pool), then the views, and routes the hardware volume keys
        // to the music stream.
        initial();
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onStart 程式開始執行時, 可銜接處理上次暫停的多媒體播放動作
     * </ul>
     */
    @Override
    protected void onStart() {
        // When the shared flag is already set, any paused shared player is resumed. The first time
        // through, the flag is only raised, so resuming happens on later starts and initialView's
        // playMusic call starts the music instead.
        if(MyMusic.gAllowCheckMusicFlag){
            if (MyMusic.mp != null) MyMusic.mp.start();
        }else
            MyMusic.gAllowCheckMusicFlag = true;

        // Calls the framework's onStart once the music check above has run.
        super.onStart();
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onResume 程式由下層返回至本UI執行時
     * </ul>
     */
    @Override
    protected void onResume() {
        // The shimmer title starts animating only while the activity is in the foreground, and
        // onPause stops it again.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.appTitle_shimmer);
        shimmerLayout.startShimmerAnimation();

        super.onResume();
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onPause 程式改至下層執行時
     * </ul>
     */
    @Override
    protected void onPause() {
        // Stops the shimmer that onResume started, so the animation does not run while the
        // activity is in the background.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.appTitle_shimmer);
        shimmerLayout.stopShimmerAnimation();

        super.onPause();
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onStop 程式暫停時, 可先停止多媒體播放動作
     * </ul>
     */
    @Override
    protected void onStop() {
        // When the game activity is being opened, gSwitchToOtherActivity is true and the music is
        // left playing so it continues into the next screen. Otherwise it is paused until onStart
        // resumes it.
        if(!gSwitchToOtherActivity) {
            if (MyMusic.mp != null && MyMusic.mp.isPlaying()) MyMusic.mp.pause();
        }

        super.onStop();
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onDestroy 程式關閉時, 釋放多媒體資源以及關閉本程式
     * </ul>
     */
    @Override
    protected void onDestroy() {
        // Turns both particle overlays off before teardown. Each view is checked for null first.
        if(se != null) se.setSnowDisabled();
        if(sakuraView != null) sakuraView.setSakuraDisabled();

        // The shared player is stopped and released only when the home screen is really closing,
        // not when it is destroyed while a child activity is running.
        if(!gSwitchToOtherActivity && MyMusic.mp != null && MyMusic.mp.isPlaying()) {
            MyMusic.mp.stop();
            MyMusic.mp.release();
        }

        // Closing the home screen without a child activity ends the whole process, so static state
        // such as MyMusic.mp and the WallpaperProcess fields does not carry over to the next
        // launch.
        if(!gSwitchToOtherActivity) android.os.Process.killProcess(android.os.Process.myPid());

        // Calls the framework's onDestroy after the effects, music and process steps above.
        super.onDestroy();
    }

    /**
     * 此函式提供設定SQLite DB,讓參數設定可以存入本程式DB內
     *
     * @param db SQLiteOpenHelper物件
     */
    protected void setupDB(SQLiteOpenHelper db) {
        // Must be called before super.onCreate reaches readPreference. Every read opens the
        // database through this helper and closes it again afterwards.
        gDB = db;
    }

    /**
     * 此函式提供設定目的類別,讓開始遊戲時可以切換至目標主程式
     *
     * @param ToClass 要切換類別
     */
    protected void setupDestClass(Class ToClass) {
        // startGame builds its explicit Intent from this class, so it has to be set before the
        // start button can be pressed.
        gDestClass = ToClass;
    }

    // 程式初始化
    private void initial() {
        // 初始化資料
        initialData();

        // 顯示初始畫面
        initialView();

        // View Volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    }

    // 初始化資料
    private void initialData() {
        // 初始化變數值
        gSwitchToOtherActivity = false;

        // Sound Pool初始化 (MAX_STREAMS, streamType, srcQuality)
        soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);

        // 使用HashMap儲存音效代號與sound ID配對
        soundPoolMap = new HashMap<Integer, Integer>();

        // HashMap與soundPool配對載入音效檔
        soundPoolMap.put(0, soundPool.load(this, R.raw.button_click, 1));
        // Sound key 0, the click, plays on the three main buttons. Key 1, the switch sound, plays
        // on every arrow button in the setup dialog. SOUND_COUNT limits the pool to two streams
        // playing at once.
        soundPoolMap.put(1, soundPool.load(this, R.raw.switch_option, 1));

    }

    // 顯示初始畫面
    protected void initialView() {
        // The layout has to be in place before findViewById. The snow and sakura views are then
        // stacked above it with addContentView, and the music button is added last.
        setContentView(R.layout.home);

        // 取得主版面資訊
        ll = findViewById(R.id.mainContent); // 取得xml內ID

        // 判斷節日自動啟動效果 (聖誕節前, 農曆過年前後)
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The date is formatted as yyyyMMdd, so the first four characters give the year and the
        // remaining four give a month-day number. For example, 20241203 gives year 2024 and
        // monthDate 1203.
        int year = Integer.parseInt(today.substring(0, 4)); // 本年
        // Years before 2015 are raised to 2015. Because the stored auto-start years default to
        // 2012, an early device clock still counts as a later year.
        if(year < 2015) year = 2015; // 年份最小值
        // Month and day become a single comparable integer, so 1 to 25 December is the range 1201
        // to 1225.
        int monthDate = Integer.parseInt(today.substring(4)); // 月日

        // 下雪 (12/01 ~ 12/25)
        if(year > gSnowAutoStartYear && monthDate >= 1201 && monthDate <= 1225) {
            // 啟動下雪
            gSnowEnable = 1;
            // A track is forced only when music was not switched off (type 0). Backgrounds at type
            // 3 and above become the festive type 14, and the menu index is set to 15 because
            // index n maps back to type n-1.
            if(gMusicType != 0) gMusicType = 8; // 啟動聖誕氛圍音樂
            if(gBackgroundType >= 3) {
                gBackgroundType = 14; // 啟動聖誕氛圍背景
                gBackgroundTypeTemp = gBackgroundType + 1;
            }
            // Recording the year means the auto-switch runs once per year. On 3 December 2024 with
            // a stored year of 2023 it triggers and stores 2024, so later December launches that
            // year leave the user's choices alone.
            gSnowAutoStartYear = year; // 設定本年修改記錄
            savePreference();
        }

        // 中國農曆過年前後
        if(year > gChineseNewYearAutoStartYear) {
            // The number of days comes from HolidayLayout. Values from -20 through 4, 25 day
            // values in all, switch to the new-year track once per year, and this only changes the
            // music.
            int interval = HolidayLayout.getToChineseNewYearDays(year); // 距離過年日期數
            // Days outside the -20 to 4 window leave the music and the stored year unchanged, so
            // the check runs again on the next launch.
            if(interval >= -20 && interval <= 4) {
                // 啟動過年氣氛音樂
                if(gMusicType != 0) gMusicType = 9; // 啟動年節氣氛音樂
                // Like the snow branch, the year is recorded before savePreference so the switch
                // is not repeated later the same year.
                gChineseNewYearAutoStartYear = year; // 設定本年修改記錄
                savePreference();
            }
        }

        // 飄雪花 view
        se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 80, (gSnowEnable == 1), true);
        // The snow overlay is created in every case and only started when gSnowEnable is 1. This
        // lets the setup dialog and onActivityResult switch it on or off without rebuilding the
        // view.
        addContentView(se, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 飄櫻花 view
        sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, gSakuraEnable == 1);
        // The sakura overlay is also created in every case. It is added after the snow view, so it
        // is drawn above it.
        addContentView(sakuraView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 按鈕一覽表開始遊戲
        ((TextView) findViewById(R.id.startButton))
                .setOnClickListener(new OnClickListener() {

                    // Clicks on the start, setup and rank buttons first play the click sound when
                    // sound effects are on, then call the matching action.
                    public void onClick(View v) {
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);

                        // startGame ignores repeated presses while a child activity is already
                        // open.
                        startGame();
                    }
                });

        // 按鈕一覽表設定
        ((TextView) findViewById(R.id.setupButton))
                .setOnClickListener(new OnClickListener() {

                    // The setup button also plays the click sound when sound effects are on.
                    public void onClick(View v) {
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);

                        // showSetup builds a new dialog and new views on every press, and
                        // ReleaseSetupResource clears them again when the dialog closes.
                        showSetup();
                    }
                });

        // 按鈕一覽表積分榜
        ((TextView) findViewById(R.id.rankButton))
                .setOnClickListener(new OnClickListener() {

                    // The rank button plays the same click sound before opening the app list.
                    public void onClick(View v) {
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);

                        // The rank button opens baseModel's list of all apps, passing the themed
                        // context cts.
                        openRank();
                    }
                });

        // 開啟背景音樂
        playMusic(gMusicType);

        // 設定桌面類型
        gBackgroundTypeTemp = WallpaperProcess.getBackgroundSetupIndex(gBackgroundType, gBackgroundAlphaMarkColor[0]);
        // The saved wallpaper type is first turned into a menu index by WallpaperProcess, and that
        // index is turned back into a type when the background is applied. This also writes
        // gBackgroundAlphaMarkColor for indices 1 and 2.
        changeBackgroundType(gBackgroundTypeTemp, true);

        // 開啟音樂按鈕 (延遲至版面配置完成)
        new Handler().postDelayed(new Runnable() {
            // Runs 200 ms after initialView so that the start button has been laid out and its
            // position and size can be read.
            @Override
            public void run() {
                // The button object is created before the layout check, so gMusicButton is never
                // null after this task runs, even when it returns early.
                gMusicButton = new Button(HomeBasic.this);
                View startButton = HomeBasic.this.findViewById(R.id.startButton);
                // A top of 0 is taken to mean the layout has not finished yet. In that case the
                // task returns and the music button is never added to the screen.
                if(startButton.getTop() == 0) return;

                // The icon shows the current state: any non-zero music type counts as on.
                if(gMusicType != 0) gMusicButton.setBackgroundResource(R.drawable.music_on_button);
                else gMusicButton.setBackgroundResource(R.drawable.music_off_button);

                // Tapping the button while music plays stops it through playMusic(0). Tapping it
                // while music is off opens the track chooser.
                gMusicButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The test reads gMusicType at the moment of the tap, so changes made in
                        // the setup dialog or the chooser decide which branch runs.
                        if(gMusicType != 0) {
                            // playMusic(0) also switches the icon to the off image.
                            playMusic(0); // auto stop music
                        }else{
                            // changeMusicDialog shows the track list with the current track
                            // preselected.
                            changeMusicDialog();
                        }

                    }
                });

                // 設定按鈕位置 (開始按鈕右側)
                addContentView(gMusicButton, ViewProcess.setRelativeLayoutParams(startButton.getHeight() - (int) (px * 10), startButton.getHeight() - (int) (px * 10),
                        startButton.getRight() + (int) (px * 10), startButton.getTop() + (int) (px * 5), 0));
            }
        }, 200);
    }

    /**
     * 開始遊戲
     */
    protected void startGame() {
        // The flag also works as a guard against re-entry. It is set before startActivityForResult
        // and cleared only in onActivityResult, so a second tap cannot start the game twice.
        if(!gSwitchToOtherActivity){
            // A device that reports the manufacturer "unknown" forces test mode on, and that value
            // is sent to the game in the "appTestMode" extra.
            if(android.os.Build.MANUFACTURER.equals("unknown")) gAppTestMode = true; // check Android VM situation

            // 取出cutout高度與navigationBar高度
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // The cutout height is measured only once and then cached in a static field of
                // baseModel. A value above zero skips the measurement, and a missing insets object
                // or cutout leaves it unchanged.
                if (baseModel.gCutoutHeight <= 0) {
                    WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                    if (null != insets) {
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        if(null != displayCutout)
                            baseModel.gCutoutHeight = displayCutout.getSafeInsetTop(); // 取出cutout高度
                    }
                }
                // The navigation bar height is looked up by the framework dimension name.
                // getIdentifier returns 0 when the resource is not found, and then the cached
                // value stays as it is.
                if (baseModel.gBottomNavigatorHeight <= 0) {
                    Resources res = getResources();
                    int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0)
                        baseModel.gBottomNavigatorHeight = res.getDimensionPixelSize(resourceId); // 取出navigationBar高度
                }
            }

            // 切換至下個Activity
            Intent intent = new Intent(this, gDestClass);
            // Setting this before the launch makes onStop keep the music playing and onDestroy
            // skip killing the process while the game runs.
            gSwitchToOtherActivity = true;
            // 傳遞參數值至各主程式
            intent.putExtra("appTestMode", gAppTestMode);
            intent.putExtra("appPayment", gAppPayment);
            intent.putExtra("vSMarketVersion", gSMarketVersion);
            intent.putExtra("admobKeyword", gAdMobKeyword);
            intent.putExtra("admobNotShowScore", gAdMobNotShowScore);
            intent.putExtra("paymentPackage", gPaymentPackageName);
            intent.putExtra("musicType", gMusicType);
            intent.putExtra("backgroundType", gBackgroundType);
            // The background alpha and mark colour are stored in one-element arrays so
            // WallpaperProcess can change them in place. Only element 0 is sent.
            intent.putExtra("backgroundAlpha", gBackgroundAlpha[0]);
            intent.putExtra("backgroundAlphaMarkColor", gBackgroundAlphaMarkColor[0]);
            intent.putExtra("sakuraEnable", gSakuraEnable);
            intent.putExtra("snowEnable", gSnowEnable);
            intent.putExtra("snowStartYear", gSnowAutoStartYear);
            intent.putExtra("chNewYearStartYear", gChineseNewYearAutoStartYear);
            intent.putExtra("soundEnable", gSoundEnable);
            intent.putExtra("voiceEnable", gPlayerVoiceEnable);
            intent.putExtra("switchAnimator", gSwitchAnimator);
            intent.putExtra("coverAdsType", gAdsCoverType);

            // Request code 0 is not checked in onActivityResult, so any result returned to this
            // activity triggers the settings reload.
            startActivityForResult(intent, 0);

            // 切換動畫
            if(gSwitchAnimator == 1) overridePendingTransition(R.anim.scale_zoom_alpha_in, R.anim.no_animation);
            else if(gSwitchAnimator == 2) overridePendingTransition(R.anim.slide_left_in, R.anim.no_animation);
        }
    }

    /**
     * 本函式繼承自android.app.Activity
     * <ul>
     * <li>onActivityResult 接受其他視窗處理完的結果資料
     * </ul>
     *
     * @param requestCode 請求代碼
     * @param resultCode  結果代碼
     * @param data        資料
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned Intent reports whether a new custom picture was chosen. This matters
        // because the menu index alone cannot show that the picture itself changed.
        boolean backgroundNewCustom = data.getBooleanExtra("backgroundNewCustom", false); // get boolean data from the called activity

        // 重訂狀態參數
        gSwitchToOtherActivity = false;

        // 讀取設定檔參數
        readPreference();

        // 設定桌面類型
        int bgTempType = gBackgroundTypeTemp;
        // The background type chosen in the game comes back through a static field in
        // WallpaperProcess, not through the Intent. It replaces the value that readPreference just
        // loaded.
        gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue; // get changed background value
        gBackgroundTypeTemp = WallpaperProcess.getBackgroundSetupIndex(gBackgroundType, gBackgroundAlphaMarkColor[0]);
        // The background is rebuilt only when its menu index changed, or when it is the custom
        // index 18 (type 17) and a new picture was flagged.
        if(gBackgroundTypeTemp != bgTempType || (gBackgroundTypeTemp == 18 && backgroundNewCustom)) // 背景變更或有新的自訂圖片
            changeBackgroundType(gBackgroundTypeTemp, true);

        // 更新音樂按鈕
        try {
            // The music icon is refreshed because readPreference may have loaded a different music
            // type. Any exception thrown while setting it is ignored.
            if (gMusicType != 0)
                gMusicButton.setBackgroundResource(R.drawable.music_on_button);
            else
                gMusicButton.setBackgroundResource(R.drawable.music_off_button);
        }catch (Exception e) {
        }

        // 修訂飄雪花狀態
        if(se != null) {
            // The snow and sakura overlays follow the flags that were just reloaded.
            if (gSnowEnable == 1)
                se.setSnowEnabled();
            else
                se.setSnowDisabled();
        }

        // 修訂飄櫻花狀態
        if(sakuraView != null) {
            // The sakura view is checked for null before its state is changed.
            if (gSakuraEnable == 1)
                sakuraView.setSakuraEnabled();
            else
                sakuraView.setSakuraDisabled();
        }

        // Calls the framework's onActivityResult once all settings have been reapplied.
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 開啟設定選單
    @SuppressLint("InflateParams")
    protected void showSetup() {
        // The setup layout is inflated fresh for each dialog. Its views are kept in fields so the
        // arrow listeners can update the labels.
        LayoutInflater factory = LayoutInflater.from(HomeBasic.this);
        View textEntryView = factory
                .inflate(R.layout.home_setup, null);

        // 顯示詳細資料文字修飾
        TextView more_setup_text = (TextView) textEntryView.findViewById(R.id.more_setup_text);
        // The label text is a string resource that is rendered as HTML.
        more_setup_text.setText(Html.fromHtml(getString(R.string.label_more_setup)));

        // Music
        music_setup_text = (TextView) textEntryView.findViewById(R.id.music_setup_text);
        music_setup_num = (TextView) textEntryView.findViewById(R.id.music_setup_num);
        // MyMusic.gMusicTypeStr holds string resource ids, so gMusicType is used directly as an
        // index into it. The counter shows index+1 out of the list length.
        music_setup_text.setText(MyMusic.gMusicTypeStr[gMusicType]);
        music_setup_num.setText(gMusicType + 1 + "/"
                + MyMusic.gMusicTypeStr.length);

        // Music-Go Back
        ((Button) textEntryView.findViewById(R.id.music_setup_previous))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // The arrows wrap around at both ends: going back from 0 gives the last
                        // index, and going forward from the last index gives 0. The new track
                        // plays straight away through MyMusic.playMusic, which skips playMusic's
                        // same-track check.
                        gMusicType--; // 上一個
                        if (gMusicType < 0)
                            gMusicType = MyMusic.gMusicTypeStr.length - 1;
                        music_setup_text
                                .setText(MyMusic.gMusicTypeStr[gMusicType]);
                        music_setup_num.setText(gMusicType + 1 + "/"
                                + MyMusic.gMusicTypeStr.length);

                        // 更新音樂按鈕
                        if(gMusicType == 0) gMusicButton.setBackgroundResource(R.drawable.music_off_button);
                        else gMusicButton.setBackgroundResource(R.drawable.music_on_button);

                        // update background music
                        MyMusic.playMusic(getBaseContext(), gMusicType);
                    }
                });

        // Music-Go Front
        ((Button) textEntryView.findViewById(R.id.music_setup_next))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        gMusicType++; // 下一個
                        // Forward wrap: when the index reaches the list length it returns to 0
                        // (music off), and the on/off icon is switched to match.
                        if (gMusicType == MyMusic.gMusicTypeStr.length)
                            gMusicType = 0;
                        music_setup_text
                                .setText(MyMusic.gMusicTypeStr[gMusicType]);
                        music_setup_num.setText(gMusicType + 1 + "/"
                                + MyMusic.gMusicTypeStr.length);

                        // 更新音樂按鈕
                        if(gMusicType == 0) gMusicButton.setBackgroundResource(R.drawable.music_off_button);
                        else gMusicButton.setBackgroundResource(R.drawable.music_on_button);

                        // update background music
                        MyMusic.playMusic(getBaseContext(), gMusicType);
                    }
                });

        // Sound
        sound_setup_text = (TextView) textEntryView.findViewById(R.id.sound_setup_text);
        sound_setup_num = (TextView) textEntryView.findViewById(R.id.sound_setup_num);
        // gSoundStr has two entries, no and yes, so the index is 0 or 1 and the counter reads 1/2
        // or 2/2.
        sound_setup_text.setText(gSoundStr[gSoundEnable]);
        sound_setup_num.setText(gSoundEnable + 1 + "/" + gSoundStr.length);

        // Sound-Go Back
        ((Button) textEntryView.findViewById(R.id.sound_setup_previous)).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // 撥放音效
                if (gSoundEnable == 1) // play sound
                    soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                // The click sound is decided before the value flips, so the old setting decides
                // whether this tap is heard.
                gSoundEnable--; // 上一個
                if (gSoundEnable < 0)
                    gSoundEnable = gSoundStr.length - 1;
                sound_setup_text.setText(gSoundStr[gSoundEnable]);
                sound_setup_num.setText(gSoundEnable + 1 + "/" + gSoundStr.length);

            }
        });

        // Sound-Go Front
        ((Button) textEntryView.findViewById(R.id.sound_setup_next)).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // 撥放音效
                if (gSoundEnable == 1) // play sound
                    soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                // With only two options, forward and back both simply toggle between 0 and 1.
                gSoundEnable++; // 下一個
                if (gSoundEnable == gSoundStr.length)
                    gSoundEnable = 0;
                sound_setup_text.setText(gSoundStr[gSoundEnable]);
                sound_setup_num.setText(gSoundEnable + 1 + "/" + gSoundStr.length);

            }
        });

        // Voice (有語音能力才顯示)
        if(gVoiceSupportFlag) {
            // The voice row reuses gSoundStr, so it offers the same no and yes choices and the
            // same wraparound.
            voice_setup_text = (TextView) textEntryView.findViewById(R.id.voice_setup_text);
            voice_setup_num = (TextView) textEntryView.findViewById(R.id.voice_setup_num);
            voice_setup_text.setText(gSoundStr[gPlayerVoiceEnable]);
            voice_setup_num.setText(gPlayerVoiceEnable + 1 + "/" + gSoundStr.length);

            // Voice-Go Back
            ((Button) textEntryView.findViewById(R.id.voice_setup_previous)).setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    // 撥放音效
                    if (gSoundEnable == 1) // play sound
                        soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                    // Going back wraps from 0 to 1, the last index of gSoundStr.
                    gPlayerVoiceEnable--; // 上一個
                    if (gPlayerVoiceEnable < 0)
                        gPlayerVoiceEnable = gSoundStr.length - 1;
                    voice_setup_text.setText(gSoundStr[gPlayerVoiceEnable]);
                    voice_setup_num.setText(gPlayerVoiceEnable + 1 + "/" + gSoundStr.length);

                }
            });

            // Voice-Go Front
            ((Button) textEntryView.findViewById(R.id.voice_setup_next)).setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    // 撥放音效
                    if (gSoundEnable == 1) // play sound
                        soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                    // Going forward wraps from 1 back to 0.
                    gPlayerVoiceEnable++; // 下一個
                    if (gPlayerVoiceEnable == gSoundStr.length)
                        gPlayerVoiceEnable = 0;
                    voice_setup_text.setText(gSoundStr[gPlayerVoiceEnable]);
                    voice_setup_num.setText(gPlayerVoiceEnable + 1 + "/" + gSoundStr.length);

                }
            });
        }else{
            // Without voice support the whole row is hidden and gPlayerVoiceEnable is shown
            // nowhere, although startGame still sends it.
            textEntryView.findViewById(R.id.voice_setup_layout).setVisibility(View.GONE); // 隱藏選單
        }

        // Background
        background_setup_text = (TextView) textEntryView
                .findViewById(R.id.background_setup_text);
        background_setup_num = (TextView) textEntryView
                .findViewById(R.id.background_setup_num);
        // The menu shows gBackgroundTypeTemp, the menu index, not gBackgroundType itself.
        background_setup_text.setText(WallpaperProcess.gBackgroundTypeStr[gBackgroundTypeTemp]);
        background_setup_num.setText(gBackgroundTypeTemp + 1 + "/" + WallpaperProcess.gBackgroundTypeStr.length);

        // Background-Go Back
        ((Button) textEntryView.findViewById(R.id.background_setup_previous))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Each step applies the new background at once as a live preview, passing
                        // false for isSavePref.
                        gBackgroundTypeTemp--; // 上一個
                        if (gBackgroundTypeTemp < 0)
                            gBackgroundTypeTemp = WallpaperProcess.gBackgroundTypeStr.length - 1;
                        background_setup_text.setText(WallpaperProcess.gBackgroundTypeStr[gBackgroundTypeTemp]);
                        background_setup_num.setText(gBackgroundTypeTemp + 1 + "/" + WallpaperProcess.gBackgroundTypeStr.length);

                        // 設定桌面類型
                        changeBackgroundType(gBackgroundTypeTemp, false);
                    }
                });

        // Background-Go Front
        ((Button) textEntryView.findViewById(R.id.background_setup_next))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Forward wrap: reaching the list length returns to index 0.
                        gBackgroundTypeTemp++; // 下一個
                        if (gBackgroundTypeTemp == WallpaperProcess.gBackgroundTypeStr.length)
                            gBackgroundTypeTemp = 0;
                        background_setup_text.setText(WallpaperProcess.gBackgroundTypeStr[gBackgroundTypeTemp]);
                        background_setup_num.setText(gBackgroundTypeTemp + 1 + "/" + WallpaperProcess.gBackgroundTypeStr.length);

                        // 設定桌面類型
                        changeBackgroundType(gBackgroundTypeTemp, false);
                    }
                });

        // 設定透明值
        background_setup_text.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 狀態值檢查 (封面背景才開啟)
                if(gBackgroundTypeTemp != 1 && gBackgroundTypeTemp != 2) return;
                // The alpha dialog changes the shared alpha and mark-colour arrays in place and
                // acts on the main layout ll. It only opens for indices 1 and 2, the white and
                // black cover backgrounds.
                WallpaperProcess.openAlphaDialog(HomeBasic.this, ll, gBackgroundAlpha, gBackgroundAlphaMarkColor, true, false);
            }
        });

        // Snow + Sakura
        snow_setup_text = (TextView) textEntryView.findViewById(R.id.snow_setup_text);
        snow_setup_num = (TextView) textEntryView.findViewById(R.id.snow_setup_num);
        // Two on/off flags are packed into one index from 0 to 3. For example, snow off and sakura
        // on gives 0 + 1*2 = 2, the sakura entry, shown as 3/4.
        snow_setup_text.setText(gSnowStr[gSnowEnable + gSakuraEnable * 2]);
        snow_setup_num.setText(gSnowEnable + gSakuraEnable * 2 + 1 + "/" + gSnowStr.length);

        // Snow-Go Back
        ((Button) textEntryView.findViewById(R.id.snow_setup_previous))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Going back steps through the packed index as 3→2→1→0→3. Each case writes
                        // both flags so the pair always matches the target index.
                        switch (gSnowEnable + gSakuraEnable * 2) {
                            case 0:
                                gSnowEnable = 1;
                                gSakuraEnable = 1;
                                break; // 無(0-0) -> 雪 + 櫻(1-1)
                            case 1:
                                gSnowEnable = 0;
                                gSakuraEnable = 0;
                                break; // 雪(1-0) -> 無(0-0)
                            case 2:
                                gSnowEnable = 1;
                                gSakuraEnable = 0;
                                break; // (0-1) 櫻 -> 雪(1-0)
                            case 3:
                                gSnowEnable = 0;
                                gSakuraEnable = 1;
                                break; // 雪 + 櫻(1-1) -> 櫻花(0-1)
                        }
                        snow_setup_text.setText(gSnowStr[gSnowEnable + gSakuraEnable * 2]);
                        snow_setup_num.setText(gSnowEnable + gSakuraEnable * 2 + 1 + "/" + gSnowStr.length);

                        // 修訂飄雪花狀態
                        switch (gSnowEnable) {
                            // The overlay views are switched at once, so the effect changes while
                            // the dialog is still open.
                            case 0:
                                se.setSnowDisabled();
                                break; // 無雪花
                            case 1:
                                se.setSnowEnabled();
                                break; // 飄雪花
                        }

                        // 修訂飄櫻花狀態
                        switch (gSakuraEnable) {
                            // The sakura view follows gSakuraEnable in the same way.
                            case 0:
                                sakuraView.setSakuraDisabled();
                                break; // 無櫻花
                            case 1:
                                sakuraView.setSakuraEnabled();
                                break; // 飄櫻花
                        }

                    }
                });

        // Snow-Go Front
        ((Button) textEntryView.findViewById(R.id.snow_setup_next))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Going forward steps through the packed index as 0→1→2→3→0, the reverse
                        // of the back button.
                        switch (gSnowEnable + gSakuraEnable * 2) {
                            case 0:
                                gSnowEnable = 1;
                                gSakuraEnable = 0;
                                break; // 無(0-0) -> 雪(1-0)
                            case 1:
                                gSnowEnable = 0;
                                gSakuraEnable = 1;
                                break; // 雪(1-0) -> 櫻(0-1)
                            case 2:
                                gSnowEnable = 1;
                                gSakuraEnable = 1;
                                break; // 櫻(0-1) -> 雪 + 櫻(1-1)
                            case 3:
                                gSnowEnable = 0;
                                gSakuraEnable = 0;
                                break; // 雪 + 櫻(1-1) -> 無(0-0)
                        }
                        snow_setup_text.setText(gSnowStr[gSnowEnable + gSakuraEnable * 2]);
                        snow_setup_num.setText(gSnowEnable + gSakuraEnable * 2 + 1 + "/" + gSnowStr.length);

                        // 修訂飄雪花狀態
                        switch (gSnowEnable) {
                            // As with the back button, the snow view follows the new flag at once.
                            case 0:
                                se.setSnowDisabled();
                                break; // 無雪花
                            case 1:
                                se.setSnowEnabled();
                                break; // 飄雪花
                        }

                        // 修訂飄櫻花狀態
                        switch (gSakuraEnable) {
                            // The sakura view follows the new flag at once.
                            case 0:
                                sakuraView.setSakuraDisabled();
                                break; // 無櫻花
                            case 1:
                                sakuraView.setSakuraEnabled();
                                break; // 飄櫻花
                        }

                    }
                });

        // Switch Animator
        switch_setup_text = (TextView) textEntryView.findViewById(R.id.switch_setup_text);
        switch_setup_num = (TextView) textEntryView.findViewById(R.id.switch_setup_num);
        // Only the stored value changes here. startGame reads it when it picks the transition
        // animation.
        switch_setup_text.setText(gSwitchAnimatorStr[gSwitchAnimator]);
        switch_setup_num.setText(gSwitchAnimator + 1 + "/" + gSwitchAnimatorStr.length);

        // Switch Animator-Go Back
        ((Button) textEntryView.findViewById(R.id.switch_setup_previous))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Going back wraps below 0 to the last of the three animation entries.
                        gSwitchAnimator--; // 上一個
                        if (gSwitchAnimator < 0)
                            gSwitchAnimator = gSwitchAnimatorStr.length - 1;
                        switch_setup_text.setText(gSwitchAnimatorStr[gSwitchAnimator]);
                        switch_setup_num.setText(gSwitchAnimator + 1 + "/" + gSwitchAnimatorStr.length);

                    }
                });

        // Switch Animator-Go Front
        ((Button) textEntryView.findViewById(R.id.switch_setup_next))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Going forward wraps from the last entry back to 0.
                        gSwitchAnimator++; // 下一個
                        if (gSwitchAnimator == gSwitchAnimatorStr.length)
                            gSwitchAnimator = 0;
                        switch_setup_text.setText(gSwitchAnimatorStr[gSwitchAnimator]);
                        switch_setup_num.setText(gSwitchAnimator + 1 + "/" + gSwitchAnimatorStr.length);

                    }
                });

        // Cover Ads
        cover_setup_text = (TextView) textEntryView.findViewById(R.id.cover_setup_text);
        cover_setup_num = (TextView) textEntryView.findViewById(R.id.cover_setup_num);
        // gAdsCoverStr has four entries, so the index runs from 0 to 3 and wraps at both ends.
        cover_setup_text.setText(gAdsCoverStr[gAdsCoverType]);
        cover_setup_num.setText(gAdsCoverType + 1 + "/" + gAdsCoverStr.length);

        // Go Back
        ((Button) textEntryView.findViewById(R.id.cover_setup_previous))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Going back wraps below 0 to the last entry.
                        gAdsCoverType--; // 上一個
                        if (gAdsCoverType < 0)
                            gAdsCoverType = gAdsCoverStr.length - 1;
                        cover_setup_text.setText(gAdsCoverStr[gAdsCoverType]);
                        cover_setup_num.setText(gAdsCoverType + 1 + "/" + gAdsCoverStr.length);

                    }
                });

        // Go Front
        ((Button) textEntryView.findViewById(R.id.cover_setup_next))
                .setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 撥放音效
                        if (gSoundEnable == 1) // play sound
                            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);

                        // Going forward wraps from the last entry back to 0.
                        gAdsCoverType++; // 下一個
                        if (gAdsCoverType == gAdsCoverStr.length)
                            gAdsCoverType = 0;
                        cover_setup_text.setText(gAdsCoverStr[gAdsCoverType]);
                        cover_setup_num.setText(gAdsCoverType + 1 + "/" + gAdsCoverStr.length);

                    }
                });

        // The dialog uses the Holo Light wrapper cts. Confirming and cancelling take the same
        // path, so any arrow change is kept either way.
        AlertDialog setupDialog = new AlertDialog.Builder(cts)
                .setTitle(R.string.label_home_setup)
                .setView(textEntryView)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The fields changed by the arrows are saved before the view
                                // references are cleared.
                                savePreference();

                                // release all control
                                ReleaseSetupResource();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling, for example with the back key, saves and releases just like
                        // the OK button.
                        savePreference();

                        // release all control
                        ReleaseSetupResource();
                    }
                })
                .create();

        // 修訂Dialog陰影部分
        setupDialog.getWindow().setDimAmount(0.05f);

        // The shadow behind the dialog is nearly transparent (0.05), so the background and effects
        // previewed by the arrows stay visible.
        setupDialog.show();
    }

    // 釋放選單所有控制項
    private void ReleaseSetupResource() {
        // Clears every view reference assigned in showSetup so the closed dialog's view tree is no
        // longer held by this activity.
        music_setup_text = null;
        music_setup_num = null;
        sound_setup_text = null;
        sound_setup_num = null;
        background_setup_text = null;
        background_setup_num = null;
        snow_setup_text = null;
        snow_setup_num = null;
        switch_setup_text = null;
        switch_setup_num = null;
        cover_setup_text = null;
        cover_setup_num = null;
        voice_setup_text = null;
        voice_setup_num = null;

    }

    // 開啟積分榜
    protected void openRank() {
        // 程式一覽表
        baseModel.myViewAllApp(cts, 0);
    }

    // 取得參數預設值
    protected void getDefault() {
        // Copies launch settings from the starting Intent. The defaults are false, and -1 for the
        // score threshold, when an extra is missing.
        gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
        gPaymentPackageName = getIntent().getStringExtra("paymentPackage");
        gAppTestMode = getIntent().getBooleanExtra("appTestMode", false); // for view all app
        gAppPayment = getIntent().getBooleanExtra("appPayment", false);
        gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);
        gSMarketVersion = getIntent().getBooleanExtra("vSMarketVersion", false); // for view all app

        // 取得螢幕密度
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // screen title height
        gTitleHeight = 0;

        // 取得應用程式名稱
        gAppName = getPackageName()
                .substring(0, getPackageName().lastIndexOf("."));
        // The app name is the second-to-last segment of the package name. For example, a.b.c.d
        // becomes a.b.c and then c.
        gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);

        // 取得版本 (根據manifest內versionCode值)
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            // If the package lookup throws, gVersion keeps its default of 1.
            gVersion = info.versionCode;
        } catch (Exception e) {
        }

        // The preference database name is built from the app name, so a package ending c.d gives
        // appuser_c.
        gPreferenceDB = "appuser_" + gAppName;

        // 取得螢幕寬高資料
        DisplayMetrics metrics = new DisplayMetrics();
        // Raw display pixel sizes, which are swapped next if needed so the stored pair always
        // describes portrait orientation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        gScreenWidth  = metrics.widthPixels;
        gScreenHeight = metrics.heightPixels;
        // Swaps the values so that width is the shorter side, for example 2400x1080 becomes
        // 1080x2400.
        if (gScreenWidth > gScreenHeight) { // 寬大於高時, 互換寬高
            int screenTmp   = gScreenWidth;
            gScreenWidth  = gScreenHeight;
            gScreenHeight = screenTmp;
        }

        // 設定廣告方塊大小
        gAdMobHeight = 0;

        // 設定螢幕可用大小值
        gAvailableWidth  = gScreenWidth;
        // When the platform is at least VANILLA_ICE_CREAM and a cutout was measured, 25dp is
        // subtracted in place of the title height. The cutout height and the ad height (0) are
        // always subtracted. Example: 2400 high, density 2.75, cutout 100 gives 2400 - 68 - 100 =
        // 2232.
        gAvailableHeight = gScreenHeight - ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0)? 0 : gTitleHeight) - ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0)? (int) (px * 25) : 0) - baseModel.gCutoutHeight - gAdMobHeight;
    }

    // read setup info
    protected void readPreference() {
        // Each call opens the database through the helper and closes it at the end, so it can run
        // again in onActivityResult.
        SQLiteDatabase db = gDB.getReadableDatabase();

        Cursor r = db
                .rawQuery("select background_type, background_alpha, background_alpha_mark"
                                + "     , music_type, sound_enable, sakura_enable, snow_enable, snow_autostart_year, ch_new_year_autostart_year"
                                + "     , switch_animator, cover_ads_type, player_voice_enable "
                                + " from preferenceSetup",
                        null);
        // With no row the fields keep their current values. With several rows the loop overwrites
        // them each time, so the last row wins.
        if (r != null && r.getCount() > 0) {
            // Every column is read by name with getColumnIndexOrThrow, so a missing column throws
            // instead of being skipped.
            for (r.moveToFirst(); !r.isAfterLast(); r.moveToNext()) {
                gBackgroundType = r
                        .getInt(r.getColumnIndexOrThrow("background_type"));
                gBackgroundAlpha[0] = r
                        .getInt(r.getColumnIndexOrThrow("background_alpha"));
                gBackgroundAlphaMarkColor[0] = r
                        .getInt(r.getColumnIndexOrThrow("background_alpha_mark"));
                gMusicType = r.getInt(r.getColumnIndexOrThrow("music_type"));
                gSoundEnable = r.getInt(r.getColumnIndexOrThrow("sound_enable"));
                gPlayerVoiceEnable = r.getInt(r.getColumnIndexOrThrow("player_voice_enable"));
                gSakuraEnable = r.getInt(r.getColumnIndexOrThrow("sakura_enable"));
                gSnowEnable = r.getInt(r.getColumnIndexOrThrow("snow_enable"));
                gSnowAutoStartYear = r.getInt(r.getColumnIndexOrThrow("snow_autostart_year"));
                gChineseNewYearAutoStartYear = r.getInt(r.getColumnIndexOrThrow("ch_new_year_autostart_year"));
                gSwitchAnimator = r.getInt(r.getColumnIndexOrThrow("switch_animator"));
                gAdsCoverType = r.getInt(r.getColumnIndexOrThrow("cover_ads_type"));
            }
        }
        // The settings cursor is closed before the picture query runs.
        r.close();

        // 載入個人化背景圖片 (尚未載入時)
        if(gBackgroundType == 17 && WallpaperProcess.gBackgroundCustomDrawable == null) {
            // The custom picture is loaded only for background type 17, and only when none is
            // cached yet in the static WallpaperProcess field.
            Cursor picCursor = db.rawQuery("select pic_image from preferenceSetupCustomPic where pic_seq = -21", null);
            if (picCursor != null && picCursor.getCount() > 0) {
                int columnIndex = picCursor.getColumnIndex("pic_image");
                picCursor.moveToFirst();
                byte[] blob = picCursor.getBlob(columnIndex);
                if (blob != null) {
                    // A null blob or a failed decode leaves the cached drawable null, so the next
                    // call tries the query again.
                    Bitmap bitmap = BitmapUtil.bytesToBitmap(blob);
                    if (bitmap != null)
                        WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(), bitmap);
                }
            }
            // The picture cursor is closed after the optional picture load.
            picCursor.close();
        }

        // The helper is closed at the end of the read.
        gDB.close();
    }

    // save setup info
    protected void savePreference() {
    }

    // change music dialog
    private void changeMusicDialog() {
        // The choices are built from the same resource ids the setup dialog uses, so the list
        // position equals the music type number.
        int len = MyMusic.gMusicTypeStr.length;
        CharSequence[] aryStr = new CharSequence[len];
        for (int i = 0; i < len; i++) {
            aryStr[i] = getString(MyMusic.gMusicTypeStr[i]);
        }
        // The dialog is kept in the field ad so the item listener can dismiss it after a pick.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_music))
                .setSingleChoiceItems(aryStr, gMusicType, new DialogInterface.OnClickListener() {
                    // A pick takes effect at once and closes the dialog without a confirm step.
                    // Cancelling changes nothing.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        playMusic(whichButton);
                        ad.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();
        (ad.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimations_Default; // float animation
        // The float animation style is set on the window before the dialog is shown.
        ad.show();
    }

    // update background music
    private void playMusic(int musicType) {
        // 音樂播放中時, 不重複切換同一曲目 (曲目1、2除外)
        if(MyMusic.mp != null) {
            // When a player already exists, choosing the current track again does nothing, except
            // for types 1 and 2, which are always sent to MyMusic again. When no player exists,
            // every request goes through.
            if (musicType != 1 && musicType != 2 && musicType == gMusicType) return;
        }

        // The field is updated before the icon and the call, so the button, the setup dialog and
        // startGame all read the new value.
        gMusicType = musicType;

        // 更新音樂按鈕
        if (gMusicButton != null) {
            // gMusicButton stays null until the delayed task in initialView creates it, so the
            // early playMusic call in initialView skips the icon.
            if (gMusicType == 0)
                gMusicButton.setBackgroundResource(R.drawable.music_off_button);
            else
                gMusicButton.setBackgroundResource(R.drawable.music_on_button);
        }

        // MyMusic handles the actual switch, using the shared static player.
        MyMusic.playMusic(getBaseContext(), musicType);
    }

    // 設定整體桌布狀態
    private void changeBackgroundType(int bgTypeTemp, boolean isSavePref) {
        // Turns a menu index into a wallpaper type. Indices 1 and 2 both give type 1 and differ
        // only in mark colour (0 white, 1 black).
        if(bgTypeTemp == 0) {
            gBackgroundType = 0;
        }else if(bgTypeTemp == 1) { // 封面背景 (白色)
            gBackgroundType = 1;
            gBackgroundAlphaMarkColor[0] = 0; // 0 - white
        }else if(bgTypeTemp == 2) { // 封面背景 (黑色)
            gBackgroundType = 1;
            gBackgroundAlphaMarkColor[0] = 1; // 1 - black
        }else if (bgTypeTemp == 3) {
            gBackgroundType = 2;
        }else{
            // Every index from 4 up is the type plus one, so custom index 18 gives type 17 and
            // festive index 15 gives type 14.
            gBackgroundType = bgTypeTemp - 1; // 選單索引轉換為桌布類型
        }

        // WallpaperProcess draws the result on the main layout ll, passing the shared alpha arrays
        // so later changes to them apply to the same background.
        WallpaperProcess.changeBackgroundType(this, ll, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, false, false);
    }

}
