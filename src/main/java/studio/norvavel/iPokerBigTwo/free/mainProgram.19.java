package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;

public class mainProgram extends Activity implements View.OnClickListener	{
	/**
	 * This is the starting balance for prize exchanges, and unlocks subtract from it.
	 */
	private int gCurrentScore = 100;

	private int gPlayerFirst;
	private int gWinnerTransparentCard;

	private AlertDialog ad;
	
	private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
	
	/**
	 * Every dialog here is built on this Holo Light wrapper, so all of them share one theme.
	 */
	private ContextThemeWrapper cts = new ContextThemeWrapper( this, android.R.style.Theme_Holo_Light);

	/**
	 * Handles picking a card set from the prize list. pValue[0] == 0 means the set is locked, and
	 * a null pValue counts as unlocked. Unlocking always redraws the cards, while updatePicture
	 * applies only to sets that are already unlocked.
	 */
	private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean updatePicture)	{
		if(pValue != null && pValue[0] == 0)	{
			if(gCurrentScore >= pPrizeNum)	{
				// This local dialog shadows the field ad, so the field keeps referring to the
				// outer list dialog.
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_unlock)
							.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
							.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_ok), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){
							// Points are taken only when the player confirms, after the balance
							// was checked when the dialog was built. For example, 100 points and a
							// prize of 30 leave 70.
							gCurrentScore = gCurrentScore - pPrizeNum;
							pValue[0] = 1;
							if (gPrizeIconListDialogAdapter != null)	{
								// The old highlight is cleared before gUserChooseCardNum is
								// overwritten, because it is still read here.
								gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardNum, 0);
								gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
							}
							PokerCard.gUserChooseCardNum = pSelectedItem;
							// List item 0 is the random choice, so item n maps to card set n-1.
							// For example, item 3 gives set 2.
							PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum -1;
							changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
							showTitle();
						}
					}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_cancel), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				// The animation style is set on the window before show() so that it applies when
				// the dialog opens.
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
				// This runs after show(), because an AlertDialog's buttons exist only once it is
				// shown.
				CommonDialog.setDialogButtonImage(cts, ad);
			}else	{
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_can_not_unlock)
						.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
						.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_understand), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
			}
		}else	{
			if (gPrizeIconListDialogAdapter != null)	{
				gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardNum, 0);
				gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
			}
			PokerCard.gUserChooseCardNum = pSelectedItem;
			if (PokerCard.gUserChooseCardNum == 0)	{
				// pick a random card set until an unlocked one is found; after 7 tries only sets 0, 2 and 8 are drawn
				boolean flag = true;
				int x = 0;
				do	{
					x++;
					if(x < 8)	{
						// The index ranges from 0 to gCardNum.length - 1.
						PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
					}else	{
						// This maps the three draws 0, 1 and 2 to sets 0, 2 and 8.
						PokerCard.gUserCardNum = (int) (Math.random() * 3);
						if(PokerCard.gUserCardNum == 2)	{
							PokerCard.gUserCardNum = 8;
						}else if(PokerCard.gUserCardNum == 1)	{
							PokerCard.gUserCardNum = 2;
						}
					}
					if(PokerCard.gUserCardNum > -1)	{
						// Each case tests slot 0 of that set's unlock array. A value of 1 means
						// the set is unlocked, and the loop ends.
						switch(PokerCard.gUserCardNum)	{
							case 0:
								if(PokerCard.gCardNumBlackRedFlag[0] == 1)	{flag = false;}
								break;
							case 1:
								if(PokerCard.gCardNumBlackRedLightFlag[0] == 1)	{flag = false;}
								break;
							case 2:
								if(PokerCard.gCardNumBluePinkLightFlag[0] == 1)	{flag = false;}
								break;
							case 3:
								if(PokerCard.gCardNumBlueRedLightFlag[0] == 1)	{flag = false;}
								break;
							case 4:
								if(PokerCard.gCardNumBluePinkRomanFlag[0] == 1)	{flag = false;}
								break;
							case 5:
								if(PokerCard.gCardNumBluePinkCandyFlag[0] == 1)	{flag = false;}
								break;
							case 6:
								if(PokerCard.gCardNumBluePinkSugarFlag[0] == 1)	{flag = false;}
								break;
							case 7:
								if(PokerCard.gCardNumBluePinkBitmapFlag[0] == 1)	{flag = false;}
								break;
							case 8:
								if(PokerCard.gCardNumWhiteFlag[0] == 1)	{flag = false;}
								break;
							case 9:
								if(PokerCard.gCardNumBlackFlag[0] == 1)	{flag = false;}
								break;
							case 10:
								if(PokerCard.gCardNumBlueLightFlag[0] == 1)	{flag = false;}
								break;
							case 11:
								if(PokerCard.gCardNumPinkLightFlag[0] == 1)	{flag = false;}
								break;
							case 12:
								if(PokerCard.gCardNumRedLightFlag[0] == 1)	{flag = false;}
								break;
							case 13:
								if(PokerCard.gCardNumGreenLightFlag[0] == 1)	{flag = false;}
								break;
							case 14:
								if(PokerCard.gCardNumBlackYellowLightFlag[0] == 1)	{flag = false;}
								break;
							case 15:
								if(PokerCard.gCardNumBlackCyanLightFlag[0] == 1)	{flag = false;}
								break;
							case 16:
								if(PokerCard.gCardNumBlackGreenLightFlag[0] == 1)	{flag = false;}
								break;
							case 17:
								if(PokerCard.gCardNumBlueLightRomanFlag[0] == 1)	{flag = false;}
								break;
							case 18:
								if(PokerCard.gCardNumPinkLightRomanFlag[0] == 1)	{flag = false;}
								break;
							case 19:
								if(PokerCard.gCardNumBlueLightCandyFlag[0] == 1)	{flag = false;}
								break;
							case 20:
								if(PokerCard.gCardNumPinkLightCandyFlag[0] == 1)	{flag = false;}
								break;
							case 21:
								if(PokerCard.gCardNumBlueLightBitmapFlag[0] == 1)	{flag = false;}
								break;
							case 22:
								if(PokerCard.gCardNumPinkLightBitmapFlag[0] == 1)	{flag = false;}
								break;
							case 23:
								if(PokerCard.gCardNumBlueLightSugarFlag[0] == 1)	{flag = false;}
								break;
							case 24:
								if(PokerCard.gCardNumPinkLightSugarFlag[0] == 1)	{flag = false;}
								break;
						}
					}
				}while(flag);
			}else	{
				PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum -1;
			}
			if(updatePicture)	{	changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);	}
		}
	}

	/**
	 * Uses a two-slot state: [0] is unlocked (1) or locked (0), and [1] is on (1) or off (0).
	 * Unlocking sets both slots. Later taps on an unlocked prize only flip [1].
	 */
	private void prizeMultiProcess(final int[] pValue, final int pPrizeNum)	{
		if(pValue[0] == 0)	{
			if(gCurrentScore >= pPrizeNum)	{
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_unlock)
							.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
							.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_ok), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){
							gCurrentScore = gCurrentScore - pPrizeNum;
							pValue[0] = 1;
							pValue[1] = 1;
							showTitle();
							// Closes the outer dialog held in the field before the card animation
							// replays.
							mainProgram.this.ad.dismiss();
							myChooseCardAnimation();
						}
					}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_cancel), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
				CommonDialog.setDialogButtonImage(cts, ad);
			}else	{
				AlertDialog ad = new AlertDialog.Builder( cts )
					.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_prize_can_not_unlock)
						.replace("xxx", "<font color='#0000FF'>"+ gCurrentScore +"</font>")
						.replace("yyy", "<font color='#FF0000'>"+ pPrizeNum +"</font>").replaceAll("\n","<br>")))
					.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_understand), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){	}
					}).create();
				ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
				ad.show();
			}
		}else	{
			// Flips between 0 and 1. A value other than 0 or 1 becomes 0.
			pValue[1] = pValue[1] == 0 ? 1 : 0;
		}
	}

	/**
	 * Stores 1 or 0 in gPlayerFirst. Closing the dialog without a button keeps the previous value.
	 */
	private void myPlayerFirst()	{
		AlertDialog ad = new AlertDialog.Builder( cts )
			.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.menu_player_first))
			.setMessage(getString(studio.norvavel.iPokerBigTwo.free.R.string.message_player_first))
			.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_player_first_open), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gPlayerFirst = 1;
				}
			}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.label_player_first_close), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gPlayerFirst = 0;
				}
			}).create();
		ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
		ad.show();
	}

	/**
	 * Stores 1 or 0 in gWinnerTransparentCard. Closing the dialog without a button keeps the
	 * previous value.
	 */
	private void myWinnerTransparentCard()	{
		AlertDialog ad = new AlertDialog.Builder( cts )
			.setTitle(getString(studio.norvavel.iPokerBigTwo.free.R.string.winner_transparent_card))
			.setPositiveButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_enable), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gWinnerTransparentCard = 1;
				}
			}).setNegativeButton(getString(studio.norvavel.iPokerBigTwo.free.R.string.button_disable), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int whichButton){
					gWinnerTransparentCard = 0;
				}
			}).create();
		ad.getWindow().getAttributes().windowAnimations = studio.norvavel.iPokerBigTwo.free.R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}
}
