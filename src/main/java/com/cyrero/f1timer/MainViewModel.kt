/*
 * Fetches the current year's schedule, driver standings and constructor standings from F1Service
 * when the view model is built, and exposes them as read-only StateFlows. The three requests run
 * concurrently, but construction waits until all of them finish. On success the data is cached in
 * SharedPreferences as JSON, together with a refresh deadline from getUpdateTimeDeadline. On any
 * exception the cached copy is loaded instead and isLoadedFromPrefs becomes true.
 */
package com.cyrero.f1timer

import android.content.SharedPreferences
import android.text.format.DateUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.cyrero.f1timer.f1service.F1Service
import com.cyrero.f1timer.f1service.ScheduleModel
import com.cyrero.f1timer.f1service.StandingsModel
import com.cyrero.f1timer.fragments.Timer
import com.cyrero.f1timer.fragments.calendar.Calendar
import com.cyrero.f1timer.fragments.standings.Standings

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainViewModel(
	private val sharedPreferences: SharedPreferences
) : ViewModel() {

	private val f1 = F1Service()

	/**
	 * Starts on the timer screen until getFragment records another id.
	 */
	private val _lastFragment = MutableStateFlow(R.id.timer)
	val lastFragment: StateFlow<Int> = _lastFragment.asStateFlow()

	private val _f1ScheduleData = MutableStateFlow(ScheduleModel())
	var f1ScheduleData: StateFlow<ScheduleModel> = _f1ScheduleData.asStateFlow()

	private val _f1DriverStandingData = MutableStateFlow(StandingsModel())
	var f1DriverStandingData: StateFlow<StandingsModel> = _f1DriverStandingData.asStateFlow()

	private val _f1ConstructorStandingData = MutableStateFlow(StandingsModel())
	var f1ConstructorStandingData: StateFlow<StandingsModel> = _f1ConstructorStandingData.asStateFlow()

	private val _isLoadedFromPrefs = MutableStateFlow(false)
	val isLoadedFromPrefs: StateFlow<Boolean> = _isLoadedFromPrefs.asStateFlow()

	init {
		getF1Data()
	}

	/**
	 * The id is recorded before mapping, and any id other than calendar or timer yields Standings.
	 */
	fun getFragment(id: Int): Fragment {
		_lastFragment.value = id
		return when (id) {
			R.id.calendar -> Calendar.newInstance()
			R.id.timer -> Timer.newInstance()
			else -> Standings.newInstance()
		}
	}

	private fun getF1Data() {

		try {
			val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)

			// runBlocking holds the thread running init until the launched child and all three
			// async jobs complete, so the filter and save below see fetched values. A failure in
			// any request propagates out to the catch.
			runBlocking {
				launch {
					listOf(
						async { _f1DriverStandingData.value = f1.getDriverStandings(year) },
						async { _f1ConstructorStandingData.value = f1.getConstructorStandings(year) },
						async { _f1ScheduleData.value = f1.getSchedule(year) }
					).awaitAll()
				}
			}

			// Only schedule entries with exactly five race events are kept and cached.
			_f1ScheduleData.value.scheduleTable =
				_f1ScheduleData.value.scheduleTable.filter { it.raceEvents.size == 5 }

			saveDataToPrefs()

		} catch (e: Exception) {
			e.printStackTrace()
			// If any of the three keys is absent nothing is loaded, so each flow keeps its default
			// or a value already fetched before the failure.
			loadDataFromPrefs()
			_isLoadedFromPrefs.value = true
		}
	}

	private fun saveDataToPrefs() {
		with(sharedPreferences.edit()) {
			putString(mScheduleData, Gson().toJson(_f1ScheduleData.value))
			putString(mDriverStandingData, Gson().toJson(_f1DriverStandingData.value))
			putString(mConstructorStandingData, Gson().toJson(_f1ConstructorStandingData.value))
			putLong(mUpdateTime, getUpdateTimeDeadline())
			apply()
		}
	}

	private fun loadDataFromPrefs() {

		if (sharedPreferences.contains(mScheduleData) &&
			sharedPreferences.contains(mDriverStandingData) &&
			sharedPreferences.contains(mConstructorStandingData)) {

			_f1ScheduleData.value = Gson().fromJson(
				sharedPreferences.getString(mScheduleData, null),
				ScheduleModel::class.java
			)
			_f1DriverStandingData.value = Gson().fromJson(
				sharedPreferences.getString(mDriverStandingData, null),
				StandingsModel::class.java
			)
			_f1ConstructorStandingData.value = Gson().fromJson(
				sharedPreferences.getString(mConstructorStandingData, null),
				StandingsModel::class.java
			)
		}
	}

	override fun onCleared() {
		super.onCleared()
		// Resets the remembered screen to the timer.
		_lastFragment.value = R.id.timer
	}

	companion object {
		fun getUpdateTimeDeadline(): Long {

			val calendar = java.util.Calendar.getInstance()

			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and THURSDAY is 5, so the
			// result is always a coming Thursday at the current time of day. Friday (6) gives
			// 7-6+5 = 6 days ahead. Thursday gives a full week. Monday (2) gives 5-2 = 3 days.
			return when {
				calendar.get(java.util.Calendar.DAY_OF_WEEK) > java.util.Calendar.THURSDAY -> {
					calendar.timeInMillis + ((7 - calendar.get(java.util.Calendar.DAY_OF_WEEK) +
							java.util.Calendar.THURSDAY) * (DateUtils.DAY_IN_MILLIS))
				}
				calendar.get(java.util.Calendar.DAY_OF_WEEK) >= java.util.Calendar.THURSDAY -> {
					calendar.timeInMillis + DateUtils.WEEK_IN_MILLIS
				}
				else -> {
					calendar.timeInMillis + ((java.util.Calendar.THURSDAY -
							calendar.get(java.util.Calendar.DAY_OF_WEEK)) * (DateUtils.DAY_IN_MILLIS))
				}
			}
		}
	}
}
