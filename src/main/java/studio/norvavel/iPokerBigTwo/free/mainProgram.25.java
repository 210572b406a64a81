package studio.norvavel.iPokerBigTwo.free;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener
{    
	private RelativeLayout ll;
	private ExecutorService TASK_EXECUTOR;
	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;

	//FloatingActionMenu
	private FloatingActionMenu fabMenu;
	private FloatingActionButton fabSetup, fabMusic, fabRefresh;

	private Button gButtonChooseOK, gButtonChoosePass;
	private Button gButtonHighCard, gButtonOnePair, gButtonThree, gButtonStraight;
	private Button gButtonFullHouse, gButtonFourOfAKind, gButtonStraightFlush;

	private int gPlayer;
	private boolean gPlayerVoiceFlag;
	private int gSoundEnable;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	private final int[][] gPageNum;
	private final int[] gPageOrder;
	private boolean gIsClickCardChooseFlag;
	private List<Integer> gPickCards;

	private AlertDialog ad ;
	private int g_time = 0;
    private int gBackgroundType = 1;
    /**
     * These are one-element arrays, so a method handed the array can change the value this
     * activity reads afterwards.
     */
    private final int[] gBackgroundAlpha = { 180 };
    private final int[] gBackgroundAlphaMarkColor = { 1 };
	private int gMusicType = 2;
    
    //宣告櫻花效果-SakuraEffect並初始化為null
    private SakuraEffect sakuraView = null;  //Sakura Effect：櫻花效果開啟類別
	private int gSakuraEnable = 0;  //櫻花效果開關(Sakura)，預設值為0：關閉
    
	private SnowEffect se = null;
	private int gSnowEnable = 0;

	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

	private String gAdMobRewardKeyword = null;
	private String gAdMobRewardKeywordForSpecial = null;
	private int gAdMobHeight;
	private int gAdMobRewardType = 0;
	private int gAdMobRewardSpecialCnt = 0;

	private boolean gAppPayment, gAppTestMode;
	
	private int gAddScore = 0;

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
		FileInfo.OpenChooseImageActivity( mainProgram.this, getString(R.string.label_select_pic) , 5 );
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
						personCardPageStandIn(gPickCards, 1);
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
} //End of mainProgram
