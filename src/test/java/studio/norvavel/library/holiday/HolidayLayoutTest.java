/*
 * Checks HolidayLayout.getToChineseNewYearDays against fixed New Year dates. For each date, the
 * result must equal the signed day count from that date to today, which is negative while the date
 * is still ahead. The years 2014 and 2051, just past both ends of the listed range, must give
 * 9999.
 */
package studio.norvavel.library.holiday;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class HolidayLayoutTest {

    @Test
    public void daysFromChineseNewYearToToday() {
        for (LocalDate newYear : new LocalDate[]{LocalDate.of(2015, 2, 19), LocalDate.of(2020, 1, 25), LocalDate.of(2023, 1, 22),
                LocalDate.of(2026, 2, 17), LocalDate.of(2033, 1, 31), LocalDate.of(2050, 1, 23)})
            assertEquals(newYear.toString(), ChronoUnit.DAYS.between(newYear, LocalDate.now()), HolidayLayout.getToChineseNewYearDays(newYear.getYear()));
        // years outside the table are never near New Year
        assertEquals(9999, HolidayLayout.getToChineseNewYearDays(2014));
        assertEquals(9999, HolidayLayout.getToChineseNewYearDays(2051));
    }
}
