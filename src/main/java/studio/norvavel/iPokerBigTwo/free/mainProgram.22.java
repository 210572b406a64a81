package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.HashMap;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements OnClickListener {
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    private String gAppName = null;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private String gAdMobKeyword = null;
    private int gAdMobNotShowScore;
    private boolean gAppTestMode;
    private boolean gAppPayment;

    private int gScreenWidth;
    private int gAvailableWidth;
    private int gAvailableHeight;
    private int gTitleHeight;

    private float px = 1;

    private int gPersonCardWidth;
    private int gPersonCardHeight;

    private boolean gPlayerVoiceFlag;
    private int gBackgroundType = 1;
    private final int[] gBackgroundAlpha = {180};
    private final int[] gBackgroundAlphaMarkColor = {1};
    private int gMusicType = 2;
    private int gSoundEnable = 0;
    private int gSakuraEnable = 0;
    private int gSnowEnable = 0;
    private int gSnowAutoStartYear = 2012;
    private int gChineseNewYearAutoStartYear = 2012;
    private int gSwitchAnimator = 1;

    private int gAdsCoverType = 0;
    private int gAdMobRewardType = 0;
    private int gAdMobRewardSpecialCnt = 0;

    private int gStartScore = 100;
    private int gMaxScore = 100;
    private int gCurrentScore = 100;
    private int gAddScore = 0;
    private TextView gTvAddScore = null;
    private TextView gTvNewScore = null;

    private ImageView gRewardImage = null;
    private ImageView gRewardSpecialImage = null;

    private Bitmap[] gFaceBitmap;

    private final int[][] gPageNum;
    private final int[] gPageOrder;
    private boolean gOpaque;
    private int gWinner;
    private boolean gGameRefreshing;
    private String[] gPlayerName;


    /**
     * Restart helper: doInBackground does no work and only triggers onProgressUpdate, which
     * rebuilds the game screen.
     */
    private class myRestartAsyncTask extends WaitingDialog {

        public myRestartAsyncTask(Activity act, String msg) {
            super(act, msg);
        }

        protected String doInBackground(String... contents) {
            this.publishProgress();
            //Dont need real data
            return null;
        }

        protected void onProgressUpdate(String... contents) {
            System.gc();
            // Replacing the content view also drops the score and next-step overlays that gameOver
            // added with addContentView.
            mainProgram.this.setContentView(mainLayout);
            mainProgram.this.pokerRestart();
            mainProgram.this.addAdMobLayout();
        }

    } // class myRestartAsyncTask

    /**
     * Builds the end-of-hand score sheet, applies the score change and saves preferences.
     * gPageOrder[p] is the index of player p's last remaining card; a negative value means no
     * cards are left.
     */
    private void gameOver() {

        LinearLayout scoreLayout = new LinearLayout(this);
        scoreLayout.setBackgroundColor(0xeaffffff);
        scoreLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout gameOverLayout = new RelativeLayout(this);
        int imageWidth = (int) (gPersonCardWidth * 3.0f / 4);
        int imageHeight = imageWidth * gPersonCardHeight / gPersonCardWidth; // scale
        int gameOverLayoutMargtop = 10;

        int textSize = (int) (gPersonCardWidth / 4.0f);     // Object must be in an integer format !!
        int titleSize = (int) (textSize * 2.0f);
        int smallestSize = (int) (textSize * 3.0f);

        ImageView[] gameOverFace = new ImageView[4];
        int pageCardMaxLenght;
        pageCardMaxLenght = 0;
        // Each term counts one player's remaining cards, so the array holds every leftover card
        // shown on the sheet.
        pageCardMaxLenght += (gPageOrder[0] < 0) ? 0 : gPageOrder[0] + 1;
        pageCardMaxLenght += (gPageOrder[1] < 0) ? 0 : gPageOrder[1] + 1;
        pageCardMaxLenght += (gPageOrder[2] < 0) ? 0 : gPageOrder[2] + 1;
        pageCardMaxLenght += (gPageOrder[3] < 0) ? 0 : gPageOrder[3] + 1;
        ImageView[] gameOverPageCard = new ImageView[pageCardMaxLenght];
        int[] addScore = {0, 0, 0, 0};
        TextView[] playerResult = new TextView[4];
        TextView[] playerPageCardScore = new TextView[4];

        int pageMax = 0;
        int pageMin = 1000;
        int opponentRank = 0;
        // Walking from 3 down with <= means a tie for fewest cards goes to the lowest index. With
        // strict >, a tie for most cards keeps the highest index. If nobody holds more than one
        // card, opponentRank stays 0.
        for (int i = 3; i >= 0; --i) {
            if (gPageOrder[i] <= pageMin) {
                gWinner = i;
                pageMin = gPageOrder[i];
            }
            if (gPageOrder[i] > pageMax) {
                pageMax = gPageOrder[i];
                opponentRank = i;
            }
        } // for (int i = 3; i >= 0; --i)

        // Draw order for the rows: players 1, 2 and 3 take the first three rows and player 0 takes
        // the last row.
        int[] gameOverFaceList = {1, 2, 3, 0};
        int pageMaxLength = -1;
        for (int i = 0; i < 4; i++) {
            gameOverFace[gameOverFaceList[i]] = new ImageView(this);
            // Players 1 to 3 use gFaceBitmap. Player 0 starts with face2, gets face3 when holding
            // the most cards, and gets face6 when winning, which overrides face3.
            if (gameOverFaceList[i] > 0)
                gameOverFace[gameOverFaceList[i]].setImageBitmap(gFaceBitmap[gameOverFaceList[i]]);
            else {
                gameOverFace[gameOverFaceList[i]].setImageResource(R.drawable.person_face2);
                if (opponentRank == 0)
                    gameOverFace[gameOverFaceList[i]].setImageResource(R.drawable.person_face3);
                if (gWinner == 0) {
                    gameOverFace[gameOverFaceList[i]].setImageResource(R.drawable.person_face6);
                    gOpaque = false;
                } else gOpaque = true;
            } // else
            ImageView currentImageView = gameOverFace[gameOverFaceList[i]];
            // Rows are 2 * imageHeight + 10 apart. Row i starts at y = 10 + i * (2 * imageHeight +
            // 10).
            gameOverLayout.addView(currentImageView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardWidth, 10, gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));

            // Does not run for a player with a negative gPageOrder, so that player shows no cards.
            for (int j = 0; j <= gPageOrder[gameOverFaceList[i]]; ++j) {
                gameOverPageCard[++pageMaxLength] = new ImageView(this);
                // A card value splits into value / 13 and value % 13.
                setViewPokerCardBitmap(gameOverPageCard[pageMaxLength], gPageNum[gameOverFaceList[i]][j] / 13, gPageNum[gameOverFaceList[i]][j] % 13, false);
                // Each card is offset by half a card width, so the cards overlap. Example:
                // gPersonCardWidth 80 gives imageWidth 60 and card x positions 100, 130, 160 and
                // so on.
                gameOverLayout.addView(gameOverPageCard[pageMaxLength], ViewProcess.setRelativeLayoutParams(imageWidth, imageHeight, gPersonCardWidth + 20 + imageWidth / 2 * j, gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));
            } // for (int j = 0; j <= gPageOrder[gameOverFaceList[i]]; ++j)

            playerResult[i] = new TextView(this);
            playerResult[i].setTextColor(0xff555555);
            playerResult[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            if (gameOverFaceList[i] != gWinner) {
                // Penalty is 10 per remaining card. 13 cards (index 12) triples it. 10 to 12 cards
                // double it. Every card with value % 13 == 1 doubles it again.
                addScore[gameOverFaceList[i]] = (gPageOrder[gameOverFaceList[i]] + 1) * 10;
                String sc = "" + (gPageOrder[gameOverFaceList[i]] + 1) + getString(R.string.label_page_score) + "：" + (addScore[gameOverFaceList[i]]);
                if (gPageOrder[gameOverFaceList[i]] == 12) {
                    addScore[gameOverFaceList[i]] *= 3;
                    sc += "\n" + getString(R.string.label_page_all_score) + "：" + (addScore[gameOverFaceList[i]]);
                } // if (gPageOrder[gameOverFaceList[i]] == 12)
                else {
                    if (gPageOrder[gameOverFaceList[i]] >= 9) {
                        addScore[gameOverFaceList[i]] *= 2;
                        sc += "\n" + getString(R.string.label_page_10_score) + "：" + (addScore[gameOverFaceList[i]]);
                    } // if (gPageOrder[gameOverFaceList[i]] >= 9)
                } // else
                // Example: 10 cards holding two such cards gives 100, then 200, then 800. The
                // largest case is 13 cards with four such cards, 390 * 16 = 6240, which fits
                // easily in an int.
                int b2 = 0, b2x2 = 1;
                for (int j = 0; j <= gPageOrder[gameOverFaceList[i]]; ++j)
                    if (gPageNum[gameOverFaceList[i]][j] % 13 == 1) {
                        addScore[gameOverFaceList[i]] *= 2;
                        ++b2;
                        b2x2 *= 2;
                    } // if (gPageNum[gameOverFaceList[i]][j] % 13 == 1)
                if (b2 > 0) sc += "\n" + b2 + getString(R.string.label_page_big2_score) + b2x2 + "：" + (addScore[gameOverFaceList[i]]);
                playerResult[i].setText("" + addScore[gameOverFaceList[i]]);
                gameOverLayout.addView(playerResult[i], ViewProcess.setRelativeLayoutParams((int) (titleSize * 2.6f), gPersonCardWidth, gPersonCardWidth + 20, imageHeight + gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));

                playerPageCardScore[i] = new TextView(this);
                playerPageCardScore[i].setTextColor(0xff555555);
                playerPageCardScore[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                playerPageCardScore[i].setText(sc);
                gameOverLayout.addView(playerPageCardScore[i], ViewProcess.setRelativeLayoutParams(gAvailableWidth - (gPersonCardWidth + 20) - (int) (titleSize * 2.6f), gPersonCardWidth, gPersonCardWidth + 20 + titleSize * 2 + 15, imageHeight + gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));

            } // if (gameOverFaceList[i] != gWinner)
            else {
                playerResult[i].setTextColor((gWinner == 0) ? 0xff0000ff : 0xffff0000);
                playerResult[i].setText(getString(R.string.winner) + ": " + ((gWinner != 0) ? gPlayerName[gWinner] : getString(R.string.me)));
                gameOverLayout.addView(playerResult[i], ViewProcess.setRelativeLayoutParams(gAvailableWidth - (gPersonCardWidth + 20), gPersonCardWidth, gPersonCardWidth + 20, gameOverLayoutMargtop + i * (imageHeight + imageHeight + gameOverLayoutMargtop)));
            } // else
        } // for (int i = 0; i < 4; ++i)

        scoreLayout.addView(gameOverLayout);

        // total score
        gAddScore = 0;
        // If player 0 wins, the gain is the sum of the other three penalties. Otherwise player 0
        // loses only its own penalty.
        if (gWinner == 0)
            for (int i = 1; i <= 3; ++i)
                gAddScore += addScore[i];
        else gAddScore = 0 - addScore[0];
        // gMaxScore is updated from the raw result, before any top-up to gStartScore below.
        gMaxScore = ((gCurrentScore + gAddScore) > gMaxScore) ? gCurrentScore + gAddScore : gMaxScore;

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv.setTextColor((gWinner == 0) ? 0xff5555ff : 0xffff5555);
        // This label shows the score before the change. gCurrentScore is only updated further
        // down, after the sign and amount labels.
        tv.setText("" + gCurrentScore);
        linearLayout.addView(tv);
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv.setText((gAddScore >= 0) ? "+" : "-");
        linearLayout.addView(tv);
        gTvAddScore = new TextView(this);
        gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        gTvAddScore.setTextColor((gWinner == 0) ? 0xff5555ff : 0xffff5555);
        // The sign is shown in its own label, so this label holds only the magnitude.
        gTvAddScore.setText("" + Math.abs(gAddScore));
        linearLayout.addView(gTvAddScore);
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tv.setText("=");
        linearLayout.addView(tv);
        gCurrentScore += gAddScore;
        gTvNewScore = new TextView(this);
        gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        gTvNewScore.setTextColor((gWinner == 0) ? 0xff5555ff : 0xffff5555);
        gTvNewScore.setText("" + gCurrentScore);
        linearLayout.addView(gTvNewScore);

        scoreLayout.addView(linearLayout);

        //reset score
        boolean resetScored = true;
        // A score below gStartScore is topped back up to gStartScore. resetScored = false then
        // hides the reward button below.
        if (gCurrentScore < gStartScore) {
            resetScored = false;

            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            //add table: current score
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setTextColor(0xffff5555);
            tv.setText("" + gCurrentScore);
            linearLayout.addView(tv);
            //add table: plus(+)
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setText("+");
            linearLayout.addView(tv);
            //add table: reset score
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setTextColor(0xffff5555);
            tv.setText("" + (gStartScore - gCurrentScore));
            linearLayout.addView(tv);
            //add table: equal(=)
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setText("=");
            linearLayout.addView(tv);
            //add table: new score
            gCurrentScore = gStartScore;
            tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tv.setTextColor(0xffff5555);
            tv.setText(gCurrentScore + " (" + getString(R.string.label_least_min_score) + ")");
            linearLayout.addView(tv);

            scoreLayout.addView(linearLayout);
        } // if (gCurrentScore < gStartScore)

        //add score to unlock player
        if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) GameRule.gDefinePlayerUnlocked = 1;
        else GameRule.gDefinePlayerUnlocked = 0;

        //select next dialog
        LinearLayout scoreSelectNext = new LinearLayout(this);
        scoreSelectNext.setBackgroundColor(0x33ffffff);
        scoreSelectNext.setPadding(0, 0, (int) (px * 8), 0);
        scoreSelectNext.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        scoreSelectNext.setOrientation(LinearLayout.VERTICAL);

        //add dialog button to reward
        if (((gAddScore >= 0) ? false : resetScored)) {
            //reward x2
            gRewardImage = new ImageView(this);
            gRewardImage.setBackgroundResource(R.drawable.reward_button);
            gRewardImage.setImageResource((gAddScore >= 0) ? R.drawable.reward_x2 : R.drawable.reward_0);
            gRewardImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // gAdMobRewardType tells OpenAskShowRewardDialog which reward was picked: 0
                    // here, 1 for the special reward.
                    gAdMobRewardType = 0;
                    OpenAskShowRewardDialog();
                } // onClick(View view)
            });
            scoreSelectNext.addView(gRewardImage, (int) (20 * px + 90 * px), (int) (50 * px));

            TextView tvEmpty = new TextView(this);
            scoreSelectNext.addView(tvEmpty, (int) (20 * px + 90 * px), (int) (10 * px));
        } // if (gAddScore < 0 && resetScored)

        //reward special
        gRewardSpecialImage = new ImageView(this);
        gRewardSpecialImage.setBackgroundResource(R.drawable.reward_button);
        gRewardSpecialImage.setImageResource(R.drawable.reward_special);
        gRewardSpecialImage.offsetTopAndBottom((int) (10 * px));
        gRewardSpecialImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gAdMobRewardType = 1;
                OpenAskShowRewardDialog();
            } // onClick(View view)
        });
        scoreSelectNext.addView(gRewardSpecialImage, (int) (20 * px + 90 * px), (int) (50 * px));
        // The special-reward count starts again from zero at every game over.
        gAdMobRewardSpecialCnt = 0;

        // next dialog button
        Button buttonSelectNext = new Button(this);
        buttonSelectNext.setBackgroundColor(0x33ffffff);
        buttonSelectNext.setTextColor(0x55000000);
        buttonSelectNext.setText(getString(R.string.button_reset));
        buttonSelectNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestSize);
        buttonSelectNext.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // The button and the whole overlay both restart the game. restartFromGameOver ignores
        // repeat taps while gGameRefreshing is set.
        buttonSelectNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                restartFromGameOver();
            }
        });
        scoreSelectNext.addView(buttonSelectNext);
        scoreSelectNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                restartFromGameOver();
            }
        });

        // Both overlays cover the full screen width and the available height plus the cutout
        // height. scoreSelectNext is added last, so it sits on top and takes the taps.
        addContentView(scoreLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
        addContentView(scoreSelectNext, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
        // Saved last, so the stored score already includes the change, any top-up and the new
        // gMaxScore.
        savePreference();
    } // private void gameOver()

    private void restartFromGameOver() {
        System.gc();
        if (gSoundEnable == 1)
            soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
        // Guards against starting a second restart task before the current one has finished.
        if (!gGameRefreshing) {
            gGameRefreshing = true;
            new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
        } // if (!gGameRefreshing)
    } // private void restartFromGameOver()

    /**
     * Reads launch options from the Intent extras. Any extra that is missing falls back to the
     * default given in each call.
     */
    private void getDefault() {
        // admob property
        gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
        gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
        gAppPayment = getIntent().getBooleanExtra("appPayment", false);
        gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);

        // px is the pixel size of 1 dp. It is shared with PokerCard so both size views on the same
        // scale.
        PokerCard.px = px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        gTitleHeight = (int) (25.0f * px);
        // These two lines keep the second-to-last segment of the package name. For example,
        // "a.b.c.d" gives "c" and a preference name of "sampleuser_c".
        gAppName = getPackageName().substring(0, getPackageName().lastIndexOf("."));
        gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);
        try {
            // If the package lookup fails, gVersion keeps its initial value of 1.
            gVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        gPreferenceDB = "sampleuser_" + gAppName;

        gMusicType = getIntent().getIntExtra("musicType", 2);
        gSoundEnable = getIntent().getIntExtra("soundEnable", 0);
        // Voice is enabled only when the extra is exactly 1.
        gPlayerVoiceFlag = getIntent().getIntExtra("voiceEnable", 0) == 1;
        gSakuraEnable = getIntent().getIntExtra("sakuraEnable", 0);
        gSnowEnable = getIntent().getIntExtra("snowEnable", 0);
        gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
        gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);

        // The default here is 0, which differs from the field's initial value of 1.
        gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);

        gAdsCoverType = getIntent().getIntExtra("coverAdsType", 0);
        gBackgroundType = getIntent().getIntExtra("backgroundType", 1);
        // These fields are final one-element arrays, so they are updated through index 0 rather
        // than reassigned.
        gBackgroundAlpha[0] = getIntent().getIntExtra("backgroundAlpha", 180);
        gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);
    } // private void getDefault()

} // public class mainProgram extends Activity implements OnClickListener
