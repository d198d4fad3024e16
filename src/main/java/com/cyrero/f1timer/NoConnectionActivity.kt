/*
 * Shows a full-screen message after a failed load, choosing technical or no-connection wording by
 * whether a network is up, and offers a retry that starts MainActivity afresh and closes this
 * screen.
 */
package com.cyrero.f1timer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shown by MainActivity when no schedule could be loaded or restored.
 */
class NoConnectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_connection)

        // With a network connected the site itself failed, as in MainActivity.showSnackBar.
        val isConnected = isNetworkConnected()
        findViewById<TextView>(R.id.connectionTitle).text =
            resources.getString(if (isConnected) R.string.noConnectionTitleTech else R.string.noConnectionTitle)
        findViewById<TextView>(R.id.connectionSubtitle).text =
            resources.getString(if (isConnected) R.string.noConnectionSubtitleTech else R.string.noConnectionSubtitle)

        val tryAgainBtn = findViewById<Button>(R.id.tryAgainBtn)
        // The button text changes before MainActivity starts, and finish removes this screen so
        // Back from the new MainActivity does not return here.
        tryAgainBtn.setOnClickListener {
            tryAgainBtn.text = resources.getString(R.string.noConnectionBtnStatus)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
