package com.cyrero.f1timer

/**
 * Changing any key orphans data already stored under the old name.
 */
const val mPreferences = "preferences"
const val mScheduleData = "scheduleDataNew"
const val mDriverStandingData = "driverStandingDataNew"
const val mConstructorStandingData = "constructorStandingDataNew"
const val mUpdateTime = "updateTime"
