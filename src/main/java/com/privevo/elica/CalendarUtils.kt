/*
 * Date helpers with no state. One opens a date picker seeded with today and reports the chosen day
 * as a Date. Two overloads format a java.util.Date or a Joda DateTime with a shared set of
 * patterns. The last turns an elapsed time into a string resource showing either minutes and
 * seconds or hours, minutes and seconds.
 */
package com.privevo.elica

import android.app.DatePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object CalendarUtils {

    /**
     * Both SimpleDateFormat and Joda read these patterns. MMMM gives the full month name and MMM
     * gives the short one, for example 05 March 2024 against 05 Mar 2024.
     */
    enum class DateFormat(val pattern: String) {
        DD_MM_YYYY("dd/MM/yyyy"),
        DD_MMMM_YYYY("dd MMMM yyyy"),
        DD_MMM_YYYY("dd MMM yyyy")
    }

    fun showDatePicker(context: Context, onDateSelected: (Date) -> Unit) {
        // The calendar holds the current time of day, and set(year, month, day) changes only the
        // date fields. The Date returned to the callback therefore keeps the time at which the
        // picker opened. Month is zero-based in both the dialog and Calendar, so it passes through
        // unchanged.
        val datePickerCalendar: Calendar = GregorianCalendar()
        DatePickerDialog(
            context, R.style.DatePicker,
            { _, year, month, dayOfMonth ->
                datePickerCalendar.set(year, month, dayOfMonth)
                onDateSelected(datePickerCalendar.time)
            },
            datePickerCalendar.get(Calendar.YEAR),
            datePickerCalendar.get(Calendar.MONTH),
            datePickerCalendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    fun getCurrentDate(): Date {
        return Date()
    }

    fun getDisplayableDate(date: Date, format: DateFormat = DateFormat.DD_MM_YYYY): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the month names follow the device locale.
        val formatter = SimpleDateFormat(format.pattern, Locale.getDefault())
        return formatter.format(date)
    }

    fun getDisplayableDate(date: DateTime, format: DateFormat = DateFormat.DD_MM_YYYY): String {
        val formatter = DateTimeFormat.forPattern(format.pattern)
        return formatter.print(date)
    }

    fun getDisplayableTime(time: Long, context: Context): String {
        val hms = MathUtils.convertLongToTime(time)

        // The first element of the triple selects the format. When it is 0, only the second and
        // third elements fill the shorter resource; otherwise all three fill the longer one.
        return when (hms.first) {
            0L ->
                String.format(context.getString(R.string.time_passed_mm_ss), hms.second, hms.third)
            else ->
                String.format(
                    context.getString(R.string.time_passed_hh_mm_ss),
                    hms.first,
                    hms.second,
                    hms.third
                )
        }
    }
}
