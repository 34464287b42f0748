/*
 * Renders a followable category's profile screen: a header that collapses as the user scrolls,
 * Latest and Popular tabs, and a clip grid, with follow, unfollow and limit dialogs drawn over
 * them. ClipFollowableProfileScreenDirection gets a per-category view model, turns its state into
 * a themed copy, and forwards every user action to that view model.
 * ClipFollowableProfileScreenContent keeps a saved collapse offset in pixels. Its nested scroll
 * connection changes that offset before the list scrolls, and both the spacer at the top of the
 * list and the header overlay take their height and fade from the same offset. The grid loads
 * clips by category key when the category has an external id, and otherwise falls back to a title
 * search.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torsano.R
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.components.FollowableCategoryLimitDialog
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.categories.util.getComposeFontFamily
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGridForSearch
import com.torsano.ui.compose.components.lists.grid.rememberStorytellerGridState
import com.torsano.ui.di.compose.clips.ClipsComponent
import com.torsano.ui.di.compose.rememberComponent
import com.torsano.ui.pager.clips.categorydetails.UnfollowCategoryDialog
import com.torsano.ui.search.SearchFilter
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.SortOrder
import com.torsano.ui.util.followablelayout.FollowableLayoutState
import com.torsano.ui.util.followablelayout.FollowableLayoutValue

/**
 * Wires the screen to its view model. Limits are pushed on each new holder, and data is refreshed
 * while the layout is opened. The content sees a copy of the view model state whose theme is
 * resolved from the current system dark mode.
 */
@Composable
internal fun ClipFollowableProfileScreenDirection(
    category: StorytellerCategory,
    modifier: Modifier,
    followableCategoriesLimitsHolder: FollowableCategoriesLimitsHolder,
    theme: UiTheme.Theme,
    followableLayoutState: FollowableLayoutState,
    localization: Map<String, String>,
    onClose: () -> Unit,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onLimitDialogAction: (String) -> Unit,
    onDismissLimitDialog: () -> Unit
) {
    // The factory lambda builds a ClipsComponent from the parent component plus this category and
    // theme, and the view model below is taken from it.
    val component: ClipsComponent = rememberComponent { parent -> ClipsComponent(parent, category, theme) }

    // Keying by the category's id, name, external id and type gives each category its own
    // ViewModel in the owner's store, even when two categories share a name.
    val viewModel: FollowableCategoryViewModel = viewModel(
        key = listOf(category.id, category.name, category.externalId, category.type).joinToString("/"),
        factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because create ignores modelClass and always returns the
            // component's FollowableCategoryViewModel. It holds only while this is the sole type
            // requested through this factory.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.followableCategoryViewModel() as T
        }
    )

    val uiState: FollowableCategoryUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isDarkTheme = isSystemInDarkTheme()
    // The theme is resolved again on every recomposition and replaces uiState.theme in
    // themedState. A dark mode switch therefore restyles the content without waiting for new view
    // model state.
    val appTheme: UiTheme.Theme = viewModel.resolveTheme(isDarkTheme)
    val themedState = uiState.copy(theme = appTheme)

    LaunchedEffect(
        followableCategoriesLimitsHolder
    ) {
        // Restarts whenever a different holder instance is passed in, so the view model always
        // checks follow limits against the latest holder.
        viewModel.updateLimits(followableCategoriesLimitsHolder)
    }

    // Refresh while the followable layout is opened
    if (followableLayoutState.state.value == FollowableLayoutValue.Opened) {
        // The if leaves this effect out of composition while the layout is not Opened. Each
        // reopening therefore starts it again and refreshes once, and it also reruns when dark
        // mode changes while open.
        LaunchedEffect(isDarkTheme) {
            viewModel.refresh(isDarkTheme)
        }
    }

    // onUnfollowClicked only toggles the confirmation dialog. The actual unfollow goes through
    // onUnfollowConfirmed, and the outer onUnfollow callback reaches the view model only on that
    // path.
    ClipFollowableProfileScreenContent(
        modifier = modifier,
        uiState = themedState,
        localization = localization,
        onClose = onClose,
        onFollowClicked = { viewModel.follow(onFollow) },
        onUnfollowConfirmed = { viewModel.unfollow(onUnfollow) },
        onUnfollowClicked = { viewModel.toggleUnfollowDialog() },
        onDismissLimitDialog = { viewModel.dismissLimitDialog(onDismissLimitDialog) },
        onLimitDialogAction = onLimitDialogAction,
        onTabSelected = { viewModel.selectTab(it) }
    )
}

