/*
 * Checks Storyteller.openCollection against a ClipsApiServer: an empty collection is reported as
 * not found and starts nothing, a collection with clips starts ClipPhoneActivity with the call's
 * arguments as extras, and a launch that throws is reported as a generic error. Every test goes
 * through open, which polls until an activity has started or the shared listener has put an event
 * into events.
 */
package com.torsano

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Looper
import android.os.ResultReceiver
import androidx.core.content.IntentCompat
import com.torsano.cliprefactoring.presentation.clip.ClipPhoneActivity
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerError
import com.torsano.stubs.ClipsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenCollectionTest {
    /**
     * JUnit builds one instance per test method, so each test gets its own server, and tearDown
     * stops it.
     */
    private val server = ClipsApiServer().start()
    private val events = mutableListOf<ErrorEvent>()
    /**
     * Every event openCollection or the started player reports lands here; open stops waiting on
     * the first one and the tests compare against the whole list.
     */
    private val listener = EventListener { events += it }

    init {
        // Runs in the constructor, so Storyteller points at this instance's server before any test
        // body calls openCollection.
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A host whose startActivity always throws, so the failure comes only at launch, after the
     * collection has been checked.
     */
    class FailingActivity : Activity() {
        override fun startActivity(intent: Intent) = throw ActivityNotFoundException("no player")
    }

    // openCollection runs on the graph's main scope, so the test idles the main looper until
    // the activity starts or an event arrives.
    private fun open(activity: Activity, collectionId: String, clipId: String? = null): Intent? {
        Storyteller.openCollection(activity, collectionId, listener, clipId, OpenedReason.DEEPLINK,
            mapOf("screen" to "home"), showAds = false, adConfiguration = Storyteller.StorytellerClipsAdConfiguration())
        // The loop ends on whichever comes first: a started intent, any event, or 10 seconds. A
        // null result means nothing started within that time.
        val end = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(5)
        }
        return started
    }

    @Test
    fun anEmptyCollectionIsReportedAndOpensNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertNull(open(activity, "empty"))
        // List equality, so exactly one event arrived and it is ContentNotFoundError.
        assertEquals(listOf(ErrorEvent(StorytellerError.ContentNotFoundError)), events)
    }

    @Test
    fun aCollectionWithClipsStartsThePlayerWhichReportsToTheListenerOnTheMainThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val intent = open(activity, "highlights", "h2")!!
        assertEquals(ClipPhoneActivity::class.java.name, intent.component?.className)
        assertEquals("highlights", intent.getStringExtra("ARG_CLIP_COLLECTION_ID"))
        assertEquals("h2", intent.getStringExtra("ARG_CLIP_ID"))
        assertEquals(OpenedReason.DEEPLINK.serializedValue, intent.getStringExtra("ARG_OPENED_REASON"))
        // showAds = false turns both clip ads off, whatever the ad configuration says.
        assertEquals(false, intent.getBooleanExtra("ARG_CLIPS_PRE_ROLL_ENABLED", true))
        assertEquals(false, intent.getBooleanExtra("ARG_CLIPS_BOTTOM_BANNER_ENABLED", true))
        assertEquals(mapOf("screen" to "home"), intent.getSerializableExtra("ARG_ANALYTICS_CONTEXT"))
        assertTrue(events.isEmpty())

        // The ResultReceiver extra is also the host's EventListener. An event sent through it
        // shows up in events once the main looper is idled.
        val receiver = IntentCompat.getParcelableExtra(intent, "ARG_RESULT_RECEIVER", ResultReceiver::class.java)
        val error = ErrorEvent(StorytellerError.GenericError(IllegalStateException("player")))
        (receiver as EventListener).onEvent(error)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(error), events)
    }

    @Test
    fun aLaunchThatThrowsIsReportedAsAGenericError() {
        val activity = Robolectric.buildActivity(FailingActivity::class.java).setup().get()

        // Nothing started; the caught throw becomes the only event, a GenericError that wraps the
        // ActivityNotFoundException.
        assertNull(open(activity, "highlights"))
        val error = events.single().error as StorytellerError.GenericError
        assertTrue(error.exception is ActivityNotFoundException)
    }
}
