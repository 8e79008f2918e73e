/*
 * Computes the local zone's current UTC offset and formats durations as colon-separated clock
 * text.
 */
package sg.bigo.game.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

    private static String[] MONTHS =
        new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    /**
     * Reads the same moment into a UTC calendar and a local one and compares their fields; when
     * the two dates differ, the date comparison adds a one-day correction. For example, UTC 23:30
     * with local 07:30 on the next day gives days = 1, and (7 - 23 + 24) * 3600 = 28800.
     */
    public static int getUtcOffsetSeconds() {
        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar localCalendar = Calendar.getInstance();

        int utcYear = utcCalendar.get(Calendar.YEAR);
        int utcMonth = utcCalendar.get(Calendar.MONTH);
        int utcDay = utcCalendar.get(Calendar.DAY_OF_MONTH);
        int utcHour = utcCalendar.get(Calendar.HOUR_OF_DAY);
        int utcMin = utcCalendar.get(Calendar.MINUTE);

        int localYear = localCalendar.get(Calendar.YEAR);
        int localMonth = localCalendar.get(Calendar.MONTH);
        int localDay = localCalendar.get(Calendar.DAY_OF_MONTH);
        int localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
        int localMin = localCalendar.get(Calendar.MINUTE);

        int days = 0;
        if (utcYear == localYear && utcMonth == localMonth && utcDay == localDay) {
            days = 0;
        } else if (utcYear > localYear
            || (utcYear == localYear && utcMonth > localMonth)
            || (utcYear == localYear && utcMonth == localMonth && utcDay > localDay)) {
            days = -1;
        } else {
            days = 1;
        }

        // Minutes count too, so UTC 10:00 with local 15:30 gives 5 * 3600 + 30 * 60 = 19800;
        // seconds are ignored.
        return (localHour - utcHour + days * 24) * 3600 + (localMin - utcMin) * 60;
    }

    private static String padTwo(long n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return String.valueOf(n);
        }
    }

    /**
     * 3,725,000 ms gives "01:02:05", 65,000 gives "01:05" and 5,000 gives "05". Once hours appear,
     * minutes are always printed, so 3,605,000 gives "01:00:05".
     */
    public static String formatDuration(long durationInMilliSec) {
        long hours = durationInMilliSec / (60 * 60 * 1000);
        long minutes = (durationInMilliSec % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = ((durationInMilliSec % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        StringBuilder sb = new StringBuilder();

        if (hours > 0) {
            String xx = padTwo(hours);
            sb.append(xx);
            sb.append(":");
        }

        if (sb.length() > 0 || minutes > 0) {
            String xx = padTwo(minutes);
            sb.append(xx);
            sb.append(":");
        }

        String xx = padTwo(seconds);
        sb.append(xx);

        return sb.toString();
    }
}
