package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.library.view.ViewProcess;

/**
 * Main game screen: card scoring, the spoken announcement chain and button layout.
 */
public class mainProgram extends Activity implements View.OnClickListener
//控制主遊戲畫面之處理程式
{
    private boolean gPlayerVoiceFlag;                               //自己是否有聲音的旗標
    private int gPlayerVoiceType[];             //各家的聲音風格
    private String gPlayerVoicePrefix[];            //聲音依風格附加檔頭
    private int gPlayerVoiceWhichScene;                     //當前聲音場景
    private int gPlayerVoiceRunType;                                //聲音撥放種類（花色、點數、牌型）
    private int gPlayerVoiceFlowerColor;                    //牌型的花色
    private int gPlayerVoiceNum;                                //牌型的點數
    private int gPlayerVoiceCardType;                               //牌型
    private int gVoicePlayType;                                     //用來聲音播放的引數
    /**
     * Device scale factor; sizes and margins are multiplied by it.
     */
    private float px = 1;                                           //配合各類裝置比例的縮放值
    private int gAvailableWidth;
    private int gAvailableHeight;
    private RelativeLayout ll;
    private RelativeLayout gCardStyleLayout;             //顯示牌型
    private MediaPlayer gMp;                                               //MP3聲音
    private int gPlayer;                                                                   //當前玩家
    private Bitmap[] gFaceBitmap;
    private ImageView gPromptImage;
    /**
     * gPageNum[player][position] holds card values; gPickCards holds positions in gPageNum[0].
     */
    private final int[][] gPageNum;               //各玩家的手牌
    private final int[] gCardStyleImage;
    private final int[] gCardNumImage;
    private final int[] gCardFlowerColorImage;
    private Boolean gHaveThreeGameRuleFlag;
    private int gButtonMode;                                                                       //按鈕模式
    private List<Integer> gPickCards;
    //Communication Button Process.
    private void setButtonInitial(Button button, String buttonText) {
        //Set Button.
        button.setTextColor(Color.BLACK);
        button.setText(buttonText);
        // At px 2 this gives 32px text.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * 17.5f - 3);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.gradient_888);
        // Every button shares this activity's onClick.
        button.setOnClickListener(this);
        //Show Button.
        ll.addView(button);
    }

    /**
     * value % 13 gives rank (0 is A = 14, 1 is 2 = 15, otherwise +1 for 3..K) and value / 13 gives
     * suit, clamped to 0..3. Example: value 27 as OnePair gives 2000 + 15×10 + 2 = 2152. Unlisted
     * type names return -1.
     */
    private int getCardTypeScore(int AI, int playerOrder, String cardType) {
        //依玩家的某張牌與指定牌型換算分數
        int AIStyle = playerOrder;
        //牌頁
        int cardValue = gPageNum[AI][AIStyle];
        //牌頁數值
        int cardNum;
        //牌數字
        if (cardValue % 13 == 0) {
            cardNum = 14;
        }
        //A
        else if (cardValue % 13 == 1) {
            cardNum = 15;
        }
        //2
        else {
            cardNum = cardValue % 13 + 1;
        }
        //3~K
        int cardColor = cardValue / 13;
        //牌花色
        if (cardColor < 0) {
            cardColor = 0;
        } else if (cardColor > 3) {
            cardColor = 3;
        }
        //防禦程式
        int point;
        if (cardType.equals("HighCard")) {
            point = 1000;
        }
        else if (cardType.equals("OnePair")) {
            point = 2000;
        }
        else if (cardType.equals("Three")) {
            point = 4000;
        }
        else if (cardType.equals("Straight")) {
            point = 5000;
        }
        else if (cardType.equals("FullHouse")) {
            point = 7000;
        }
        else if (cardType.equals("FourOfAKind")) {
            point = 8000;
        } else if (cardType.equals("StraightFlush")) {
            point = 9000;
        } else {
            //牌型不在清單
            return -1;
        }
        // Rank × 10 leaves the last digit for suit 0..3, so a higher rank always beats any suit.
        point += cardNum * 10 + cardColor;
        //以牌點數當作基數(乘十)，加上花色值
        return point;
        //回傳分數
    }

    //取得所選牌的牌型分數：牌型基數＋點數×10＋花色，主要判斷牌型大小
    private int getCardStyle() {
        // Stronger types are checked first, since a full house or four also contains a three and a
        // pair.
        int point = 0;
        int i;
        List<Integer> pickedCardValue = new ArrayList<>();
        //牌點數（A為14，2為15）
        List<Integer> pickedCardColor = new ArrayList<>();
        //牌花色
        Collections.sort(gPickCards);
        for (i = 0; i < gPickCards.size(); i++) {
            int value = gPageNum[0][gPickCards.get(i)] % 13 + 1;
            //先取得點數
            if (value == 1) {
                value = 14;
            } else if (value == 2) {
                value = 15;
            }
            pickedCardValue.add(value);
            //存放點數至串列
            pickedCardColor.add(gPageNum[0][gPickCards.get(i)] / 13);
            //存放花色至串列
        }

        List<Integer> cardsNum = new ArrayList<>();
        //不重複的點數
        List<Integer> cardTypeNum = new ArrayList<>();
        //各點數出現的張數
        for (i = 0; i < pickedCardValue.size(); i++) {
            int beSame = 0;
            int cardTypeOrder = 0;
            //此點數在cardsNum中的位置
            for (int k = 0; k < cardTypeNum.size(); k++) {
                // Integer == compares references; equal ranks match here only because ranks stay
                // in 3..15, where autoboxing hands out cached Integer objects.
                if (pickedCardValue.get(i) == cardsNum.get(k)) {
                    cardTypeOrder = k;
                    beSame = 1;
                }
            }
            if (beSame == 0) {
                cardsNum.add(pickedCardValue.get(i));
                //新的點數，張數記為1
                cardTypeNum.add(1);
            } else {
                int cardTypeElement = cardTypeNum.get(cardTypeOrder);
                //相同點數，張數加一
                cardTypeElement = cardTypeElement + 1;
                cardTypeNum.set(cardTypeOrder, cardTypeElement);
            }
        }
        //同花順判斷
        if (pickedCardValue.size() == 5) {
            boolean isStraightFlush = true;
            //五張牌連續且花色相同
            for (i = 0; i < pickedCardValue.size() - 1; i++) {
                if (pickedCardValue.get(i) + 1 != pickedCardValue.get(i + 1)) {
                    isStraightFlush = false;
                }
                if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                    isStraightFlush = false;
                }
            }
            // Sorted J Q K A 2 reads 11..15, which the consecutive test accepts, so it is excluded
            // explicitly.
            if (pickedCardValue.get(0) == 11 && pickedCardValue.get(4) == 15) {
                isStraightFlush = false;
            }
            //JQKA2不算順
            if (GameRule.gPlayType == 0) {
                //3456 2視為順，再檢查花色
                if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                }
                if (isStraightFlush) {
                    return 9000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345以5的點數與花色計分
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                    if (isStraightFlush) {
                        return 9000 + pickedCardValue.get(2) * 10 + pickedCardColor.get(2);
                    }
                }
            } else {
                //3456 2視為順，再檢查花色
                if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                }
                if (isStraightFlush) {
                    return 9000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345為最大的同花順
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    isStraightFlush = true;
                    for (i = 0; i < pickedCardValue.size() - 1; i++) {
                        if (pickedCardColor.get(i) != pickedCardColor.get(i + 1)) {
                            isStraightFlush = false;
                        }
                    }
                    if (isStraightFlush) {
                        // 9160 plus suit lies above the highest other straight flush, 9000 + 15×10
                        // + 3 = 9153, so A2345 outranks all of them in this play type.
                        return 9160 + pickedCardColor.get(3);
                    }
                }
            }
        }
        if (pickedCardValue.size() == 5) {
            // Two distinct ranks in five cards means either 4+1 or 3+2; the group counts decide
            // which.
            boolean isFourOfAKind = cardsNum.size() == 2;
            //判斷是否為鐵枝
            if ((cardTypeNum.get(0) == 4 || cardTypeNum.get(1) == 4) && isFourOfAKind) {
                if (cardTypeNum.get(0) == 4) {
                    //鐵枝牌型分配為，牌型+四張的點數+花色
                    return 8000 + cardsNum.get(0) * 10 + pickedCardColor.get(0);
                } else {
                    // When the four are the second group they sit at the high end, so the last
                    // card gives the suit.
                    return 8000 + cardsNum.get(1) * 10 + pickedCardColor.get(4);
                }
            }
        }
        if (pickedCardValue.size() == 5) {
            boolean isFullHouse = cardsNum.size() == 2;
            //判斷是否為葫蘆
            if (((cardTypeNum.get(0) == 3 && cardTypeNum.get(1) == 2) || (cardTypeNum.get(0) == 2 && cardTypeNum.get(1) == 3)) && isFullHouse) {
                //葫蘆牌型分配為，牌型+三張的點數+花色
                if (cardTypeNum.get(0) == 3) {
                    return 7000 + cardsNum.get(0) * 10 + pickedCardColor.get(0);
                } else {
                    // The triple sits at the high end here, so index 4 carries its suit.
                    return 7000 + cardsNum.get(1) * 10 + pickedCardColor.get(4);
                }
            }
        }
        //順子判斷
        if (pickedCardValue.size() == 5) {
            boolean isStraight = true;
            for (i = 0; i < pickedCardValue.size() - 1; i++) {
                if (pickedCardValue.get(i) + 1 != pickedCardValue.get(i + 1)) {
                    isStraight = false;
                }
            }
            if (pickedCardValue.get(0) == 11 && pickedCardValue.get(4) == 15) {
                isStraight = false;
            }
            //JQKA2不算順
            if (GameRule.gPlayType == 0) {
                //3456 2視為順
                if ((pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) || isStraight) {
                    return 5000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345以5的點數與花色計分
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    return 5000 + pickedCardValue.get(2) * 10 + pickedCardColor.get(2);
                }
            } else {
                //3456 2視為順
                if ((pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 6 && pickedCardValue.get(4) == 15) || isStraight) {
                    return 5000 + pickedCardValue.get(4) * 10 + pickedCardColor.get(4);
                }
                //A2345為最大的順子
                else if (pickedCardValue.get(0) == 3 && pickedCardValue.get(1) == 4 && pickedCardValue.get(2) == 5 && pickedCardValue.get(3) == 14 && pickedCardValue.get(4) == 15) {
                    // As with the straight flush, 5160 plus suit beats 5153, the top 3456 2
                    // straight.
                    return 5160 + pickedCardColor.get(3);
                }
            }
        }
        //三條判斷
        if (pickedCardValue.size() >= 3) {
            boolean isThree = false;
            for (i = 0; i < cardsNum.size(); i++) {
                if (cardTypeNum.get(i) == 3) {
                    isThree = true;
                }
            }
            if (isThree) {
                //三條牌型分配為，牌型+三張的點數+花色
                if (cardTypeNum.get(0) == 3) {
                    return 4000 + cardsNum.get(0) * 10 + pickedCardColor.get(0);
                } else if (cardTypeNum.get(1) == 3) {
                    return 4000 + cardsNum.get(1) * 10 + pickedCardColor.get(1);
                } else {
                    // A triple as the third group only occurs with five cards (1+1+3), so it ends
                    // at index 4.
                    return 4000 + cardsNum.get(2) * 10 + pickedCardColor.get(4);
                }
            }
        }
        //一對判斷
        if (pickedCardValue.size() >= 2) {
            for (i = 0; i < pickedCardValue.size() - 1; i++) {
                //相鄰兩張點數相同即為一對，牌型+點數+花色
                if (pickedCardValue.get(i) == pickedCardValue.get(i + 1)) {
                    // Takes the first adjacent pair, the lowest when there are two, scored by the
                    // higher card of that pair.
                    point = 2000 + pickedCardValue.get(i + 1) * 10 + pickedCardColor.get(i + 1);
                    break;
                }
            }
            if (point > 0) return point;
        }
        //單張：取最大的一張
        int m = pickedCardValue.get(pickedCardValue.size() - 1);
        point = m * 10;
        point = point + pickedCardColor.get(pickedCardValue.size() - 1) + 1000;
        //再加上花色與基礎牌型
        return point;
    }

    private void showCardTypeScore(int point, int order) {
        //顯示牌型得分，順便產生對應聲音
        ((ImageView) findViewById(R.id.max_player)).setImageBitmap(gFaceBitmap[gPlayer]);
        gPlayerVoiceFlowerColor = point % 10;
        //抓出花色，玩法1時交換花色0與1
        if (GameRule.gPlayType == 1) {
            if (gPlayerVoiceFlowerColor == 0) {
                gPlayerVoiceFlowerColor = 1;
            } else if (gPlayerVoiceFlowerColor == 1) {
                gPlayerVoiceFlowerColor = 0;
            }
        }
        //顯示花色、點數與牌型圖案
        boolean allowShow = true;
        if (gPlayerVoiceFlowerColor >= 0 && gPlayerVoiceFlowerColor < 4) {
            ((ImageView) findViewById(R.id.card_flower_color)).setImageResource(gCardFlowerColorImage[gPlayerVoiceFlowerColor]);
        } else {
            allowShow = false;
        }

        // This decodes the score back. For 2152: suit 2, rank index 15 − 3 = 12, card type index 2
        // − 1 = 1. Any part outside its image range hides the panel and skips the voice.
        gPlayerVoiceNum = ((point % 1000) / 10) - 3;
        if (gPlayerVoiceNum >= 0 && gPlayerVoiceNum < 13) {
            ((ImageView) findViewById(R.id.card_num)).setImageResource(gCardNumImage[gPlayerVoiceNum]);
        } else {
            allowShow = false;
        }

        gPlayerVoiceCardType = (point / 1000) - 1;
        if (gPlayerVoiceCardType >= 0 && gPlayerVoiceCardType < 9) {
            ((ImageView) findViewById(R.id.card_style)).setImageResource(gCardStyleImage[gPlayerVoiceCardType]);
        } else {
            allowShow = false;
        }

        if (allowShow) {
            gCardStyleLayout.setVisibility(View.VISIBLE);

            if (gPlayerVoiceFlag) {
                gPlayerVoiceRunType = 0;
                gVoicePlayType = gPlayerVoiceType[gPlayer];
                //依玩家取得聲音風格
                PersonVoicePlay(order);
            }
        }
    }

    private void PersonVoicePlay(int order) {
        //撥放玩家喊牌詞
        gPlayerVoiceWhichScene = order;                                 //當前場景

        // Created once and reused; the completion listener is attached only on creation.
        if (gMp == null) {
            gMp = new MediaPlayer();
            gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    PersonVoicePlayCompleteProcess();
                }
            });
            //當聲音完成時，撥放下一個聲音或進入下一個場景
        }
        // reset() returns the reused player to idle so setDataSource can be called again.
        gMp.reset();
        try {
            String filenameSuffix = "";
            if (gPlayerVoiceWhichScene == 1) {
                //當前場景為報牌時
                if (gPlayerVoiceRunType == 0) {
                    //當前種類為花色
                    filenameSuffix = "style" + "_" + gPlayerVoiceFlowerColor;
                } else if (gPlayerVoiceRunType == 1) {
                    //當前種類為點數
                    if (gPlayerVoiceNum <= 10)
                        filenameSuffix = "num" + "_" + (gPlayerVoiceNum + 3);
                    else
                        filenameSuffix = "num" + "_" + (gPlayerVoiceNum - 10);
                } else if (gPlayerVoiceRunType == 2) {
                    //當前種類為牌型
                    filenameSuffix = "type" + "_" + gPlayerVoiceCardType;
                }

            } else if (gPlayerVoiceWhichScene == 0) {
                //當前場景為報不出牌
                filenameSuffix = "pass";
            } else {
                // Any other scene plays the example clip, and its completion triggers nothing
                // further.
                filenameSuffix = "example";
            }
            // The asset name is the style prefix, "_", the suffix and ".mp3", e.g.
            // <prefix>_style_2.mp3.
            AssetFileDescriptor AssetFileDescriptor = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + filenameSuffix + ".mp3");
            //賦予檔名
            gMp.setDataSource(AssetFileDescriptor.getFileDescriptor(), AssetFileDescriptor.getStartOffset(), AssetFileDescriptor.getLength());
            AssetFileDescriptor.close();
            gMp.prepare();
            gMp.start();
        } catch (Exception e) {
            // A missing or unreadable file counts as finished, so the announcement chain still
            // advances.
            PersonVoicePlayCompleteProcess();
            //若有出現錯誤，則不要撥放聲音，直接進行下一個聲音
        }

    }

    private void PersonVoicePlayCompleteProcess() {
        //當媒體播放完成時，判斷下一個場景
        if (gPlayerVoiceWhichScene == 1) {
            //當前場景為報牌時
            if (gPlayerVoiceRunType >= 0 && gPlayerVoiceRunType < 1 + ((gPlayerVoiceCardType != 0) ? 1 : 0)) {
                //接著播放下一種類，但牌型為0時不播放牌型
                gPlayerVoiceRunType++;
                PersonVoicePlay(gPlayerVoiceWhichScene);
            } else {
                //所有種類都播放完成時，換下一個場景
                throwPageAfter2(gPlayerVoiceWhichScene);
            }
        } else if (gPlayerVoiceWhichScene == 0) {
            //當前場景為報不出牌時
            gPromptImage.setVisibility(View.INVISIBLE);
            throwPageAfter2(gPlayerVoiceWhichScene);
        }

    }

    //檢查所選的牌中是否含有牌值為2的那張牌
    private boolean isFlower3Exists(int AI, List<Integer> pickedCard) {
        for (int card : pickedCard) {
            if (gPageNum[AI][card] == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Varargs form of the same check, for positions passed one by one.
     */
    private boolean isFlower3Exists(int AI, int... pickedCard) {
        for (int card : pickedCard) {
            if (gPageNum[AI][card] == 2) {
                return true;
            }
        }
        return false;
    }

    private void setButtonLocation(Button button, int rowNum, int padding) {
        //依列與欄決定按鈕位置，第1列在較上方
        int buttonNum = (gHaveThreeGameRuleFlag || gButtonMode == 2) ? 5 : 4;
        // Example: px 1, width 1080, four buttons gives (1080 − 72) / 4 = 252 each.
        int buttonWidth = (int) ((gAvailableWidth - 72 * px) / buttonNum);
        int buttonHeight = (int) (px * 35);
        // padding is a 1-based column; each column shifts by one button width plus a 12px gap.
        int leftMargin = (int) (px * 12 + (padding - 1) * (buttonWidth + px * 12));
        // Row 1 sits two rows of 47px (at px 1) above the bottom, other rows one.
        int topMargin = (int) (gAvailableHeight - (rowNum != 1 ? 1 : 2) * (px * 12 + px * 35));
        button.setLayoutParams(ViewProcess.setRelativeLayoutParams(buttonWidth, buttonHeight, leftMargin, topMargin));
    }

}
