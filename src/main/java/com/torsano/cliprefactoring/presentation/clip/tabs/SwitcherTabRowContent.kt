/*
 * Draws the two-tab switcher, For You on page 0 and Following on page 1, from the pager's current
 * page. Each tab gets a text style from its selection state and a title from the theme, or a fixed
 * fallback. The title is shortened to fit half a row. Each tab also gets a focus-driven border, an
 * action invoker and a remembered Dp updater, and all of these are passed to showSwitcherTab.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsano.data.settings.theme.ClipTabStyle
import com.torsano.ui.common.focusListener
import com.torsano.ui.util.CallbackHolder

class SwitcherTabRowContent(
    private val style: ClipTabStyle,
    private val pagerState: PagerState,
    private val viewModel: ClipTabsUiState,
    private val listener: CallbackHolder<*>,
    private val selectedState: MutableState<Dp>,
    private val secondListener: CallbackHolder<*>,
    private val firstState: MutableState<Dp>,
    private val secondState: MutableState<Boolean>,
    private val thirdState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val style = style
        // The tab is selected only when the pager is on page 0. For example, on page 1 the For You
        // tab gets the unselected text style.
        val isSelected = pagerState.currentPage == 0
        val textStyle = selectionStyleOf(style, isSelected)
        // If any step of the settings theme chain is null, the fixed "For You" title is used.
        val forYouTitle = viewModel.settingsTheme?.behavior?.following?.feedTitles?.forYou ?: "For You"
        val density = LocalDensity.current
        // Each title may take at most half of a 375dp wide row
        val forYouTitleShortened = ellipsizeTitle(forYouTitle, density, 375.dp / 2f)
        val isActive = pagerState.currentPage == 0
        val theme = viewModel.theme
        // Each focus change writes to secondState and to the listener's focused flag through
        // BooleanStateUpdater.
        val forYouPressedModifier =
            Modifier.focusListener(BooleanStateUpdater(listener, secondState))
        val forYouBorderModifier =
            forYouPressedModifier.border(2f.dp, if (listener.isFocused.value) Color.White else Color.Transparent)

        // remember is keyed on selectedState, so the same DpStateUpdater is reused across
        // recompositions until a different state object is passed in.
        SwitcherTab(forYouTitleShortened, isActive, style, theme, textStyle, Arrangement.End, forYouBorderModifier, CallbackInvoker(listener), remember(selectedState) { DpStateUpdater(selectedState) })

        // The Following tab repeats the same steps for page 1, using secondListener and its own
        // states.
        val style2 = style
        val isSelected2 = pagerState.currentPage == 1
        val textStyle2 = selectionStyleOf(style2, isSelected2)
        val followingTitle = viewModel.settingsTheme?.behavior?.following?.feedTitles?.following ?: "Following"
        // The same half-row budget of 187.5dp applies, so both titles are shortened against the
        // same width.
        val followingTitleShortened = ellipsizeTitle(followingTitle, LocalDensity.current, 375.dp / 2f)
        val isActive2 = pagerState.currentPage == 1
        val theme2 = viewModel.theme
        val followingPressedModifier =
            Modifier.focusListener(BooleanStateUpdater(secondListener, thirdState))
        val followingBorderModifier =
            followingPressedModifier.border(2f.dp, if (secondListener.isFocused.value) Color.White else Color.Transparent)

        // The remembered updater is keyed on firstState, and the content is aligned to Start, the
        // mirror of the first tab's End.
        SwitcherTab(followingTitleShortened, isActive2, style2, theme2, textStyle2, Arrangement.Start, followingBorderModifier, CallbackInvoker(secondListener), remember(firstState) { DpStateUpdater(firstState) })
    }
}
