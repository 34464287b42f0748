/*
 * Renders ClipLayout inside a fixed 300 by 400 dp box and checks where its slots land, then checks
 * that SearchNoResultsView shows its two texts with a dark theme. Positions are read in dp from
 * the root bounds, with a tolerance of half a dp.
 */
package com.torsano.ui.common.clip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.ui.HostedComposeRule
import com.torsano.ui.compose.search.results.SearchNoResultsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipLayoutTest {
    @get:Rule
    val host = HostedComposeRule()
    /**
     * A getter, so the tests reach the compose rule owned by the hosted rule.
     */
    private val rule get() = host.compose

    @Test
    fun clipLayoutPutsTheDescriptionAboveTheFooterAndThePinnedPrimaryOnTop() {
        rule.setContent {
            Box(Modifier.size(300.dp, 400.dp)) {
                TabletPhoneLayout {
                    // Only pinTop is on, so the primary slot is held at the top and nothing is
                    // pinned to the bottom.
                    ClipLayout(
                        videoContent = { Text("video") },
                        actionContent = { Text("like") },
                        descriptionContent = { Text("caption") },
                        primaryContent = { Text("title") },
                        footer = { Box(Modifier.size(300.dp, 60.dp)) { Text("banner") } },
                        overlayContent = null,
                        onMeasured = null,
                        pinTop = true,
                        pinBottom = false,
                        fullBleed = false,
                        visible = true,
                        forceVisible = false,
                        overlap = 0.dp,
                    )
                }
            }
        }
        val caption = rule.onNodeWithText("caption").getBoundsInRoot()
        val like = rule.onNodeWithText("like").getBoundsInRoot()
        val banner = rule.onNodeWithText("banner").getBoundsInRoot()
        // The 60 dp footer sits at the bottom of the 400 dp box: 400 - 60 = 340.
        assertEquals(340f, banner.top.value, 0.5f)
        // The description ends 16 dp above the footer's top: 340 - 16 = 324.
        assertEquals(324f, caption.bottom.value, 0.5f)
        // The action content sits to the right of the description rather than stacked with it.
        assertTrue(like.left > caption.right)
        // With pinTop set, the primary content starts 16 dp below the top.
        assertEquals(16f, rule.onNodeWithText("title").getBoundsInRoot().top.value, 0.5f)
    }

    @Test
    fun searchNoResultsShowsTheHeadlineAndHint() {
        val theme = ThemeBuilder().resolveTheme(isDark = true, name = "dark")
        rule.setContent { SearchNoResultsView(theme) }
        rule.onNodeWithText("No results found").assertExists()
        rule.onNodeWithText("Try searching for something else or check your spelling.").assertExists()
    }
}
