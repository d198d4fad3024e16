/*
 * Holds the shared preference keys, a network check and the app's main screen. onCreate builds
 * MainViewModel from the preferences and starts collectors that copy its schedule and standings
 * flows into companion fields. It also makes the bottom navigation swap fragments. If the schedule
 * is still empty at that point, the app moves to NoConnectionActivity; otherwise it renames Grand
 * Prix entries, sets an alarm for each upcoming race and restores the last selected tab. Race
 * alarms go through one notification channel to NotificationReceiver, keyed by the race's index in
 * the schedule.
 */
package com.cyrero.f1timer

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.cyrero.f1timer.databinding.ActivityMainBinding
import com.cyrero.f1timer.f1service.ScheduleModel
import com.cyrero.f1timer.f1service.StandingsModel
import com.cyrero.f1timer.fragments.Timer
import com.cyrero.f1timer.fragments.standings.Standings
import com.cyrero.f1timer.utils.MESSAGE_CHANNEL_GP_ID
import com.cyrero.f1timer.utils.MESSAGE_ID_EXTRA
import com.cyrero.f1timer.utils.MESSAGE_TEXT_EXTRA
import com.cyrero.f1timer.utils.MESSAGE_TITLE_EXTRA
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * One preference file and its keys, also read and written by EventWidget; changing a key orphans
 * data saved under the old one.
 */
const val mPreferences = "preferences"
const val mScheduleData = "scheduleDataNew"
const val mDriverStandingData = "driverStandingDataNew"
const val mConstructorStandingData = "constructorStandingDataNew"
const val mUpdateTime = "updateTime"

/**
 * Tells a site failure from a missing network: MainActivity's snackbar and NoConnectionActivity ask it.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    // activeNetworkInfo is deprecated, hence the suppression; a null network counts as
    // disconnected.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
}

class MainActivity : AppCompatActivity() {

    companion object {

        /**
         * Start as empty models and are replaced by each value the view model's flows emit; other
         * classes read them through MainActivity's companion.
         */
        var scheduleData = ScheduleModel()
        var driverStandingData = StandingsModel()
        var constructorStandingData = StandingsModel()

    }

    private lateinit var binding: ActivityMainBinding

    lateinit var navbar: BottomNavigationView

    private lateinit var vm: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPreferences = getSharedPreferences(mPreferences, MODE_PRIVATE)
        // The factory hands the preferences to the view model, which loads data from them.
        vm = ViewModelProvider(this, MainViewModelFactory(sharedPreferences)).get(MainViewModel::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }

        // The try covers only starting the coroutines; exceptions thrown later inside the
        // collectors are not caught here.
        try {
            lifecycleScope.launch {
                vm.f1ScheduleData.collectLatest {
                    scheduleData = it
                }
            }

            lifecycleScope.launch {
                vm.f1DriverStandingData.collectLatest {
                    driverStandingData = it
                }
            }

            lifecycleScope.launch {
                vm.f1ConstructorStandingData.collectLatest {
                    constructorStandingData = it
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        navbar = binding.navbar
        navbar.setOnItemSelectedListener {
            replaceFragment(vm.getFragment(it.itemId))
            true
        }

        // A true value means the data came from preferences rather than a fresh load, which the
        // snackbar reports.
        lifecycleScope.launch {
            vm.isLoadedFromPrefs.collectLatest {
                if (it) showSnackBar()
            }
        }

        // Sees only what the collectors have assigned by this point. An empty table, including the
        // initial ScheduleModel(), sends the user to NoConnectionActivity and closes this
        // activity.
        if (scheduleData.scheduleTable.isEmpty()) {
            startActivity(Intent(this, NoConnectionActivity::class.java))
            finish()
        } else {
            val gpMap = Standings.getMapFromResArray(this, R.array.grandprix)

            // Same renaming as in EventWidget, applied here to the shared companion schedule.
            for (item in scheduleData.scheduleTable) {
                item.raceName = Standings.getValueFromMap(gpMap, item.raceName)
            }

            scheduleGPReminders()

            // Setting selectedItemId fires the navbar listener, which swaps in the matching
            // fragment.
            lifecycleScope.launchWhenCreated {
                vm.lastFragment.collectLatest {
                    navbar.selectedItemId = it
                }
            }
        }
    }

    fun showSnackBar() {
        // A working network means the failure lies elsewhere, so snackbarTech is shown; otherwise
        // snackbarConnection is shown.
        if (isNetworkConnected()) {
            Snackbar.make(binding.coordinator, resources.getString(R.string.snackbarTech), Snackbar.LENGTH_LONG).show()
        } else {
            Snackbar.make(binding.coordinator, resources.getString(R.string.snackbarConnection), Snackbar.LENGTH_LONG).show()
        }
    }

    private fun requestNotificationPermission() {
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)

        // Asks only when permission is missing and no rationale is due; the empty callback ignores
        // the user's answer.
        if (permission != PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // Registered during onCreate, before the activity is started, as the activity result
            // API requires.
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) {}.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun scheduleGPReminders() {
        val channelTitle = resources.getString(R.string.notificationRaceChannelTitle)
        val channelDescr = resources.getString(R.string.notificationRaceChannelDescr)
        createNotificationChannel(MESSAGE_CHANNEL_GP_ID, channelTitle, channelDescr)
        // The index serves as both the notification id and the PendingIntent request code, so each
        // race keeps its own alarm.
        for ((index, item) in scheduleData.scheduleTable.withIndex()) {
            val message =
                "${item.raceName} ${resources.getString(R.string.notificationBegins)}"

            // Only races starting at or after Timer.getDateInMillis() get an alarm, so past races are
            // skipped. Every entry must have a "race" event, or the !! throws.
            if (Timer.getDateInMillis() <= Timer.getDeadline(item.raceEvents["race"]!!)) {
                scheduleNotification(Timer.getDeadline(item.raceEvents["race"]!!),
                    index,
                    message)
            }
        }
    }

    private fun scheduleNotification(time: Long, id: Int, message: String) {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val title = resources.getString(R.string.notificationTitle)
        // The id, title and text travel as extras for NotificationReceiver to build the
        // notification.
        val intent = Intent(applicationContext, NotificationReceiver::class.java)
        intent.apply {
            putExtra(MESSAGE_ID_EXTRA, id)
            putExtra(MESSAGE_TITLE_EXTRA, title)
            putExtra(MESSAGE_TEXT_EXTRA, message)
        }

        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP reads time as wall-clock milliseconds, matching Timer.getDeadline, and the
        // alarm fires even in idle mode.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            time,
            pendingIntent
        )
    }

    private fun createNotificationChannel(channelId: String, title: String, descr: String) {
        // Notification channels exist only from Android O; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                title,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.apply {
                description = descr
            }
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_layout)

        // Compares classes, so picking the current tab again keeps its fragment; when no fragment
        // is shown yet, currentFragment is null and the new one is added.
        if (currentFragment?.javaClass != fragment.javaClass) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frame_layout, fragment)
            fragmentTransaction.commit()
        }
    }

}
