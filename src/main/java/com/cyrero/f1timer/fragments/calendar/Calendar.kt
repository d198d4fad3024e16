/*
 * Turns the season schedule in MainActivity.scheduleData into one CalendarItem per race and shows
 * the items through CalendarRecycleViewAdapter. Each item gets a date-range subtitle, a session
 * list and winner names looked up in the drivers resource map. The fragment then stores the index
 * of the first race whose deadline is still ahead in the companion field currentRaceId. Adapter
 * holders read that field when they are created, and the list is scrolled to that card.
 */
package com.cyrero.f1timer.fragments.calendar

import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrero.f1timer.MainActivity
import com.cyrero.f1timer.R
import com.cyrero.f1timer.databinding.FragmentCalendarBinding
import com.cyrero.f1timer.f1service.ScheduleItem
import com.cyrero.f1timer.fragments.Timer
import com.cyrero.f1timer.fragments.calendar.practice.PracticeItem
import com.cyrero.f1timer.fragments.standings.Standings
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates

class Calendar : Fragment() {

    private lateinit var binding: FragmentCalendarBinding
    private lateinit var races: List<ScheduleItem>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalendarBinding.inflate(inflater)
        races = MainActivity.scheduleData.scheduleTable
        val driversMap = Standings.getMapFromResArray(activity as Context, R.array.drivers)

        val list = mutableListOf<CalendarItem>()

        // The shown position is index + 1, for example "1" for the first entry.
        for ((index, race) in races.withIndex()) {
            list.add(
                CalendarItem(
                    (index + 1).toString(),
                    race.raceName,
                    getRaceSubtitle(race.raceEvents["race"]!!.substring(0, 10)),
                    getPracsList(activity as Context, race),
                    race.raceWinners.map { getWinnerName(driversMap, it) },
                    race.trackInfo
                )
            )
        }

        val calendarAdapter = CalendarRecycleViewAdapter(list)
        // Set before the adapter is placed on the RecyclerView, so holders created during layout
        // read this value.
        currentRaceId = getCurrentRaceId()

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.calendarRV.layoutManager = layoutManager
        binding.calendarRV.adapter = calendarAdapter
        layoutManager.scrollToPositionWithOffset(currentRaceId, 0)
        binding.toolbarContent.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        return binding.root
    }

    /**
     * Returns the value of the first key, in map order, that contains the lowercased winner. With
     * no match, the winner itself is returned.
     */
    private fun getWinnerName(map: Map<String, String>, winner: String): String {
        for (entry in map) {
            // Only the winner is lowercased, so a key matches just where it holds that lowercase
            // text; winner "Abc" matches key "x_abc", and the first such key wins.
            if (entry.key.contains(winner.lowercase())) {
                return entry.value
            }
        }

        return winner
    }

    /**
     * Builds one entry per event, in the reverse of the map's iteration order. getPracTime must
     * return the day at [0] and the time at [1].
     */
    private fun getPracsList(context: Context, race: ScheduleItem): List<PracticeItem> {
        val pracsList = mutableListOf<PracticeItem>()
        val raceEvents = Standings.getMapFromResArray(context, R.array.raceEvents)

        // Keys and values are listed in the same map iteration order, so index i pairs each key
        // with its own value.
        for (i in 0 until race.raceEvents.size) {
            val dayAndTime =
                PracticeItem.getPracTime(race.raceEvents.keys.toList()[i], race.raceEvents.values.toList()[i])
            pracsList.add(
                PracticeItem(
                    Standings.getValueFromMap(raceEvents, race.raceEvents.keys.toList()[i]),
                    dayAndTime[0],
                    dayAndTime[1]
                )
            )
        }

        return pracsList.reversed()
    }

    private fun getCurrentRaceId(): Int {
        // Returns the first index in list order whose deadline is later than now; with races in
        // date order, that is the next race.
        for ((index, race) in races.withIndex()) {
            val currentTime = Timer.getDateInMillis()
            val raceTime = Timer.getDeadline(race.raceEvents["race"]!!)
            if (raceTime > currentTime) {
                return index
            }
        }

        // Every deadline has passed; no adapter position equals -1, so all cards then bind
        // collapsed.
        return -1
    }

    companion object {
        @JvmStatic
        fun newInstance() = Calendar()

        /**
         * Throws IllegalStateException if read before onCreateView assigns it.
         */
        var currentRaceId: Int by Delegates.notNull()

        fun getRaceSubtitle(raceDate: String): String {
            val (year, month, day) = raceDate.split("-").map { it.toInt() }

            val raceCalendar = java.util.Calendar.getInstance()
            raceCalendar.set(year, month - 1, day)

            // LLL gives the stand-alone short month name of the race date in the default locale.
            val monthNameFormat = SimpleDateFormat("LLL", Locale.getDefault())
            val monthName = monthNameFormat.format(raceCalendar.time)

            // The weekend starts two days before the race
            val raceMillis = raceCalendar.timeInMillis
            val pracCalendar = java.util.Calendar.getInstance()
            // 172,800,000 ms is 2 × 24 × 3,600,000. Only the day is read from pracCalendar, so for
            // a race on the 1st the start day is the 30th or 31st of the previous month, shown
            // beside the race's month name.
            pracCalendar.timeInMillis = raceMillis - 172_800_000

            return "$monthName ${Timer.addZero(pracCalendar.get(java.util.Calendar.DATE).toDouble())}-${Timer.addZero(day.toDouble())}"
        }
    }
}
