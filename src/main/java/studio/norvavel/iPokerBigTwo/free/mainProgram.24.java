package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener
{
    /**
     * Passed as the database version whenever this class opens the preference adapter itself.
     */
    private int gVersion=1;

    private String gPreferenceDB=null;
    private String gAdMobKeyword=null;
    private String gAdMobKeywordDate=null;  //--小廣告更新日期
    private int gAdMobInterstitialShowFlag = 0; //顯示大廣告旗標(單行)
    private int gPersonStandInY;      //主人站立Y
    private int gAvailableWidth;      //真實可使用寬度
    private float px=1f;       // 每dp畫素(pixel per density-independent pixel)
    private int g_time=0;
    private int gShow2AThrowCntFlag;
    private Boolean gHaveThreeGameRuleFlag;   //是否出現3XXX旗標

    private int gVoteDialogStatus;
    private int gThrowSpeed;

    private int gSoundEnable;           //遊戲音效 -1:不播放, 1:播放
    private int gBackgroundType = 1;    //0: 背景固定圖,1: 背景亂數一張(預設),2: 不指定即時亂數背景
    private final int[] gBackgroundAlpha = new int[]{180};   //背景圖淡入淡出時間(百分數，1-100%)，180->1.8秒
    private final int[] gBackgroundAlphaMarkColor = new int[]{1}; //背景圖淡化加深指定顏色 1:白,2:灰,3:黑

    private int gMusicType = 2;         //0:不播放, 1:亂數播放音樂, 2:第一首音樂(預設)
    private int gSakuraEnable = 0;      //0:不顯示SAKURA雨, 1:顯示SAKURA雨
    private int gSnowEnable = 0;        //0:不顯示SNOW雨, 1:顯示SNOW雨
    private int gSnowAutoStartYear=2012;//0:不顯示SNOW雨, 其它:顯示SNOW雨
    private int gChineseNewYearAutoStartYear=2012;  //0:不顯示新年LOGO, 其它:顯示新年LOGO
    private int gButtonMode;
    private int gSwitchAnimator = 1;    // 畫面轉換Animator
    private int gAdsCoverType = 0;      //廣告來源 0:admob(預設)

    private int gOldFilesToBlobAndSaveToDb = 1;    //是否轉換為blob存取(resource轉blob)

    private boolean gPlayerVoiceFlag;
    private int gPlayerFirst;
    private int gWinnerTransparentCard;   //贏家保留燙牌數(0:全部燙牌)
    private int gAutoPass;                //自動跟PASS設定
    private int gIsScore=1;     //是否開啟計分, 1:開啟, 0:關閉
    private int gMaxScore=100;  //最高豪氣點歸零時Game Over
    private int gCurrentScore=100;

    private final int[] gAnimMoveFlag;     //下注籌碼, 起動MOVE效果,port(0),landscape(1)
    private final int[] gAnimRotateFlag;   //下注籌碼, 起動ROTATE效果,port(0),landscape(1)
    private final int[] gAnimCoverFlag;    //起始動態畫面COVER效果,port(0),landscape(1)
    private final int[] gAnimScaleFlag;    //起始動態畫面SCALE效果,port(0),landscape(1)
    private final int[] gAnimBounceFlag;   //起始動態畫面BOUNCE效果,port(0),landscape(1)
    private int gAnimAlphaFlag;            //主game畫面起動alpha效果

    private String[] gPlayerName;
    private int[] gPlayerVoiceType;

    //Level==0 AI最弱, Level=1 人性化, Level=2 最強
    private int gAILevel;
    private int gAdMobNotShowScore;

    private FloatingActionButton fabRefresh;
    private FloatingActionButton fabSetup;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabMusic;
    private RelativeLayout fabLayout;

    /**
     * Writes every current setting, including static PokerCard and GameRule values, into
     * preferenceSetup. With no adapter given, it opens one on gPreferenceDB at gVersion.
     * gPlayerName is read only at indexes 1 to 3, and gPlayerVoiceType at indexes 0 to 3, so both
     * arrays need at least four entries. gHaveThreeGameRuleFlag is a Boolean that is unboxed here,
     * so it must be non-null. Any nonzero gVoteDialogStatus is stored as 1.
     */
    private void savePreference(dbPreferenceAdapter paramDbPreferenceAdapter, boolean paramUpdateDbFlag) {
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
        if (paramUpdateDbFlag){
            oDbPreferenceDB.close();
        }
    }
    private void addToolbarLayout(){
        // Leaves a 10dp margin from the usable width. For example, with px = 3 and gAvailableWidth
        // = 1080, the width is 1080 - 30 = 1050 pixels.
        int toolbarWidth = gAvailableWidth - (int) (10 * px);
        int toolbarHeight = gPersonStandInY;

        // fabMenu is assigned here, and addToolbarEvent uses it, so this method must run first.
        fabMenu = findViewById(R.id.fabMenu);

        // fabLayout is not looked up in this method, so it must already be assigned.
        fabLayout.getLayoutParams().width = toolbarWidth;
        // From Android 15, apps are laid out edge to edge. On those versions, when a cutout is
        // reported, the toolbar is made taller by the cutout height so its content still reaches
        // gPersonStandInY below the cutout.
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
                    fabMenu.setMenuButtonIcon(R.drawable.fab_add);
                    fabLayout.bringToFront();
                } else {
                    fabMenu.setMenuButtonIcon(R.drawable.fab_menu);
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

}
