/*
 * Builds the full-screen clip player: a horizontal pager holding a main feed and, optionally, a
 * second following tab, with a category screen that swipes in over it. ClipTabsDirection builds a
 * ClipsComponent, backs a ClipTabsViewModel with it, collects its uiState and forwards lifecycle
 * events to it. The state and the view-model callbacks then pass down through ClipTabsScreen and
 * SuccessState to every ClipTabPage. One FollowableSwipeState is shared by the FollowableLayout,
 * the ClipStateHolder and the category screens, so swiping, tab selection and dismissal all drive
 * the same state. A header above the pager shows one of three things, chosen from the progress
 * state and the page count: a progress bar, a two-tab switcher with an animated underline, or a
 * single title.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.ClipActivity
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryGridScreen
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryListScreen
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.cliprefactoring.presentation.model.ClipCategoryModel
import com.torsano.data.settings.theme.ClipTabStyle
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.clip.ClipContentContainer
import com.torsano.ui.common.focusListener
import com.torsano.ui.compose.components.link.LinkModal
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.compose.embedded.StorytellerFollowableCategoryCustomScreen
import com.torsano.ui.compose.getFontFamily
import com.torsano.ui.di.compose.clips.ClipsComponent
import com.torsano.ui.di.compose.rememberComponent
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.HiddenDialogState
import com.torsano.ui.pager.PagerDialog
import com.torsano.ui.pager.progress.PagerProgress
import com.torsano.ui.search.SearchInput
import com.torsano.ui.util.CallbackHolder
import com.torsano.ui.util.LocalClipFocusManager
import com.torsano.ui.util.followablelayout.FollowableLayout
import com.torsano.ui.util.followablelayout.FollowableLayoutValue
import com.torsano.ui.util.followablelayout.FollowableSwipeState
import com.torsano.ui.util.followablelayout.rememberFollowableSwipeState
import com.torsano.ui.util.followablelayout.swipeOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Root composable of the clip tabs. The LocalContext is cast straight to Activity, so this must be
 * hosted in an Activity context. That activity is finished by onFinish, and also when the category
 * screen closes while there is no current clip.
 */
