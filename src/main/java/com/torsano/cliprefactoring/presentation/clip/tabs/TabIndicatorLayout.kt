/*
 * Draws the tab indicator for the clip tabs, but only in the underline style. It reads the two
 * tabs' label widths from shared Dp states and hands them to SwitcherIndicator with the tab
 * positions and the pager state.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.torsano.data.settings.theme.ClipTabStyle

internal class TabIndicatorLayout(
    private val style: ClipTabStyle,
    private val indicatorColor: Color,
    private val pagerState: PagerState,
    private val flags: Int,
    private val firstTabWidth: MutableState<Dp>,
    private val secondTabWidth: MutableState<Dp>
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // Any style other than UNDERLINE draws no indicator at all.
        if (style == ClipTabStyle.UNDERLINE) {
            // Reading the state values here makes this composable recompose when either state
            // changes, so the indicator follows new measurements.
            val firstWidth = firstTabWidth.value
            val secondWidth = secondTabWidth.value

            SwitcherIndicator(
                color = indicatorColor,
                firstTabWidth = firstWidth,
                secondTabWidth = secondWidth,
                positions = tabPositions,
                pagerState = pagerState
            )
        }
    }
}
