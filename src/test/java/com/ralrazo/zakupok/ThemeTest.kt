/*
 * Checks the start screen's theme button. Each tap flips AppCompat's default night mode, stores
 * the choice under themePref and swaps the button icon between moon and sun. The middle step
 * imitates a fresh process: it clears the night mode and runs the application's onCreate, which
 * must restore the stored mode before the next start screen is built. The steps depend on their
 * order, since the preferences and the default night mode carry over from one step to the next.
 */
package com.ralrazo.zakupok

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import com.ralrazo.zakupok.activity.StartActivity
import com.ralrazo.zakupok.utilite.getThemeColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// A sandbox of its own (GraphicsMode is part of its key): a night-mode switch recreates every
// AppCompat activity that the sandbox still holds, and other tests leave theirs open.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeTest {

    /**
     * A launcher intent, as the start screen gets on a real start.
     */
    private val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /**
     * The switch recreates the activity, so the controller's current activity is returned rather
     * than the one that was tapped; the one-second idle lets the recreation run.
     */
    private fun tapThemeChanger(controller: ActivityController<StartActivity>): StartActivity {
        controller.get().findViewById<ImageView>(R.id.themeChanger).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return controller.get()
    }

    private fun icon(activity: StartActivity) =
        shadowOf(activity.findViewById<ImageView>(R.id.themeChanger).drawable).createdFromResId

    @Test
    fun themeChangerSwitchesLightAndDarkAndTheNextStartAppliesIt() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        var controller = Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        assertEquals(R.drawable.ic_moon, icon(controller.get()))
        // The light background color; the dark one checked below must differ from it.
        assertEquals(0xFFFAFAFA.toInt(), controller.get().getThemeColor(R.attr.mainBackground))

        var activity = tapThemeChanger(controller)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", prefs.getString("themePref", null))
        assertEquals(R.drawable.ic_sun, icon(activity))

        // The next start: a new process has no night mode until CZApp applies the stored one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        // Calls onCreate directly on the running application object.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        controller = Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        assertEquals(R.drawable.ic_sun, icon(controller.get()))
        assertEquals(0xFF121212.toInt(), controller.get().getThemeColor(R.attr.mainBackground))

        activity = tapThemeChanger(controller)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals("light", prefs.getString("themePref", null))
        assertEquals(R.drawable.ic_moon, icon(activity))
    }
}
