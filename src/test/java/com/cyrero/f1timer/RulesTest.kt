/*
 * Calls the helpers behind the screens directly: the weekly update deadline across whole-hour
 * zones, the weekend date span, session day and time strings, and grand prix name lookup from a
 * resource array. setUp fixes the US locale, and tearDown restores the default zone the tests
 * change.
 */
package com.cyrero.f1timer

import android.text.format.DateUtils
import com.cyrero.f1timer.fragments.calendar.Calendar
import com.cyrero.f1timer.fragments.calendar.practice.PracticeItem
import com.cyrero.f1timer.fragments.standings.Standings
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules under the screens: update deadline, weekend dates, session times, localized names. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
    }

    @Test
    fun updateDeadlineIsTheNextThursdayAndAWeekOnThursday() {
        // The method reads the real clock: zones from UTC-12 to UTC+14 put "now" on two or three
        // different weekdays, so each run checks the branches of those days.
        for (offset in -12..14) {
            // %+d always prints a sign, giving zone ids such as GMT-12, GMT+0 and GMT+14.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)))
            val today = java.util.Calendar.getInstance()
            val deadline = MainViewModel.getUpdateTimeDeadline()
            // Long division truncates, so days counts whole days to the deadline.
            val days = ((deadline - today.timeInMillis) / DateUtils.DAY_IN_MILLIS).toInt()
            val dayOfWeek = java.util.Calendar.getInstance().apply { timeInMillis = deadline }
                .get(java.util.Calendar.DAY_OF_WEEK)

            assertEquals(java.util.Calendar.THURSDAY, dayOfWeek)
            // On a Thursday the deadline is the next Thursday, seven whole days on; on any other
            // day it falls one to six days ahead.
            if (today.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.THURSDAY) assertEquals(7, days)
            else assertTrue(days in 1..6)
        }
    }

    @Test
    fun weekendDatesStartTwoDaysBeforeTheRaceAcrossAMonth() {
        assertEquals("Mar 03-05", Calendar.getRaceSubtitle("2023-03-05"))
        // A race on 1 April starts its weekend on 30 March, yet the month shown is the race's,
        // giving Apr 30-01.
        assertEquals("Apr 30-01", Calendar.getRaceSubtitle("2023-04-01"))
    }

    @Test
    fun raceShowsItsStartAndASessionItsHour() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+3"))
        // 15:00Z is 18:00 in GMT+3; the race shows its weekday and start, while practice 1 at
        // 11:30Z shows 14:30 to 15:30, one hour.
        assertEquals(listOf("Sun", "18:00"), PracticeItem.getPracTime("race", "2023-03-05T15:00:00Z"))
        assertEquals(listOf("Fri", "14:30 - 15:30"), PracticeItem.getPracTime("practice-1", "2023-03-03T11:30:00Z"))
    }

    @Test
    fun grandPrixNamesAreLocalizedAndUnknownKeysStay() {
        val map = Standings.getMapFromResArray(RuntimeEnvironment.getApplication(), R.array.grandprix)
        assertEquals("Saudi Arabian Grand Prix", Standings.getValueFromMap(map, "Saudi_Arabia"))
        // A key missing from the array comes back unchanged.
        assertEquals("Atlantis", Standings.getValueFromMap(map, "Atlantis"))
    }
}
