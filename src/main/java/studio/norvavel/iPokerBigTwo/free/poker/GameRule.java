/*
 * Holds static game constants and tunable settings, mostly score thresholds, shared across the
 * poker code; photoCutPrefix names the picture files that FilesToDB reads.
 */
package studio.norvavel.iPokerBigTwo.free.poker;

public class GameRule {
    public static final int gMenuType = 1;

    // rules
    public static final boolean gVoiceSupportFlag = true;
    public static int gPlayType = 0;
    /**
     * The leading dot makes these files hidden on Unix-like file systems, Android included.
     */
    public static final String photoCutPrefix = ".pokerBigTwo";

    public static int gDefinePlayerUnlocked = 0; //按计分自动解锁，0：否，1：是
    public static int gDefinePlayerAutoUnlockScore = 3000; // 3000 分
    public static int gGeneralUnlockScore = 600; // 600 分
    public static int gCardEffectApplyScore = 50;
    public static int gDefinePictureUnlockScore = 6000; //6000 分


    public static int gScoreType = 1;
    public static final int gPageScoreTypeNum = 10;

    public static final String gAdMobKeywordUrl = "";

}
