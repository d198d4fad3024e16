/*
 * Renders the app's three bottom tabs from a season file against a local F1Site server and records
 * each one. The visible texts under frame_layout go to standard output, one line per tab plus one
 * for the Standings tab's second sub-tab. The whole window is then drawn into a PNG under target/.
 */
package com.cyrero.f1timer

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.tabs.TabLayout
import f1site.Season
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, kept out of the test run (README): the stand-in site serves stubs/season.txt, and
 * MainActivity runs under Robolectric; each tab's texts are printed and its screen saved to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {

    @Test
    fun start() {
        // Session days in the file count from today, so the screens look the same relative to
        // whatever day this runs.
        val site = serve(Season.read(File("stubs/season.txt")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val show = { label: String ->
            println("== $label: " + texts(activity.findViewById<android.view.View>(R.id.frame_layout)).filter { it.isNotBlank() }.joinToString(" | "))
        }
        for ((tab, name) in listOf(R.id.timer to "Timer", R.id.calendar to "Calendar", R.id.standing to "Standings")) {
            activity.navbar.selectedItemId = tab
            idle()
            idle()
            // The decor view is drawn only after the sub-tab switch below, so the Standings
            // picture shows its second tab.
            val screen = activity.window.decorView
            show(name)
            if (tab == R.id.standing) {
                activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
                idle()
                show("$name, constructors")
            }
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            File("target/start-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        site.stop()
    }
}
