/*
 * Covers two helpers. The first is StoreIntentHelper.buildPlayStoreIntent, which uses the store
 * app's market URI when an activity for it is registered and falls back to a web URL otherwise.
 * The second is the default UI helper, whose story repo event flow carries the load-start and
 * load-complete events emitted on it.
 */
package com.torsano.ui.common

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import com.torsano.domain.entities.StorytellerError
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreLinksAndUiHelperTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun storeLinkOpensTheStoreOrFallsBackToTheWeb() {
        // No activity handles market: yet, so the result is a plain web intent with no package and
        // only the new-task flag.
        val web = StoreIntentHelper.buildPlayStoreIntent(null, context, "com.example.app")
        assertEquals("http://play.google.com/store/apps/details?id=com.example.app", web.data.toString())
        assertNull(web.`package`)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, web.flags)

        // Registering an activity in the store's package with a VIEW filter for the market scheme
        // lets the helper resolve the market intent.
        val store = ComponentName("com.android.vending", "Store")
        shadowOf(context.packageManager).addActivityIfNotPresent(store)
        shadowOf(context.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })
        val market = StoreIntentHelper.buildPlayStoreIntent(null, context, "com.example.app")
        assertEquals("market://details?id=com.example.app", market.data.toString())
        assertEquals("com.android.vending", market.`package`)
        assertEquals(Intent.ACTION_VIEW, market.action)
    }

    @Test
    fun uiHelperCarriesLoadStartAndLoadCompleteEvents() = runTest(UnconfinedTestDispatcher()) {
        val helper = DefaultUiHelperFactoryHolder.Factory.get() as StoryRepoDelegateImpl
        val events = mutableListOf<StoryRepoEvent>()
        // The unconfined dispatcher starts the collector at once, so it is subscribed before the
        // emits and sees both events in order.
        val job = helper.storyRepoEvents.onEach { events += it }.launchIn(this)
        helper.emit(DataLoadStartedEvent.INSTANCE)
        helper.onDataLoadComplete(false, StorytellerError.ContentNotFoundError, 0)
        job.cancel()
        assertEquals(listOf(DataLoadStartedEvent.INSTANCE, DataLoadCompleteEvent(false, StorytellerError.ContentNotFoundError, 0)), events)
    }
}
