package com.privovio.daniel.module

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.purchasepage.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Runs under the manifest's AppTemplateApplication: goToPurchasePage logs through LogHelper, which
// reads AppTemplateApplication.instance (CommonMethod compiles only together with it).
@RunWith(RobolectricTestRunner::class)
class CommonMethodTest {

    @Test
    fun lockedRowTapOpensUpgradePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        CommonMethod.goToPurchasePage(activity, ClickPurchasePageEventEnum.SELECTED_COMM_KEY)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LoadFragmentActivity::class.java.name, started.component?.className)
        assertEquals(UpgradeFragment::class.java, started.getSerializableExtra("fragment"))
        assertEquals(ClickPurchasePageEventEnum.SELECTED_COMM_KEY.value, started.getStringExtra("clickButton"))
    }

    @Test
    fun storedScreenOnChoiceIsAppliedToAnActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Saved where BaseActivity.setDisplayAlwaysOn keeps it.
        activity.getSharedPreferences("display_always_on_key", Context.MODE_PRIVATE).edit()
            .putBoolean("display_always_on_key", true).commit()

        CommonMethod.setupIsScreenAlwaysOn(activity)

        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
