/*
 * Starts the puzzle activity under Robolectric and checks that ads start with the activity's
 * volume unless the ads_disabled preference is set, and that the puzzle fragment uses the
 * activity's own view model instance.
 */
package app.ixrovel.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import app.ads.E0_2;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.PuzzleScreens;
import com.google.android.gms.ads.MobileAds;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
    /**
     * Both flags are static, so they are cleared before each test to keep one test's ad start from
     * satisfying the next.
     */
    @Before
    public void resetAds() {
        MobileAds.volume = null;
        E0_2.e().initialized = false;
    }

    @Test
    public void fragmentSharesTheActivityViewModelAndAdsStartWhenOn() {
        IxrovelActivity activity = PuzzleScreens.launch(null).get();
        assertSame(activity.viewModel(), PuzzleScreens.fragment(activity).requireViewModel());
        // The ad start happens asynchronously, so the test waits for the volume to be set before
        // comparing.
        PuzzleScreens.await(() -> MobileAds.volume != null);
        assertEquals(activity.adVolume, MobileAds.volume, 0f);
        assertTrue(E0_2.e().initialized);
    }

    @Test
    public void adStartIsSkippedWhenAdsAreOff() throws Exception {
        // commit writes synchronously, so the preference is in place before the activity launches.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ads_disabled", true).commit();
        IxrovelActivity activity = PuzzleScreens.launch(null).get();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new NetworkCheckCoroutine(activity).check(continuation));
        // Runs anything the check posted to the main thread, so a queued start would already have
        // set the volume.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MobileAds.volume);
    }
}
