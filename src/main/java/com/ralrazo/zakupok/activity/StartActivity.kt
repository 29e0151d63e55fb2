/*
 * Runs the start screen: a list of tenders from DataService, where a tap opens MainActivity with
 * the chosen tender, plus a banner ad, a theme switch and a flexible in-app update through Play
 * Core. The theme choice is saved under "themePref" in the default shared preferences. The update
 * check in onCreate starts the download flow while the activity listens for install state, and
 * once the download is done a snackbar lets the user finish the install. The ad and the update
 * listener are paused, resumed and released along with the activity lifecycle.
 */
package com.ralrazo.zakupok.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.adapter.StartRecyclerAdapter
import com.ralrazo.zakupok.constant.EXTRA_TENDER
import com.ralrazo.zakupok.modelservice.DataService
import com.ralrazo.zakupok.utilite.ThemeHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.android.synthetic.main.activity_start.*

class StartActivity : AppCompatActivity(), InstallStateUpdatedListener {

    private val TAG = "StartActivity"
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var adView: AdView

    // Created on first use, once the activity has a context.
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)



        appUpdateManager = AppUpdateManagerFactory.create(this)

        // The listener is registered before the update check so that onStateUpdate receives the
        // download's states.
        appUpdateManager.registerListener(this)

        // The check is asynchronous, and the flow starts only when an update exists and the
        // flexible type is allowed.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                requestUpdate(appUpdateInfo)
            }
        }

        MobileAds.initialize(this)


        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)


        // The icon is chosen from the saved preference before any toggle happens.
        setThemeIcon()

        calc.setOnClickListener {
            startActivity(Intent(this, CalcActivity::class.java))
        }

        themeChanger.setOnClickListener {
            animateView(startLayout)
        }


    }

    private fun setThemeIcon() {
        // A missing preference counts as light mode. Light mode shows the moon icon and dark mode
        // the sun.
        if (sharedPreferences.getString("themePref", ThemeHelper.LIGHT_MODE) == ThemeHelper.LIGHT_MODE) {
            themeChanger.setImageResource(R.drawable.ic_moon)
        } else {
            themeChanger.setImageResource(R.drawable.ic_sun)
        }
    }


    // Flips between the two modes. The new theme is applied first and then saved, so setThemeIcon
    // and the next changeTheme read the new mode.
    private fun changeTheme() {
        if (sharedPreferences.getString("themePref", ThemeHelper.LIGHT_MODE) == ThemeHelper.LIGHT_MODE) {
            ThemeHelper.applyTheme(ThemeHelper.DARK_MODE)
            sharedPreferences.edit().putString("themePref", ThemeHelper.DARK_MODE).apply()
        } else {
            ThemeHelper.applyTheme(ThemeHelper.LIGHT_MODE)
            sharedPreferences.edit().putString("themePref", ThemeHelper.LIGHT_MODE).apply()
        }
    }





    // Fades the view to transparent over 500 ms on a hardware layer and switches the theme only
    // when the fade ends. Camera distance is ten times the width, so a width of 1080 px gives
    // 10800.
    private fun animateView(view: View) {
        val distance = view.width.times(10).toFloat()

        Log.d(TAG, "animateView: distance = $distance")

        view.animate().apply {
            withLayer()
            alpha(0f)
            duration = 500

            withStartAction {
                view.cameraDistance = distance
            }

            withEndAction {
                view.cameraDistance = distance
                themeChanger.setImageResource(R.drawable.ic_sun)
                changeTheme()
            }

            start()
        }
    }


    private fun requestUpdate(appUpdateInfo: AppUpdateInfo){
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            this,
            REQUEST_CODE_FLEXIBLE_UPDATE
        )
    }

    // The snackbar stays until the user taps its action, which completes the install and stops
    // listening for install states.
    private fun notifyUser(){
        Snackbar.make(
            snackbar_place,
            "Обновление готово к установке",
            Snackbar.LENGTH_INDEFINITE
        ).setAction("Обновить") {
            appUpdateManager.completeUpdate()
            appUpdateManager.unregisterListener(this)
        }
            .show()
    }


    override fun onStart() {
        super.onStart()

        // A new adapter is built on every start, and its click callback puts the tapped item into
        // the intent under EXTRA_TENDER.
        recyclerview_start.adapter = StartRecyclerAdapter(
            this, DataService.tenders
        ) { itemAction ->
            val intent = Intent(this, MainActivity::class.java)

            intent.putExtra(EXTRA_TENDER, itemAction)
            startActivity(intent)
        }
        recyclerview_start.layoutManager = LinearLayoutManager(this)
        recyclerview_start.setHasFixedSize(true)
    }



    override
    fun onPause() {
        // The ad is paused before the superclass call here and resumed after it in onResume.
        adView.pause()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        adView.resume()

        // Checks again on each resume, so a download that finished while the activity was in the
        // background still brings up the snackbar.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                notifyUser()
            }
        }
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
        // Unregistering here covers the case where no download finished during the activity's
        // life.
        appUpdateManager.unregisterListener(this)
    }


    override fun onStateUpdate(state: InstallState) {
        // Only the DOWNLOADED state is handled. After the snackbar is shown the listener is
        // removed, so later states are not delivered here.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            notifyUser()
            appUpdateManager.unregisterListener(this)
        }
    }

    companion object {
        /**
         * Request code passed to startUpdateFlowForResult.
         */
        private const val REQUEST_CODE_FLEXIBLE_UPDATE = 13711
    }
}
