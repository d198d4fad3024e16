// Stand-in for the F1 site, which can't be reached here: a small HTTP server on 127.0.0.1 that
// renders, from the season data it is given, the pages F1Service reads, written from F1Service's
// selectors alone. Unknown pages answer 404. Used by the tests and by the start (StartApp).
package f1site

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** One session of a round: its key (practice-1 ... race), its start at the track's offset, and whether its time is still to be confirmed (only the day is shown). */
class Session(val key: String, val start: OffsetDateTime, val tbc: Boolean = false)

/** A round: the key of its page, its sessions as the page lists them, and its podium once run. */
class Round(val key: String, val sessions: List<Session>, val podium: List<String> = emptyList())

/** Standings rows are (key, points), in order. */
class Season(val rounds: List<Round>, val drivers: List<Pair<String, String>>, val teams: List<Pair<String, String>>) {
    companion object {
        /**
         * Reads a season file whose session days count from [today]: lines
         * `round KEY GMT-OFFSET SESSION=DAYS@HH:MM ... [podium=NAME,NAME,NAME]`,
         * `driver KEY POINTS` and `team KEY POINTS`; # starts a comment.
         */
        fun read(file: File, today: LocalDate = LocalDate.now()): Season {
            val rounds = mutableListOf<Round>()
            val drivers = mutableListOf<Pair<String, String>>()
            val teams = mutableListOf<Pair<String, String>>()
            for (line in file.readLines().map { it.substringBefore("#").trim() }.filter { it.isNotEmpty() }) {
                val words = line.split(Regex("\\s+"))
                when (words[0]) {
                    "driver" -> drivers += words[1] to words[2]
                    "team" -> teams += words[1] to words[2]
                    "round" -> {
                        val offset = ZoneOffset.of(words[2])
                        val fields = words.drop(3).map { it.substringBefore("=") to it.substringAfter("=") }
                        val sessions = fields.filter { it.first != "podium" }.map { (key, at) ->
                            val day = today.plusDays(at.substringBefore("@").toLong())
                            Session(key, OffsetDateTime.of(day, LocalTime.parse(at.substringAfter("@")), offset))
                        }
                        val podium = fields.firstOrNull { it.first == "podium" }?.second?.split(",") ?: emptyList()
                        rounds += Round(words[1], sessions, podium)
                    }
                }
            }
            return Season(rounds, drivers, teams)
        }
    }
}

class F1Site(private val season: Season) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The address to give F1Service as f1.host. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val page = render(exchange.requestURI.path)
            val body = (page ?: "Not found").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (page == null) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun render(path: String): String? {
        Regex("/en/racing/(\\d{4})\\.html").matchEntire(path)?.let { match ->
            return season.rounds.joinToString("\n") {
                "<a class=\"event-item-wrapper\" href=\"/en/racing/${match.groupValues[1]}/${it.key}.html\">${it.key}</a>"
            }
        }
        Regex("/en/racing/\\d{4}/(\\w+)\\.html").matchEntire(path)?.let { match ->
            val round = season.rounds.firstOrNull { it.key == match.groupValues[1] } ?: return null
            val sessions = round.sessions.joinToString("\n") {
                "<div class=\"row js-${it.key}\" data-start-time=\"${it.start.format(if (it.tbc) TBC else LOCAL)}\" " +
                    "data-gmt-offset=\"${it.start.format(OFFSET)}\"></div>"
            }
            val podium = round.podium.joinToString("\n") { "<span class=\"f1-podium--driver\"><span>$it</span></span>" }
            return "<div class=\"f1-race-hub--timetable-listings\">\n$sessions\n</div>\n$podium"
        }
        Regex("/en/results\\.html/\\d{4}/(drivers|team)\\.html").matchEntire(path)?.let { match ->
            val drivers = match.groupValues[1] == "drivers"
            val rows = (if (drivers) season.drivers else season.teams).mapIndexed { i, (key, points) ->
                // drivers: position, number, name link, nationality, team, points; teams: position, logo, name link, points
                val link = "<td><a href=\"/en/${if (drivers) "drivers" else "teams"}/$key.html\">$key</a></td>"
                if (drivers) "<tr><td>${i + 1}</td><td></td>$link<td></td><td></td><td>$points</td></tr>"
                else "<tr><td>${i + 1}</td><td></td>$link<td>$points</td></tr>"
            }
            return "<table><tbody>\n${rows.joinToString("\n")}\n</tbody></table>"
        }
        return null
    }

    private companion object {
        val LOCAL: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val TBC: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'TBC'")
        val OFFSET: DateTimeFormatter = DateTimeFormatter.ofPattern("xxx")
    }
}