@Composable
internal fun ClipTabsDirection(
    startClipId: String,
    clipKey: ClipKey,
    searchInput: SearchInput?,
    canLoadNextClipTab: Boolean,
    theme: UiTheme.Theme?,
    openedReason: OpenedReason,
    isImmersive: Boolean,
    userInputBlocked: Boolean,
    presentationModel: ClipPresentationModel,
    clipStateHolder: ClipStateHolder,
    onCategoryNavigate: (StorytellerCategory) -> Unit,
    onBackPressed: (Boolean) -> Unit,
    onUpdateCurrentClipId: (String) -> Unit,
    embeddedState: StorytellerEmbeddedClipsState?,
    shouldHandleVolumeKeys: Boolean,
    onMediaLoadingEvent: (Boolean) -> Unit,
    onClipBoundsChanged: ((String, Rect) -> Unit)?,
    onFollowableScreenChanged: ((Boolean) -> Unit)?,
    onDismiss: (() -> Unit)?,
    disableHorizontalScroll: Boolean,
    adsConfiguration: Storyteller.StorytellerClipsAdConfiguration?
) {
    val context = LocalContext.current
    val activity = context as Activity
    // The component receives the opening arguments and is the only input to the view model factory
    // below.
    val component: ClipsComponent = rememberComponent(
        ClipsComponentFactory(
            theme,
            embeddedState,
            context,
            startClipId,
            clipKey,
            searchInput,
            userInputBlocked,
            presentationModel,
            adsConfiguration
        )
    )
    // The factory is used only when the ViewModel store has no ClipTabsViewModel yet. A
    // recomposition or configuration change reuses the existing instance.
    val viewModel: ClipTabsViewModel = viewModel(factory = ClipTabsViewModelFactory(component))
    // Collection runs only while the lifecycle is at least STARTED, so no state updates arrive
    // while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Saved across recreation so the category screen can come back open. The isOpen effect below
    // keeps this flag in step with the swipe state.
    val isFollowableScreenOpen = rememberSaveable { mutableStateOf(false) }
    val swipeState = rememberFollowableSwipeState(FollowableLayoutValue.OpenScreen, isFollowableScreenOpen.value)
    val coroutineScope = rememberCoroutineScope()

    // Holds the last bounds reported through onClipBoundsChanged and passes them to
    // FollowableLayout as its final argument. Null until the first report.
    val topRightButtonBounds = remember { mutableStateOf<Rect?>(null) }

    val feedModel = uiState.feedModel
    // The following tab needs four things: a loaded feed model with following enabled, no category
    // id (a top-level feed) and unblocked input. For example, while feedModel is still null there
    // is one page; once it loads with enableFollowing true and categoryId null, there are two.
    val showFollowingTab = feedModel != null && feedModel.enableFollowing && clipKey.categoryId == null && !userInputBlocked
    val pageCount = if (showFollowingTab) 2 else 1
    // The page count lambda is read again by the pager, so the pager grows from one page to two
    // when the feed model arrives, without being recreated.
    val pagerState = rememberPagerState(initialPage = 0) { pageCount }
    // Reading uiState inside derivedStateOf tracks the underlying State, so the value refreshes as
    // clips change. A null current clip yields false, because null == false is false, so swiping
    // is allowed only on page 0 over a known non-ad clip.
    val isSwipeEnabled by remember {
        derivedStateOf { pagerState.currentPage == 0 && uiState.currentClip?.isAd == false }
    }

    // Resume and pause are forwarded every time they occur, not just once.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onPause()
    }
    // Keyed on Unit, so onStarted runs once each time this composable enters composition.
    LaunchedEffect(Unit) {
        viewModel.onStarted()
    }

    // The pager dialog is only hidden behind an open link modal when it actually has something to show
    val showPagerDialog = uiState.linkUrl == null || uiState.dialogState is HiddenDialogState
    if (showPagerDialog) {
        // The three lambdas map the dialog's confirm, dismiss and cancel actions one-to-one onto
        // the view model.
        PagerDialog(
            uiState.dialogState,
            { viewModel.onDialogConfirmed() },
            { viewModel.onDialogDismissed() },
            { viewModel.onDialogCancelled() }
        )
    }

    val linkUrl = uiState.linkUrl
    // The link modal appears whenever a URL is set. Because of the check above, a visible dialog
    // is suppressed while it is open.
    if (linkUrl != null) {
        LinkModal(linkUrl, uiState.theme, { viewModel.onLinkModalDismissed() })
    }

    // Hands the shared swipe state to clipStateHolder once, when this composable first enters
    // composition.
    LaunchedEffect(Unit) {
        clipStateHolder.attachSwipeState(swipeState)
    }

    // Reading isOpen here makes this composable recompose when it flips. The effect then runs for
    // the initial value and for every change after it.
    val isOpen = swipeState.isOpen.value
    LaunchedEffect(isOpen) {
        // Copies the value into the saveable flag and notifies the caller, so both follow the
        // swipe state rather than the other way round.
        isFollowableScreenOpen.value = isOpen
        onFollowableScreenChanged?.invoke(isOpen)
    }

    // Each load error goes to the host's listener, through the player's result receiver.
    LaunchedEffect(uiState.error) {
        ErrorNotifier(uiState) { event -> (activity as? ClipActivity)?.sendEvent(event) }(this)
    }

    // Runs for the initial value too, so embedded hosts learn the starting progress state as well
    // as every change.
    LaunchedEffect(uiState.progressState.isActive) {
        embeddedState?.onProgressActiveChanged(uiState.progressState.isActive)
    }

    // Positional arguments, in order: modifier, shared swipe state, swipe gate, main content,
    // category screen content, close handler and the last reported clip bounds.
    FollowableLayout(
        Modifier.fillMaxSize(),
        swipeState,
        isSwipeEnabled,
        {
            // Main content. The view model's actions are bound here as lambdas, so the screens
            // below never see the view model itself.
            ClipTabsScreen(
                pagerState = pagerState,
                startClipId = startClipId,
                clipKey = clipKey,
                uiState = uiState,
                canLoadNextClipTab = canLoadNextClipTab,
                searchInput = searchInput,
                embeddedState = embeddedState,
                isImmersive = isImmersive,
                userInputBlocked = userInputBlocked,
                shouldHandleVolumeKeys = shouldHandleVolumeKeys,
                isFollowableScreenOpen = swipeState.isOpen.value,
                adsConfiguration = adsConfiguration,
                openedReason = openedReason,
                followCategoryStatus = uiState.followCategoryStatus,
                presentationModel = presentationModel,
                clipStateHolder = clipStateHolder,
                onCategoryNavigate = onCategoryNavigate,
                onBackPressed = onBackPressed,
                onRetry = { viewModel.retry() },
                onShareClicked = { clip -> viewModel.onShareClicked(context, clip) },
                onLinkClicked = { url -> viewModel.onLinkClicked(url) },
                onFinish = { activity.finish() },
                onFollowCategory = { category -> viewModel.onFollowCategory(category) },
                onMediaLoadingEvent = onMediaLoadingEvent,
                onClose = { onDismiss?.invoke() },
                disableHorizontalScroll = disableHorizontalScroll,
                onPageChanged = { page, reason -> viewModel.onPageChanged(page, reason) },
                onOpenFollowableCategory = { category ->
                    coroutineScope.launch {
                        viewModel.openFollowableCategory(category)
                        swipeState.animateTo(FollowableLayoutValue.Opened)
                    }
                },
                onUpdateCurrentClipId = onUpdateCurrentClipId,
                onClipChanged = { clip -> viewModel.onClipChanged(clip) },
                onClipBoundsChanged = { clipId, bounds ->
                    topRightButtonBounds.value = bounds
                    onClipBoundsChanged?.invoke(clipId, bounds)
                },
                onProgressTapped = { viewModel.onProgressTapped() },
                onProgressBack = { viewModel.onProgressBackPressed() },
                onLoadNextPage = { tab -> viewModel.loadNextPage(tab) }
            )
        },
        {
            // Both values must be present; until they are, the category slot renders nothing.
            val category = uiState.followableCategory
            val categoryModel = uiState.followableCategoryModel
            if (category != null && categoryModel != null) {
                DefaultFollowableCategory(
                    swipeState = swipeState,
                    category = category,
                    useGridLayout = uiState.useGridLayout,
                    clipModel = uiState.currentClip,
                    categoryModel = categoryModel,
                    theme = uiState.theme,
                    followStatuses = uiState.followStatuses,
                    onFollow = { clip -> viewModel.onFollow(clip) },
                    onUnfollow = { clip -> viewModel.onUnfollow(clip) },
                    onCategorySelected = { selected ->
                        viewModel.onFollowableCategorySelected(selected, presentationModel)
                    },
                    onRetry = {
                        coroutineScope.launch { viewModel.retryFollowableCategory() }
                    }
                )
            }
        },
        {
            // If the screen closes with no current clip, there is nothing behind it to show, so
            // the activity is finished. Otherwise the view model is told the screen closed.
            if (uiState.currentClip == null) {
                activity.finish()
            } else {
                viewModel.onFollowableScreenClosed()
            }
        },
        topRightButtonBounds.value
    )
}

