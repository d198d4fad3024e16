/*
 * Turns a UTC timestamp string into the local weekday abbreviation and a local time label for one
 * calendar session row. getPracTime parses the text in GMT, moves the instant into a
 * default-locale Calendar, then formats both parts; the "race" key gets only the start time, and
 * every other key gets a one-hour range.
 */
package com.cyrero.f1timer.fragments.calendar.practice

import android.annotation.SuppressLint
import com.cyrero.f1timer.fragments.Timer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class PracticeItem(val title: String, val day: String, val time: String) {
    companion object {
        @SuppressLint("SimpleDateFormat")
        fun getPracTime(key: String, date: String): MutableList<String> {

            // The quoted 'Z' is matched as a plain letter and is not read as a zone, so the GMT
            // setting on the next line decides the zone.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            format.timeZone = TimeZone.getTimeZone("GMT")
            val gmtDate = format.parse(date)

            val localCalendar = Calendar.getInstance(Locale.getDefault())
            // Text that does not match the pattern makes parse throw a ParseException before this
            // line is reached.
            localCalendar.timeInMillis = gmtDate!!.time

            val dayFormat = SimpleDateFormat("EE", Locale.getDefault())
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

            val fTime = timeFormat.format(localCalendar.time)

            val practiceItem: MutableList<String> = mutableListOf()
            practiceItem.add(dayFormat.format(localCalendar.time))

            // The returned list always holds two strings: the weekday first, then either the bare
            // start time or the range built below.
            if (key == "race") {
                practiceItem.add(fTime)
            } else {
                // Non-race sessions show one hour from the start, e.g. "14:30" becomes "14:30 - "
                // plus the hour part 15 and ":30"; "23:30" ends at "00:30".
                val string = "$fTime - ${Timer.addZero((fTime.substring(0..1).toDouble() + 1) % 24)}:${fTime.substring(3..4)}"
                practiceItem.add(string)
            }
            return practiceItem
        }
    }
}
