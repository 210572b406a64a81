package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import java.util.HashMap;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
	private String gAdMobKeyword = null;
	private String gAdMobKeywordUrl = "";
	private int gAdMobWidth = 0;
	private ContextThemeWrapper cts = new ContextThemeWrapper(mainProgram.this,android.R.style.Theme_Holo_Light);

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;		
	private RelativeLayout mainLayout;

	private int gScreenWidth;

	private View gVoteDialogView;
	private int[] gPlayerSayId;
	private boolean[] gVote;

	private AlertDialog ad;
	private String gAdMobRewardKeyword = null;
	private String gAdMobRewardKeywordForSpecial = null;
	private RewardedAd mRewardedAd;
	private ProgressDialog gAdsLoadingProgressDialog = null;	// 廣告讀取中...
	private int gSoundEnable;

	private int gMaxScore = 100;
	private int gCurrentScore = 100;
	private int gAddScore = 0;
	private TextView gTvAddScore = null;
	private TextView gTvNewScore = null;
	
	private ImageView gRewardImage = null;

	private int gAdMobRewardType = 0; 		// 0:免費金幣  其他:"特殊牌型"獎勵
	private int gAdMobRewardNum = 0;
	private int gAdMobRewardTotalCnt = 0;
	private final boolean gAskCloseFlag[]={true};

	private boolean gGameRefreshing;

	private InterstitialAd mInterstitialAd;
	private boolean gShowAdsAfterLoadedFlag;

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
						// it fails to show or load, so every path out of a game-over ad ends in
						// GameOverProcessAfterShowAds.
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
				GameOverProcessAfterShowAds(); 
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
				String vLoadMsg = getString(R.string.label_restart); 
				new myRestartAsyncTask(mainProgram.this,vLoadMsg).execute();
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

	private class myRestartAsyncTask extends WaitingDialog {

		public myRestartAsyncTask(Activity activity, String load_description) {
			super(activity, load_description);
		}
	    @Override
		protected String doInBackground(String... params) {

	    	// 在這裡使用者可以執行費時的工作，以免Jame了UI Thread
			publishProgress();
			return null;
		}
		@Override
		// 在background和後端做資料交換，可以更新UI
		protected void onProgressUpdate(String... values){	   
			
			System.gc();               // 垃圾回收機制
			// setContentView replaces the whole content view, including any banner added with
			// addContentView, so addAdMobLayout must run after it.
			setContentView(mainLayout);
			pokerRestart();
			addAdMobLayout();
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

}
