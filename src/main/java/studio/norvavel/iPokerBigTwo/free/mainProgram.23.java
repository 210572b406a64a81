package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.BitmapUtil;

/**
 * Activity that handles its own clicks and keeps the player's settings. Reading the preferences
 * writes many static fields of PokerCard, GameRule and WallpaperProcess, so a read changes state
 * for every user of those classes, not just this activity.
 */
public class mainProgram extends Activity implements View.OnClickListener{

	//Preference
																				//使用者超過這個分數之後就不顯示AdMob
	private int gAdMobNotShowScore;
	/**
	 * Passed as the version argument every time the preference database is opened.
	 */
	private int gVersion = 1;
	/**
	 * Name of the preference database file given to dbPreferenceAdapter. It is null at
	 * declaration, so it must be assigned before readPreference runs.
	 */
	private String gPreferenceDB = null;
	/**
	 * Held as a yyyyMMdd string. readPreference replaces a null or empty value with today's date,
	 * so after a read it is never empty.
	 */
	private String gAdMobKeywordDate = null;
	private int gAdMobInterstitialShowFlag = 0;
																		//目前幾點 (0~24)
	private int g_time = 0;
																				//背景透明度(0~255)
	private final int[] gBackgroundAlpha = {180};
	/**
	 * Keeps this default of 1 when the preferenceSetup table has no rows.
	 */
	private int gOldFilesToBlobAndSaveToDb = 1;
																				//是否設定有分數：0沒有、1有
	private int gIsScore = 1;
																				//初始分數
	private int gStartScore = 100;
																				//最大分數
	private int gMaxScore = 100;
																				//目前分數
	private int gCurrentScore = 100;
	
	//Settup
																				//玩家為第一人
	private int gPlayerFirst;
																				//有牌不可跳過的贏家透明卡
	private int gWinnerTransparentCard;
																				//自動Pass設定
	private int gAutoPass;
																				//是否啟用丟擲2與A次數顯示
	private int gShow2AThrowCntFlag;
																				//是否包含三帶二的牌型
	private Boolean gHaveThreeGameRuleFlag;
															    				//按鈕模式
	private int gButtonMode;
																				//AI等級
	private int gAILevel;
																				//玩家人名
	private String[] gPlayerName;
																				//玩家說話音效
	private int[] gPlayerVoiceType;
																				//評分對話框狀態
	private int gVoteDialogStatus;
																				//牌移動速度
	private int gThrowSpeed;
	
	//動畫設定
																				//動畫特效
	private int gAnimAlphaFlag;
																				//動畫旋轉	[0] = 解鎖、[1] = 設定
	private final int[] gAnimRotateFlag;
																				//動畫翻牌	[0] = 解鎖、[1] = 設定
	private final int[] gAnimCoverFlag;
																				//動畫移動	[0] = 解鎖、[1] = 設定
	private final int[] gAnimMoveFlag;
																				//動畫變形	[0] = 解鎖、[1] = 設定
	private final int[] gAnimScaleFlag;
																				//動畫彈回	[0] = 解鎖、[1] = 設定
	private final int[] gAnimBounceFlag;
	
	//玩家功能設定的內容
	/**
	 * 從資料庫讀入preference設定
	 */
	private void readPreference() {
		// One adapter serves all three queries below and is closed only at the end of the method.
		// Each cursor is closed before the next query runs.
		dbPreferenceAdapter dbSad = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		// Every row writes the same fields, so if the table holds more than one row, the last
		// row's values win.
		Cursor cursor = dbSad.select("select * from preferenceSetup");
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
		Cursor cursor1 = dbSad.select("select * from pokerEffectSetup");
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
		Cursor cursor2 = dbSad.select("select pic_image from preferenceSetupCustomPic where pic_seq = -21"); //pic_seq = -21 為自訂背景圖片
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
		dbSad.close();
	
	}

	private void savePreference() {
		this.savePreference(null, true);
	}
	
}
