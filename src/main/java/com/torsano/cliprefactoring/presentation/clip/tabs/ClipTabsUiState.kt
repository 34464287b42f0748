/*
 * Everything the clip tabs screen shows: the feeds of its two tabs and the current clip, the
 * theme, the dialog, link and progress overlays, the category screen over the player, the search
 * button's switch, the last load error, whether the pager rests with nothing over it, and the
 * clips' bottom banners.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.cliprefactoring.domain.model.ads.BottomBannerAdState
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.model.ClipCategoryModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.pager.HiddenDialogState
import com.torsano.ui.pager.PagerDialogState
import com.torsano.ui.pager.PagerStatus
import com.torsano.ui.pager.SettledPagerStatus
import com.torsano.ui.pager.progress.PagerProgressState

data class ClipTabsUiState(
    val theme: UiTheme.Theme,
    /** The main tab's feed; null until it has loaded. */
    val feedModel: ClipFeedModel? = null,
    /** The Following tab's feed; null until that tab is first shown. */
    val followingFeedModel: ClipFeedModel? = null,
    val currentClip: ClipModel? = null,
    val linkUrl: String? = null,
    val dialogState: PagerDialogState = HiddenDialogState,
    val progressState: PagerProgressState = PagerProgressState(),
    val followCategoryStatus: FollowCategoryStatusModel? = null,
    val followableCategory: StorytellerCategory? = null,
    val followableCategoryModel: ClipCategoryModel? = null,
    val useGridLayout: Boolean = false,
    /** Whether the user follows each category, by category id. */
    val followStatuses: Map<String, Boolean> = emptyMap(),
    val settingsTheme: SettingsTheme? = null,
    val isSearchEnabled: Boolean = true,
    val error: StorytellerError? = null,
    val listKey: String = "",
    val showDetailClip: Boolean = false,
    val isPagerSwipeEnabled: Boolean = true,
    /** Whether the tab pager rests on a page. */
    val pagerStatus: PagerStatus = SettledPagerStatus,
    /** The category whose screen covers the player, while it does. */
    val overlay: StorytellerCategory? = null,
    val settings: Settings = Settings(),
    /** Each clip's bottom banner, by clip id. */
    val bannerStates: Map<String, BottomBannerAdState> = emptyMap(),
) {
    val uiTheme: UiTheme.Theme get() = theme

    data class Settings(val showUpNext: Boolean = false)
}
