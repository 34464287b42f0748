/*
 * Shows the empty state for a search with no hits: an icon, a headline and a centered hint,
 * stacked in the middle of the available space. Colors and font come from the passed theme.
 */
package com.torsano.ui.compose.search.results

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsano.R
import com.torsano.cliprefactoring.presentation.clip.followablecategory.DarkThemeColorMapper
import com.torsano.cliprefactoring.presentation.clip.followablecategory.LightThemeColorMapper
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.getFontFamily

/**
 * The theme is checked for dark mode once per text color, so the headline and the hint always
 * switch between light and dark palettes together. Both texts share one regular-weight font
 * family.
 */
@Composable
internal fun SearchNoResultsView(theme: UiTheme.Theme, modifier: Modifier = Modifier) {
    // Dark themes use the tertiary white shade and light themes use the tertiary black one, so the
    // hint is muted but still contrasts with the background.
    val hintTextColor = if (theme.isDark) theme.colors.white.tertiary else theme.colors.black.tertiary
    // The headline color comes from whichever mapper matches the theme mode, and its result is
    // wrapped in Color() where it is used.
    val textColor =
        if (theme.isDark) DarkThemeColorMapper.map(theme) else LightThemeColorMapper.map(theme)
    val fontFamily =
        getFontFamily(theme.font, ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.REGULAR)
    // The Box fills whatever space the caller's modifier allows and centers the column in it, so
    // the block sits mid-screen rather than at the top.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Applying fillMaxWidth and then wrapContentSize(Center) lets the column measure only its
        // content while staying horizontally centered.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center),
        ) {
            // The contentDescription reuses the headline string, so screen readers announce the
            // icon with the same message as the headline.
            Image(
                painter = painterResource(id = R.drawable.storyteller_search_ic_no_results),
                contentDescription = androidx.compose.ui.res.stringResource(R.string.storyteller_search_no_results),
                modifier = Modifier.wrapContentSize()
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The headline has no textAlign, so if the message wraps, its lines align to the start
            // of its own box.
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.storyteller_search_no_results),
                modifier = Modifier
                    .wrapContentSize(),
                color = Color(textColor),
                fontSize = 22.sp,
                fontFamily = fontFamily
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The padding comes after wrapContentSize, so the hint is laid out at least 34dp from
            // each side. Together with TextAlign.Center, long hints wrap into centered lines.
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.storyteller_search_no_results_hint),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 34.dp),
                color = Color(hintTextColor),
                fontSize = 16.sp,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}