/**
 * Provides visual emphasis for the given selection style and state.
 */
internal fun selectionStyleOf(
    selectionStyle: ClipTabStyle,
    isSelected: Boolean
): TabLabelState {
    // Unselected labels are dimmed to 70% opacity in every style.
    val defaultAlpha = if (isSelected) 1.0f else 0.7f

    return when (selectionStyle) {
        // Underline style keeps the same semi-bold weight for both tabs, so selection shows only
        // through alpha and the indicator bar.
        ClipTabStyle.UNDERLINE -> {
            TabLabelState(
                labelSlot = StorytellerFontWeight.SEMI_BOLD,
                labelWeight = FontWeight.W600,
                labelAlpha = defaultAlpha
            )
        }
        // Bold style changes weight with selection: heavy W800 when selected, medium W500
        // otherwise. labelSlot picks the themed font and labelWeight the Compose weight.
        ClipTabStyle.BOLD -> {
            if (isSelected) {
                TabLabelState(
                    labelSlot = StorytellerFontWeight.HEAVY,
                    labelWeight = FontWeight.W800,
                    labelAlpha = defaultAlpha
                )
            } else {
                TabLabelState(
                    labelSlot = StorytellerFontWeight.MEDIUM,
                    labelWeight = FontWeight.W500,
                    labelAlpha = defaultAlpha
                )
            }
        }
    }
}

/**
 * Resolves the selection style configured in the theme. Returns null when the theme configures none;
 * an unrecognised configured value falls back to [ClipTabStyle.UNDERLINE].
 */
internal fun selectionStyleOf(theme: SettingsTheme?): ClipTabStyle? {
    // Any null along the chain returns null, which lets SwitcherTabRow fall back from the settings
    // theme to the feed model's theme, and then to UNDERLINE.
    return theme
        ?.behavior
        ?.following
        ?.feedSwitcher
        ?.value
        ?.let { value -> ClipTabStyle.entries.firstOrNull { it.value == value } ?: ClipTabStyle.UNDERLINE }
}

/**
 * Thickness of the switcher's indicator bar.
 */
private val SWITCHER_UNDERLINE_HEIGHT: Dp = 2.dp
/**
 * Distance the indicator math assumes between a tab's inner edge and its label when it centers the
 * bar under that label.
 */
private val SWITCHER_KNOCKOUT_HORIZONTAL_PADDING: Dp = 16.dp
/**
 * Font size of both switcher labels.
 */
private val SWITCHER_TAB_LABEL_FONT_SIZE = 15.sp

/**
 * Asks the delegate for its custom category screen and calls it with a screen model built from
 * three parts. The first is a modifier that follows the swipe offset, and the second is the
 * category. The third is a close callback that animates the shared swipe state to OpenScreen in
 * this composable's scope.
 */
@Composable
internal fun CustomFollowableScreen(
    delegate: StorytellerDelegate,
    swipeState: FollowableSwipeState,
    category: StorytellerCategory
) {
    val coroutineScope = rememberCoroutineScope()
    val screenProvider = delegate.customScreenForCategory()
    screenProvider(
        StorytellerFollowableCategoryCustomScreen(
            Modifier.swipeOffset(swipeState),
            category,
            { coroutineScope.launch { swipeState.animateTo(FollowableLayoutValue.OpenScreen) } }
        )
    )
}

/**
 * Draws a 28dp rounded bar under the selected tab's label. The first label is packed toward the
 * row's center from the right and the second from the left, so the bar offset is computed from the
 * measured label widths. While a width is still 0.dp (not yet laid out), the bar is centered in
 * the whole tab instead.
 */
