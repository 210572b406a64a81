package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.library.network.Network;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

	private int gVersion = 1;
    private String gPreferenceDB = null;

    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
    private AlertDialog ad;
	private boolean gAppTestMode;

	private Handler handler;
	private Runnable RunRewardSpecialCards;

	private TextView [] gRewardSpecialCardTextArr;
	private TextView [] gRewardSpecialNumTextArr;
	private TextView [] gRewardSpecialTypeTextArr;

	private int gRewardSpecialLoc;
	private int gRewardSpecialFinalIndex;
	
	private List<Integer> gRewardSpecialCards = new ArrayList<Integer>();

	private final int [] gAnimRotateFlag;
	private final int [] gAnimCoverFlag;
	private final int [] gAnimMoveFlag;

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
    
    private int gAdMobRewardSpecialCnt = 0;
	private void ShowRewardSpecialCards() {

		final LayoutInflater factory = LayoutInflater.from(this);
		final View vRewardSpecialView = factory.inflate(R.layout.reward_special_layout, null);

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
		// Play type 0 shows clubs first and every other play type shows diamonds first. The labels
		// at 297/301 use the same swap.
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
			// suit labels 297/301 and text views 173/174 must stay paired.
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
}
