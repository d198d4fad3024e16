/*
 * Drives MainActivity under Robolectric against a local F1Site server, which serve() names in the
 * f1.host property. One test clicks "Track info" on a calendar round, checks the TrackInfoActivity
 * that click started, and checks that its back arrow returns to the calendar. The other serves
 * nothing and follows MainActivity into NoConnectionActivity, whose texts depend on whether an
 * active network exists, then back again once a server answers.
 */
package com.cyrero.f1timer

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrero.f1timer.fragments.calendar.Calendar
import f1site.F1Site
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The track info screen from the calendar, the no-connection screen from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ScreensTest {

    private val data = TestSeason()
    /**
     * Holds the server still running when a test ends so tearDown can stop it; it stays null when
     * no server is left running.
     */
    private var site: F1Site? = null

    @After
    fun tearDown() {
        site?.stop()
    }

    @Test
    fun trackInfoOpensFromTheCalendarAndCloses() {
        site = serve(data.season())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navbar.selectedItemId = R.id.calendar
        // Runs the fragment transaction and layout passes so the calendar's RecyclerView has view
        // holders; without it the lookup below finds none and returns null.
        idle()
        // Position 1 must hold the Australia round, as the toolbar title check below expects.
        val nextRound = main.findViewById<RecyclerView>(R.id.calendarRV).findViewHolderForAdapterPosition(1)!!.itemView
        nextRound.touchables.filterIsInstance<TextView>().first { it.text == "Track info" }.performClick()

        // Builds TrackInfoActivity from the very intent the click started, as the system would.
        val trackInfo = Robolectric.buildActivity(TrackInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Australian Grand Prix", trackInfo.findViewById<TextView>(R.id.toolbarTitle).text)
        assertEquals("https://en.wikipedia.org/wiki/Albert_Park_Circuit",
            shadowOf(trackInfo.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        trackInfo.findViewById<View>(R.id.arrow_back).performClick()
        assertTrue(trackInfo.isFinishing)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame_layout) is Calendar)
    }

    @Test
    fun noDataOpensTheNoConnectionScreenWhichStartsTheAppAgain() {
        serve(data.season()).stop() // f1.host points where nothing answers
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NoConnectionActivity::class.java.name, intent.component!!.className)
        assertEquals(R.style.Theme_F1Timer_NoConection,
            main.packageManager.getActivityInfo(intent.component!!, 0).themeResource)

        // With the active network left as it is, the screen shows the technical-problem texts;
        // with no active network, below, it shows the no-connection ones.
        val tech = Robolectric.buildActivity(NoConnectionActivity::class.java, intent).setup().get()
        assertEquals(listOf("Technical problem", "The data could not be loaded. Please try again later", "Try again"),
            texts(tech.window.decorView))
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(NoConnectionActivity::class.java, intent).setup().get()
        assertEquals(listOf("No connection", "Check your internet connection and try again", "Try again"),
            texts(offline.window.decorView))

        // Points f1.host at a live server before the retry; storing it in site lets tearDown stop
        // it.
        site = serve(data.season())
        offline.findViewById<TextView>(R.id.tryAgainBtn).performClick()
        assertEquals("Connecting…", offline.findViewById<TextView>(R.id.tryAgainBtn).text)
        assertTrue(offline.isFinishing)
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(offline).nextStartedActivity).setup().get()
        assertFalse(again.isFinishing)
        // scheduleData is read on the class, so it reflects the load done by the new MainActivity.
        assertEquals(3, MainActivity.scheduleData.scheduleTable.size)
    }
}
