/*
 * Shows the main screen with a category screen that a horizontal swipe brings in from the right
 * and swipes back out. A swipe starts only while swiping is enabled and not from inside the
 * excluded bounds (a button over the content). A swipe that a pager in the main screen leaves
 * over (it has no page further on) moves the category screen too. onClose runs each time the
 * category screen settles closed after it was open.
 */
package com.torsano.ui.util.followablelayout

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.launch

@Composable
fun FollowableLayout(
    modifier: Modifier,
    state: FollowableSwipeState,
    swipeEnabled: Boolean,
    content: @Composable () -> Unit,
    followableContent: @Composable () -> Unit,
    onClose: () -> Unit,
    excludedBounds: Rect?,
) {
    val scope = rememberCoroutineScope()
    val currentExcludedBounds = rememberUpdatedState(excludedBounds)
    val wasOpen = remember { booleanArrayOf(state.isOpen.value) }
    val isOpen = state.isOpen.value
    LaunchedEffect(isOpen) {
        if (wasOpen[0] && !isOpen) onClose()
        wasOpen[0] = isOpen
    }
    val leftOver = remember(state, swipeEnabled) {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (!swipeEnabled || source != NestedScrollSource.UserInput || available.x == 0f) return Offset.Zero
                // A drag back over the main screen's first page is the pager's overscroll, not ours.
                if (available.x > 0f && state.offset == 0f) return Offset.Zero
                scope.launch { state.dragBy(available.x) }
                return Offset(available.x, 0f)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                if (state.offset > 0f && !state.isOpen.value) state.settle()
                return Velocity.Zero
            }
        }
    }
    Box(
        modifier
            .onSizeChanged { state.width.intValue = it.width }
            .nestedScroll(leftOver)
            .pointerInput(swipeEnabled) {
                if (!swipeEnabled) return@pointerInput
                var dragging = false
                detectHorizontalDragGestures(
                    onDragStart = { start -> dragging = currentExcludedBounds.value?.contains(start) != true },
                    onDragEnd = { if (dragging) scope.launch { state.settle() } },
                    onDragCancel = { if (dragging) scope.launch { state.settle() } },
                    onHorizontalDrag = { change, amount ->
                        if (dragging) {
                            change.consume()
                            scope.launch { state.dragBy(amount) }
                        }
                    },
                )
            }
    ) {
        content()
        if (state.offset > 0f || isOpen) {
            Box(Modifier.fillMaxSize()) { followableContent() }
        }
    }
}
