/*
 * Checks that SearchNavigator.startSearchActivity launches the phone or tablet search activity,
 * and that the launched screen reads its arguments back. Each test starts from a plain host
 * activity and takes the intent it recorded from the host's shadow. It then builds the target
 * activity with that intent, so the target gets exactly the extras the navigator wrote. The init
 * block initializes the library against the server's baseUrl, and stop runs after each test.
 */
package com.torsano.ui.search

import android.app.Activity
import android.content.Context
import com.torsano.Storyteller
import com.torsano.data.SearchDataScope
import com.torsano.domain.entities.SearchFrom
import com.torsano.stubs.ClipsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SearchNavigatorTest {
    // The screen's fragment opens its scope in the graph, so the graph runs against the stand-in server.
    private val server = ClipsApiServer().start()

    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    /**
     * This is declared after the init block, so the host activity is set up only after the library
     * is initialized.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun startsTheSearchScreenWithItsArguments() {
        val scope = SearchDataScope(SearchInput("goal", SearchFilter(sortOrder = SortOrder.LIKES)))
        // The analytics map passed here must come back in startArgs. The clip parcel must also be
        // reachable through ClipParcelProvider.
        SearchNavigator.startSearchActivity(host, SearchFrom("clips"), scope, mapOf("screen" to "player"), clipParcel = ClipParcel("clip-2"))

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        assertEquals(SearchActivityStartArgs(scope, null, ClipParcel("clip-2"), SearchFrom("clips"), mapOf("screen" to "player")), screen.startArgs)
        assertEquals(ClipParcel("clip-2"), ClipParcelProvider(screen)())
    }

    /**
     * The sw600dp qualifier makes the navigator choose SearchActivityTablet.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletsGetTheTabletScreenAndAContextWithoutActivityIsRefused() {
        SearchNavigator.startSearchActivity(host, SearchFrom("stories"), SearchDataScope(SearchInput("news")), null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SearchActivityTablet::class.java.name, intent.component!!.className)
        // A null analytics map must leave the ARG_ANALYTICS_CONTEXT extra off the intent entirely.
        assertEquals(false, intent.hasExtra("ARG_ANALYTICS_CONTEXT"))
        val screen = Robolectric.buildActivity(SearchActivityTablet::class.java, intent).setup().get()
        assertEquals(SearchDataScope(SearchInput("news")), ScopeProvider(screen)())

        val app: Context = RuntimeEnvironment.getApplication()
        // A context that is not an activity makes the call throw. runCatching captures the
        // exception so its message can be compared.
        val error = runCatching { SearchNavigator.startSearchActivity(app, SearchFrom("clips"), SearchDataScope(SearchInput("news")), null) }.exceptionOrNull()
        assertEquals("Context must be an activity", error?.message)
    }
}
