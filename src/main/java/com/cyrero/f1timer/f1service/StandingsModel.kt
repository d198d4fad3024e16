/*
 * Holds the standings table as a list of rows, empty by default.
 */
package com.cyrero.f1timer.f1service

data class StandingsModel(
        val standingsTable: List<StandingsItem> = emptyList()
)