@Composable
internal fun SwitcherIndicator(
    color: Color,
    firstTabWidth: Dp,
    secondTabWidth: Dp,
    positions: List<TabPosition>,
    pagerState: PagerState
) {
    val indicatorWidth = 28.dp

    val targetOffset = when (pagerState.currentPage) {
        0 ->
            if (firstTabWidth == 0.dp) {
                // Unmeasured first label: for a tab at left 0 and 150dp wide, 0 + 75 - 14 = 61dp.
                positions[0].left + positions[0].width / 2 - indicatorWidth / 2
            } else {
                // Measured first label: for a tab at left 0 and 150dp wide, with a 60dp label, 0 +
                // 150 - 30 - 14 - 16 = 90dp. That centers the bar under a label ending 16dp inside
                // the tab's right edge.
                positions[0].left + positions[0].width - firstTabWidth / 2 - indicatorWidth / 2 - SWITCHER_KNOCKOUT_HORIZONTAL_PADDING
            }
        1 ->
            if (secondTabWidth == 0.dp) {
                positions[1].left + positions[1].width / 2 - indicatorWidth / 2
            } else {
                // Measured second label: for a tab at left 150dp with an 80dp label, 150 + 40 - 14
                // + 16 = 192dp. That centers the bar under a label starting 16dp inside the tab's
                // left edge.
                positions[1].left + secondTabWidth / 2 - indicatorWidth / 2 + SWITCHER_KNOCKOUT_HORIZONTAL_PADDING
            }
        else -> 0.dp
    }
    // Tweens between targets over 250ms whenever the page changes or a label width is measured, so
    // the bar slides rather than jumps.
    val indicatorOffset = animateDpAsState(
        targetValue = targetOffset,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    // wrapContentSize(BottomStart) puts the bar at the bottom-left of the full-width box, and the
    // pixel offset then slides it across. The bottom padding comes before the height, so the bar
    // sits 6dp above the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset { IntOffset(indicatorOffset.value.roundToPx(), 0) }
            .width(indicatorWidth)
            .padding(bottom = 6.dp)
            .height(SWITCHER_UNDERLINE_HEIGHT)
            .background(
                color = color,
                shape = RoundedCornerShape(4.dp)
            )
    )
}

/**
 * Shortens a title to roughly what fits in measuredWidth, keeping its start and its last five
 * characters around an ellipsis. Each character is estimated at 0.6 of a 16sp glyph, using the
 * given density and font scale.
 */
internal fun ellipsizeTitle(
    title: String,
    density: Density,
    measuredWidth: Dp
): String {
    // Titles of 8 characters or fewer always come back unchanged.
    if (title.length <= 8) {
        return title
    }

    val labelWidthPx = with(density) { 16.sp.toPx() } * 0.6f
    val measuredWidthPx = with(density) { measuredWidth.toPx() }
    val reserveMargin = 1

    // At density 2 with font scale 1, one character is 32px × 0.6 = 19.2px. For a width of 120dp
    // (240px), that gives 240 / 19.2 = 12.5, truncated to 12, then minus 1 = 11 visible
    // characters.
    var visibleChars = (measuredWidthPx / labelWidthPx).toInt() - reserveMargin
    // The floor of 8 keeps the left part at least 2 characters, so the result is never shorter
    // than 2 + 1 + 5 = 8 characters.
    visibleChars = visibleChars.coerceAtLeast(8)

    val shouldEllipsize = title.length > visibleChars
    if (!shouldEllipsize) {
        return title
    }

    // The result is exactly visibleChars long: for 11 and "Breaking news today", take(5) plus "…"
    // plus takeLast(5) gives "Break…today".
    val titleStart = title.take(visibleChars - 6)
    val titleEnd = title.takeLast(5)

    return "$titleStart…$titleEnd"
}

/**
 * Renders one switcher title in white at the state's alpha and themed font. The rendered width is
 * reported in dp after every layout, so the indicator can center under the text even as it
 * changes. It shares the tab's interaction source and shows no ripple.
 */
@Composable
internal fun SwitcherTabLabel(
    text: String,
    theme: UiTheme.Theme,
    labelState: TabLabelState,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onTextWidthMeasured: (Dp) -> Unit
) {
    val density = LocalDensity.current
    // labelSlot chooses which themed font file is used, while labelWeight below sets the weight
    // Compose applies on top of it.
    val fontFamily = getFontFamily(theme.font, labelState.labelSlot)
    Text(
        text = text,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        color = Color.White.copy(alpha = labelState.labelAlpha),
        fontSize = SWITCHER_TAB_LABEL_FONT_SIZE,
        fontWeight = labelState.labelWeight,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
        maxLines = 1,
        onTextLayout = { layoutResult ->
            onTextWidthMeasured(with(density) { layoutResult.size.width.toDp() })
        }
    )
}

/**
 * Wraps SuccessState in ClipContentContainer and passes every argument that SuccessState takes
 * straight through to it.
 */
