/*
 * Tests ThemeBuilder.resolveTheme and UiTheme.activeTheme. A builder with only a few values set is
 * resolved for dark and light modes; explicit values must survive, shared values must spread into
 * derived slots, and the rest comes from mode-specific defaults. The second test checks that
 * activeTheme picks the dark or light instance from the list style and the night-mode
 * configuration.
 */
package com.torsano.domain.entities.theme.builders

import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import androidx.test.core.app.ApplicationProvider
import com.torsano.R
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ThemeResolverTest {
    @Test
    fun resolvesPartialThemeFromDefaultsAndKeepsSetValues() {
        // One builder is resolved twice, so resolving does not use up or change the explicit
        // values.
        val builder = ThemeBuilder().apply {
            colors.white.primary = Color.RED
            colors.black.tertiary = Color.BLUE
            primitives.cornerRadius = 12
            lists.title.textSize = 20
            tiles.chip.textSize = 13
            tiles.title.alignment = Gravity.START
            instructions.icons.pause = StorytellerDrawable.drawableRes(7)
        }
        val dark = builder.resolveTheme(isDark = true, name = "custom")
        // derived shades follow a custom white; an explicit shade is kept
        assertEquals(Color.argb(217, 255, 0, 0), dark.colors.white.secondary)
        assertEquals(Color.BLUE, dark.colors.black.tertiary)
        // In dark mode the list background uses the fixed "#1A1A1A", and the custom white primary
        // becomes the title text color instead.
        assertEquals("#1A1A1A".ofHexCode(), dark.lists.backgroundColor)
        assertEquals(Color.RED, dark.lists.title.textColor)
        // The corner radius primitive is copied into buttons, and the list title text size 20
        // reaches home.circularTitle.
        assertEquals(12, dark.buttons.cornerRadius)
        assertEquals(20, dark.home.circularTitle.textSize)
        // The lineHeight of 28 was never set, so it comes from the defaults.
        assertEquals(28, dark.home.rectangularTitle.small.lineHeight)
        // The chip text size 13 also sizes the unread indicator.
        assertEquals(13, dark.tiles.rectangularTile.unreadIndicator.textSize)
        // A horizontal-only alignment gets TOP added to it.
        assertEquals(Gravity.START or Gravity.TOP, dark.tiles.title.alignment)
        // The default icons differ by mode, while the explicit pause drawable 7 is kept.
        assertEquals(R.drawable.storyteller_ic_forward_dark, dark.instructions.icons.forward.resId)
        assertEquals(7, dark.instructions.icons.pause.resId)

        val light = builder.resolveTheme(isDark = false, name = "custom")
        // In light mode the list background takes the white primary, and the heading color takes
        // the dark default.
        assertEquals(Color.RED, light.lists.backgroundColor)
        assertEquals("#1A1A1A".ofHexCode(), light.instructions.headingColor)
        assertEquals(R.drawable.storyteller_ic_forward_light, light.instructions.icons.forward.resId)
        // The explicit black tertiary reaches the live chip's read background.
        assertEquals(Color.BLUE, light.tiles.circularTile.liveChip.readBackgroundColor)
        // the player activity gets the theme as a string
        assertEquals(light, Json.decodeFromString<UiTheme.Theme>(Json.encodeToString(light)))
    }

    @Test
    @Config(qualifiers = "night")
    fun activeThemeFollowsStyleAndNightMode() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val light = ThemeBuilder().resolveTheme(isDark = false, name = "t")
        val dark = ThemeBuilder().resolveTheme(isDark = true, name = "t")
        val theme = UiTheme(light, dark, "t")
        assertEquals(Configuration.UI_MODE_NIGHT_YES, context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // AUTO follows night mode and returns the dark instance itself, while LIGHT forces light.
        // assertSame requires the exact instances passed to UiTheme.
        assertSame(dark, theme.activeTheme(context, StorytellerListViewStyle.AUTO))
        assertSame(light, theme.activeTheme(context, StorytellerListViewStyle.LIGHT))
    }
}
