/*
 * Shows a home-screen widget with the current race's name and a subtitle built from its race date,
 * or a fallback title when there is no data or no current race. Each update first fills the
 * schedule field. It reads the schedule from shared preferences as JSON, or, when none is stored,
 * fetches the current year's schedule and stores it. It then drops entries and renames races
 * before building one RemoteViews per widget id. Tapping any of the widgets opens MainActivity.
 */
package com.cyrero.f1timer

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.google.gson.Gson
import com.cyrero.f1timer.f1service.F1Service
import com.cyrero.f1timer.f1service.ScheduleModel
import com.cyrero.f1timer.fragments.Timer
import com.cyrero.f1timer.fragments.calendar.Calendar
import com.cyrero.f1timer.fragments.standings.Standings

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Implementation of App Widget functionality.
 */
class EventWidget : AppWidgetProvider() {

    private val f1 = F1Service()
    /**
     * Stays null when nothing is stored and the fetch fails. onUpdate checks for null before
     * calling updateWidget, which relies on it being set through !!.
     */
    var schedule: ScheduleModel? = null

    /**
     * loadData runs once, before the loop, so every widget id is drawn from the same schedule.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        loadData(context)
        for (id in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.event_widget)

            if (schedule == null) {
                views.setTextViewText(R.id.widgetTitle, context.resources.getString(R.string.noConnectionTitle))
            } else {
                updateWidget(context, views)
            }

            // Every widget gets the same PendingIntent, with request code 0 and no extras;
            // FLAG_IMMUTABLE leaves the launcher unable to alter the intent.
            views.setOnClickPendingIntent(
                R.id.eventWidget,
                PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE)
            )

            appWidgetManager.updateAppWidget(id, views)
        }
    }

    private fun updateWidget(context: Context, views: RemoteViews) {
        // A null result from Timer.getCurrentRace selects the raceTitleEnd string instead of a
        // race name.
        val raceEvent = Timer.getCurrentRace(schedule!!.scheduleTable)
        if (raceEvent == null) {
            views.setTextViewText(
                R.id.widgetTitle, context.resources.getString(
                    R.string.raceTitleEnd
                )
            )
        } else {
            views.setTextViewText(R.id.widgetTitle, raceEvent.raceName)

            // Keeps the first ten characters of the "race" entry for Calendar.getRaceSubtitle; the
            // entry must exist and be at least ten characters long, or this throws.
            val raceDate = raceEvent.raceEvents["race"]!!.substring(0, 10)
            views.setTextViewText(R.id.widgetSubtitle, Calendar.getRaceSubtitle(raceDate))
        }
    }

    private fun loadData(context: Context) {
        val sp = context.getSharedPreferences(mPreferences, Context.MODE_PRIVATE)
        // Stored data always wins, so once a schedule is saved this widget never fetches again.
        if (sp.contains(mScheduleData)) {
            loadDataFromPrefs(context)
        } else {
            try {
                val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                // runBlocking blocks the calling thread until the launched child finishes, so
                // schedule is set before the filtering below. If getSchedule throws, the failure
                // leaves runBlocking and reaches the catch. saveDataToPrefs is then skipped and
                // schedule stays null.
                runBlocking {
                    launch {
                        schedule = f1.getSchedule(year)

                        // save data
                        saveDataToPrefs(context)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // nothing loaded: the widget shows the no-connection title
        if (schedule == null) return

        // remove unsupported schedule events
        schedule!!.scheduleTable = schedule!!.scheduleTable.filter {
            // Keeps only items with exactly five events.
            it.raceEvents.size == 5
        }

        // map event names
        val suppliedGrandPrix = Standings.getMapFromResArray(context, R.array.grandprix)
        // Swaps each raceName for its value in the grandprix resource map; this runs on every
        // update, including for data read back from preferences.
        for (event in schedule!!.scheduleTable) {
            event.raceName = Standings.getValueFromMap(suppliedGrandPrix, event.raceName)
        }
    }

    /**
     * Gson turns a null string into a null result, so a missing or empty value leaves schedule
     * null.
     */
    private fun loadDataFromPrefs(context: Context) {
        val sp = context.getSharedPreferences(mPreferences, Context.MODE_PRIVATE)

        // schedule
        if (sp.contains(mScheduleData)) {
            val gson = Gson()
            val jsonSchedule = sp.getString(mScheduleData, null)
            schedule = gson.fromJson(jsonSchedule, ScheduleModel::class.java)
        }
    }

    /**
     * Runs before loadData filters and renames, so the stored JSON holds every fetched entry with
     * its fetched names.
     */
    fun saveDataToPrefs(context: Context) {
        val sp = context.getSharedPreferences(mPreferences, Context.MODE_PRIVATE)
        val editor = sp.edit()
        val gson = Gson()

        // save schedule
        val jsonSchedule = gson.toJson(schedule)
        editor.putString(mScheduleData, jsonSchedule)

        // save deadline update time
        editor.putLong(mUpdateTime, MainViewModel.getUpdateTimeDeadline())

        // apply writes in the background. The in-memory preferences already hold the new values
        // when it returns.
        editor.apply()
    }
}
