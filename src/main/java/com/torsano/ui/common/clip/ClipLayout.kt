/*
 * Lays out a clip screen: ClipLayout emits the video, optional primary, action, description,
 * optional footer and optional overlay children, in that order, into one Layout. A
 * ClipMeasurePolicy built from the same flags places them. One Animatable drives the alpha of the
 * faded children and is restarted through clipAnimationEffect whenever visible changes.
 * TabletPhoneLayout either wraps content in the tablet layout or passes it straight through.
 */
package com.torsano.ui.common.clip

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsano.ui.common.ClipComposables

@Composable
public fun ClipLayout(
    videoContent: @Composable () -> Unit,
    actionContent: @Composable () -> Unit,
    descriptionContent: @Composable () -> Unit,
    primaryContent: @Composable (() -> Unit)?,
    footer: @Composable (() -> Unit)?,
    overlayContent: @Composable (() -> Unit)?,
    onMeasured: ((height: Int) -> Unit)?,
    pinTop: Boolean,
    pinBottom: Boolean,
    fullBleed: Boolean,
    visible: Boolean,
    forceVisible: Boolean,
    overlap: Dp,
    modifier: Modifier = Modifier,
) {
    val asTablet = ClipComposables.isTablet()

    val density = LocalDensity.current
    // Dp values become whole pixels by truncation, so at density 2.5, 16.dp gives 40 px.
    val margin = with(density) { 16.dp.toPx().toInt() }
    val overlapPx = with(density) { overlap.toPx().toInt() }
    val footerHeightEstimate = with(density) { 48.dp.toPx().toInt() }

    // Starts at 1f so content is opaque before any animation runs, and remember keeps the same
    // instance across recompositions.
    val animatable = remember { Animatable(1f) }
    // Runs on first composition and runs again each time visible changes, cancelling the coroutine
    // already running.
    LaunchedEffect(visible) {
        clipAnimationEffect(
            clipActionAlpha = animatable,
            visible = visible,
        )
    }

    // A change in any key, including a new lambda instance for an optional slot, builds a fresh
    // policy, and the Layout then measures again.
    val measurePolicy = remember(
        asTablet,
        fullBleed,
        primaryContent,
        footerHeightEstimate,
        pinTop,
        pinBottom,
        overlayContent,
        forceVisible,
        overlapPx,
        footer,
        onMeasured,
        margin,
    ) {
        ClipMeasurePolicy(
            asTablet = asTablet,
            fillParent = fullBleed,
            primaryContent = primaryContent,
            footerHeightEstimate = footerHeightEstimate,
            pinTop = pinTop,
            pinBottom = pinBottom,
            overlayContent = overlayContent,
            forceVisible = forceVisible,
            overlapPx = overlapPx,
            footer = footer,
            onMeasured = onMeasured,
            margin = margin,
        )
    }

    // The child index of each slot shifts with which optional lambdas are non-null, and the policy
    // receives those same lambdas alongside the children.
    Layout(
        modifier = modifier,
        content = {
            videoContent()
            // Everything but the video and the footer fades with the visibility animation.
            if (primaryContent != null) {
                // Reading animatable.value during composition makes this content recompose on
                // every animation frame.
                Box(modifier = Modifier.alpha(animatable.value), contentAlignment = Alignment.TopStart) {
                    primaryContent()
                }
            }
            Box(modifier = Modifier.alpha(animatable.value), contentAlignment = Alignment.TopStart) {
                actionContent()
            }
            Box(modifier = Modifier.alpha(animatable.value), contentAlignment = Alignment.TopStart) {
                descriptionContent()
            }
            if (footer != null) {
                footer()
            }
            if (overlayContent != null) {
                Box(modifier = Modifier.alpha(animatable.value), contentAlignment = Alignment.TopStart) {
                    overlayContent()
                }
            }
        },
        measurePolicy = measurePolicy,
    )
}

@Composable
public fun TabletLayout(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = SimpleClipMeasurePolicy,
    )
}

@Composable
public fun TabletPhoneLayout(content: @Composable () -> Unit) {
    if (ClipComposables.isTablet()) {
        // On tablets SimpleClipMeasurePolicy measures the content, while on phones it is emitted
        // directly into the caller's layout with no wrapper.
        TabletLayout(content = content)
    } else {
        content()
    }
}
