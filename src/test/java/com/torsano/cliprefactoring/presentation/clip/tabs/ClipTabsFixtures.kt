/*
 * Shared helpers for the player tests: a dark resolved theme, a clip builder, a wait that runs the
 * main looper, and a rule that makes the compose rule's host activity launchable.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.remote.dtos.PageType
import org.junit.Assert.assertTrue
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

val theme = ThemeBuilder().resolveTheme(isDark = true, name = "test")

/**
 * A clip becomes an ad page when ad metadata is given and a video page otherwise; its media URL is
 * built from the id.
 */
fun clip(id: String, caption: String, ad: StandardAdMetaData? = null) = ClipModel(
    id, "https://clips.test/$id.mp4", caption, null, null, null, null, false, false, emptyList(),
    emptyList(), ad, null, if (ad != null) PageType.AD else PageType.VIDEO, null, ThumbnailsModel.empty(),
)

/** Runs the main looper until the condition holds, as the view model's loads finish there. */
fun awaitMain(condition: () -> Boolean) {
    // A 5000 ms deadline; each pass runs the pending main-looper tasks, then sleeps 10 ms.
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // The condition is checked once more, so a success on the final pass still passes.
    assertTrue("timed out", condition())
}

/** Lets the compose rule start its host activity, which the SDK's manifest does not declare. */
class HostActivityRule : TestWatcher() {
    override fun starting(description: Description) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Adds the activity only if it is missing, so running the rule for every test does not
        // register it twice.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}
