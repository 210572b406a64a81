package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static studio.norvavel.iPokerBigTwo.free.AppHost.call;
import static studio.norvavel.iPokerBigTwo.free.AppHost.field;
import static studio.norvavel.iPokerBigTwo.free.PlayTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

/** The rules the jobs rest on, through mainProgram's own methods on placed hands. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private mainProgram game;

    @Before
    public void dealAGame() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameRule.gPlayType = 0;
        game = deal();
        set("gMaxPickTypeScore", -1);
        set("gUserHaveFlower3", false);
    }

    /** "5H": rank A23456789TJQK, suit club, diamond, heart, spade. */
    private static int card(String s) {
        return "A23456789TJQK".indexOf(s.charAt(0)) + 13 * "CDHS".indexOf(s.charAt(1));
    }

    /** Gives the seat these cards, in the order a deal sorts them. */
    private void hand(int seat, String cards) throws Exception {
        int[] row = hands(game)[seat];
        Arrays.fill(row, -1);
        int[] c = cards.isEmpty() ? new int[0] : Arrays.stream(cards.split(" ")).mapToInt(RulesTest::card)
                .boxed().sorted((a, b) -> rank(a) - rank(b)).mapToInt(i -> i).toArray();
        System.arraycopy(c, 0, row, 0, c.length);
        order(game)[seat] = c.length - 1;
    }

    private void set(String name, Object value) throws Exception {
        AppHost.setField(game, name, value);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> picked() throws Exception {
        return (List<Integer>) field(game, "gPickCards");
    }

    /** The person's whole hand picked, classified by getCardStyle. */
    private int style(String cards) throws Exception {
        hand(0, cards);
        picked().clear();
        for (int i = 0; i <= order(game)[0]; i++) picked().add(i);
        return (int) call(game, "getCardStyle");
    }

    @Test
    public void cardsAndHandsAreScoredByTypeRankAndSuit() throws Exception {
        hand(0, "AS 2D");
        assertEquals(1143, call(game, "getCardTypeScore", 0, 0, "HighCard"));
        assertEquals(2151, call(game, "getCardTypeScore", 0, 1, "OnePair"));
        assertEquals(1030, style("3C"));
        assertEquals(1153, style("2S"));
        assertEquals(2053, style("5D 5S"));
        assertEquals(4130, style("KC KH KS"));
        assertEquals(5072, style("3C 4D 5S 6C 7H"));
        assertEquals(5150, style("3C 4D 5S 6C 2C"));
        assertEquals(5051, style("AC 2D 3S 4C 5D"));
        assertTrue(style("JC QD KS AC 2C") < 2000); // JQKA2 is no straight
        assertEquals(7030, style("3C 3D 3H 2C 2D"));
        assertEquals(7153, style("3C 3D 2H 2D 2S"));
        assertEquals(8053, style("5C 5D 5H 5S 3D"));
        assertEquals(8133, style("3D KC KD KH KS"));
        assertEquals(9072, style("3H 4H 5H 6H 7H"));
        GameRule.gPlayType = 1; // A2345 is the top straight and straight flush
        assertEquals(5162, style("AH 2D 3S 4C 5D"));
        assertEquals(9161, style("AD 2D 3D 4D 5D"));
    }

    private boolean check(int table, String cards) throws Exception {
        set("gMaxPickTypeScore", table);
        set("gIsClickCardChooseFlag", true);
        style(cards);
        return (boolean) call(game, "checkCard");
    }

    @Test
    public void checkCardRefusesWhatMayNotBePlayed() throws Exception {
        hand(0, "3C 4D");
        picked().clear();
        assertFalse((boolean) call(game, "checkCard"));
        said(game, R.string.message_choose_cards_first);
        assertFalse(check(-1, "3C 4D 5S 6C 7H 8D"));
        said(game, R.string.message_click_limit_5);
        assertFalse(check(-1, "3C 4D"));
        said(game, R.string.message_select_card_not_match);
        assertFalse(check(2053, "KS"));
        said(game, R.string.message_select_card_not_match);
        assertFalse(check(1153, "AS"));
        said(game, R.string.message_select_card_more_desk);
        set("gUserHaveFlower3", true);
        assertFalse(check(-1, "3D"));
        said(game, R.string.message_select_flower3_first);
        assertTrue(check(-1, "3C 3D"));
        set("gUserHaveFlower3", false);
        assertTrue(check(2053, "5C 5D 5H 5S 3D")); // play type 0: a four beats any type
        assertFalse(check(5072, "3C 3D 3H 2C 2D")); // but a full house only a full house
        GameRule.gPlayType = 1;
        assertTrue(check(5072, "3C 3D 3H 2C 2D"));
        assertFalse(check(7030, "3C 4D 5S 6C 7H"));
        assertFalse(check(2053, "3C 4D 5S 6C 7H")); // five cards beat only five cards...
        assertTrue(check(2053, "5C 5D 5H 5S 3D")); // ...but a four beats any type
        set("gUserHaveFlower3", true); // card 2, the leading 3, shows as a diamond here
        assertFalse(check(-1, "3D"));
        said(game, R.string.message_select_diamond3_first);
    }

    /** The cards each press of the hand-type button raises, in hand order, presses split by |. */
    private String presses(String type, int table, int times) throws Exception {
        set("gMaxPickTypeScore", table);
        set("gPlayerPickType", "Ok");
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < times; i++) {
            call(game, "PickCardType", 0, type, true);
            found.append(i > 0 ? "|" : "").append(names(0));
        }
        return found.toString();
    }

    /** The seat's picked cards by name, in hand order. */
    private String names(int seat) throws Exception {
        int[] row = hands(game)[seat];
        return picked().stream().sorted().map(k -> "" + "A23456789TJQK".charAt(row[k] % 13) + "CDHS".charAt(row[k] / 13))
                .collect(Collectors.joining(" "));
    }

    @Test
    public void eachTypeButtonCyclesThroughWhatBeatsTheTable() throws Exception {
        hand(0, "3C 7D JH 2S");
        assertEquals("JH|2S|JH", presses("HighCard", 1100, 3));
        hand(0, "5C 5D 8S 9H 9S");
        assertEquals("5C 5D|9H 9S|5C 5D", presses("OnePair", -1, 3));
        assertEquals("9H 9S", presses("OnePair", 2053, 1));
        hand(0, "3C 3D 3H 7C 7D 7S");
        assertEquals("7C 7D 7S|7C 7D 7S", presses("Three", 4040, 2));
        hand(0, "3C 4D 5S 6C 7H 8D");
        assertEquals("3C 4D 5S 6C 7H|4D 5S 6C 7H 8D|3C 4D 5S 6C 7H", presses("Straight", -1, 3));
        hand(0, "3C 3D 3H 5C 5D KC KD KS");
        assertEquals("3C 3D KC KD KS|3D 3H KC KD KS|5C 5D KC KD KS", presses("FullHouse", 7040, 3));
        hand(0, "3C 3D 3H 7C 9D");
        assertEquals("", presses("FullHouse", -1, 1));
        hand(0, "3D 5C 5D 5H 5S");
        assertEquals("3D 5C 5D 5H 5S", presses("FourOfAKind", -1, 1));
        hand(0, "3H 4H 5H 6H 7H 8S");
        assertEquals("3H 4H 5H 6H 7H", presses("StraightFlush", -1, 1));
        set("gUserHaveFlower3", true); // the opening lead: only combinations with the club 3
        hand(0, "3C 4D 5S 6C 7H 8D 8S");
        assertEquals("3C 4D 5S 6C 7H|3C 4D 5S 6C 7H", presses("Straight", -1, 2));
        assertEquals("3C", presses("HighCard", -1, 1));
        assertEquals("", presses("OnePair", -1, 1));
    }

    /** What computer 1 plays on this table, in hand order, or "" for a pass. */
    private String computer(int table, boolean lead, String cards) throws Exception {
        hand(1, cards);
        set("gMaxPickTypeScore", table);
        set("gMaxPickTypeOwner", table == -1 ? -1 : 2);
        set("gPlayer", 1);
        int passes = ((int[]) field(game, "gContinuePassNum"))[1];
        call(game, "computerPlay", 1, lead);
        return ((int[]) field(game, "gContinuePassNum"))[1] == passes + 1 ? "" : names(1);
    }

    @Test
    public void computersChooseByTableHandSizeAndLevel() throws Exception {
        for (int seat : new int[]{0, 2, 3}) order(game)[seat] = 12;
        // A computer down to its last card is flagged: red count and a prompt.
        assertEquals("2C", computer(1143, false, "2C 2H"));
        // The alert shows for 750 ms after the throw; then the next seats play on the dealt hands.
        for (int step = 0; step < 100 && !(((ImageView) field(game, "gPromptImage")).getDrawable() != null
                && image(game, "gPromptImage") == R.drawable.last_page_1); step++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView left = ((TextView[]) field(game, "gFaceOrderNum"))[1];
        assertEquals("1", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
        assertEquals(R.drawable.last_page_1, image(game, "gPromptImage"));
        // Opening lead: the strongest combination holding the club 3.
        assertEquals("3C 4D 5S 6C 7H", computer(-1, true, "3C 3D 4D 5S 6C 7H KS"));
        // Without the three-of-a-kind rule no three leads either.
        set("gHaveThreeGameRuleFlag", false);
        assertEquals("3C 3D", computer(-1, true, "3C 3D 3H 7S"));
        set("gHaveThreeGameRuleFlag", true);
        // Level 1 answers a single with its lowest card that beats it, even a 2 with a full hand.
        set("gAILevel", 1);
        assertEquals("6H", computer(1050, false, "3C 9D JH QS KS 2C 2H 4C 4D 6H 6S 8C 8H"));
        assertEquals("2C", computer(1143, false, "3C 9D JH QS KS 2C 2H 4C 4D 6H 6S 8C 8H"));
        // Level 2 with few cards left plays as level 1.
        set("gAILevel", 2);
        assertEquals("2C", computer(1143, false, "3C 2C 2H"));
        // A free lead keeps back a high full house and three (AAA KK), leading the pair...
        assertEquals("KC KD", computer(-1, false, "AC AD AH KC KD"));
        // ...unless a player is down to one card.
        order(game)[2] = 0;
        assertEquals("KC KD AC AD AH", computer(-1, false, "AC AD AH KC KD"));
        order(game)[2] = 12;
        // A four only when nothing else beats the table; a pass when nothing does.
        assertEquals("3D 5C 5D 5H 5S", computer(1153, false, "3D 5C 5D 5H 5S"));
        assertEquals("3D 4C 4D 4H 4S", computer(2153, false, "3D 4C 4D 4H 4S 6C 6D"));
        assertEquals("", computer(1153, false, "3D 6C 6D"));
    }

    @Test
    public void gameOverScoresCardsLeftAndKeepsAtLeastTheStartScore() throws Exception {
        set("gCurrentScore", 500);
        hand(0, "3C 4C 5C 6C 7C 8C 9C TC JC QC KC 2C"); // 12 cards, one 2: 120 × 2 × 2
        hand(1, "3D 4D 5D 6D 7D 8D 9D TD JD QD KD 2D 2H"); // 13 cards, two 2s: 130 × 3 × 4
        hand(2, "3S");
        hand(3, ""); // computer 3 won
        call(game, "gameOver");
        assertEquals(3, num(game, "gWinner"));
        assertEquals(-480, num(game, "gAddScore"));
        assertEquals(100, num(game, "gCurrentScore")); // 20, raised to the start score

        hand(0, "");
        hand(3, "3H 4H 5H 6H 7H 8H 9H TH JH QH"); // 10 cards: 100 × 2
        call(game, "gameOver");
        assertEquals(0, num(game, "gWinner"));
        assertEquals(1560 + 10 + 200, num(game, "gAddScore"));
        assertEquals(1870, num(game, "gCurrentScore"));
        assertEquals(1870, num(game, "gMaxScore"));
    }
}
