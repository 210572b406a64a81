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
 * Activity that offers the card style picker. Styles beyond the first three stay locked until
 * their flag is set.
 */
public class mainProgram extends Activity implements View.OnClickListener
{
	/**
	 * Dialogs and list views built from this wrapper get the Holo Light theme whatever theme the
	 * activity uses. It is created in a field initializer with the activity as its base context.
	 */
	private ContextThemeWrapper	cts = new android.view.ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

	/**
	 * Kept as a field so the previous adapter can be released before a new one is built.
	 */
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
	/**
	 * Holds the most recently shown picker; each call to myChooseCardStyle replaces it.
	 */
	private AlertDialog                ad;

	// Builds and shows the card style picker; item state is -1 when the style is still locked,
	// 1 for the style in use and 0 otherwise.
	private void myChooseCardStyle()
	{
		// The click listener reads labels back from this list, so it must keep the same order as
		// the adapter and must not be reassigned after capture.
		ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		// idx is the list position and the style number at once. Every block must add exactly one
		// item and bump idx, or every later item is compared against the wrong
		// gUserChooseCardStyle value.
		int idx = 0;

		{
			// Random, flat and stereoscopic (positions 0 to 2) have no lock check, so they are
			// never shown as locked.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]),
					null, 1,
					((PokerCard.gUserChooseCardStyle == idx) ? 1 :
							0)));
			idx++;
		}
		{
			// Sample numbers run one behind idx because position 0 (random) has no sample
			// drawable. Example: position 3 (fire) uses sample 2, label index 3 and
			// gCardStyleFireFlag, and a tap on it selects style 3.
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					0, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]),
					d, 1,
					((PokerCard.gUserChooseCardStyle == idx) ? 1 :
							0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					1, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]),
					d, 1,
					((PokerCard.gUserChooseCardStyle == idx) ? 1 :
							0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// From here on the lock test runs first, so a locked style shows -1 even if it is the
			// current choice. Only element [0] of each flag array is read.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]),
					d, 1,
					((PokerCard.gCardStyleFireFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					3, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]),
					d, 1,
					((PokerCard.gCardStyleSnowFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					4, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]),
					d, 1,
					((PokerCard.gCardStyleMarbleFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					5, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]),
					d, 1,
					((PokerCard.gCardStylePaperFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					6, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]),
					d, 1,
					((PokerCard.gCardStyleMetalFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					7, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]),
					d, 1,
					((PokerCard.gCardStyleBigFlatFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					8, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]),
					d, 1,
					((PokerCard.gCardStyleLightFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					9, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]),
					d, 1,
					((PokerCard.gCardStyleBigLightFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					10, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]),
					d, 1,
					((PokerCard.gCardStyleBubbleFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					11, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]),
					d, 1,
					((PokerCard.gCardStyleInlayFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					12, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]),
					d, 1,
					((PokerCard.gCardStyleBeauty1Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					13, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]),
					d, 1,
					((PokerCard.gCardStyleBeauty2Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					14, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]),
					d, 1,
					((PokerCard.gCardStyleBeautyBig1Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					15, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]),
					d, 1,
					((PokerCard.gCardStyleBeautyBig2Flag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					16, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// The label depends on gCardHighResolutionFlag, so the click handler has to accept
			// both texts for this position.
			items.add(new PrizeIconItem(
					(PokerCard.gCardHighResolutionFlag == true) ? getString(R.string.menu_card_style_small_inlay_h) :
							getString(PokerCard.gUserChooseCardStyleStr[17]),
					d, 1,
					((PokerCard.gCardStyleSmallInlayFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(
					(PokerCard.gCardHighResolutionFlag == true) ? getString(R.string.menu_card_style_stereoscopic_h) :
							getString(PokerCard.gUserChooseCardStyleStr[18]),
					d, 1,
					((PokerCard.gCardStyleSmallLightFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}
		{
			final Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,
					18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]),
					d, 1,
					((PokerCard.gCardStyleOriginalFlag[0] == 0) ? -1 :
							(PokerCard.gUserChooseCardStyle == idx) ? 1 :
									0)));
			idx++;
		}

		// Clearing the field first leaves the previous adapter, and the item drawables it was
		// given, with no reference from here when System.gc() is requested. That call is only a
		// hint to the VM.
		this.gPrizeIconListDialogAdapter = null;
		System.gc();
		this.gPrizeIconListDialogAdapter = new PrizeIconListDialogAdapter(this,
				android.R.layout.select_dialog_item,
				items, 0);
		// Built with the themed wrapper so the rows match the dialog's theme.
		ListView lv = new ListView(this.cts);
		lv.setAdapter(this.gPrizeIconListDialogAdapter);
		lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paramAdapterView, View v, int position, long id)
			{
				final String s = items.get(position).text;
				// The choice is dispatched by label text, not by position. Each
				// gUserChooseCardStyleStr entry must resolve to the same text as its branch here,
				// and labels must be distinct. A label that matches no branch does nothing, and if
				// two match, the first branch wins.
				if (s.equals(getString(R.string.menu_card_type_rand))) {
					// The three default styles (0, 1, 2) pass no unlock flag and a cost of 0.
					// Every other style passes its flag array and GameRule.gGeneralUnlockScore.
					prizeCardStyleSingleProcess(null, 0, 0, true);
				} else if (s.equals(getString(R.string.menu_card_style_flat))) {
					prizeCardStyleSingleProcess(null, 1, 0, true);
				} else if (s.equals(getString(R.string.menu_card_style_stereoscopic))) {
					prizeCardStyleSingleProcess(null, 2, 0, true);
				} else if (s.equals(getString(R.string.menu_card_style_fire))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_snow))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_marble))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_paper))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_metal))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_big_flat))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_light))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_big_light))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_bubble))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_inlay))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty1))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty2))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty_big1))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_beauty_big2))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
				} else if ((s.equals(getString(R.string.menu_card_style_small_inlay))) ||
						(s.equals(getString(R.string.menu_card_style_small_inlay_h)))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
				} else if ((s.equals(getString(R.string.menu_card_style_small_light))) ||
						(s.equals(getString(R.string.menu_card_style_stereoscopic_h)))) {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
				} else if (s.equals(getString(R.string.menu_card_style_original)))  {
					prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
				}
			}
		});

		this.ad = new AlertDialog.Builder(this.cts)
				.setTitle(getString(R.string.menu_card_style2))
				.setView(lv)
				.create();

		this.ad.show();
		// Runs after show(), so it works on a dialog that is already on screen.
		myChooseDialogSetup(this.ad);
	}
}