@Composable
internal fun ClipTabsScreen(
    pagerState: PagerState,
    startClipId: String,
    clipKey: ClipKey,
    uiState: ClipTabsUiState,
    canLoadNextClipTab: Boolean,
    searchInput: SearchInput?,
    embeddedState: StorytellerEmbeddedClipsState?,
    isImmersive: Boolean,
    userInputBlocked: Boolean,
    shouldHandleVolumeKeys: Boolean,
    isFollowableScreenOpen: Boolean,
    adsConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
    openedReason: OpenedReason,
    followCategoryStatus: FollowCategoryStatusModel?,
    presentationModel: ClipPresentationModel,
    clipStateHolder: ClipStateHolder,
    onCategoryNavigate: (StorytellerCategory) -> Unit,
    onBackPressed: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onShareClicked: (ClipModel) -> Unit,
    onLinkClicked: (String) -> Unit,
    onFinish: () -> Unit,
    onFollowCategory: (StorytellerCategory) -> Unit,
    onMediaLoadingEvent: (Boolean) -> Unit,
    onClose: () -> Unit,
    disableHorizontalScroll: Boolean,
    onPageChanged: (Int, OpenedReason) -> Unit,
    onOpenFollowableCategory: (StorytellerCategory) -> Unit,
    onUpdateCurrentClipId: (String) -> Unit,
    onClipChanged: (ClipModel) -> Unit,
    onClipBoundsChanged: (String, Rect) -> Unit,
    onProgressTapped: () -> Unit,
    onProgressBack: () -> Unit,
    onLoadNextPage: (Int) -> Unit
) {
    ClipContentContainer {
        SuccessState(
            pagerState = pagerState,
            uiState = uiState,
            startClipId = startClipId,
            clipKey = clipKey,
            searchInput = searchInput,
            canLoadNextClipTab = canLoadNextClipTab,
            embeddedState = embeddedState,
            isImmersive = isImmersive,
            userInputBlocked = userInputBlocked,
            shouldHandleVolumeKeys = shouldHandleVolumeKeys,
            isFollowableScreenOpen = isFollowableScreenOpen,
            adsConfiguration = adsConfiguration,
            openedReason = openedReason,
            followCategoryStatus = followCategoryStatus,
            presentationModel = presentationModel,
            clipStateHolder = clipStateHolder,
            onPageChanged = onPageChanged,
            onCategoryNavigate = onCategoryNavigate,
            onShareClicked = onShareClicked,
            onLinkClicked = onLinkClicked,
            onFollowCategory = onFollowCategory,
            onBackPressed = onBackPressed,
            onClose = onClose,
            onOpenFollowableCategory = onOpenFollowableCategory,
            onUpdateCurrentClipId = onUpdateCurrentClipId,
            onClipChanged = onClipChanged,
            onClipBoundsChanged = onClipBoundsChanged,
            disableHorizontalScroll = disableHorizontalScroll,
            onProgressTapped = onProgressTapped,
            onProgressBack = onProgressBack,
            onRetry = onRetry,
            onFinish = onFinish,
            onMediaLoadingEvent = onMediaLoadingEvent,
            onLoadNextPage = onLoadNextPage
        )
    }
}

/**
 * Shows either the grid or the list category screen, with identical arguments. Both get a modifier
 * that follows the swipe offset and a close action that animates the swipe state to OpenScreen in
 * this composable's scope.
 */
@Composable
internal fun DefaultFollowableCategory(
    swipeState: FollowableSwipeState,
    category: StorytellerCategory,
    useGridLayout: Boolean,
    clipModel: ClipModel?,
    categoryModel: ClipCategoryModel,
    theme: UiTheme.Theme,
    followStatuses: Map<String, Boolean>,
    onFollow: (ClipModel?) -> Unit,
    onUnfollow: (ClipModel?) -> Unit,
    onCategorySelected: (StorytellerCategory) -> Unit,
    onRetry: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val onDismiss: () -> Unit = {
        coroutineScope.launch { swipeState.animateTo(FollowableLayoutValue.OpenScreen) }
    }
    // Follow and unfollow are bound to the clip current at the last recomposition, which may be
    // null, so the view model receives that clip with the action.
    val onFollowClicked: () -> Unit = { onFollow(clipModel) }
    val onUnfollowClicked: () -> Unit = { onUnfollow(clipModel) }
    if (useGridLayout) {
        FollowableCategoryGridScreen(
            category,
            Modifier.swipeOffset(swipeState),
            categoryModel,
            theme,
            swipeState,
            followStatuses,
            onDismiss,
            onFollowClicked,
            onUnfollowClicked,
            onCategorySelected,
            onRetry
        )
    } else {
        FollowableCategoryListScreen(
            category,
            Modifier.swipeOffset(swipeState),
            categoryModel,
            theme,
            swipeState,
            followStatuses,
            onDismiss,
            onFollowClicked,
            onUnfollowClicked,
            onCategorySelected,
            onRetry
        )
    }
}

/**
 * Lays out the tab pager with a header overlaid on top. It keeps per-tab state (saved clip index,
 * whether a tab switch has happened, how far the title has faded), shares it with every page, and
 * routes taps and back presses to the progress overlay while it is active.
 */
