package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import java.util.ArrayList;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * Activity that builds the chooser dialogs from the static state kept in PokerCard and GameRule,
 * and receives view clicks itself.
 */
public class mainProgram extends Activity implements View.OnClickListener {
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
	/**
	 * Built in a field initializer with the activity as base. It is only used inside methods that
	 * run after the activity exists, to give the list and dialog the Holo light theme.
	 */
	private ContextThemeWrapper cts=new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
	private AlertDialog ad;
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
		// White keeps the same pattern as the other entries and reads gCardNumWhiteFlag[0] for its
		// state.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[gCNum++]),sampleDraw,1,(PokerCard.gCardNumWhiteFlag[0]==0)?-1:(PokerCard.gUserChooseCardNum==gCNum-1)?1:0));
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
}