/**
 * Owns the collapse mechanics. collapseOffset runs from 0 (fully expanded) to collapseRange
 * (collapsed to collapsedHeight), and every derived height, progress value and alpha in the header
 * and list comes from it.
 */
@Composable
private fun ClipFollowableProfileScreenContent(
    modifier: Modifier,
    uiState: FollowableCategoryUiState,
    localization: Map<String, String>,
    onClose: () -> Unit,
    onFollowClicked: () -> Unit,
    onUnfollowConfirmed: () -> Unit,
    onUnfollowClicked: () -> Unit,
    onDismissLimitDialog: () -> Unit,
    onLimitDialogAction: (String) -> Unit,
    onTabSelected: (ClipsTab) -> Unit
) {
    val fontFamilyName = uiState.theme.font
    val context = LocalContext.current
    val composeFontFamily = fontFamilyName.getComposeFontFamily(context)
    val density = LocalDensity.current
    // A non-blank description adds headerPadding, so the header is 276dp without one and 295dp
    // with one. ExpandedHeaderContent uses the same blank test to decide whether the description
    // is shown.
    val expandedHeight = if (uiState.category.description.isNullOrBlank()) headerHeight else headerHeight + headerPadding
    val expandedHeightPx = with(density) { expandedHeight.toPx() }
    // Pixels the header may shrink by. At density 2 with no description this is 552 - 112 = 440px,
    // and with a description it is 590 - 112 = 478px. It is floored at 0 so the coerceIn calls
    // below never get an inverted range.
    val collapseRange = (expandedHeightPx - with(density) { collapsedHeight.toPx() }).coerceAtLeast(0f)
    // Joins the non-blank type, external id and name with ':'. For example, type "a", a blank
    // external id and name "b" give "a:b". When all three are blank the key is "category". The key
    // scopes the saved scroll state to one category.
    val headerKey = listOfNotNull(
        uiState.category.type?.takeIf { it.isNotBlank() },
        uiState.category.externalId?.takeIf { it.isNotBlank() },
        uiState.category.name?.takeIf { it.isNotBlank() }
    ).joinToString(":").takeIf { it.isNotBlank() } ?: "category"
    // Both saved states survive configuration changes and are rebuilt fresh (offset 0, list at
    // top) when headerKey changes. Another category therefore never inherits this one's collapse
    // position.
    val collapseOffsetState = rememberSaveable(headerKey, saver = floatStateSaver) { mutableFloatStateOf(0f) }
    val headerLazyListState = rememberSaveable(headerKey, saver = LazyListState.Saver) { LazyListState() }
    // Clamps the stored value when it is read, so a value saved under an older, larger range
    // cannot push the header past its collapsed size.
    val collapseOffset = collapseOffsetState.floatValue.coerceIn(0f, collapseRange.coerceAtLeast(0f))
    // Fraction collapsed. An offset of 220px with a 440px range gives 0.5. A zero range pins it to
    // 0 so the header stays expanded and there is no division by zero.
    val headerCollapseProgress = if (collapseRange <= 0f) 0f else (collapseOffset / collapseRange).coerceIn(0f, 1f)

    // Writes the clamped value back when the range changes, for example when a description
    // appears. Without this, the next onPreScroll would start from an out-of-range previous value
    // and report consumption that no finger movement produced.
    LaunchedEffect(collapseRange) {
        collapseOffsetState.floatValue = collapseOffsetState.floatValue.coerceIn(0f, collapseRange)
    }

    // Collapses the header before the list itself scrolls
    val nestedScrollConnection = remember(collapseRange, headerKey) {
        object : NestedScrollConnection {
            /**
             * available.y is negative while the content is pushed upward. With offset 430 of 440
             * and y = -30, the offset becomes 440 and -10 is returned as consumed, leaving -20 for
             * the list. Scrolling back down grows the header first, even when the list itself is
             * not at its top.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val previous = collapseOffsetState.floatValue
                val updated = (previous - available.y).coerceIn(0f, collapseRange)
                collapseOffsetState.floatValue = updated
                return Offset(0f, previous - updated)
            }
        }
    }

    // The LazyColumn and the header overlay share this Box, and the header is drawn last so it
    // sits on top. nestedScroll here sees scroll deltas from the list and the grid inside it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding()
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = headerLazyListState
        ) {
            // The spacer height equals the header's current height (expanded minus offset), so the
            // tabs always begin just below the overlay's bottom edge. Fully collapsed, that height
            // is collapsedHeight.
            item {
                Spacer(modifier = Modifier.height(with(density) { (expandedHeightPx - collapseOffset).toDp() }))
            }
            item {
                ClipsSectionHeader(
                    selectedTab = uiState.selectedTab,
                    fontFamily = composeFontFamily,
                    onTabSelected = onTabSelected
                )
            }
            item {
                // fillParentMaxSize gives the grid the LazyColumn's viewport size, so a grid
                // placed inside a lazy list gets a bounded height.
                FollowableCategoryClipsGrid(
                    modifier = Modifier.fillParentMaxSize(),
                    uiState = uiState,
                    localization = localization
                )
            }
        }

        CollapsingHeader(
            uiState = uiState,
            headerHeight = expandedHeight,
            headerCollapseProgress = headerCollapseProgress,
            collapseOffset = collapseOffset,
            fontFamily = composeFontFamily,
            onClose = onClose,
            onFollowClicked = onFollowClicked,
            onUnfollowClicked = onUnfollowClicked
        )

        // onUnfollowClicked is the dialog's second action as well, so dismissing the dialog
        // toggles the flag off again.
        if (uiState.showUnfollowDialog) {
            UnfollowCategoryDialog(onUnfollowConfirmed, onUnfollowClicked)
        }

        if (uiState.showLimitDialog) {
            // showLimitDialog is expected only when the holder has a limit for this category type.
            // If getLimit returned null, the !! would throw while composing.
            val limit = uiState.limitsHolder.getLimit(uiState.category.type)!!
            FollowableCategoryLimitDialog(limit, onDismissLimitDialog, onLimitDialogAction)
        }
    }
}

/**
 * Overlay whose height shrinks from headerHeight to collapsedHeight as the offset grows. It stacks
 * a scrim, the close-and-title bar, and the fading expanded content.
 */
@Composable
private fun CollapsingHeader(
    uiState: FollowableCategoryUiState,
    headerHeight: Dp,
    headerCollapseProgress: Float,
    collapseOffset: Float,
    fontFamily: FontFamily?,
    onClose: () -> Unit,
    onFollowClicked: () -> Unit,
    onUnfollowClicked: () -> Unit
) {
    val density = LocalDensity.current
    val currentHeight = with(density) { headerHeight.toPx() } - collapseOffset

    // Background color transition
    val bgColor = if (headerCollapseProgress < 1f) Color.Black else Color.Transparent

    // COLLAPSED HEADER VISUALS (Background, Scrim, Top Bar)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(with(density) { currentHeight.toDp() })
            .background(bgColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The top gradient appears only past half collapse, when the expanded content has mostly
        // faded and the bar needs contrast against the clips scrolling under it.
        if (headerCollapseProgress > 0.5f) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(collapsedHeight + 8.dp)
                    .align(Alignment.TopStart)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.8f),
                                Color.Transparent
                            )
                        )
                    )
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(top = 8.dp)
                .height(iconButtonSize),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.size(iconButtonSize)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = Color.White
                )
            }

            // The bar title's alpha equals the collapse progress: invisible when expanded, half
            // visible at 0.5, opaque when collapsed. It fades in as the large centered title fades
            // out.
            Text(
                text = uiState.category.displayTitle ?: "",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                lineHeight = 28.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = horizontalPadding)
                    .graphicsLayer { alpha = headerCollapseProgress }
            )
        }

        // Drawn inside the shrinking Box, so the expanded content is limited by the overlay's
        // current height.
        ExpandedHeaderContent(uiState, headerHeight, headerCollapseProgress, fontFamily, onFollowClicked, onUnfollowClicked)
    }
}

