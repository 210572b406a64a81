/*
 * Decides whether a date falls in a Christmas or Chinese New Year greeting window and, if so, lays
 * a greeting over an activity that fades out and removes itself. New Year dates come from a fixed
 * per-year MMdd table, and getChineseNewYearDate returns 0 for years outside it, which every
 * caller treats as no New Year. Date distances are found by turning both dates into whole day
 * numbers with getDayNumber and subtracting, so a window that crosses a month end still counts
 * correctly.
 */
package studio.norvavel.library.holiday;

import android.app.Activity;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 *  HolidayLayout 節日判斷與節日畫面
 */
public class HolidayLayout {

    /** 農曆新年(正月初一)國曆日期 MMdd, 自 gChineseNewYearFirstYear 年起 */
    private static final int gChineseNewYearFirstYear = 2015;
    /**
     * Indexed by year minus gChineseNewYearFirstYear; the 36 entries cover 2015 through 2050.
     */
    private static final int[] gChineseNewYearDate = {
            219, 208, 128, 216, 205, 125, 212, 201, 122, 210, // 2015 ~ 2024
            129, 217, 206, 126, 213, 203, 123, 211, 131, 219, // 2025 ~ 2034
            208, 128, 215, 204, 124, 212, 201, 122, 210, 130, // 2035 ~ 2044
            217, 206, 126, 214, 202, 123                      // 2045 ~ 2050
    };
    /** 不在對照表年份時的回傳值 (不在任何節日區間內) */
    private static final int gUnknownDays = 9999;

    /**
     * 今天距離該年農曆新年的天數 (負數-過年前, 0-當天, 正數-過年後)
     *
     * @param year 年
     */
    public static int getToChineseNewYearDays(int year) {
        // The current date comes from the device's default time zone, while the subtraction below
        // uses UTC day numbers for both dates.
        Calendar today = Calendar.getInstance();
        int newYear = getChineseNewYearDate(year);
        // Years outside the table return 9999, far outside any window a caller would test.
        if (newYear == 0) return gUnknownDays;
        // Calendar months are 0-based, hence the +1 before packing into MMdd; for example, 5 March
        // packs to 305.
        return getDayNumber(today.get(Calendar.YEAR), (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH))
                - getDayNumber(year, newYear);
    }

    /**
     * 依日期在畫面上方顯示節日祝賀 (聖誕節前 12/01~12/25, 農曆新年前20天~後4天), 數秒後淡出
     *
     * @param activity     畫面
     * @param year         年
     * @param monthDate    月日 (MMdd)
     * @param screenWidth  螢幕寬
     * @param screenHeight 螢幕高
     */
    public static void showLayout(Activity activity, int year, int monthDate, int screenWidth, int screenHeight) {
        String greeting = null;
        // MMdd values compare as plain numbers, so 1201 to 1225 inclusive is the Christmas window,
        // and it is tested before New Year.
        if (monthDate >= 1201 && monthDate <= 1225) {
            greeting = "聖誕快樂";
        } else if (getChineseNewYearDate(year) != 0) {
            // Days from New Year, negative before it; with a New Year at 205 and a monthDate of
            // 120, the interval is -16, inside the -20 to 4 window.
            int interval = getDayNumber(year, monthDate) - getDayNumber(year, getChineseNewYearDate(year));
            if (interval >= -20 && interval <= 4) greeting = "新年快樂";
        }
        if (greeting == null) return;

        final TextView textView = new TextView(activity);
        textView.setText(greeting);
        textView.setTextColor(Color.RED);
        textView.setShadowLayer(8, 0, 0, Color.YELLOW);
        textView.setGravity(Gravity.CENTER);
        // The text is a tenth of the screen width in pixels; a 1080-pixel-wide screen gives 108px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 10f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // The view spans the full width and sits a quarter of the screen height below the top.
        params.topMargin = screenHeight / 4;
        activity.addContentView(textView, params);

        // 顯示3秒後淡出並移除
        textView.animate().alpha(0f).setStartDelay(3000).setDuration(1500).withEndAction(new Runnable() {
            // Runs when the fade ends, about 4.5 seconds after the greeting was added, and
            // detaches the view from the parent that addContentView gave it.
            @Override
            public void run() {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
        });
    }

    // 該年農曆新年日期 MMdd (不在對照表時為0)
    private static int getChineseNewYearDate(int year) {
        int idx = year - gChineseNewYearFirstYear;
        // Negative or too-large indexes give 0 rather than reading outside the array.
        return (idx >= 0 && idx < gChineseNewYearDate.length) ? gChineseNewYearDate[idx] : 0;
    }

    // 日期換算成日數 (用於相減)
    private static int getDayNumber(int year, int monthDate) {
        // UTC has no daylight saving, so every day is exactly DAY_IN_MILLIS long and the division
        // gives whole days since the epoch.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // clear() above zeroes the time of day; 1225 splits into month index 11 and day 25.
        calendar.set(year, monthDate / 100 - 1, monthDate % 100);
        return (int) (calendar.getTimeInMillis() / DateUtils.DAY_IN_MILLIS);
    }
}
