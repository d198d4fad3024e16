/*
 * A fragment that counts down to the next upcoming race. When the view is created, it reads the
 * shared schedule list from MainActivity, binds the text views, plays entry animations and starts
 * the countdown. startCountdown picks the first race whose "race" time is still in the future and
 * updates days, hours, minutes and seconds every second. When the countdown finishes, it restarts
 * itself so the next race is chosen. If no race remains, it shows the end title and zeros, and the
 * timer is cancelled on detach.
 */
package com.cyrero.f1timer.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyrero.f1timer.MainActivity
import com.cyrero.f1timer.R
import com.cyrero.f1timer.databinding.FragmentTimerBinding
import com.cyrero.f1timer.f1service.ScheduleItem
import java.text.SimpleDateFormat
import java.util.TimeZone

class Timer : Fragment() {
    private lateinit var binding: FragmentTimerBinding

    /**
     * Stays null until a race is counted down to, and stays null when no race remains.
     */
    private var countdown: CountDownTimer? = null

    private lateinit var races: List<ScheduleItem>

    private lateinit var raceTitle: TextView
    private lateinit var remainsDays: TextView
    private lateinit var remainsHours: TextView
    private lateinit var remainsMinutes: TextView
    private lateinit var remainsSeconds: TextView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimerBinding.inflate(inflater)

        // Only the list reference is taken here, so each new view reads whatever scheduleData
        // holds at that moment.
        races = MainActivity.scheduleData.scheduleTable

        raceTitle = binding.raceTitle
        remainsDays = binding.remainsDays
        remainsHours = binding.remainsHours
        remainsMinutes = binding.remainsMinutes
        remainsSeconds = binding.remainsSeconds

        binding.timerCard.animation = AnimationUtils.loadAnimation(context, R.anim.slide_in)
        binding.raceTitle.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        binding.toolbarContent.animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)

        startCountdown()

        return binding.root
    }

    private fun startCountdown() {
        // Cancelling first keeps two timers from writing to the same views when onFinish starts a
        // new countdown.
        countdown?.cancel()
        val currentRace: ScheduleItem? = getCurrentRace(races)

        if (currentRace == null) {
            // if races are over
            raceTitle.text = resources.getString(R.string.raceTitleEnd)
            remainsDays.text = "00"
            remainsHours.text = "00"
            remainsMinutes.text = "00"
            remainsSeconds.text = "00"

        } else {
            // getCurrentRace already read this key with !!, so a race returned from it has a
            // "race" entry.
            val raceDate = currentRace.raceEvents["race"]

            raceTitle.text = getRaceTitle(activity as Context, currentRace.raceName)

            // The duration is the deadline minus now, which getCurrentRace made positive at
            // selection, and it ticks every 1000 ms.
            countdown = object : CountDownTimer(
                    getDeadline(raceDate!!) - getDateInMillis(),
                    1000
            ) {
                // Example: 90,061,000 ms splits into 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute
                // and 90061 % 60 = 1 second, shown as "01" each.
                override fun onTick(millisUntilFinished: Long) {
                    // timer
                    remainsDays.text = addZero(Math.floor(millisUntilFinished.toDouble() / (1000 * 60 * 60 * 24)))
                    remainsHours.text = addZero(
                            Math.floor(
                                    (millisUntilFinished.toDouble() / (1000 * 60 * 60)) % 24
                            )
                    )
                    remainsMinutes.text = addZero(
                            Math.floor(
                                    millisUntilFinished.toDouble() / (1000 * 60) % 60
                            )
                    )
                    remainsSeconds.text = addZero(Math.floor(millisUntilFinished.toDouble() / 1000 % 60))
                }

                override fun onFinish() {
                    // Restarting re-runs getCurrentRace, which now skips the finished race and
                    // moves on to the next one.
                    if (currentRace.raceName != resources.getString(R.string.raceTitleEnd)) {
                        startCountdown()
                    }
                }
            }.start()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops ticks and onFinish, which read views and resources, from running after the
        // fragment has lost its host.
        countdown?.cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance() = Timer()

        // used to add 0 to num < 10 to equalize numbers to two digits
        fun addZero(num: Double): String {
            // Example: 7.0 gives "07" and 12.0 gives "12".
            return if (num < 10) {
                "0${num.toInt()}"
            } else {
                num.toInt().toString()
            }
        }

        // function for converting deadline time to milliseconds
        @SuppressLint("SimpleDateFormat")
        fun getDeadline(date: String): Long {
            // The literal 'T' and 'Z' with a GMT zone make the text read as UTC wall time,
            // whatever the device zone.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                this.timeZone = TimeZone.getTimeZone("GMT")
            }
            // A string that does not match the pattern throws ParseException instead of returning
            // a value.
            return dateFormat.parse(date)!!.time
        }

        fun getDateInMillis(): Long {
            return System.currentTimeMillis()
        }

        fun getRaceTitle(context: Context, name: String): String {
            // The end title passes through unchanged; any other name is wrapped between the
            // raceTitleTo and raceTitleRemains strings.
            return if (name == context.resources.getString(R.string.raceTitleEnd)) {
                name
            } else {
                context.resources.getString(R.string.raceTitleTo) + " " + name + " " + context.resources.getString(R.string.raceTitleRemains)
            }
        }

        fun getCurrentRace(races: List<ScheduleItem>): ScheduleItem? {
            // Scans in list order and returns the first future race, so an unsorted list may skip
            // an earlier one; an empty list gives null.
            for (race in races) {
                if (getDeadline(race.raceEvents["race"]!!) > getDateInMillis())
                    return race
            }
            return null
        }
    }
}
