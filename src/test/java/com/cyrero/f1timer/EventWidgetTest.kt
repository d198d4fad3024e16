/*
 * Hosts EventWidget through Robolectric's shadow AppWidgetManager against a season from serve and
 * checks the widget's texts in three cases: fresh data, saved data after the site stops, and no
 * data or no race ahead. Each test starts the site it needs, and tearDown stops any that is left.
 */
package com.cyrero.f1timer

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.TextView
import f1site.F1Site
import f1site.Round
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home-screen widget, hosted as a launcher hosts it. */
@RunWith(RobolectricTestRunner::class)
class EventWidgetTest {

    private val data = TestSeason()
    private var site: F1Site? = null
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun tearDown() {
        site?.stop()
    }

    /** Adds the widget, which updates it, and returns its title and subtitle with its view. */
    private fun addWidget() = widgets.getViewFor(widgets.createWidget(EventWidget::class.java, R.layout.event_widget)).let {
        // Both texts become plain strings so they compare with assertEquals; the view is kept for
        // the click later.
        Triple(it.findViewById<TextView>(R.id.widgetTitle).text.toString(), it.findViewById<TextView>(R.id.widgetSubtitle).text.toString(), it)
    }

    @Test
    fun showsTheNextRoundFetchedOnceThenSavedAndOpensTheApp() {
        site = serve(data.season())
        val fetched = addWidget()
        assertEquals("Australian Grand Prix" to weekendDates(data.nextRace), fetched.first to fetched.second)
        // The first fetch writes the schedule to preferences, which the second widget reads once
        // the site is gone.
        assertTrue(app.getSharedPreferences(mPreferences, Context.MODE_PRIVATE).contains(mScheduleData))

        site!!.stop()
        site = null
        val saved = addWidget()
        assertEquals("Australian Grand Prix" to weekendDates(data.nextRace), saved.first to saved.second)

        saved.third.findViewById<android.view.View>(R.id.eventWidget).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun saysNoConnectionWithoutDataAndTheEndOfTheSeasonWhenNoRaceIsAhead() {
        // The site is stopped before the widget asks and nothing was saved in this test, so the
        // widget has neither source.
        serve(data.season()).stop()
        assertEquals("No connection", addWidget().first)

        // A single round raced a day ago leaves no race ahead.
        site = serve(data.season(listOf(Round("Bahrain", weekend(data.now - Duration.ofDays(1), "+03:00")))))
        assertEquals("The season is over. See you next year!", addWidget().first)
    }
}