@Composable
internal fun SuccessState(
    pagerState: PagerState,
    uiState: ClipTabsUiState,
    startClipId: String,
    clipKey: ClipKey,
    searchInput: SearchInput?,
    canLoadNextClipTab: Boolean,
    embeddedState: StorytellerEmbeddedClipsState?,
    isImmersive: Boolean,
    userInputBlocked: Boolean,
    shouldHandleVolumeKeys: Boolean,
    isFollowableScreenOpen: Boolean,
    adsConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
    openedReason: OpenedReason,
    followCategoryStatus: FollowCategoryStatusModel?,
    presentationModel: ClipPresentationModel,
    clipStateHolder: ClipStateHolder,
    onPageChanged: (Int, OpenedReason) -> Unit,
    onCategoryNavigate: (StorytellerCategory) -> Unit,
    onShareClicked: (ClipModel) -> Unit,
    onLinkClicked: (String) -> Unit,
    onFollowCategory: (StorytellerCategory) -> Unit,
    onBackPressed: (Boolean) -> Unit,
    onClose: () -> Unit,
    onOpenFollowableCategory: (StorytellerCategory) -> Unit,
    onUpdateCurrentClipId: (String) -> Unit,
    onClipChanged: (ClipModel) -> Unit,
    onClipBoundsChanged: (String, Rect) -> Unit,
    disableHorizontalScroll: Boolean,
    onProgressTapped: () -> Unit,
    onProgressBack: () -> Unit,
    onRetry: () -> Unit,
    onFinish: () -> Unit,
    onMediaLoadingEvent: (Boolean) -> Unit,
    onLoadNextPage: (Int) -> Unit
) {
    // Written by the pages and read by the header, which uses 1 - fraction as its alpha. For
    // example, 0.25 leaves the header at 75% opacity.
    val titleFadeFraction = remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    // Lets the page effect tell its first run, for the starting page, apart from real tab
    // switches.
    val isInitialPage = remember { mutableStateOf(true) }
    // Captures openedReason from the first composition. Later values of the parameter do not
    // replace it.
    val currentOpenedReason = remember { mutableStateOf(openedReason) }
    // One saveable index per tab survives recreation. Each page gets its own through
    // savedClipIndex, so switching tabs returns to the clip last viewed there.
    val firstTabClipIndex = rememberSaveable { mutableIntStateOf(0) }
    val secondTabClipIndex = rememberSaveable { mutableIntStateOf(0) }
    // Becomes true on the first page change after the starting page and is not reset in this
    // composable.
    val hasSwitchedTab = remember { mutableStateOf(false) }

    // Starting on page 0 calls onPageChanged(0, reason) and leaves hasSwitchedTab false. A later
    // swipe to page 1 sets it true and calls onPageChanged(1, reason). So the callback fires for
    // the starting page as well as for every switch.
    LaunchedEffect(pagerState.currentPage) {
        if (isInitialPage.value) {
            isInitialPage.value = false
        } else {
            hasSwitchedTab.value = true
        }
        onPageChanged(pagerState.currentPage, currentOpenedReason.value)
    }

    // Consume back press while the progress overlay is active
    BackHandler(uiState.progressState.isActive) {
        onProgressBack()
    }

    // Horizontal paging stops either while the progress overlay is active or when the caller
    // disables it.
    val isScrollLocked = uiState.progressState.isActive || disableHorizontalScroll

    // While progress is active, any tap on the pager goes to onProgressTapped. Otherwise a plain
    // Modifier leaves taps to the pages themselves.
    val tapModifier = if (uiState.progressState.isActive) {
        Modifier.pointerInput(Unit) {
            detectTapGestures { onProgressTapped() }
        }
    } else {
        Modifier
    }

    // With beyondViewportPageCount = 0, only visible pages are composed, so the other tab's page
    // is not built until it scrolls into view.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize().then(tapModifier),
        beyondViewportPageCount = 0,
        userScrollEnabled = !isScrollLocked
    ) { page ->
        ClipTabPage(
            page = page,
            pagerState = pagerState,
            clipKey = clipKey,
            startClipId = startClipId,
            uiState = uiState,
            searchInput = searchInput,
            canLoadNextClipTab = canLoadNextClipTab,
            embeddedState = embeddedState,
            adsConfiguration = adsConfiguration,
            openedReason = currentOpenedReason.value,
            isImmersive = isImmersive,
            userInputBlocked = userInputBlocked,
            shouldHandleVolumeKeys = shouldHandleVolumeKeys,
            isFollowableScreenOpen = isFollowableScreenOpen,
            followCategoryStatus = followCategoryStatus,
            presentationModel = presentationModel,
            clipStateHolder = clipStateHolder,
            savedClipIndex = if (page == 0) firstTabClipIndex else secondTabClipIndex,
            titleFadeFraction = titleFadeFraction,
            hasSwitchedTab = hasSwitchedTab,
            isScrollLocked = isScrollLocked,
            coroutineScope = coroutineScope,
            onCategoryNavigate = onCategoryNavigate,
            onShareClicked = onShareClicked,
            onLinkClicked = onLinkClicked,
            onFollowCategory = onFollowCategory,
            onBackPressed = onBackPressed,
            onClose = onClose,
            onOpenFollowableCategory = onOpenFollowableCategory,
            onUpdateCurrentClipId = onUpdateCurrentClipId,
            onClipChanged = onClipChanged,
            onClipBoundsChanged = onClipBoundsChanged,
            onProgressTapped = onProgressTapped,
            onRetry = onRetry,
            onFinish = onFinish,
            onMediaLoadingEvent = onMediaLoadingEvent,
            onLoadNextPage = onLoadNextPage
        )
    }

    // The gradient runs from 80% black at the top to transparent, keeping the white header text
    // readable over bright video.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.8f),
                        Color.Transparent
                    )
                )
            )
    ) {
        // The embedded host's top inset is an integer read as dp, and is 0dp when there is no
        // embedded state.
        val topInset = embeddedState?.topInsetState?.intValue?.dp ?: 0.dp
        // The header is inset 60dp on each side with two tabs, and 48dp with a single title.
        val horizontalPadding = if (pagerState.pageCount == 2) 60.dp else 48.dp

        // This check and the next one split the cases. If progress is inactive, the header shows.
        // If progress is active and the pager is still, the progress bar shows. If progress is
        // active while the pager scrolls, the header shows again.
        if (uiState.progressState.isActive && !pagerState.isScrollInProgress) {
            PagerProgress(
                uiState.progressState,
                Modifier
                    .statusBarsPadding()
                    .padding(top = topInset)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
            )
        }

        if (!uiState.progressState.isActive || pagerState.isScrollInProgress) {
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = horizontalPadding, top = topInset, end = horizontalPadding)
                    .height(48.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .alpha(1f - titleFadeFraction.floatValue)
            ) {
                // Two pages get the switcher. Selecting a tab also asks clipStateHolder to select
                // that tab, in this composable's scope.
                if (pagerState.pageCount == 2) {
                    SwitcherTabRow(
                        uiState = uiState,
                        indicatorColor = Color(uiState.theme.colors.primary),
                        pagerState = pagerState,
                        onFirstTabSelected = {
                            coroutineScope.launch { clipStateHolder.selectTab(0) }
                        },
                        onSecondTabSelected = {
                            coroutineScope.launch { clipStateHolder.selectTab(1) }
                        }
                    )
                } else {
                    val clip = uiState.currentClip
                    val feedModel = uiState.feedModel
                    // A single-page header shows a title only over a known clip that is not an ad.
                    if (clip != null && !clip.isAd && feedModel != null) {
                        Title(
                            categoryId = clipKey.categoryId,
                            feedModel = feedModel,
                            settingsTheme = uiState.settingsTheme
                        )
                    }
                }
            }
        }
    }
}

