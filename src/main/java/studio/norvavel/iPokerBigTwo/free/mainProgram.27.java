package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import java.util.Map;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.view.ViewProcess;

public class mainProgram extends Activity implements View.OnClickListener {
	
	private float px = 1.0f;	
	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

	private int gStartScore = 100;
	private int gMaxScore = 100;
	private int gCurrentScore = 100;
	
	private int gAvailableWidth = 0;
	private int gAvailableHeight = 0;

	private int gPlayer = 0;
	
	// 個人圖片資料
	private int gPersonCardHeight = 0;
	
	// 電腦座位上方出牌區域
	private int gThrowPageY = 0;

	private ImageView gPromptImage = null;
	
	private boolean gAnimationRunningFlag = false;
	
	// 卡片特效
	private int gCardEffectStyle;
	private int[] gCardEffectIndex;
	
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
			int larg = (int) (gAvailableWidth / 2);
			int promptNowX = 0;
			int promptNowY = (int)(gThrowPageY + gPersonCardHeight/2.0f - larg/2.0f);
			gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAvailableWidth, larg, promptNowX, promptNowY));
			AlphaAnimation animationAlpha = new AlphaAnimation(0, 1);		
			animationAlpha.setDuration(1000);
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
	
	private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String>
	{
		protected String doInBackground(Integer... params) 
		{    			
			try {
				Thread.sleep(params[0]);    		    				    			    			
				} catch (Exception e) {
				}
			return null;
		}

		protected void onPostExecute(String result)
		{
			// gPlayer is read after the delay, so the computer moves only if a non-zero player is
			// still set when the wait ends.
			if (gPlayer > 0)
			{
				computerPlay(gPlayer, false);    			
			}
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

}