@Composable
private fun ExpandedHeaderContent(
    uiState: FollowableCategoryUiState,
    headerHeight: Dp,
    headerCollapseProgress: Float,
    fontFamily: FontFamily?,
    onFollowClicked: () -> Unit,
    onUnfollowClicked: () -> Unit
) {
    // Fades 1.2 times faster than the collapse. At progress 0.5 the alpha is 1 - 0.6 = 0.4, and it
    // reaches 0 at about 0.83, before the header is fully collapsed.
    val expandedAlpha = (1f - (headerCollapseProgress * 1.2f)).coerceIn(0f, 1f)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
            .graphicsLayer {
                // This alpha and the inner column's alpha multiply, so at progress 0.5 the avatar
                // block is drawn at 0.4 × 0.4 = 0.16.
                alpha = expandedAlpha
            }
            .padding(horizontal = horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reserves the collapsed bar's height so the avatar block is laid out below the close
        // button row.
        Spacer(modifier = Modifier.height(collapsedHeight))

        // Shifts the avatar block down by 0 to 150 pixels (not dp) as the header collapses. At
        // progress 0.5 the shift is 75px.
        val shiftY = lerp(0f, 150f, headerCollapseProgress)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = innerHorizontalPadding)
                .graphicsLayer {
                    translationY = shiftY
                    alpha = expandedAlpha
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crops the thumbnail into a circle. The dark gray circular background sits behind the
            // image while it loads, and crossfade blends the image in when it arrives.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(uiState.category.thumbnailUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = uiState.category.displayTitle,
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(1.dp, avatarBorderColor, CircleShape)
                    .background(Color.DarkGray, CircleShape),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(sectionSpacing))

            Text(
                text = uiState.category.displayTitle ?: "",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth()
            )

            // Shown only when non-blank, which matches the extra headerPadding added in
            // ClipFollowableProfileScreenContent.
            uiState.category.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(
                    text = description,
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 16.sp,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(sectionSpacing))

            // Whether the button appears is left to the limits holder. It receives the follow
            // flag, the category type and a lambda that yields the category.
            if (uiState.limitsHolder.canShowFollowButton(uiState.isFollowing, uiState.category.type, { uiState.category })) {
                FollowButton(
                    theme = uiState.theme,
                    isFollowing = uiState.isFollowing,
                    fontFamily = fontFamily,
                    onFollowClicked = onFollowClicked,
                    onUnfollowClicked = onUnfollowClicked
                )
            }

            Spacer(modifier = Modifier.height(expandedSpacing))

            // Two-pixel divider whose white tint fades to transparent at both ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color.Transparent,
                                Color.White.copy(alpha = 0.2f),
                                Color.Transparent
                            )
                        )
                    )
            )

        }
    }
}

