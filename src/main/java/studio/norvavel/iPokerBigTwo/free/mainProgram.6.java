package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.clans.fab.FloatingActionButton;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.Bitmap.ShadowImage;

/**
 * Activity that runs the Big Two table: four seats with seat 0 the person at the bottom, then 1
 * right, 2 top and 3 left, taken in turn by gPlayer.
 */
public class mainProgram extends Activity implements View.OnClickListener {
    /**
     * gPageNum[player][slot] holds a card number, with suit = number / 13 and point = number % 13.
     * A slot holding -1 is empty.
     */
    private final int[][] gPageNum;
    /**
     * Index of each seat's last occupied slot, so a seat's card count is gPageOrder + 1. The value
     * is 0 at one card and negative once the hand is empty.
     */
    private final int[] gPageOrder;
    private int gPlayer;
    private int gThrowSpeed;
    private int gPersonStandInY;
    private int gPersonCardHeight;
    private int gComputerCardWidth;
    private int gComputerCardHeight;

    private int gMaxPickTypeScore;
    private int gMaxPickTypeOwner;
    private String gPlayerPickType;
    private boolean gUserHaveFlower3;

    private ImageView[] gPage;
    private ImageView gPromptImage;
    private boolean[] gPageDisplay;
    private Handler handler;

    /**
     * Plays gPickCards from the seat when number is 1, otherwise shows that seat's pass prompt.
     * Either branch hands off to throwPageAfter only after its animation or delay, so the turn
     * never advances synchronously.
     */
    private void throwPage(int player, int number) {
        if (number == 1) {
            // A real throw ends this seat's run of consecutive passes.
            gContinuePassNum[player] = 0;
            for (int k = 0; k < gPickCards.size(); k++) {
                int card = gPickCards.get(k);
                // gPickCards holds slot indexes into the seat's hand, not card numbers.
                int cardSuit = gPageNum[player][card] / 13;
                int cardPoint = gPageNum[player][card] % 13;
                // Checks the turn owner gPlayer, not the player argument. Only a computer's cards
                // are flipped face up here.
                if (gPlayer != 0) {
                    setViewPokerCardBitmap(gPage[gPageNum[player][card]], cardSuit, cardPoint, false);
                    gPageDisplay[gPageNum[player][card]] = true;
                }
                gPage[gPageNum[player][card]].bringToFront();
                pageThrowLocation(gPage[gPageNum[player][card]], gPageNum[player][card], gPickCards.size(), k);
            }
        } else {
            int left = 0;
            int top = 0;
            int boundWidth = (int) (66 * 1.5F * px);
            int boundHeight = (int) (28 * 1.5F * px);
            if (player == 0) {//按座次计算“不要”提示的位置
                left = (int) (gAvailableWidth / 2.0F - boundWidth / 2.0F);
                top = (int) (gAvailableHeight - gPersonCardHeight - 2 * (35 * px + 12 * px) - boundHeight - 12 - 50 * px);
            } else if (player == 1) {
                left = (int) (gAvailableWidth - gComputerCardWidth - 5 * px - 5 * px - boundWidth);
                top = (int) (gThrowPageY - boundHeight / 2.0F - 5 * px - 40 * px);
            } else if (player == 2) {
                left = (int) (gAvailableWidth / 2.0F - boundWidth / 2.0F);
                top = (int) (gComputerCardHeight + 5 * px + gComputerCardHeight + 5 * px + 20 * px);
            } else if (player == 3) {
                left = (int) (gComputerCardWidth + 5 * px + 5 * px);
                top = (int) (gThrowPageY - boundHeight / 2.0F - 5 * px - 40 * px);
            }
            // Counts this seat's consecutive passes so the prompt image can change with the count.
            gContinuePassNum[player]++;
            gPromptImage.setVisibility(View.VISIBLE);
            if (gContinuePassNum[player] == 1) {
                gPromptImage.setImageResource(R.drawable.pass1);
            } else if (gContinuePassNum[player] == 2) {
                gPromptImage.setImageResource(R.drawable.pass2);
            } else if (gContinuePassNum[player] == 3) {
                gPromptImage.setImageResource(R.drawable.pass3);
            } else {
                // A fourth or later consecutive pass keeps showing pass4.
                gPromptImage.setImageResource(R.drawable.pass4);
            }
            gPromptImage.bringToFront();
            gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(boundWidth, boundHeight, left, top));
        }
        if (number == 1) {
            // Set before the throw animations start. Only the delayed runnable below clears it.
            gAnimationRunningFlag = true;
            for (int k = 0; k < gPickCards.size(); k++) {
                int card = gPickCards.get(k);
                AnimationInitialAndStart(gThrowSpeed, player, k, gPage[gPageNum[player][card]]);
            }
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
            }
            // Waits for the throw animation to finish before continuing. A speed of 500 waits 900
            // ms, and a speed of 1000 waits 1050 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gAnimationRunningFlag = false;
                    throwPageAfter(1);
                }
            }, (gThrowSpeed <= 750) ? 900 : (gThrowSpeed + 50));
        } else {
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(500);
            anim.setRepeatCount(0);
            gPromptImage.setAnimation(anim);
            anim.start();
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // With player voice on, the prompt stays visible and the voice path takes over
                    // at once. Otherwise the prompt is hidden after 750 ms.
                    if (gPlayerVoiceFlag) {
                        throwPageAfter(0);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gPromptImage.setVisibility(View.INVISIBLE);
                                throwPageAfter(0);
                            }
                        }, 750);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    gAnimationRunningFlag = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private int gVoicePlayType;

    /**
     * Runs after a throw (number 1) or a pass. It always works on the turn owner gPlayer.
     */
    private void throwPageAfter(int number) {
        if (number == 1) {
            // The previous play is cleared from the table before the new one is recorded as the
            // old play.
            if (gOldPickCardNums.size() > 0) {
                for (int pageNum : gOldPickCardNums) {
                    if (pageNum >= 0) gPage[pageNum].setVisibility(View.INVISIBLE);
                }
            }
            gOldPickCardNums.clear();
            // Stores the card numbers, not the slots, because the slots are rewritten below.
            for (int k : gPickCards) {
                if (gPageNum[gPlayer][k] >= 0) {
                    gOldPickCardNums.add(gPageNum[gPlayer][k]);
                }
            }
            boolean displayShow = false;
            for (int k : gPickCards) {
                int cardSuit = gPageNum[gPlayer][k] / 13;
                int cardName = gPageNum[gPlayer][k] % 13;
                // Point 0 records an A and point 1 records a 2 for that suit.
                if (cardName == 0) {
                    gShowAThrowCnt[cardSuit] = 1;
                    displayShow = true;
                } else if (cardName == 1) {
                    gShow2ThrowCnt[cardSuit] = 1;
                    displayShow = true;
                }
            }
            if (displayShow && gShow2AThrowCntFlag == 1) {
                show2Ainformation();
            }
            // Played slots are marked -1 first so the compaction below can find the gaps.
            for (int k = 0; k < gPickCards.size(); k++) {
                int card = gPickCards.get(k);
                gPageNum[gPlayer][card] = -1;
            }
            // 把剩下的牌往前移，填补已出牌留下的空位
            for (int k = 0; k < gPageOrder[gPlayer]; k++) {
                if (gPageNum[gPlayer][k] == -1) {
                    // Scans up to the old last index, because gPageOrder is reduced only after the
                    // compaction.
                    for (int m = k + 1; m <= gPageOrder[gPlayer]; m++) {
                        if (gPageNum[gPlayer][m] != -1) {
                            gPageNum[gPlayer][k] = gPageNum[gPlayer][m];
                            gPageNum[gPlayer][m] = -1;
                            break;
                        }
                    }
                }
            }
            // Example: 13 cards (index 12) minus 2 played gives index 10, and 11 is shown.
            gPageOrder[gPlayer] -= gPickCards.size();
            gFaceOrderNum[gPlayer].setText("" + (gPageOrder[gPlayer] + 1));
            for (int k = 0; k <= gPageOrder[gPlayer]; k++) {
                if (gPageNum[gPlayer][k] != -1) {
                    pageInitLocation(gPlayer, k);
                }
            }
            // Straight flushes and bombs continue through the prompt task. Other plays go straight
            // to throwPageAfter2 unless player voice is on.
            showCardTypeScore(gMaxPickTypeScore, number);
            if (gMaxPickTypeScore >= 9000) {//同花顺
                new PromptAsyncTask("StraightFlush").execute(1250);
            } else if (gMaxPickTypeScore >= 8000) {//炸弹
                new PromptAsyncTask("FourOfAKind").execute(1250);
            } else {
                if (gPlayerVoiceFlag) {
                } else {
                    throwPageAfter2(number);
                }
            }
        } else {
            if (gPlayerVoiceFlag) {//播放玩家语音
                gVoicePlayType = gPlayerVoiceType[gPlayer];
                PersonVoicePlay(0);
            } else {
                throwPageAfter2(number);
            }
        }
    }

    /**
     * Flags a seat left with one card: its counter is turned red and bold, and a computer seat
     * also gets a sound and a prompt.
     */
    private void throwPageAfter2(int number) {
        if (number == 1) {
            if (gPageOrder[gPlayer] == 0) {//此时该家只剩最后一张牌
                gFaceOrderNum[gPlayer].setTextColor(Color.RED);
                gFaceOrderNum[gPlayer].setTypeface(null, Typeface.BOLD);
                gFaceOrderNum[gPlayer].setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * px);
                // The person gets no last-card prompt or sound.
                if (gPlayer < 1) {
                    throwPageAfter3();
                } else {
                    if (gSoundEnable == 1) {
                        soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
                    }
                    gPromptImage.setVisibility(View.VISIBLE);
                    gPromptImage.bringToFront();
                    if (gPlayer == 1) {
                        gPromptImage.setImageResource(R.drawable.last_page_1);
                        gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams((int) (64 * px), (int) (64 * px), gFaceLoc[gPlayer][0] - (int) (64. * px), gFaceLoc[gPlayer][1] + gFaceSize[gPlayer][1]));
                    } else if (gPlayer == 2) {
                        gPromptImage.setImageResource(R.drawable.last_page_2);
                        gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams((int) (64 * px), (int) (64 * px), gFaceLoc[gPlayer][0] + (gFaceSize[gPlayer][0] - (int) (64 * px)) / 2, gFaceLoc[gPlayer][1] + gFaceSize[gPlayer][1]));
                    } else if (gPlayer == 3) {
                        gPromptImage.setImageResource(R.drawable.last_page_3);
                        gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams((int) (64 * px), (int) (64 * px), gFaceLoc[gPlayer][0] + gFaceSize[gPlayer][0], gFaceLoc[gPlayer][1] + gFaceSize[gPlayer][1]));
                    }

                    // The last-card prompt stays up for 750 ms before the turn moves on.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gPromptImage.setVisibility(View.INVISIBLE);
                            throwPageAfter3();
                        }
                    }, 750);
                }
            } else {
                throwPageAfter3();
            }
        } else {
            throwPageAfter3();
        }
    }

    /**
     * Ends the game if the current seat has no cards. Otherwise it passes the turn to the next
     * seat in order 0, 1, 2, 3, 0.
     */
    private void throwPageAfter3() {
        if (gPageOrder[gPlayer] < 0) {//该家牌已出完，游戏结束
            if (gOldPickCardNums.size() > 0) {
                for (int pageNum : gOldPickCardNums) {
                    if (pageNum >= 0) {
                        gPage[pageNum].setVisibility(View.INVISIBLE);
                    }
                }
            }
            gCardStyleLayout.setVisibility(View.INVISIBLE);
            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);

            gameOver();

            return;
        }
        showOrHidePlayer(gPlayer, false);
        if (gPlayer == 0) {
            gFace[0].setImageResource(R.drawable.person_face1);
        }
        // The turn moves to the next seat, wrapping after seat 3.
        gPlayer++;
        if (gPlayer > 3) {
            gPlayer = 0;
        }
        // Per-turn state is reset for the new turn owner.
        gPlayerPickType = "Ok";
        gUserHaveFlower3 = false;
        if (gPlayer == gMaxPickTypeOwner) { //其他家都不要，轮回到出最大牌型的玩家重新出牌
            gMaxPickTypeScore = -1;       //清除当前最大牌型分数
            if (gOldPickCardNums.size() > 0) {
                for (int pageNum : gOldPickCardNums) {
                    // The last winning play is cleared from the table so the owner leads onto an
                    // empty table.
                    if (pageNum >= 0) gPage[pageNum].setVisibility(View.INVISIBLE);
                }
            }
            gCardStyleLayout.setVisibility(View.INVISIBLE);
        }
        showOrHidePlayer(gPlayer, true);
        // Computer turns run through the async task and the refresh button is disabled. Only the
        // person's turn enables it.
        if (gPlayer > 0) {
            fabRefresh.setEnabled(false);
            new ComputerPlayAsyncTask().execute(0);
        } else {
            fabRefresh.setEnabled(true);
            personPlay(false);
        }
    }

    private void showOrHidePlayer(int player, boolean showFlag) {//切换当前玩家的头像与箭头显示
        int width = (int) (32 * px);
        int height = (int) (32 * px);
        // Seat 0 has no face highlight. Hiding does nothing for it, because the arrow is moved
        // when the next seat is shown.
        if (player == 0) {
            if (showFlag) {
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.bringToFront();
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_down);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth / 2.0F - width / 2.0F + 16 * px), gPersonStandInY - height));
            }
        } else {
            if (!showFlag) {
                // Restores the plain face at its normal size and position.
                gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0], gFaceSize[player][1], gFaceLoc[player][0], gFaceLoc[player][1]));
                gFace[player].setImageBitmap(gFaceBitmap[player]);
            } else {
                // Growing by 24 and shifting by 12 keeps the enlarged, shadowed face centred on
                // its normal spot.
                gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0] + 24, gFaceSize[player][1] + 24, gFaceLoc[player][0] - 12, gFaceLoc[player][1] - 12));
                ShadowImage.generateShadow(gFace[player], 20, Color.BLUE);
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.bringToFront();

                if (player == 1) {
                    gCurrentPlayerArrow.setImageResource(R.drawable.arrow_right);
                    gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth - 5 * px - gComputerCardWidth - 5 * px - width), (int) (gThrowPageY - height / 2.0F - 5 * px)));
                } else if (player == 2) {
                    gCurrentPlayerArrow.setImageResource(R.drawable.arrow_up);
                    gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth / 2.0F - width / 2.0F), (int) (gComputerCardHeight + 5 * px + gComputerCardHeight + 5 * px + 5 * px)));
                } else if (player == 3) {
                    gCurrentPlayerArrow.setImageResource(R.drawable.arrow_left);
                    gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gComputerCardWidth + 5 * px + 5 * px), (int) (gThrowPageY - height / 2.0F - 5 * px)));
                }
            }
        }
    }

    /**
     * Sleeps params[0] ms off the UI thread, then starts the computer's move on the UI thread.
     * Even execute(0) defers the move until the current call returns.
     */
    private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            try {
                Thread.sleep(params[0]);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The turn may have passed to the person during the sleep, so seat 0 is never played
            // by the computer.
            if (gPlayer > 0)
                computerPlay(gPlayer, false);
        }
    }

    private ImageView gCurrentPlayerArrow;
    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    private int[][] gFaceLoc;
    private int[][] gFaceSize;
    private FloatingActionButton fabRefresh;

    private TextView[] gFaceOrderNum;
    private RelativeLayout gCardStyleLayout;
    private int[] gContinuePassNum;
    /**
     * Scale factor applied to every layout size written as a multiple of px.
     */
    private float px = (float) 1.0;
    private int gAvailableWidth;
    private int gAvailableHeight;
    private List<Integer> gPickCards;
    private List<Integer> gOldPickCardNums;
    private boolean gPlayerVoiceFlag;
    private int[] gPlayerVoiceType;
    private int gThrowPageY;
    private boolean gAnimationRunningFlag;
    private int gSoundEnable;

    private SoundPool soundPool; //声音池
    private HashMap<Integer, Integer> soundPoolMap; //声音池中声音ID与自定声音ID的Map

    private int gShow2AThrowCntFlag;
    /**
     * One entry per suit, set to 1 once an A of that suit has been played.
     */
    private int[] gShowAThrowCnt;
    /**
     * One entry per suit, set to 1 once a 2 of that suit has been played.
     */
    private int[] gShow2ThrowCnt;

}
