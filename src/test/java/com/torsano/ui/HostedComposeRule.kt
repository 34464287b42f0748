/*
 * Wraps a Compose test rule so that Robolectric's package manager knows ComponentActivity before
 * the compose rule launches it. Tests call setContent and the node finders through the compose
 * property.
 */
package com.torsano.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** createComposeRule with its host activity registered first: the SDK's manifest declares none. */
class HostedComposeRule(val compose: ComposeContentTestRule = createComposeRule()) : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // This has to run before compose.apply is evaluated, because that is what launches the
            // activity; addActivityIfNotPresent leaves an existing entry alone.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            compose.apply(base, description).evaluate()
        }
    }
}
