/*
 * Holds one race: its name, session times by key, podium names and circuit link.
 */
package com.cyrero.f1timer.f1service

data class ScheduleItem(
    var raceName: String = "",
    val raceEvents: MutableMap<String, String> = mutableMapOf(),
    val raceWinners: List<String> = listOf(),
    val trackInfo: String
)
