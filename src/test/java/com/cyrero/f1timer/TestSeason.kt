package com.cyrero.f1timer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import f1site.F1Site
import f1site.Round
import f1site.Season
import f1site.Session
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale
import org.robolectric.Shadows.shadowOf

/** Season data made relative to the moment a test starts (one instance a test). */
class TestSeason {

    val now: Instant = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS)

    /** The next race: 2 days, 3 hours, 4 minutes and 30 seconds from now. */
    val nextRace: Instant = now + Duration.parse("P2DT3H4M30S")

    /** Bahrain run, Saudi Arabia run with four sessions, Australia next, Monaco later. */
    fun season(
        rounds: List<Round> = listOf(
            Round("Bahrain", weekend(now - Duration.ofDays(20), "+03:00"), listOf("Verstappen", "Perez", "Alonso")),
            Round("Saudi_Arabia", weekend(now - Duration.ofDays(10), "+03:00", 4)),
            Round("Australia", weekend(nextRace, "+10:00")),
            Round("Monaco", weekend(now + Duration.ofDays(30), "+02:00"))
        ),
        drivers: List<Pair<String, String>> = listOf("max-verstappen" to "100", "lewis-hamilton" to "80"),
        teams: List<Pair<String, String>> = listOf("red-bull-racing" to "150", "mercedes" to "120")
    ) = Season(rounds, drivers, teams)
}

/** A weekend's five sessions ending with the race, latest first as the site lists them. */
fun weekend(race: Instant, offset: String, count: Int = 5): List<Session> =
    listOf("race" to 0L, "qualifying" to 24L, "practice-3" to 27L, "practice-2" to 47L, "practice-1" to 50L)
        .take(count)
        .map { (key, hoursBefore) -> Session(key, (race - Duration.ofHours(hoursBefore)).atOffset(ZoneOffset.of(offset))) }

/** The weekend's dates as the calendar and the widget show them: "Mar 03-05" for a race on 5 March (GMT). */
fun weekendDates(race: Instant): String {
    val day = race.atZone(ZoneOffset.UTC).toLocalDate()
    return "${day.month.getDisplayName(TextStyle.SHORT, Locale.US)} %02d-%02d".format(day.minusDays(2).dayOfMonth, day.dayOfMonth)
}

/** Starts the stand-in with [season] and points F1Service at it. */
fun serve(season: Season): F1Site = F1Site(season).start().also { System.setProperty("f1.host", it.url) }

/** Runs the main looper's tasks due in the next half second (layout passes, transactions, one tick). */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** The texts of the shown TextViews below [view], in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
