/*
 * Places the children of ClipLayout: the video, the optional primary content, the action column,
 * the description, the optional footer and the optional overlay, in that order. The footer sits at
 * the bottom; the video fills the space above it, or the whole layout when it fills the parent.
 * On tablets the clip keeps a 9:16 column in the middle. The action column and the description
 * sit at the bottom of the video, raised over it by the overlap, and the primary content sits at
 * the top, or just above the description unless it is pinned to the top.
 */
package com.torsano.ui.common.clip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/** Fades the faded children in when visible turns true and out when it turns false. */
internal suspend fun clipAnimationEffect(clipActionAlpha: Animatable<Float, AnimationVector1D>, visible: Boolean) {
    clipActionAlpha.animateTo(if (visible) 1f else 0f, tween(durationMillis = 300))
}

internal class ClipMeasurePolicy(
    private val asTablet: Boolean,
    private val fillParent: Boolean,
    private val primaryContent: (@Composable () -> Unit)?,
    private val footerHeightEstimate: Int,
    private val pinTop: Boolean,
    private val pinBottom: Boolean,
    private val overlayContent: (@Composable () -> Unit)?,
    private val forceVisible: Boolean,
    private val overlapPx: Int,
    private val footer: (@Composable () -> Unit)?,
    private val onMeasured: ((height: Int) -> Unit)?,
    private val margin: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val children = measurables.iterator()
        val video = children.next()
        val primary = if (primaryContent != null) children.next() else null
        val action = children.next()
        val description = children.next()
        val footerChild = if (footer != null) children.next() else null
        val overlay = if (overlayContent != null) children.next() else null

        val columnWidth = if (asTablet) minOf(width, height * 9 / 16) else width
        val left = (width - columnWidth) / 2
        val loose = Constraints(maxWidth = columnWidth, maxHeight = height)
        val footerPlaceable = footerChild?.measure(loose)
        // Until the footer has a height of its own, the estimate keeps its room.
        val footerHeight = footerPlaceable?.let { maxOf(it.height, footerHeightEstimate) } ?: 0
        val videoHeight = if (fillParent) height else height - footerHeight
        val videoPlaceable = video.measure(Constraints.fixed(columnWidth, videoHeight))
        val actionPlaceable = action.measure(loose)
        val descriptionPlaceable = description.measure(
            loose.copy(maxWidth = (columnWidth - actionPlaceable.width - 3 * margin).coerceAtLeast(0))
        )
        val primaryPlaceable = primary?.measure(loose.copy(maxWidth = (columnWidth - 2 * margin).coerceAtLeast(0)))
        val overlayPlaceable = overlay?.measure(Constraints.fixed(width, height))
        onMeasured?.invoke(videoHeight)

        // Pinned to the bottom, the content ends at the bottom of the layout, otherwise above the footer.
        val contentBottom = (if (pinBottom) height else height - footerHeight) - margin + overlapPx
        val descriptionTop = contentBottom - descriptionPlaceable.height
        return layout(width, height) {
            videoPlaceable.place(left, 0)
            primaryPlaceable?.let {
                val top = if (pinTop) margin else descriptionTop - margin - it.height
                // Unless forced, primary content that would reach above the layout is left out.
                if (forceVisible || top >= 0) it.place(left + margin, top)
            }
            actionPlaceable.place(left + columnWidth - actionPlaceable.width - margin, contentBottom - actionPlaceable.height)
            descriptionPlaceable.place(left + margin, descriptionTop)
            footerPlaceable?.place(left, height - footerHeight)
            overlayPlaceable?.place(0, 0)
        }
    }
}

/** Stacks every child over the others at the top left, each measured with the layout's constraints. */
internal object SimpleClipMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables: List<Placeable> = measurables.map { it.measure(constraints) }
        val width = placeables.maxOfOrNull { it.width }?.coerceAtLeast(constraints.minWidth) ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height }?.coerceAtLeast(constraints.minHeight) ?: constraints.minHeight
        return layout(width, height) { placeables.forEach { it.place(0, 0) } }
    }
}
