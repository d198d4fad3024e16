/*
 * Scrapes the Formula 1 site with Jsoup into schedule and standings models, doing all network work
 * on the IO dispatcher. getSchedule reads the season page for race links and fetches every race
 * page in parallel. It turns each page into a ScheduleItem holding session start times converted
 * to GMT, podium names and a circuit link looked up by race name. Both standings methods read one
 * results table and pair a name taken from each row's link with the text of one cell.
 */
package com.cyrero.f1timer.f1service

import com.cyrero.f1timer.fragments.standings.Standings
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class F1Service {
    // The site's address; the JVM system property f1.host points it elsewhere.
    private val host = System.getProperty("f1.host", "https://www.formula1.com")

    suspend fun getSchedule(year: Int) = withContext(Dispatchers.IO) {
        val scheduleDoc: Document = Jsoup
            .connect("$host/en/racing/$year.html")
            .get()

        // Hrefs are site-relative, so the host is prefixed; the same full URL later yields the
        // race name.
        val raceLinks: List<String> = scheduleDoc
            .select("a.event-item-wrapper")
            .map { host + it.attr("href") }

        // awaitAll keeps the order of the async list, so raceDocs[i] belongs to raceLinks[i],
        // which mapIndexed below relies on; the async blocks are children of the withContext
        // scope, so one failed fetch cancels the others and throws out of getSchedule.
        val raceDocs: List<Document> = raceLinks
            .map { async { Jsoup.connect(it).get() } }.awaitAll()

        return@withContext ScheduleModel(
            raceDocs.mapIndexed { index, race ->
                getScheduleItem(race, extractNameFromUrl(raceLinks[index]))
            }
        )
    }

    suspend fun getDriverStandings(year: Int) = withContext(Dispatchers.IO) {
        val driverDoc: Document = Jsoup
            .connect("$host/en/results.html/$year/drivers.html")
            .get()

        val items: List<StandingsItem> = driverDoc
            .select("tbody>tr")
            .map {
                // The third cell holds the name link and the sixth cell the value; a row with
                // fewer than six cells throws.
                StandingsItem(
                    extractNameFromUrl(it.child(2).select("a").attr("href").toString()),
                    it.child(5).text()
                )
            }

        return@withContext StandingsModel(items)
    }

    suspend fun getConstructorStandings(year: Int) = withContext(Dispatchers.IO) {
        val constructorDoc: Document = Jsoup.connect("$host/en/results.html/$year/team.html").get()

        val items: List<StandingsItem> = constructorDoc
            .select("tbody>tr")
            .map {
                // Same as the driver table, except the value comes from the fourth cell.
                StandingsItem(
                    extractNameFromUrl(it.child(2).select("a").attr("href").toString()),
                    it.child(3).text()
                )
            }

        return@withContext StandingsModel(items)
    }

    // Takes the last path segment and drops its ".html" suffix
    private fun extractNameFromUrl(url: String) = Regex("[^\\/]+.\\w+$").find(url)!!.value.dropLast(5)

    /**
     * Session keys are each listing's class attribute minus its first seven characters; the linked
     * map keeps page order, and a repeated key keeps its first position but takes the later time.
     */
    private fun getScheduleItem(race: Document, raceName: String) = ScheduleItem(
        raceName,
        linkedMapOf<String, String>().also { linkedMap ->
            race
                .select("div.f1-race-hub--timetable-listings > div")
                .forEach {
                    linkedMap[it.attr("class").substring(7)] = getGMTTime(
                        it.attr("data-start-time") + ".000",
                        it.attr("data-gmt-offset").replace(":", "")
                    )
                }
        },
        race
            .select("span.f1-podium--driver>span")
            .map {
                it.text()
            },
        Standings.getValueFromMap(trackInfoLinks, raceName)
    )

    /**
     * The ".000" added by the caller and the colon stripped from the offset make the text fit the
     * pattern's millisecond and Z fields; e.g. a start of 18:00:00.000 with offset +03:00 is
     * parsed as 18:00:00.000+0300 and comes back as T15:00:00Z.
     */
    private fun getGMTTime(date: String, offset: String): String {
        // Unconfirmed times keep their day and start at 00:00 GMT, so they read like any other.
        if (date.contains("TBC")) return date.substring(0, 10) + "T00:00:00Z"

        val dateInMillis: Long =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(date + offset)!!.time

        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            // Output is formatted in GMT whatever the device zone, and the Z suffix is appended by
            // hand because this pattern has no zone field.
            timeZone = TimeZone.getTimeZone("GMT")
        }
            .format(dateInMillis) + "Z"
    }

    /**
     * Keys must match the names extractNameFromUrl gives race links, since getScheduleItem looks
     * them up by that name; the map is filled during construction, before any method can be
     * called.
     */
    private val trackInfoLinks = mapOf(
        "Bahrain" to "https://en.wikipedia.org/wiki/Bahrain_International_Circuit",
        "Saudi_Arabia" to "https://en.wikipedia.org/wiki/Saudi_Arabian_Grand_Prix",
        "Australia" to "https://en.wikipedia.org/wiki/Albert_Park_Circuit",
        "Azerbaijan" to "https://en.wikipedia.org/wiki/Baku_City_Circuit",
        "Miami" to "https://en.wikipedia.org/wiki/Miami_Grand_Prix",
        "EmiliaRomagna" to "https://en.wikipedia.org/wiki/Emilia_Romagna_Grand_Prix",
        "Spain" to "https://en.wikipedia.org/wiki/Spanish_Grand_Prix",
        "Monaco" to "https://en.wikipedia.org/wiki/Circuit_de_Monaco",
        "Canada" to "https://en.wikipedia.org/wiki/Circuit_Gilles_Villeneuve",
        "Great_Britain" to "https://en.wikipedia.org/wiki/British_Grand_Prix",
        "Austria" to "https://en.wikipedia.org/wiki/Austrian_Grand_Prix",
        "France" to "https://en.wikipedia.org/wiki/Circuit_Paul_Ricard",
        "Hungary" to "https://en.wikipedia.org/wiki/Hungaroring",
        "Belgium" to "https://en.wikipedia.org/wiki/Circuit_de_Spa-Francorchamps",
        "Netherlands" to "https://en.wikipedia.org/wiki/Circuit_Zandvoort",
        "Italy" to "https://en.wikipedia.org/wiki/Monza_Circuit",
        "Singapore" to "https://en.wikipedia.org/wiki/Marina_Bay_Street_Circuit",
        "Japan" to "https://en.wikipedia.org/wiki/Suzuka_International_Racing_Course",
        "United_States" to "https://en.wikipedia.org/wiki/Circuit_of_the_Americas",
        "Mexico" to "https://en.wikipedia.org/wiki/Aut%C3%B3dromo_Hermanos_Rodr%C3%ADguez",
        "Brazil" to "https://en.wikipedia.org/wiki/Interlagos_Circuit",
        "United_Arab_Emirates" to "https://en.wikipedia.org/wiki/Yas_Marina_Circuit",
        "Las_Vegas" to "https://en.wikipedia.org/wiki/Las_Vegas_Grand_Prix",
        "Qatar" to "https://en.wikipedia.org/wiki/Losail_International_Circuit"
    )
}
