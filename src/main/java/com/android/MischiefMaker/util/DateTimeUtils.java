/*
 * Static helpers that convert between date-time strings, Date objects and epoch milliseconds, and
 * compare calendar days with the present. Every method builds its own SimpleDateFormat or Calendar
 * per call, so no formatter state is shared between calls. Parsing mostly uses "yyyy-MM-dd
 * HH:mm:ss" or "yyyy-MM-dd" in the default time zone, and failures are caught and turned into a
 * fallback: -1, 0, an empty string, the input itself or the current time. The two offset helpers
 * at the end feed the methods that shift a parsed time by the device's current UTC offset.
 */
package com.android.MischiefMaker.util;

import android.text.format.DateUtils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {

    public static boolean isToday(long timeInMills) {
        return DateUtils.isToday(timeInMills);
    }

    /**
     * Moves a copy of now back one calendar day, so month and year boundaries roll over correctly,
     * then matches year, month and day of month against the given instant; the time of day is
     * ignored.
     */
    public static boolean isYesterday(long timeInMills) {

        Calendar calToCompare = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMills);
        calToCompare.add(Calendar.DATE, -1);
        return calToCompare.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && calToCompare.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && calToCompare.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads the string in the default time zone and returns -1 when parsing throws, since every
     * exception is caught here.
     */
    public static long getDateTimeInMillis(String dateTime) {
        long timeInMillis = -1;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = formatter.parse(dateTime);
            timeInMillis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public static String getDateWithDayName(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Uses the 24-hour "HH:mm" pattern, so 15:05 stays "15:05" with no AM/PM marker.
     */
    public static String getTimeInAmPm(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Reads a bare 24-hour "HH:mm:ss" time and rewrites it as 12-hour "hh:mm a", so "15:05:00"
     * becomes "03:05 PM" in an English locale; on a parse failure the input is returned unchanged.
     * Neither formatter sets a locale, so the default one applies.
     */
    public static String getTimeInAmPmFromTimeOnly(String time) {

        SimpleDateFormat _24HourSDF = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("HH:mm:ss");

        Date _24HourDt = null;
        try {
            _24HourDt = _12HourSDF.parse(time);
            System.out.println(_24HourSDF.format(_24HourDt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _24HourDt != null ? _24HourSDF.format(_24HourDt) : time;
    }

    public static String getTimeInAmPm(String dateInStandardFormat) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar cal = new GregorianCalendar();
        try {
            Date date = format.parse(dateInStandardFormat);
            cal.setTime(date);
            // The device's current UTC offset is added on top of the parsed wall time. With +05:30,
            // 10:00 is shown as 03:30 PM. On a parse failure the current time is shifted instead.
            cal.add(Calendar.HOUR, getTimeZoneHour());
            cal.add(Calendar.MINUTE, getTimeZoneMinutes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amPmFormat.format(cal.getTime());
    }

    /**
     * Same parse and offset shift as getTimeInAmPm(String), but the full "yyyy-MM-dd HH:mm:ss"
     * form is kept; at +05:30 a time of "23:00:00" becomes "04:30:00" on the next day, because
     * Calendar.add carries into the date.
     */
    public static String addTimeZoneHourAndMinInServerUTCTime(String dateInStandardFormat) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal = new GregorianCalendar();
        try {
            Date date = format.parse(dateInStandardFormat);
            cal.setTime(date);
            cal.add(Calendar.HOUR, getTimeZoneHour());
            cal.add(Calendar.MINUTE, getTimeZoneMinutes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amPmFormat.format(cal.getTime());
    }

    public static String getDateWithDayName(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * On a ParseException the current moment is returned instead of null, so a caller cannot tell
     * a failed parse from now.
     */
    public static Date getStandardDateTimeFormat(String dateTime) {
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Both patterns use the default locale; if parsing fails the original string is returned as it
     * was.
     */
    public static String getFormattedDateTime(String dateTime, String inputDateFormat, String expectedDateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputDateFormat, Locale.getDefault());
        SimpleDateFormat amPmSdf = new SimpleDateFormat(expectedDateFormat, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
        }
        String formattedDate = dateTime;
        if (date != null)
            formattedDate = amPmSdf.format(date);
        return formattedDate;
    }

    /**
     * Zero-pads hour and minute to two digits and joins them with a colon, so hour 9 and minute 5
     * give "09:05"; no AM/PM suffix is added.
     */
    public static String getFormatAMPM(int hour, int minute) {
        String hourStr = "";

        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr += hour;
        }
        if (minute < 10) {
            hourStr += ":" + "0" + minute;
        } else {
            hourStr += ":" + minute;
        }
        return hourStr;
    }

    /**
     * Whole hours of the current offset, truncated toward zero: +05:30 gives 5 and -03:30 gives
     * -3.
     */
    public static int getTimeZoneHour() {
        GregorianCalendar cal = new GregorianCalendar();
        TimeZone timeZone = cal.getTimeZone();
        // getOffset at the current moment includes daylight saving when it is in effect.
        int offsetFromUTC = timeZone.getOffset(cal.getTimeInMillis());
        return (int) TimeUnit.MILLISECONDS.toHours(offsetFromUTC);
    }

    /**
     * Minutes left after removing the whole hours, keeping the offset's sign: +05:30 is 19,800,000
     * ms, minus 5 h (18,000,000 ms) leaves 30, and -03:30 gives -30, so adding both helpers
     * rebuilds the full offset.
     */
    public static int getTimeZoneMinutes() {
        GregorianCalendar cal = new GregorianCalendar();
        TimeZone timeZone = cal.getTimeZone();
        int offsetFromUTC = timeZone.getOffset(cal.getTimeInMillis());
        return (int) TimeUnit.MILLISECONDS.toMinutes(offsetFromUTC - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(offsetFromUTC)));
    }

    public static int getHour(long timeInMills) {
        Calendar calToCompare = Calendar.getInstance();
        calToCompare.setTimeInMillis(timeInMills);
        return calToCompare.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Joins date and time with a space and parses "dd MMM yyyy hh:mm a", so time must be 12-hour
     * with a marker; "03:15 PM" yields 15. Month names and markers follow the default locale, and
     * any failure returns -1.
     */
    public static int getHour(String date, String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
            String dateInString = date + " " + time;
            Date date1 = formatter.parse(dateInString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date1.getTime());
            return calendar.get(Calendar.HOUR_OF_DAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getDate(long timeInMills) {
        Calendar calToCompare = Calendar.getInstance();
        calToCompare.setTimeInMillis(timeInMills);
        return calToCompare.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns true only when the given day is strictly earlier than today; the same day, null or
     * unparseable input give false.
     */
    public static boolean isThisDateAfterToday(String dateTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        Date thisDate = null;
        boolean isDateAfterToday = false;

        if (dateTime != null) {
            try {
                // Formatting and reparsing now drops the time of day, so both sides are midnight
                // and the comparison is by calendar day.
                todayDate = sdf.parse(sdf.format(todayDate));
                thisDate = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isDateAfterToday = thisDate != null && todayDate.after(thisDate);
        }
        return isDateAfterToday;
    }

    /**
     * Returns true only when today is before the day preceding the given date, so the date must be
     * at least two days ahead: tomorrow gives false, the day after gives true. Null or unparseable
     * input gives false.
     */
    public static boolean todayIsDayBeforeDate(String dateTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        Date thisDate = null;
        boolean isDateAfterToday = false;

        if (dateTime != null) {
            try {
                todayDate = sdf.parse(sdf.format(todayDate));
                thisDate = sdf.parse(dateTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(thisDate);
                cal.add(Calendar.DATE, -1);
                isDateAfterToday = todayDate.before(cal.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return isDateAfterToday;
    }

    /**
     * Returns true only when the given day is strictly later than today, both taken at midnight;
     * today itself, null or unparseable input give false.
     */
    public static boolean isThisDateBeforeToday(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        Date thisDate = null;
        boolean isDateBeforeToday = false;

        if (dateTime != null) {
            try {
                todayDate = sdf.parse(sdf.format(todayDate));
                thisDate = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isDateBeforeToday = thisDate != null && todayDate.before(thisDate);
        }
        return isDateBeforeToday;
    }

    /**
     * Returns 0 for null or unparseable input, a value no real day of month takes.
     */
    public static int getDateFromCompleteDate(String completeDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int dayOfMonth = 0;

        if (completeDate != null) {
            try {
                Date thisDate = sdf.parse(completeDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(thisDate);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dayOfMonth;
    }

    /**
     * Parses with Locale.US but takes month names from DateFormatSymbols for the default locale;
     * the 0 to 11 month index picks the name directly, and null or unparseable input returns "".
     */
    public static String getMonthNameFromCompleteDate(String completeDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String monthName = "";
        DateFormatSymbols dfs = new DateFormatSymbols();

        if (completeDate != null) {
            try {
                Date thisDate = sdf.parse(completeDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(thisDate);
                int month = calendar.get(Calendar.MONTH);
                String months[] = dfs.getMonths();
                if (month >= 0 && month <= 11)
                    monthName = months[month];

            } catch (ParseException e) {
                e.printStackTrace();
                monthName = "";
            }
        }
        return monthName;
    }

    /**
     * Built like getMonthNameFromCompleteDate; null or unparseable input returns "".
     */
    public static String getDayNameFromCompleteDate(String completeDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dayName = "";
        DateFormatSymbols dfs = new DateFormatSymbols();

        if (completeDate != null) {
            try {
                Date thisDate = sdf.parse(completeDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(thisDate);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                String days[] = dfs.getWeekdays();

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching getWeekdays() indices
                if (dayOfWeek >= 1 && dayOfWeek < days.length)
                    dayName = days[dayOfWeek];

            } catch (ParseException e) {
                e.printStackTrace();
                dayName = "";
            }
        }
        return dayName;
    }
}