/**
 * Chooses between a category-keyed clips grid and a search grid. Both use the same data model and
 * controller, and the selected tab maps to a key type or a sort order.
 */
@Composable
private fun FollowableCategoryClipsGrid(
    modifier: Modifier,
    uiState: FollowableCategoryUiState,
    localization: Map<String, String>
) {
    // A blank or null external id yields no key, which sends the grid to the search path below.
    val clipKey = uiState.category.externalId?.takeIf { it.isNotBlank() }?.let { externalId ->
        ClipKey(
            "",
            when (uiState.selectedTab) {
                ClipsTab.Latest -> ClipKey.Type.CategoryLatest
                ClipsTab.Popular -> ClipKey.Type.CategoryPopular
            },
            externalId = externalId
        )
    }
    val theme = uiState.theme
    // Uses the resolved theme for both theme slots, caps the grid at 20 clips, uses square cells
    // and forces the dark list style. It is rebuilt on every recomposition.
    val dataModel = StorytellerClipsDataModel(
        "",
        UiTheme(theme, theme, theme.name),
        displayLimit = 20,
        listViewCellType = StorytellerListViewCellType.SQUARE,
        additionalLocalization = localization
    ).copy(listViewStyle = StorytellerListViewStyle.DARK)
    // Remembered without keys, so the same delegate serves both tabs and both grid paths for the
    // lifetime of this composable.
    val gridController = remember {
        FollowableCategoryGridDelegate()
    }

    if (clipKey != null) {
        // The arguments are positional, so their order must match StorytellerEntryPoint's
        // parameter list exactly.
        StorytellerEntryPoint(
            rememberStorytellerGridState(),
            dataModel,
            true,
            true,
            gridController,
            modifier.fillMaxWidth(),
            false,
            false,
            false,
            null,
            0.dp,
            rememberLazyListState(),
            clipKey
        )
    } else {
        // Latest sorts search results by date and Popular sorts them by likes. This mirrors the
        // key types used when an external id exists.
        val sortOrder = when (uiState.selectedTab) {
            ClipsTab.Latest -> SortOrder.DATE
            ClipsTab.Popular -> SortOrder.LIKES
        }
        // Searches by the display title, or by an empty query when the title is null.
        StorytellerClipsGridForSearch(
            modifier = modifier,
            dataModel = dataModel,
            delegate = gridController,
            searchInput = SearchInput(
                searchQuery = uiState.category.displayTitle ?: "",
                filterSettings = SearchFilter(sortOrder),
                includeQueryTerms = true
            ),
            lazyListState = rememberLazyListState(),
            topPadding = 0.dp
        )
    }
}

