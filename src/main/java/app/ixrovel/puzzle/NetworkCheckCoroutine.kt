package app.ixrovel.puzzle

import app.di.ServiceLocator
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity

/**
 * Asks the settings whether ads are disabled and, if they are not, posts the
 * ads setup ([DeferredTask] mode 1) to the UI thread.
 */
class NetworkCheckCoroutine(private val activity: IxrovelActivity) {

    suspend fun check() {
        val settings = ServiceLocator.settings()
        val adsDisabled = settings.adsDisabled()

        // DeferredTask touches the activity, so it is posted to the UI thread rather than run from
        // this coroutine.
        if (!adsDisabled) {
            activity.runOnUiThread(DeferredTask(activity, 1))
        }
    }
}
