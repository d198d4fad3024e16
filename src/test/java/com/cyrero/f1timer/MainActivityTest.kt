/*
 * Drives MainActivity under Robolectric against a season from serve, then reads the shown texts to
 * check the start-up load and save, the timer, calendar and standings tabs, the offline start with
 * its snackbars, and the navigation bar. launch and open call idle before returning, so the checks
 * see the screen after pending work. A test that changes the season stops the running site and
 * serves a new one, and tearDown stops the last.
 */
package com.cyrero.f1timer

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrero.f1timer.fragments.Timer
import com.cyrero.f1timer.fragments.calendar.Calendar
import com.cyrero.f1timer.fragments.calendar.CalendarRecycleViewAdapter
import com.cyrero.f1timer.fragments.standings.Standings
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import f1site.F1Site
import f1site.Round
import f1site.Session
import java.time.Duration
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start, the three tabs and the offline start, against the stand-in site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainActivityTest {

    private val data = TestSeason()
    private var site: F1Site? = null

    @Before
    fun setUp() {
        // The US locale fixes the English strings and weekday abbreviations such as Sun that the
        // assertions spell out.
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        site?.stop()
    }

    /**
     * setup takes the activity through create, start and resume before idle runs.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun MainActivity.open(tab: Int): View {
        // Setting selectedItemId runs the navbar's selection listener just as a tap would, so the
        // fragment swap happens here.
        navbar.selectedItemId = tab
        idle()
        return findViewById(R.id.frame_layout)
    }

    @Test
    fun startLoadsAndSavesTheSeasonWithLocalizedNames() {
        site = serve(data.season())
        launch()

        // The shown schedule has localized names, but the saved JSON below keeps the raw keys
        // Bahrain, Australia and Monaco, so names are localized after saving.
        assertEquals(listOf("Bahrain Grand Prix", "Australian Grand Prix", "Monaco Grand Prix"),
            MainActivity.scheduleData.scheduleTable.map { it.raceName })
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(mPreferences, Context.MODE_PRIVATE)
        assertEquals(listOf("Bahrain", "Australia", "Monaco"), Gson().fromJson(prefs.getString(mScheduleData, null),
            com.cyrero.f1timer.f1service.ScheduleModel::class.java).scheduleTable.map { it.raceName })
        // Both standings are saved at start, before any standings tab is opened.
        assertTrue(prefs.getString(mDriverStandingData, null)!!.contains("max-verstappen"))
        assertTrue(prefs.getString(mConstructorStandingData, null)!!.contains("red-bull-racing"))
    }

    @Test
    fun timerCountsDownToTheNextRaceAndShowsTheEndOfTheSeason() {
        site = serve(data.season())
        val shown = texts(launch().open(R.id.timer))
        assertTrue(shown.toString(), shown.contains("To Australian Grand Prix remains"))
        // 2 days 3 hours 4 minutes 30 seconds ahead, less the seconds the start took
        val numbers = shown.filter { it.matches(Regex("\\d\\d")) }
        // Hours and minutes are exact, and seconds may fall from 30 to 10, leaving up to 20
        // seconds for the launch.
        assertEquals(listOf("02", "03", "04"), numbers.take(3))
        assertTrue(numbers[3], numbers[3].toInt() in 10..30)

        site!!.stop()
        // With only a round run yesterday there is no race ahead, so the timer shows the
        // season-over title and four zero fields.
        site = serve(data.season(listOf(Round("Bahrain", weekend(data.now - Duration.ofDays(1), "+03:00")))))
        val ended = texts(launch().open(R.id.timer))
        assertTrue(ended.toString(), ended.contains("The season is over. See you next year!"))
        assertEquals(listOf("00", "00", "00", "00"), ended.filter { it.matches(Regex("\\d\\d")) })

        // a race whose time is still to be confirmed counts down to the start of its day (GMT)
        site!!.stop()
        // The first session of the generated Australian weekend is replaced with a tbc copy at the
        // same instant in +10:00.
        val sessions = listOf(Session("race", data.nextRace.atOffset(ZoneOffset.of("+10:00")), tbc = true)) +
            weekend(data.nextRace, "+10:00").drop(1)
        site = serve(data.season(listOf(Round("Australia", sessions))))
        val unconfirmed = launch()
        val shownTbc = texts(unconfirmed.open(R.id.timer))
        assertTrue(shownTbc.toString(), shownTbc.contains("To Australian Grand Prix remains"))
        val (d, h, m, s) = shownTbc.filter { it.matches(Regex("\\d\\d")) }.map { it.toLong() }
        val left = Duration.ofDays(d).plusHours(h).plusMinutes(m).plusSeconds(s)
        // Expected time runs from now to midnight UTC of the race's calendar date in +10:00, not
        // to the race's own start.
        val toDay = Duration.between(data.now, sessions[0].start.toLocalDate().atStartOfDay(ZoneOffset.UTC))
        // The shown time may trail that by up to 30 seconds of launch time but never exceeds it.
        assertTrue("$left $toDay", left <= toDay && left > toDay - Duration.ofSeconds(30))
        assertTrue(texts(unconfirmed.open(R.id.calendar)).contains("Australian Grand Prix"))
    }

    @Test
    fun calendarShowsEachRoundAndExpandsTheNextOne() {
        site = serve(data.season())
        val calendar = launch().open(R.id.calendar)
        val shown = texts(calendar)

        // Race times are shown in the device zone, so the expected weekday and hour are formatted
        // from it.
        val local = data.nextRace.atZone(ZoneId.systemDefault())
        val expected = listOf("2", "Australian Grand Prix", weekendDates(data.nextRace), "Practice 1")
        // The first 2 in the texts is the Australian card's position, followed by its title,
        // weekend dates and first expanded row.
        assertEquals(shown.toString(), expected, shown.subList(shown.indexOf("2"), shown.indexOf("2") + 4))
        val race = shown.indexOf("Race")
        // After the Race label come its weekday, its local start time and the Track info row.
        assertEquals(listOf(DateTimeFormatter.ofPattern("EEE", Locale.US).format(local), DateTimeFormatter.ofPattern("HH:mm").format(local), "Track info"),
            shown.subList(race + 1, race + 4))
        assertTrue(shown.containsAll(listOf("1", "Bahrain Grand Prix", "Practice 2", "Practice 3", "Qualifying", "3", "Monaco Grand Prix")))
        // Podium lines start with №, so none may show before a tap.
        assertTrue(shown.none { it.startsWith("№") })

        // tapping the run round shows its podium
        val rv = calendar.findViewById<RecyclerView>(R.id.calendarRV)
        // Position 0 is Bahrain, the round already run.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.calendar_cardView).performClick()
        idle()
        assertTrue(texts(calendar).toString(),
            texts(calendar).containsAll(listOf("№1 Max Verstappen", "№2 Sergio Perez", "№3 Fernando Alonso")))

        // that card's holder, bound again to the next round as when it is recycled, shows only the next round's rows
        val holder = rv.findViewHolderForAdapterPosition(0) as CalendarRecycleViewAdapter.Holder
        (rv.adapter as CalendarRecycleViewAdapter).bindViewHolder(holder, 1)
        val rebound = texts(holder.itemView)
        assertTrue(rebound.toString(), rebound.contains("Practice 1") && rebound.none { it.startsWith("№") })
    }

    @Test
    fun standingsShowBothTablesAndNoDataForAnEmptyOne() {
        site = serve(data.season())
        val standings = launch().open(R.id.standing)
        // The Drivers tab opens first; each row reads position, name and points, here 1, Max
        // Verstappen, 100.
        assertTrue(texts(standings).toString(), texts(standings).containsAll(listOf(
            "Drivers", "Constructors", "1", "Max Verstappen", "100", "2", "Lewis Hamilton", "80")))
        standings.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        assertTrue(texts(standings).toString(), texts(standings).containsAll(listOf("1", "Red Bull Racing", "150", "2", "Mercedes", "120")))

        site!!.stop()
        // An empty driver list makes the opened Drivers page show its no-data text.
        site = serve(data.season(drivers = emptyList()))
        assertTrue(texts(launch().open(R.id.standing)).contains("No data yet"))
    }

    @Test
    fun offlineStartShowsTheSavedDataAndSaysWhy() {
        // The first launch saves the season, so the second launch, with the site stopped, falls
        // back to it.
        site = serve(data.season())
        launch()
        site!!.stop()
        site = null

        val tech = launch()
        assertEquals("Australian Grand Prix", MainActivity.scheduleData.scheduleTable[1].raceName)
        // A network is still reported as connected, so the failure is put on the site and the
        // snackbar uses the technical wording.
        assertTrue(texts(tech.window.decorView).toString(), texts(tech.window.decorView).contains("Technical problem. Saved data is shown"))

        // the next snackbar waits until this one has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the next launch report no connection instead.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertTrue(texts(launch().window.decorView).contains("No connection. Saved data is shown"))
    }

    @Test
    fun navbarOpensEachTabAndKeepsTheShownOne() {
        site = serve(data.season())
        val activity = launch()
        val frame = { activity.supportFragmentManager.findFragmentById(R.id.frame_layout)!! }
        // The Timer tab is shown at start without any navbar selection.
        assertTrue(frame() is Timer)
        activity.open(R.id.standing)
        assertTrue(frame() is Standings)
        activity.open(R.id.calendar)
        val calendar = frame()
        assertTrue(calendar is Calendar)
        activity.open(R.id.calendar)
        // Selecting the shown tab again keeps the same fragment instance instead of replacing it.
        assertSame(calendar, frame())
    }
}
