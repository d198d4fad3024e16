/*
 * Holds the display strings and the session and winner lists for one race card.
 */
package com.cyrero.f1timer.fragments.calendar

import com.cyrero.f1timer.fragments.calendar.practice.PracticeItem

data class CalendarItem(
    val position: String,
    val title: String,
    val subtitle: String,
    val pracs: List<PracticeItem>,
    val winners: List<String>,
    val trackInfo: String
)
