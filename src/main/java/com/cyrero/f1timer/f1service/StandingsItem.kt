/*
 * Holds one standings row: a name and its points, both as text.
 */
package com.cyrero.f1timer.f1service

data class StandingsItem(
        val name: String = "",
        val points: String = ""
)
