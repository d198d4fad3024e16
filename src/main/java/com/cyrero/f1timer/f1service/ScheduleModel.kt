/*
 * Holds the race schedule as a list of schedule items, empty by default.
 */
package com.cyrero.f1timer.f1service

data class ScheduleModel(
        var scheduleTable: List<ScheduleItem> = ArrayList()
)