/**
 * Uses the feed's title image when there is one and this is a top-level feed (no category).
 * Otherwise it shows the feed title as one centered line, ellipsized at 22sp.
 */
@Composable
internal fun BoxScope.Title(categoryId: String?, feedModel: ClipFeedModel, settingsTheme: SettingsTheme?) {
    if (feedModel.feedTitleImageUrl.isNotEmpty() && categoryId == null) {
        AsyncImage(
            model = feedModel.feedTitleImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
        )
    } else {
        var titleText = feedModel.feedTitle

        val stripHashtag = settingsTheme?.behavior?.player?.clips?.categoryNavigation?.enabled == true

        // Only inside a category feed with category navigation enabled is one leading "#" removed,
        // e.g. "#Goals" becomes "Goals". Titles without the prefix are left unchanged.
        if (categoryId != null && stripHashtag) {
            titleText = titleText.removePrefix("#")
        }

        Text(
            titleText,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = Color.White,
            fontSize = 22.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W600,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * A 48dp back button pinned top-start below the status bar. The caller owns the focus state: focus
 * changes are reported through onFocusChanged, and isFocused in turn draws a 2dp white border,
 * which is transparent when unfocused. The icon is the theme's back icon.
 */
@Composable
internal fun BoxScope.ClipBackButton(
    theme: UiTheme.Theme?,
    topPadding: Dp,
    startPadding: Dp,
    isFocused: Boolean,
    onClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    val iconModifier = Modifier
        .statusBarsPadding()
        .padding(start = startPadding, top = topPadding)
        .size(48.dp)
        .focusListener(onFocusChanged)
    val borderColor = if (isFocused) Color.White else Color.Transparent
    IconButton(
        onClick = onClick,
        modifier = iconModifier
            .border(
                width = 2.dp,
                color = borderColor
            )
            .align(Alignment.TopStart)
    ) {
        theme?.let { ClipBackButtonContent(it)() }
    }
}

/**
 * Shows a search button only when search is enabled, the clip is regular (not an ad or native ad),
 * and the screen is either not a search result or is a category details search. Clicking it runs
 * the focus holder's callback, and the border follows the holder's focus flag.
 */
@Composable
internal fun TopRightActions(
    modifier: Modifier,
    onFocusChanged: (Boolean) -> Unit,
    embeddedState: StorytellerEmbeddedClipsState?,
    searchInput: SearchInput?,
    uiState: ClipTabsUiState,
    focusHolder: CallbackHolder<*>
) {
    Row(modifier = modifier) {
        val topInset = embeddedState?.topInsetState?.intValue?.dp ?: 0.dp
        val inCategoryDetails = (searchInput == null || searchInput.isCategoryDetails) && uiState.isSearchEnabled
        val clip = uiState.currentClip
        val isRegularClip = clip != null && !clip.isAd && !clip.isNativeAd
        if (inCategoryDetails && isRegularClip) {
            IconButton(
                onClick = { focusHolder.callback() },
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = topInset)
                    .size(48.dp)
                    .focusListener { onFocusChanged(it) }
                    .border(
                        width = 2.dp,
                        color = if (focusHolder.isFocused.value) Color.White else Color.Transparent
                    )
            ) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Wraps a Material Tab whose own click does nothing. It also gets an interaction source with no
 * interactions, so the tab draws no press or ripple, and all clicks go through the label's
 * clickable instead.
 */
@Composable
internal fun SwitcherTab(
    title: String,
    isSelected: Boolean,
    selectionStyle: ClipTabStyle,
    theme: UiTheme.Theme,
    labelState: TabLabelState,
    horizontalArrangement: Arrangement.Horizontal,
    modifier: Modifier,
    onClick: () -> Unit,
    onTextWidthMeasured: (Dp) -> Unit
) {
    // Remembered per tab so the label keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Tab(
        selected = isSelected,
        onClick = {},
        text = {
            Row(
                modifier = modifier,
                horizontalArrangement = horizontalArrangement
            ) {
                SwitcherTabLabel(
                    title,
                    theme,
                    labelState,
                    interactionSource,
                    onClick,
                    onTextWidthMeasured
                )
            }
        },
        // The tab itself shows no ripple; clicks are handled by the label
        interactionSource = object : MutableInteractionSource {
            override val interactions: Flow<Interaction> = emptyFlow()

            override suspend fun emit(interaction: Interaction) {}

            // Reports every emit as accepted while discarding it, so nothing ever reaches an
            // indication.
            override fun tryEmit(interaction: Interaction): Boolean = true
        }
    )
}

/**
 * Builds the two-tab switcher. It records each label's measured width for the indicator, and
 * resolves the selection style from the settings theme, then the feed theme, then UNDERLINE. For
 * its whole time in composition it registers one CallbackHolder per tab with the clip focus
 * manager. Each holder's callback animates the pager to its page and then runs that tab's
 * selection callback, so label taps and focus-driven selection take the same path.
 */
@Composable
internal fun BoxScope.SwitcherTabRow(
    uiState: ClipTabsUiState,
    indicatorColor: Color,
    pagerState: PagerState,
    onFirstTabSelected: () -> Unit,
    onSecondTabSelected: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Both widths start at 0.dp, which makes SwitcherIndicator center the bar in the whole tab
    // until each label's first layout reports a width.
    val firstTabWidth = remember { mutableStateOf(0.dp) }
    val secondTabWidth = remember { mutableStateOf(0.dp) }
    val style = selectionStyleOf(uiState.settingsTheme)
        ?: selectionStyleOf(uiState.feedModel?.theme)
        ?: ClipTabStyle.UNDERLINE

    val focusManager = LocalClipFocusManager.current

    val firstTabFocused = remember { mutableStateOf(false) }
    // Built once. The focus argument is the flag's value at creation time, and the callback
    // captures this composable's scope and pagerState.
    val firstTabHolder = remember {
        CallbackHolder(
            {
                coroutineScope.launch { pagerState.animateScrollToPage(0) }
                onFirstTabSelected()
            },
            firstTabFocused.value
        )
    }
    val secondTabFocused = remember { mutableStateOf(false) }
    val secondTabHolder = remember {
        CallbackHolder(
            {
                coroutineScope.launch { pagerState.animateScrollToPage(1) }
                onSecondTabSelected()
            },
            secondTabFocused.value
        )
    }

    // Keyed on Unit, so the holders are registered once on entry and unregistered when the row
    // leaves composition.
    DisposableEffect(Unit, ListenerDisposableEffect(focusManager, firstTabHolder, secondTabHolder))

    // The selected index follows the pager. The container is transparent, there is no divider, and
    // the default indicator is replaced by the label-centered SwitcherIndicator in the underline
    // style. The tabs take their titles from the theme.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        containerColor = Color.Transparent,
        contentColor = Color.White,
        indicator = { TabIndicatorLayout(style, indicatorColor, pagerState, 0, firstTabWidth, secondTabWidth)(it) },
        divider = {}
    ) {
        SwitcherTabRowContent(
            style, pagerState, uiState, firstTabHolder, firstTabWidth, secondTabHolder, secondTabWidth, firstTabFocused, secondTabFocused
        )()
    }
}
