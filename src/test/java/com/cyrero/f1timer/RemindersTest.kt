/*
 * Starts MainActivity against a served season and checks, through Robolectric's shadow alarm and
 * notification managers, that each race ahead gets one wake-up alarm, that firing one posts its
 * reminder on the race channel, and that the notification permission is requested only while it is
 * missing.
 */
package com.cyrero.f1timer

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import f1site.F1Site
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Race reminders and the notification permission. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    private val data = TestSeason()
    private var site: F1Site? = null
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        site?.stop()
    }

    @Test
    fun eachRaceAheadGetsOneAlarmThatPostsItsNotification() {
        site = serve(data.season())
        // A second start checks that alarms are not duplicated.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Bahrain is run; Australia (index 1) and Monaco (index 2) are ahead, once each after two starts
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .sortedBy { it.triggerAtTime }
        // The trigger times are the race starts in epoch milliseconds: Australia at nextRace and
        // Monaco thirty days from now.
        assertEquals(listOf(data.nextRace.toEpochMilli(), (data.now + Duration.ofDays(30)).toEpochMilli()), alarms.map { it.triggerAtTime })
        assertEquals(listOf(AlarmManager.RTC_WAKEUP, AlarmManager.RTC_WAKEUP), alarms.map { it.type })
        // Request codes equal the round indexes, so a later start's PendingIntent matches the
        // earlier one and AlarmManager replaces its alarm; two alarms remain, not four.
        assertEquals(listOf(1, 2), alarms.map { shadowOf(it.operation).requestCode })

        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notifications.getNotificationChannel("channelGPId")
        assertEquals("Races" to "A reminder when a Grand Prix begins", channel.name to channel.description)

        // Sending the alarm's PendingIntent delivers the broadcast that NotificationReceiver turns
        // into a notification from the intent's extras.
        alarms[0].operation!!.send()
        idle()
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("channelGPId", notification.channelId)
        assertEquals("Race reminder", shadowOf(notification).contentTitle)
        assertEquals("Australian Grand Prix begins", shadowOf(notification).contentText)
        // The content intent opens MainActivity, matching the tap action NotificationReceiver
        // sets.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun notificationPermissionIsAskedOnlyWhenMissing() {
        site = serve(data.season())
        val asked = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(asked).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once the permission is granted, a new start makes no request, so lastRequestedPermission
        // stays null.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).lastRequestedPermission)
    }
}