/**
 * Pill-shaped toggle. It shows the unfollow label on a translucent white fill when following, and
 * the follow label on the theme's primary color otherwise.
 */
@Composable
private fun FollowButton(
    theme: UiTheme.Theme,
    isFollowing: Boolean,
    fontFamily: FontFamily?,
    onFollowClicked: () -> Unit,
    onUnfollowClicked: () -> Unit
) {
    // The label comes from the accessibility string resources for follow and unfollow.
    val buttonText = if (isFollowing) stringResource(R.string.storyteller_accessibility_unfollow) else stringResource(R.string.storyteller_accessibility_follow)

    val backgroundColor = if (isFollowing) Color.White.copy(alpha = 0.2f) else Color(theme.colors.primary)

    // clickable comes before background and padding, so the whole pill, padding included, responds
    // to taps.
    Box(
        modifier = Modifier
            .height(28.dp)
            .widthIn(min = 100.dp)
            .clickable { if (isFollowing) onUnfollowClicked() else onFollowClicked() }
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 20.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = buttonText,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )
    }
}

/**
 * Expanded header height without a description. With a description, headerPadding is added to it.
 */
private val headerHeight = 276.dp
/**
 * Height the header collapses to, and the height reserved above the expanded content.
 */
private val collapsedHeight = 56.dp
private val headerPadding = 19.dp
private val avatarSize = 100.dp
private val iconButtonSize = 48.dp
private val horizontalPadding = 16.dp
private val innerHorizontalPadding = 16.dp
private val sectionSpacing = 16.dp
private val expandedSpacing = 30.dp
private val avatarBorderColor = Color.White.copy(alpha = 0.4f)
/**
 * Saves only the float, so rememberSaveable can restore the collapse offset as a new
 * MutableFloatState.
 */
private val floatStateSaver = Saver<MutableFloatState, Float>(
    save = { state -> state.floatValue },
    restore = { value -> mutableFloatStateOf(value) }
)

/**
 * Draws the tabs in ClipsTab.entries order. The selected tab gets white text and a white
 * underline, and unselected tabs get translucent text and a transparent underline.
 */
@Composable
private fun ClipsSectionHeader(
    selectedTab: ClipsTab,
    fontFamily: FontFamily?,
    onTabSelected: (ClipsTab) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        ClipsTab.entries.forEach { tab ->
            val isSelected = tab == selectedTab
            val tabText = when (tab) {
                // The tab labels are fixed English strings, not localized resources.
                ClipsTab.Latest -> "Latest"
                ClipsTab.Popular -> "Popular"
            }

            Column(
                modifier = Modifier
                    .clickable { onTabSelected(tab) }
                    .padding(horizontal = 12.dp)
                    .width(IntrinsicSize.Min),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = tabText,
                    color = if (isSelected) Color.White else Color(0xB2FFFFFF),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
                // Four dp gap between the label and its underline.
                Spacer(modifier = Modifier.height(4.dp))
                // The underline keeps its two-pixel height even when transparent, so selecting a
                // tab does not shift the row's layout.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(
                            if (isSelected) Color.White else Color.Transparent,
                            RoundedCornerShape(1.dp)
                        )
                )
            }
        }
    }
}
