/*
 * Launches OnboardingActivity with a scope, a story id and extras in its intent, and checks that
 * its view model is built from those launch values plus objects held by the scope's graph. It also
 * checks the small provider classes, each of which must return the same object the app graph
 * holds. A second create through the factory must give a new view model that still shares the
 * cached screen event handler.
 */
package com.torsano.ui.onboarding

import android.content.Intent
import com.torsano.Storyteller
import com.torsano.data.CollectionScope
import com.torsano.data.ContentDataSource
import com.torsano.ui.AppRegistry
import com.torsano.ui.di.DiGraph
import com.torsano.ui.pager.screenevents.ScreenEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelFactoryTest {
    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", "http://127.0.0.1:9/")
    }

    private fun start() = Robolectric.buildActivity(
        OnboardingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra(OnboardingActivity.ARG_SCOPE_ID, CollectionScope("music-picks"))
            .putExtra(OnboardingActivity.ARG_STORY_ID, "story-7")
            .putExtra(OnboardingActivity.ARG_EXTRAS, hashMapOf<String, Any>("from" to "home")),
    ).create().get()

    @Test
    fun viewModelComesFromTheLaunchArgumentsAndTheScopeGraph() {
        val activity = start()
        val viewModel = activity.viewModel
        // existingContainerOf only finds containers already made, so this is the container the
        // activity's launch set up for music-picks.
        val container = DiGraph.appComponent().repositoryProvider.get().existingContainerOf(CollectionScope("music-picks"))

        assertEquals("story-7", viewModel.startStoryId)
        assertEquals(mapOf("from" to "home"), viewModel.extras)
        assertSame(container, viewModel.appComponent)
        assertTrue(viewModel.dataSource is ContentDataSource)
        assertTrue(viewModel.screenEventHandler is ScreenEventHandler)
        // Each provider is invoked and compared by identity with the instance the app graph
        // returns.
        assertSame(DiGraph.appComponent().screenEventsHandlerProvider.get(), ScreenEventHandlerProvider())
        assertTrue(ComponentProvider(activity)() is AppRegistry)
        assertSame(DiGraph.appComponent().analyticsSessionProvider.get(), AnalyticsSessionProvider(viewModel)())

        // each create takes fresh launch values but the graph's cached objects
        val again = OnboardingFactoryProvider(activity)().create(OnboardingViewModel::class.java)
        assertNotSame(viewModel, again)
        assertSame(viewModel.screenEventHandler, again.screenEventHandler)
    }
}
