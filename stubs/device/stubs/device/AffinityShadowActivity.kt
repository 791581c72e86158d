package stubs.device

import android.app.Activity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * Device stand-in (not app code): Robolectric's shadow of an activity that also notes a finishAffinity. Robolectric
 * finishes only the caller; on a device finishAffinity finishes every screen of the task below the caller as well,
 * which the launcher does (and AppDriver, in the tests that take this shadow with @Config(shadows = ...)).
 */
@Implements(Activity::class)
class AffinityShadowActivity : ShadowActivity() {
    /** Whether the activity has called finishAffinity. */
    var finishedAffinity = false
        private set

    @Implementation
    override fun finishAffinity() {
        finishedAffinity = true
        super.finishAffinity()
    }
}
