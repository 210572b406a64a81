package studio.norvavel.iPokerBigTwo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

/** The rules the table's jobs rest on, driven through mainProgram's own methods on a placed hand. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private mainProgram game;

    @Before
    public void dealAGame() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameRule.gPlayType = 0;
        game = PlayTest.deal();
        set("gMaxPickTypeScore", -1);
        set("gUserHaveFlower3", false);
    }

    /** "5H": rank A23456789TJQK, suit club, diamond, heart, spade. */
    private static int card(String s) {
        return "A23456789TJQK".indexOf(s.charAt(0)) + 13 * "CDHS".indexOf(s.charAt(1));
    }

    /** Gives the seat these cards, in the order a deal sorts them. */
    private void hand(int seat, String cards) throws Exception {
        int[] row = PlayTest.hands(game)[seat];
        Arrays.fill(row, -1);
        int[] c = cards.isEmpty() ? new int[0] : Arrays.stream(cards.split(" ")).mapToInt(RulesTest::card)
                .boxed().sorted((a, b) -> PlayTest.rank(a) - PlayTest.rank(b)).mapToInt(i -> i).toArray();
        System.arraycopy(c, 0, row, 0, c.length);
        PlayTest.order(game)[seat] = c.length - 1;
    }

    private void set(String name, Object value) throws Exception {
        AppHost.setField(game, name, value);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> picked() throws Exception {
        return (List<Integer>) AppHost.field(game, "gPickCards");
    }

    /** The person's whole hand picked, classified by getCardStyle. */
    private int style(String cards) throws Exception {
        hand(0, cards);
        picked().clear();
        for (int i = 0; i <= PlayTest.order(game)[0]; i++) picked().add(i);
        return (int) AppHost.call(game, "getCardStyle");
    }

    @Test
    public void cardsAndHandsAreScoredByTypeRankAndSuit() throws Exception {
        hand(0, "AS 2D");
        assertEquals(1143, AppHost.call(game, "getCardTypeScore", 0, 0, "HighCard"));
        assertEquals(2151, AppHost.call(game, "getCardTypeScore", 0, 1, "OnePair"));
        assertEquals(-1, AppHost.call(game, "getCardTypeScore", 0, 1, "Flush"));
        assertEquals(1030, style("3C"));
        assertEquals(1153, style("2S"));
        assertEquals(2053, style("5D 5S"));
        assertEquals(4130, style("KC KH KS"));
        assertEquals(5072, style("3C 4D 5S 6C 7H"));
        assertEquals(5150, style("3C 4D 5S 6C 2C"));
        assertEquals(5051, style("AC 2D 3S 4C 5D"));
        assertEquals(5140, style("TC JD QS KC AC"));
        assertTrue(style("JC QD KS AC 2C") < 2000); // JQKA2 is no straight
        assertEquals(7030, style("3C 3D 3H 2C 2D"));
        assertEquals(7153, style("3C 3D 2H 2D 2S"));
        assertEquals(8053, style("5C 5D 5H 5S 3D"));
        assertEquals(8133, style("3D KC KD KH KS"));
        assertEquals(9072, style("3H 4H 5H 6H 7H"));
        assertEquals(9052, style("AH 2H 3H 4H 5H"));
        GameRule.gPlayType = 1; // A2345 is the top straight and straight flush
        assertEquals(5162, style("AH 2D 3S 4C 5D"));
        assertEquals(9161, style("AD 2D 3D 4D 5D"));
    }

    private boolean check(int table, String cards) throws Exception {
        set("gMaxPickTypeScore", table);
        set("gIsClickCardChooseFlag", true);
        style(cards);
        return (boolean) AppHost.call(game, "checkCard");
    }

    @Test
    public void checkCardRefusesWhatMayNotBePlayed() throws Exception {
        hand(0, "3C 4D");
        picked().clear();
        assertFalse((boolean) AppHost.call(game, "checkCard"));
        assertEquals(game.getString(R.string.message_choose_cards_first), PlayTest.lastMessage());
        assertFalse(check(-1, "3C 4D 5S 6C 7H 8D"));
        assertEquals(game.getString(R.string.message_click_limit_5), PlayTest.lastMessage());
        assertFalse(check(-1, "3C 4D"));
        assertEquals(game.getString(R.string.message_select_card_not_match), PlayTest.lastMessage());
        assertFalse(check(2053, "KS"));
        assertEquals(game.getString(R.string.message_select_card_not_match), PlayTest.lastMessage());
        assertFalse(check(1153, "AS"));
        assertEquals(game.getString(R.string.message_select_card_more_desk), PlayTest.lastMessage());
        set("gUserHaveFlower3", true);
        assertFalse(check(-1, "3D"));
        assertEquals(game.getString(R.string.message_select_flower3_first), PlayTest.lastMessage());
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
        assertEquals(game.getString(R.string.message_select_diamond3_first), PlayTest.lastMessage());
    }

    /** The cards each press of the hand-type button raises, in turn. */
    private List<List<Integer>> presses(String type, int table, int times) throws Exception {
        set("gMaxPickTypeScore", table);
        set("gPlayerPickType", "Ok");
        List<List<Integer>> found = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            AppHost.call(game, "PickCardType", 0, type, true);
            List<Integer> cards = new ArrayList<>();
            for (int k : picked()) cards.add(PlayTest.hands(game)[0][k]);
            cards.sort(null);
            found.add(cards);
        }
        return found;
    }

    private static List<Integer> cards(String s) {
        List<Integer> l = new ArrayList<>();
        for (String c : s.split(" ")) l.add(card(c));
        l.sort(null);
        return l;
    }

    @Test
    public void eachTypeButtonCyclesThroughWhatBeatsTheTable() throws Exception {
        hand(0, "3C 7D JH 2S");
        assertEquals(Arrays.asList(cards("JH"), cards("2S"), cards("JH")), presses("HighCard", 1100, 3));
        hand(0, "5C 5D 8S 9H 9S");
        assertEquals(Arrays.asList(cards("5C 5D"), cards("9H 9S"), cards("5C 5D")), presses("OnePair", -1, 3));
        assertEquals(Arrays.asList(cards("9H 9S")), presses("OnePair", 2053, 1));
        hand(0, "3C 3D 3H 7C 7D 7S");
        assertEquals(Arrays.asList(cards("7C 7D 7S"), cards("7C 7D 7S")), presses("Three", 4040, 2));
        hand(0, "3C 4D 5S 6C 7H 8D");
        assertEquals(Arrays.asList(cards("3C 4D 5S 6C 7H"), cards("4D 5S 6C 7H 8D"), cards("3C 4D 5S 6C 7H")), presses("Straight", -1, 3));
        hand(0, "3C 3D 3H 5C 5D KC KD KS");
        assertEquals(Arrays.asList(cards("KC KD KS 3C 3D"), cards("KC KD KS 3D 3H"), cards("KC KD KS 5C 5D")),
                presses("FullHouse", 7040, 3));
        hand(0, "3C 3D 3H 7C 9D");
        assertTrue(presses("FullHouse", -1, 1).get(0).isEmpty());
        hand(0, "3D 5C 5D 5H 5S");
        assertEquals(Arrays.asList(cards("3D 5C 5D 5H 5S")), presses("FourOfAKind", -1, 1));
        hand(0, "3H 4H 5H 6H 7H 8S");
        assertEquals(Arrays.asList(cards("3H 4H 5H 6H 7H")), presses("StraightFlush", -1, 1));
        set("gUserHaveFlower3", true); // the opening lead: only combinations with the club 3
        hand(0, "3C 4D 5S 6C 7H 8D 8S");
        assertEquals(Arrays.asList(cards("3C 4D 5S 6C 7H"), cards("3C 4D 5S 6C 7H")), presses("Straight", -1, 2));
        assertEquals(Arrays.asList(cards("3C")), presses("HighCard", -1, 1));
        assertTrue(presses("OnePair", -1, 1).get(0).isEmpty());
    }

    /** What computer 1 plays on this table: the card numbers thrown, or an empty list for a pass. */
    private List<Integer> computer(int table, boolean lead, String cards) throws Exception {
        hand(1, cards);
        set("gMaxPickTypeScore", table);
        set("gMaxPickTypeOwner", table == -1 ? -1 : 2);
        set("gPlayer", 1);
        int passes = ((int[]) AppHost.field(game, "gContinuePassNum"))[1];
        AppHost.call(game, "computerPlay", 1, lead);
        List<Integer> thrown = new ArrayList<>();
        if (((int[]) AppHost.field(game, "gContinuePassNum"))[1] == passes)
            for (int k : picked()) thrown.add(PlayTest.hands(game)[1][k]);
        thrown.sort(null);
        return thrown;
    }

    @Test
    public void computersChooseByTableHandSizeAndLevel() throws Exception {
        for (int seat : new int[]{0, 2, 3}) PlayTest.order(game)[seat] = 12;
        // Opening lead: the strongest combination holding the club 3.
        assertEquals(cards("3C 4D 5S 6C 7H"), computer(-1, true, "3C 3D 4D 5S 6C 7H KS"));
        // Following a single at level 1: the lowest card that beats it, even a 2 with a full hand.
        set("gAILevel", 1);
        assertEquals(cards("6H"), computer(1050, false, "3C 9D JH QS KS 2C 2H 4C 4D 6H 6S 8C 8H"));
        assertEquals(cards("2C"), computer(1143, false, "3C 9D JH QS KS 2C 2H 4C 4D 6H 6S 8C 8H"));
        // Level 2 with few cards left plays as level 1.
        set("gAILevel", 2);
        assertEquals(cards("2C"), computer(1143, false, "3C 2C 2H"));
        // A free lead keeps back a high full house and three (AAA KK) and leads the low pair...
        assertEquals(cards("KC KD"), computer(-1, false, "AC AD AH KC KD"));
        // ...unless a player is down to one card.
        PlayTest.order(game)[2] = 0;
        assertEquals(cards("AC AD AH KC KD"), computer(-1, false, "AC AD AH KC KD"));
        PlayTest.order(game)[2] = 12;
        // A four only when nothing else beats the table; a pass when nothing does.
        assertEquals(cards("5C 5D 5H 5S 3D"), computer(1153, false, "3D 5C 5D 5H 5S"));
        assertEquals(cards("3D 4C 4D 4H 4S"), computer(2153, false, "3D 4C 4D 4H 4S 6C 6D"));
        assertTrue(computer(1153, false, "3D 6C 6D").isEmpty());
    }

    @Test
    public void gameOverScoresCardsLeftAndKeepsAtLeastTheStartScore() throws Exception {
        set("gCurrentScore", 500);
        hand(0, "3C 4C 5C 6C 7C 8C 9C TC JC QC KC 2C");        // 12 cards, one 2: 120 × 2 × 2
        hand(1, "3D 4D 5D 6D 7D 8D 9D TD JD QD KD 2D 2H");     // 13 cards, two 2s: 130 × 3 × 4
        hand(2, "3S");
        Arrays.fill(PlayTest.hands(game)[3], -1);
        PlayTest.order(game)[3] = -1;                            // computer 3 won
        AppHost.call(game, "gameOver");
        assertEquals(3, PlayTest.num(game, "gWinner"));
        assertEquals(-480, PlayTest.num(game, "gAddScore"));
        assertEquals(100, PlayTest.num(game, "gCurrentScore"));   // 20, raised to the start score

        hand(0, "");
        hand(3, "3H 4H 5H 6H 7H 8H 9H TH JH QH");                // 10 cards: 100 × 2
        AppHost.call(game, "gameOver");
        assertEquals(0, PlayTest.num(game, "gWinner"));
        assertEquals(1560 + 10 + 200, PlayTest.num(game, "gAddScore"));
        assertEquals(1870, PlayTest.num(game, "gCurrentScore"));
        assertEquals(1870, PlayTest.num(game, "gMaxScore"));
    }
}
