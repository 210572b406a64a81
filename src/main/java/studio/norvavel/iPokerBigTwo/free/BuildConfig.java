package studio.norvavel.iPokerBigTwo.free;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "studio.norvavel.iPokerBigTwo.free";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 109;
    public static final String VERSION_NAME = "1.8.6";
}
