/*
 * Loads the app's resources in Robolectric with a plain Application. It checks that two integer
 * literals used as ids still resolve to the named entries, and that ids the app shares with the
 * RecyclerView library match.
 */
package com.privovio.daniel

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resource package Robolectric loads keeps the ids the code holds as numbers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildResourcesTest {
    @Test
    fun pinnedIdsResolveToTheirNames() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("mainChart", resources.getResourceEntryName(2131362776))
        assertEquals("lock_switch_imageView", resources.getResourceEntryName(2131362733))
        // Equal values show that the merged build gives this library resource one id, which reads
        // the same through the app's R and the library's R.
        assertEquals(androidx.recyclerview.R.dimen.fastscroll_margin, R.dimen.fastscroll_margin)
        assertEquals(androidx.recyclerview.R.attr.layoutManager, R.attr.layoutManager)
    }
}
