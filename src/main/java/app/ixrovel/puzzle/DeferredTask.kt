/*
 * Runs deferred UI-thread work for IxrovelActivity, with the branch chosen by mode when run is
 * called. Mode 0 moves the screen out of its intro state and brings the menu up to date. Every
 * other mode passes the activity's adVolume to MobileAds, then starts ad setup with the
 * application's adUnitId and an AdsSetupListener.
 */
package app.ixrovel.puzzle

import android.view.View
import com.cybetro.grid_puzzle.ixrovel.R
import com.cybetro.grid_puzzle.ixrovel.IxrovelApp
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity
import com.google.android.gms.ads.MobileAds
import app.ads.E0_2

/**
 * Work posted to the UI thread of the puzzle screen. Mode 0 hides the intro text
 * and enables the home button and the reset item; any other mode sets up the ads SDK.
 */
class DeferredTask(private val activity: IxrovelActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.binding.hintText.visibility = View.INVISIBLE

                activity.viewModel().introVisible = false
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.setItemEnabled(R.id.puzzle_reset, true)
                // refreshMenu is called only once the menu exists; before that, menuUpdatePending
                // records that an update is still owed.
                when (activity.viewModel().menuCreated) {
                    true -> activity.refreshMenu()
                    false -> activity.viewModel().menuUpdatePending = true
                }
            }
            else -> {
                val volume = activity.adVolume
                @Suppress("TooGenericExceptionCaught")
                try {
                    MobileAds.a(volume)
                } catch (e: IllegalStateException) {
                    MobileAds.b(m2.n_2(ArrayList()))
                    E0_2.e().f(
                        activity.application,
                        null,
                    )
                    MobileAds.a(
                        volume,
                    )
                } catch (e: Exception) {
                    // ignore
                }
                val app = activity.application as IxrovelApp
                y2.a_2.a(
                    activity,
                    app.adUnitId,
                    m2.f_2(l3.b_2()),
                    AdsSetupListener(activity),
                )
            }
        }
    }
}
