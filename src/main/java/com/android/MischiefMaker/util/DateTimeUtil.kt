/*
 * Converts date and time strings between formats and extracts parts of them with SimpleDateFormat
 * and Calendar. Each method builds its own formatters per call. Null input or a ParseException
 * yields a fallback value instead of an exception.
 */
package com.android.MischiefMaker.util

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {
    /**
     * Reads 24-hour HH:mm:ss and writes 12-hour hh:mm a, so "14:05:00" becomes "02:05 PM" in an
     * English locale. Null or unparseable input gives an empty string.
     */
    fun getTimeInAmPmFromTimeOnly(endTime: String?): String {
        val outTime = "hh:mm a"
        val inTime = "HH:mm:ss"
        val sdf = SimpleDateFormat(outTime)
        var date: Date? = null
        try {
            val inputFormat = SimpleDateFormat(inTime)
            date = endTime?.let { inputFormat.parse(it) }
        } catch (err: ParseException) {
            err.printStackTrace()
        }

        return date?.let { sdf.format(it) } ?: ""
    }

    /**
     * Both formatters use the default locale. When start is null or fails to parse, start itself
     * is returned, so callers may get the unformatted text or null.
     */
    fun getFormattedDateTime(start: String?, inFormat: String, outFormat: String): String? {
        val inputFormat = SimpleDateFormat(inFormat, Locale.getDefault())
        val outputFormatter = SimpleDateFormat(outFormat, Locale.getDefault())

        var formattedDate: String? = null

        var date: Date? = null
        try {
            date = start?.let { inputFormat.parse(it) }
        } catch (e: ParseException) {
            //ignore
        }

        formattedDate = date?.let { outputFormatter.format(it) } ?: start

        return formattedDate
    }

    /**
     * Returns the day of month, 1 to 31, or 0 when the input is null or unparseable.
     */
    fun getDateFromCompleteDate(date: String?): Int {
        val dateSDF = SimpleDateFormat("yyyy-MM-dd")
        var dateOfMonth = 0
        try {
            if (date != null) {
                val calender = Calendar.getInstance()
                calender.time = dateSDF.parse(date)
                dateOfMonth = calender.get(Calendar.DAY_OF_MONTH)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateOfMonth
    }

    fun getMonthNameFromCompleteDate(date: String?): String {
        // Parsing uses Locale.US, while month names come from DateFormatSymbols in the default
        // locale.
        val dateSDF = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dfs = DateFormatSymbols()
        var month = ""
        try {
            if (date != null) {
                val calender = Calendar.getInstance()
                calender.time = dateSDF.parse(date)
                val num = calender.get(Calendar.MONTH)
                val months = dfs.months
                // Calendar.MONTH is zero-based, so index 0 selects the first month name.
                if (num in 0..11) {
                    month = months[num]
                }

                return month
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    fun todayIsDayBeforeDate(eDate: String?): Boolean {
        val dateSDF = SimpleDateFormat("yyyy-MM-dd")
        try {
            if (eDate != null) {
                // Formatting and then re-parsing the current time drops the time of day, so the
                // comparison is by calendar day.
                val today = dateSDF.parse(dateSDF.format(Date()))
                val endD = dateSDF.parse(eDate)
                val endCal = Calendar.getInstance()
                endCal.time = endD
                // Shifting eDate back one day makes the result true only when eDate is at least
                // two days after today. If eDate is three days ahead, the shifted day is two
                // ahead, so the result is true. If eDate is tomorrow, the shifted day equals
                // today, so the result is false.
                endCal.add(Calendar.DAY_OF_MONTH, -1)
                return today.before(endCal.time)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return false
    }

}
