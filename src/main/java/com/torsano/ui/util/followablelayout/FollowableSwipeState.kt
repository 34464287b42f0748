/*
 * The swipe position of a followable layout, as the fraction of its width the category screen has
 * slid in: 0 rests on the main screen, 1 on the category screen. isOpen turns true once the
 * category screen has settled open and false once it has settled closed; state tells the same as
 * the value the layout rests on.
 */
package com.torsano.ui.util.followablelayout

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import kotlin.math.roundToInt

class FollowableSwipeState(initialValue: FollowableLayoutValue) {
    private val fraction = Animatable(if (initialValue == FollowableLayoutValue.Opened) 1f else 0f)
    private val open: MutableState<Boolean> = mutableStateOf(initialValue == FollowableLayoutValue.Opened)

    /** The layout's width in pixels, set by FollowableLayout when it is measured. */
    internal val width = mutableIntStateOf(0)

    val isOpen: State<Boolean> get() = open

    val state: State<FollowableLayoutValue> = derivedStateOf {
        if (open.value) FollowableLayoutValue.Opened else FollowableLayoutValue.OpenScreen
    }

    val offset: Float get() = fraction.value

    suspend fun animateTo(value: FollowableLayoutValue) {
        fraction.animateTo(if (value == FollowableLayoutValue.Opened) 1f else 0f)
        open.value = value == FollowableLayoutValue.Opened
    }

    internal suspend fun dragBy(pixels: Float) {
        val w = width.intValue
        if (w > 0) fraction.snapTo((fraction.value - pixels / w).coerceIn(0f, 1f))
    }

    /** Settles on the side the drag ended nearer to. */
    internal suspend fun settle() {
        animateTo(if (fraction.value >= 0.5f) FollowableLayoutValue.Opened else FollowableLayoutValue.OpenScreen)
    }
}

/** The category screen's name for the same state. */
typealias FollowableLayoutState = FollowableSwipeState

@Composable
fun rememberFollowableSwipeState(initialValue: FollowableLayoutValue, isOpen: Boolean): FollowableSwipeState =
    remember { FollowableSwipeState(if (isOpen) FollowableLayoutValue.Opened else initialValue) }

/** Places the category screen at the swipe position: off to the right until the swipe brings it in. */
fun Modifier.swipeOffset(state: FollowableSwipeState): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        placeable.place(((1f - state.offset) * placeable.width).roundToInt(), 0)
    }
}
