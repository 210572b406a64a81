package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

    //  -------------------------------------- Main Program section --------------
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private float px = 1.0f;
    private final int[] gBackgroundAlphaMarkColor = { 1 };

    //  -------------------------------------- Action dialog ---------------------
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

    //  -------------------------------------- Main GUI section --------------
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private ImageView[] gPage = null;
    private int[] gPageMoveX = new int[5];

    private int gScreenWidth, gThrowPageY;
    private int gPersonOriginalY, gPersonStandInY, gComputerCardDistH, gComputerCardDistV, gAvailableWidth;
    private int gPlayer, gPersonCardWidth, gPersonCardHeight, gComputerCardWidth, gComputerCardHeight;
    private int gMaxScore = 100, gCurrentScore = 100;

    private ImageView[] gFace = null;
    private Bitmap[] gFaceBitmap = null;
    private ImageView gCurrentPlayerArrow = null;
    private TextView gCutoutTextViewL = null, gCutoutTextViewR = null;


    //  -------------------------------------- Game play ---------------------
    private final int[][] gPageNum;
    private final int[] gPageOrder;
    private boolean gIsClickCardChooseFlag = false;
    private int gMaxPickTypeScore, gPlayerPickTypeScore;
    private boolean gUserHaveFlower3;
    private List<Integer> gPickCards;
    private int gAILevel;
    private String[] gPlayerName;


    //  ------------------------------------- Refresh process -------------------
    private View gVoteDialogView;
    private int gVoteDialogStatus;
    private int[] gPlayerSayId;
    private boolean[] gVote;
    private boolean gGameRefreshing;
    private int gSoundEnable;
    private AlertDialog ad;


    private class myRestartAsyncTask extends WaitingDialog {

        public myRestartAsyncTask(Activity context, String message) {
            super(context, message);
        }

        @Override
        protected String doInBackground(String... params) {
            // doInBackground does no work itself. publishProgress hands the restart to
            // onProgressUpdate, where setContentView and the view rebuild take place.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            System.gc();
            setContentView(mainLayout);
            pokerRestart();
            addAdMobLayout();
        }
    }

    /**
     * gVoteDialogStatus: 0 restarts at once with no vote, 1 opens the vote dialog, 2 means the
     * dialog is showing, and 3 is set after continuing without the hide box ticked. Cancelling
     * returns it to 1.
     */
    private void refreshVoteProcess() {
        if (gVoteDialogStatus == 0) {
            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
            System.gc();
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(0), 1.0f, 1.0f, 0, 0, 1.0f);
            }
            // Keeps a second tap from starting a restart while one is already under way.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
            }
        } else if (gVoteDialogStatus == 1) {
            gVoteDialogStatus = 2;
            // Use an Inflate layout
            gVoteDialogView = LayoutInflater.from(mainProgram.this).inflate(R.layout.refresh_vote_v, null);
            ((ImageView) gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
            ((ImageView) gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
            ((ImageView) gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
            ((TextView) gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
            ((TextView) gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
            ((TextView) gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
            // Create dialogue and run
            ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_refresh) + " ?").setView(gVoteDialogView).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    gVoteDialogStatus = 1;
                }
            }).show();
            // Posted so the votes are filled into the dialog's views after show().
            gVoteDialogView.post(new Runnable() {
                @Override
                public void run() {
                    int k = 0;
                    int[] string_id1 = { R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3 };
                    int[] string_id2 = { R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3 };
                    for (int i = 0; i < gVote.length; i++) {
                        String say = "";
                        // Each computer player votes yes about half the time. Two or more yes
                        // votes (k >= 2) remove the cancel button and relabel continue as a pass.
                        gVote[i] = ((int) (Math.random() * 10) >= 5) ? true : false;
                        if (gVote[i]) {
                            // Math.random() * 3 truncates to 0..2, one of the three phrases.
                            say = getString(string_id1[(int) (Math.random() * 3)]);
                            ((TextView) gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
                        } else {
                            say = getString(string_id2[(int) (Math.random() * 3)]);
                            ((TextView) gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
                        }
                        ((TextView) gVoteDialogView.findViewById(gPlayerSayId[i])).setText(say);
                        if (gVote[i]) {
                            k++;
                        }
                    }
                    if (k >= 2) {
                        ((LinearLayout) gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.GONE);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
                    } else {
                        ((LinearLayout) gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.VISIBLE);
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
                    }
                    // Listeners are attached only when none is present, so a repeated setup
                    // doesn't stack handlers.
                    if (!((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners()) {
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Acts only while the dialog is showing (status 2). A ticked hide
                                // box sets status 0, so later refreshes skip the vote.
                                if (gVoteDialogStatus == 2) {
                                    if (((CheckBox) gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked()) {
                                        gVoteDialogStatus = 0;
                                    } else {
                                        gVoteDialogStatus = 3;
                                    }
                                    gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
                                    new refreshVoteProcessAsyncTask().execute(0);
                                }
                            }
                        });
                    }
                    if (!((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners()) {
                        ((TextView) gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gVoteDialogStatus = 1;
                                ad.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }

    private Bitmap getComputerPlayerCustomImage(int player) {
        // Players 1, 2 and 3 map to stored ids -11, -12 and -13. Any other player value also reads
        // -11, and if nothing is stored it gets no default image and returns null.
        int id = -11;
        if (player == 2) {
            id = -12;
        } else if (player == 3) {
            id = -13;
        }
        gFaceBitmap[player] = PokerCard.convertDbBlobToBitmap(this, gPreferenceDB, gVersion, id, "pic_image");
        if (gFaceBitmap[player] != null) {
            // Corner radius and shadow scale with px, so they look the same across screen
            // densities.
            gFaceBitmap[player] = RoundRadiusImage.generateRoundRadius(gFaceBitmap[player], (int) (10 * px));
            gFaceBitmap[player] = ShadowImage.generateShadow(gFaceBitmap[player], (int) (5 * px));
        } else {
            if (player == 1) {
                gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
            } else if (player == 2) {
                gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
            } else if (player == 3) {
                gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
            }
        }
        return gFaceBitmap[player];
    }

    public void showTitle() {
        // From SDK 35 with a display cutout, score and game info go into the two cutout text views
        // as two lines each. Otherwise everything goes into one line of the activity title.
        if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) {
            // Dark text is used on a light background: type 1 with mark colour 1, or any type of 2
            // or above. Otherwise the colours switch to light ones.
            boolean lightMode = (WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1) || WallpaperProcess.gBackgroundTypeReturnValue >= 2;
            gCutoutTextViewL.setText(Html.fromHtml("" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_score) + "</font>" + (lightMode ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gCurrentScore + "</font><br>" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_max_score2) + "</font>" + (lightMode ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gMaxScore + "</font>", Html.FROM_HTML_MODE_LEGACY));
            gCutoutTextViewR.setText(Html.fromHtml("" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_game_type) + "</font>" + (lightMode ? "<font color='#FF0000'>" : "<font color='#FFFF00'>") + ((GameRule.gPlayType == 0) ? "大老二" : "鋤大地") + "</font><br>" + (lightMode ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_ai_level) + "</font>" + (lightMode ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + getString((gAILevel == 1) ? R.string.label_ai_custom_level_1s : R.string.label_ai_custom_level_2s) + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.setTitle(Html.fromHtml("<font color='#FF0000'>" + ((GameRule.gPlayType == 0) ? "大老二 " : "鋤大地 ") + "</font><font color='#000000'>" + getString(R.string.label_title_score) + "</font><font color='#0000FF'>" + gCurrentScore + "</font> <font color='#000000'>" + getString(R.string.label_title_max_score) + "</font><font color='#0000FF'>" + gMaxScore + "</font> <font color='#000000'>" + getString(R.string.label_title_ai_level) + "</font><font color='#0000FF'>" + getString((gAILevel == 1) ? R.string.label_ai_custom_level_1s : R.string.label_ai_custom_level_2s) + "</font>"));
        }
    }

    private void pageInitLocation(int player, int pageOrder) {
        int left, top;
        switch (player) {
            case 0:
                top = gPersonOriginalY;
                // Step between the player's cards, so that the last card (index gPageOrder[0])
                // ends 2*px from the right edge. For example, with width 1080, px 3, card width
                // 120 and gPageOrder[0] 12: (1080-12-120)/12 = 79, which is under the 126 cap, so
                // card 5 sits at 6+79*5 = 401. If gPageOrder[0] is 0, the float division gives
                // infinity, the cast gives Integer.MAX_VALUE, and the cap takes over.
                left = (int) ((gScreenWidth - px * 2 - px * 2 - gPersonCardWidth) / gPageOrder[0]);
                if (left > (px * 2 + gPersonCardWidth)) {
                    left = (int) (px * 2 + gPersonCardWidth);
                }
                left = (int) (px * 2 + left * pageOrder);
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, top));
                break;
            case 1:
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight,
                        (int) (gScreenWidth - px * 5 - gComputerCardWidth),
                        (int) (px * 5 + gComputerCardHeight + px * 5 + gComputerCardDistV * pageOrder)));
                break;
            case 2:
                // Centres this row between the left and right computer columns. Each column takes
                // px*5 + card width + px*5, and the row is gPageOrder[2] steps plus one card wide.
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight,
                        (int) (px * 5 + gComputerCardWidth + px * 5 + (gScreenWidth - (px * 5 + gComputerCardWidth + px * 5) * 2 - gPageOrder[2] * gComputerCardDistH - gComputerCardWidth) / 2 + gComputerCardDistH * pageOrder),
                        (int) (px * 5 + gComputerCardHeight + px * 5)));
                break;
            case 3:
                gPage[gPageNum[player][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight,
                        (int) (px * 5), (int) (px * 5 + gComputerCardHeight + px * 5 + gComputerCardDistV * pageOrder)));
                break;
        }
    }

    private void pageThrowLocation(View aTempView, int page, int maxPageOrder, int currentPageOrder) {
        int left;
        int throwCardPlayer = page / 13;

        int spaceBetweenCard = gPersonCardWidth / 16;
        // Centres maxPageOrder thrown cards in gAvailableWidth minus one computer-card column on
        // each side, with a gap of card width / 16. For example, with 1080, 80, 120 and 5 cards:
        // gap 7, first left 80+(1080-160-600-28)/2 = 226, then +127 per card.
        left = gComputerCardWidth + (gAvailableWidth - gComputerCardWidth * 2 - maxPageOrder * gPersonCardWidth - (maxPageOrder - 1) * spaceBetweenCard) / 2 + (gPersonCardWidth + spaceBetweenCard) * currentPageOrder;

        if (gPlayer == 0) {
            // The horizontal distance each card travels is kept only for the person's throw.
            // gPageMoveX has 5 slots, so currentPageOrder must stay below 5, which matches the
            // 5-card limit in checkCard.
            gPageMoveX[currentPageOrder] = aTempView.getLeft() - left;
        }
        else {
            gPageMoveX[currentPageOrder] = 0;
        }
        aTempView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, gThrowPageY));
    }

    private void personCardPageStandIn(List<Integer> aPickCards, int aFlag) {
        int left, top;
        // All cards drop back to the base row first, so a card picked before but not now doesn't
        // stay raised. With aFlag other than 1, this only lowers them.
        for (int pageOrder = 0; pageOrder <= gPageOrder[0]; pageOrder++) {
            left = gPage[gPageNum[0][pageOrder]].getLeft();
            top = gPersonOriginalY;
            gPage[gPageNum[0][pageOrder]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, top));
        }
        // aPickCards holds positions in the person's hand, not card numbers.
        for (int pageIndex : aPickCards) {
            if (aFlag == 1) {
                left = gPage[gPageNum[0][pageIndex]].getLeft();
                top = gPersonStandInY;
                gPage[gPageNum[0][pageIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, left, top));
            }
        }
    }

    //  Check card selection
    private boolean checkCard() {
        boolean containFlower3 = false;
        //  If no card is selected, no action will be taken
        if (gPickCards.size() == 0) {
            baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_choose_cards_first));
            return false;
        } else if (gPickCards.size() > 5) {
            baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_click_limit_5));
            return false;
        } else {
            // While gUserHaveFlower3 is set, the pick must include card number 2, whatever else it
            // holds.
            if (gUserHaveFlower3) {
                for (int pageIndex : gPickCards) {
                    if (gPageNum[0][pageIndex] == 2) {
                        containFlower3 = true;
                    }
                }
                if (!containFlower3) {
                    baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString((GameRule.gPlayType == 0) ? R.string.message_select_flower3_first : R.string.message_select_diamond3_first));
                    return false;
                }
            }
            // The score is only recomputed when this flag is set. Otherwise the value left in
            // gPlayerPickTypeScore is checked as it stands.
            if (gIsClickCardChooseFlag) {
                gPlayerPickTypeScore = getCardStyle();
            }
            // The pick score packs the hand type into its thousands (score / 1000) and a value in
            // 0..3 into its last digit (score % 10). Types 1, 2 and 4 also need exactly 1, 2 and 3
            // cards, or the pick is rejected.
            int playerTypeLevel = gPlayerPickTypeScore / 1000;
            if ((playerTypeLevel == 1 && gPickCards.size() != 1) || (playerTypeLevel == 2 && gPickCards.size() != 2) || (playerTypeLevel == 4 && gPickCards.size() != 3)) {
                gPlayerPickTypeScore = -1;
            }
            // -1 means there is nothing on the table to beat, so any valid type may lead.
            if (gMaxPickTypeScore != -1) {
                // In play type 0, a type below 8 must match the table's type, and type 8 or above
                // may be played over any type. In the other play type, a type of 5 or above needs
                // only to be at least the table's type, and a type below 5 must match it.
                if (GameRule.gPlayType == 0) {
                    if (playerTypeLevel < 8) {
                        if (playerTypeLevel != gMaxPickTypeScore / 1000) {
                            gPlayerPickTypeScore = -1;
                        }
                    }
                } else {
                    if (playerTypeLevel >= 5 && playerTypeLevel < gMaxPickTypeScore / 1000) {
                        gPlayerPickTypeScore = -1;
                    } else if (playerTypeLevel < 5) {
                        if (playerTypeLevel != gMaxPickTypeScore / 1000) {
                            gPlayerPickTypeScore = -1;
                        }
                    }
                }
            }
            if (gPlayerPickTypeScore == -1) {
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_select_card_not_match));
                return false;
            }

            int playerTypeSuite = gPlayerPickTypeScore % 10;
            if (playerTypeSuite >= 0 && playerTypeSuite <= 3) {
                if (gMaxPickTypeScore != -1) {
                    // Once the types agree, the whole score decides. For example, 5002 loses to
                    // 5003 and beats 5001.
                    if (gPlayerPickTypeScore < gMaxPickTypeScore) {
                        baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_select_card_more_desk));
                        return false;
                    }
                }
                return true;
            } else {
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_select_card_not_match));
                return false;
            }
        }
    }
}
