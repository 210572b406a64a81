package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import java.util.ArrayList;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnClickListener {

	/**
	 * When true, the custom card style is offered unlocked whatever its flag holds.
	 */
	private boolean gAppPayment;

	/**
	 * Themed context shared by the dialog and its list, so both use the Holo Light style.
	 */
	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
	/**
	 * Replaced each time the card style dialog opens. It holds the rows of the most recent dialog
	 * only.
	 */
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
	/**
	 * Overwritten by each new dialog. Only the last one shown is reachable through this field.
	 */
	private AlertDialog ad;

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
}
