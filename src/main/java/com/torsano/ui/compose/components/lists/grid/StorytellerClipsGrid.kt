/*
 * Draws a clips list's tiles as a grid: rows of square tiles in a lazy column, up to the data
 * model's display limit. It reports the tiles on screen to the view model, pauses its tile updates
 * when asked, opens the player on a tap, and can scroll to the tile the player was closed on.
 */
package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel
import com.torsano.ui.list.StorytellerListViewDelegate

/** How many tiles a grid row holds. */
@Stable
class StorytellerGridState(val columns: Int)

@Composable
fun rememberStorytellerGridState(columns: Int = 2): StorytellerGridState = remember(columns) { StorytellerGridState(columns) }

@Composable
internal fun StorytellerClipsGrid(
    viewModel: StorytellerClipsEntryPointViewModel,
    state: StorytellerGridState,
    dataModel: StorytellerClipsDataModel,
    delegate: StorytellerListViewDelegate,
    modifier: Modifier,
    isScrollEnabled: Boolean,
    isClickEnabled: Boolean,
    isInSearch: Boolean,
    isTileUpdatePaused: Boolean,
    scrollsToPlayerPosition: Boolean,
    topPadding: Dp,
    lazyListState: LazyListState,
) {
    val context = LocalContext.current
    val columns = state.columns
    SideEffect { viewModel.isTileUpdatePaused = isTileUpdatePaused }
    LaunchedEffect(viewModel, delegate) { viewModel.bindComposable(delegate) }
    val tiles by viewModel.tiles.collectAsStateWithLifecycle()
    val rows = tiles.take(dataModel.displayLimit).chunked(columns)

    // Rows on screen become the indices of their tiles.
    LaunchedEffect(viewModel, lazyListState, columns) {
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.map { it.index } }.collect { visibleRows ->
            val shown = minOf(viewModel.tiles.value.size, dataModel.displayLimit)
            val items = visibleRows.flatMap { row -> row * columns until minOf((row + 1) * columns, shown) }.toSet()
            viewModel.currentVisibleItems = items
            viewModel.updateCurrentVisibleItems(items)
        }
    }
    if (scrollsToPlayerPosition) {
        val position by viewModel.scrollTilePosition.collectAsStateWithLifecycle()
        LaunchedEffect(position) {
            position?.index?.takeIf { it >= 0 }?.let { lazyListState.scrollToItem(it / columns) }
        }
    }

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(top = topPadding),
        userScrollEnabled = isScrollEnabled,
    ) {
        itemsIndexed(rows) { _, row ->
            Row(Modifier.fillMaxWidth().padding(1.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                row.forEach { tile ->
                    ClipTile(
                        tile = tile,
                        cellType = dataModel.listViewCellType,
                        modifier = Modifier.weight(1f),
                        onClick = if (isClickEnabled && !tile.isPlaceholder) {
                            {
                                dataModel.theme?.let { theme ->
                                    viewModel.onTileClicked(context, tile.id, theme, dataModel.listViewStyle, dataModel.collection, isInSearch)
                                }
                            }
                        } else {
                            null
                        },
                    )
                }
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** A clip's thumbnail with its title, if the feed shows titles; a placeholder is a gray cell. */
@Composable
private fun ClipTile(tile: TileModel, cellType: StorytellerListViewCellType, modifier: Modifier, onClick: (() -> Unit)?) {
    val ratio = when (cellType) {
        StorytellerListViewCellType.SQUARE -> 1f
    }
    Box(
        modifier = modifier
            .aspectRatio(ratio)
            .background(Color.DarkGray)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it },
        contentAlignment = Alignment.BottomStart,
    ) {
        if (!tile.isPlaceholder) {
            AsyncImage(model = tile.thumbnailUrl, contentDescription = tile.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        tile.title?.let { Text(it, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(6.dp)) }
    }
}
