/*
 * Checks the start screen's in-app update flow against FakeAppUpdateManager, which the shadow
 * below hands to every AppUpdateManagerFactory.create call. The test makes an update available and
 * lets the screen request it. It then walks the fake through acceptance, download and completion
 * and checks the snackbar that offers the install. A second screen started afterwards must show
 * the same snackbar on its own, and that snackbar's action must start the install.
 */
package com.ralrazo.zakupok

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.ralrazo.zakupok.activity.StartActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Hands the library's FakeAppUpdateManager, which plays the Play Store, to the app's factory call. */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    /**
     * The field must be set before any activity asks for a manager, or the lateinit read throws.
     */
    companion object {
        lateinit var manager: FakeAppUpdateManager

        /**
         * JvmStatic gives a real static method, which is what Robolectric matches against the
         * factory's static create.
         */
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager
    }
}

/**
 * Robolectric shadows only instrumented classes, so the Play Core update package is listed for the
 * factory shadow to take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppUpdateManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class UpdateTest {

    @Test
    fun aFlexibleUpdateIsStartedAndOfferedOnceDownloaded() {
        val play = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        // Reports an update with available version code 2.
        play.setUpdateAvailable(2)
        ShadowAppUpdateManagerFactory.manager = play

        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The visible confirmation dialog shows the screen started an update flow; no snackbar
        // exists before the download.
        assertTrue(play.isConfirmationDialogVisible)
        assertEquals(null, activity.findViewById<TextView>(R.id.snackbar_text))

        // The three calls emit install-state changes in order, and idling delivers them to the
        // screen's listener.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Обновление готово к установке", activity.findViewById<TextView>(R.id.snackbar_text).text.toString())

        // A screen started after the download finished is told so by onResume.
        val later = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Обновление готово к установке", later.findViewById<TextView>(R.id.snackbar_text).text.toString())
        val action = later.findViewById<TextView>(R.id.snackbar_action)
        assertEquals("Обновить", action.text.toString())
        // The install splash appears only after the action tap.
        assertFalse(play.isInstallSplashScreenVisible)
        action.performClick()
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
