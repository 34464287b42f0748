/*
 * A card as the UI shows it: its texts, action, aspect ratio, background and live flag.
 */
package com.torsano.ui.compose.components.cards

import com.torsano.domain.entities.Action

data class CardUiModel(
    val id: String,
    val title: String?,
    val subHeading: String?,
    val buttonText: String?,
    val action: Action?,
    val aspectRatio: AspectRatio,
    val background: Background,
    val isLive: Boolean,
) {
    /** The card's width to height, in the order analytics labels them. */
    enum class AspectRatio { SQUARE, PORTRAIT_2_3, PORTRAIT_3_4, PORTRAIT_4_5, PORTRAIT_9_16, LANDSCAPE_16_9, BANNER_4_1 }

    /** What fills the card behind its texts: an image, a video or a colour. */
    data class Background(val type: String)
}
