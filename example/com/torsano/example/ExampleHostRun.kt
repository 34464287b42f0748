/*
 * Runs the example host app under Robolectric, as a device would: the stand-in API server starts on
 * 127.0.0.1, the host opens the "highlights" collection, the clips player it starts is shown and
 * its first screen saved as target/example-player.png; then the host opens the "empty" collection
 * and gets the error event. Run: mvn -B test -Dtest=ExampleHostRun -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.torsano.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.torsano.stubs.ClipsApiServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleHostRun {
    /**
     * Starts the host with the server's address and the collection id, then waits for whichever
     * comes first: the host starting another activity, taken as the player's intent, or the host
     * recording an event. The pair holds the host and that intent, or null when an event came
     * first or 10 seconds ran out.
     */
    private fun openInHost(server: ClipsApiServer, collectionId: String): Pair<HostActivity, Intent?> {
        println("host opens collection \"$collectionId\"")
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(HostActivity.EXTRA_API_BASE_URL, server.baseUrl)
            .putExtra(HostActivity.EXTRA_COLLECTION_ID, collectionId)
        val host = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        var player: Intent? = null
        while (player == null && host.events.isEmpty() && System.currentTimeMillis() < end) {
            // Runs the main-thread tasks queued so far; the short sleep gives other threads, such
            // as the server's, time before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            player = shadowOf(host).nextStartedActivity
            Thread.sleep(5)
        }
        return host to player
    }

    @Test
    fun run() {
        val server = ClipsApiServer().start()
        println("stand-in API server at ${server.baseUrl}")
        try {
            val (_, player) = openInHost(server, "highlights")
            // Throws if openInHost returned no intent, that is, when "highlights" ended in an
            // event or timed out.
            println("the SDK started ${player!!.component!!.className} on collection ${player.getStringExtra("ARG_CLIP_COLLECTION_ID")}")
            // The activity is built from the class named in the intent and gets the intent itself,
            // so it sees the extras put there.
            val activity = Robolectric.buildActivity(Class.forName(player.component!!.className) as Class<android.app.Activity>, player)
                .setup().get()
            // Three seconds of idling let the player load and lay out before the screenshot.
            val end = System.currentTimeMillis() + 3_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val view = activity.window.decorView
            // A decor view with zero width or height makes createBitmap throw.
            val screenshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(screenshot))
            val file = File("target/example-player.png")
            file.outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("player's first screen saved as $file")

            // The "empty" collection is expected to end in an event rather than a player, so only
            // the host is kept.
            val (host, _) = openInHost(server, "empty")
            println("events the host got: ${host.events}")
        } finally {
            server.stop()
        }
    }
}
