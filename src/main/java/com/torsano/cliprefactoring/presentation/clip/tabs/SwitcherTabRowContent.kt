/*
 * Draws the two-tab switcher, For You on page 0 and Following on page 1, from the pager's current
 * page. Each tab gets a text style from its selection state and a title from the theme, or a fixed
 * fallback. The title is shortened to fit half a row. Each tab also gets a focus-driven border, an
 * action invoker and a remembered Dp updater, and all of these are passed to SwitcherTab.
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
    private val uiState: ClipTabsUiState,
    private val firstTabHolder: CallbackHolder<*>,
    private val firstTabWidth: MutableState<Dp>,
    private val secondTabHolder: CallbackHolder<*>,
    private val secondTabWidth: MutableState<Dp>,
    private val firstTabFocused: MutableState<Boolean>,
    private val secondTabFocused: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tab is selected only when the pager is on page 0. For example, on page 1 the For You
        // tab gets the unselected text style.
        val isForYouSelected = pagerState.currentPage == 0
        val forYouTextStyle = selectionStyleOf(style, isForYouSelected)
        // If any step of the settings theme chain is null, the fixed "For You" title is used.
        val forYouTitle = uiState.settingsTheme?.behavior?.following?.feedTitles?.forYou ?: "For You"
        val density = LocalDensity.current
        // Each title may take at most half of a 375dp wide row
        val forYouTitleShortened = ellipsizeTitle(forYouTitle, density, 375.dp / 2f)
        val theme = uiState.theme
        // Each focus change writes to firstTabFocused and to the holder's focused flag through
        // BooleanStateUpdater.
        val forYouPressedModifier =
            Modifier.focusListener(BooleanStateUpdater(firstTabHolder, firstTabFocused))
        val forYouBorderModifier =
            forYouPressedModifier.border(2f.dp, if (firstTabHolder.isFocused.value) Color.White else Color.Transparent)

        // remember is keyed on firstTabWidth, so the same DpStateUpdater is reused across
        // recompositions until a different state object is passed in.
        SwitcherTab(forYouTitleShortened, isForYouSelected, style, theme, forYouTextStyle, Arrangement.End, forYouBorderModifier, CallbackInvoker(firstTabHolder), remember(firstTabWidth) { DpStateUpdater(firstTabWidth) })

        // The Following tab repeats the same steps for page 1, using secondTabHolder and its own
        // states.
        val isFollowingSelected = pagerState.currentPage == 1
        val followingTextStyle = selectionStyleOf(style, isFollowingSelected)
        val followingTitle = uiState.settingsTheme?.behavior?.following?.feedTitles?.following ?: "Following"
        // The same half-row budget of 187.5dp applies, so both titles are shortened against the
        // same width.
        val followingTitleShortened = ellipsizeTitle(followingTitle, LocalDensity.current, 375.dp / 2f)
        val followingPressedModifier =
            Modifier.focusListener(BooleanStateUpdater(secondTabHolder, secondTabFocused))
        val followingBorderModifier =
            followingPressedModifier.border(2f.dp, if (secondTabHolder.isFocused.value) Color.White else Color.Transparent)

        // The remembered updater is keyed on secondTabWidth, and the content is aligned to Start,
        // the mirror of the first tab's End.
        SwitcherTab(followingTitleShortened, isFollowingSelected, style, theme, followingTextStyle, Arrangement.Start, followingBorderModifier, CallbackInvoker(secondTabHolder), remember(secondTabWidth) { DpStateUpdater(secondTabWidth) })
    }
}
