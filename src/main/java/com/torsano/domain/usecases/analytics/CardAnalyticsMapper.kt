/*
 * Turns a card UI model and its placement context into a CardAnalyticsEvent. The static
 * buildCardEvent reads the card's action type and URL, converts the aspect ratio enum to a ratio
 * label, and sets the button flag from whether buttonText is present. Position, interactive lists,
 * context id and the button-card setting pass through unchanged. The mapper instance itself only
 * holds a CardAnalyticsUseCases reference.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.ui.compose.components.cards.CardUiModel

class CardAnalyticsMapper(val cardAnalyticsUseCases: CardAnalyticsUseCases) {
    companion object {
        @JvmStatic
        fun buildCardEvent(
            card: CardUiModel,
            positionInContainer: Int,
            parentInteractiveList: List<String>,
            triggeredInteractiveList: List<String>,
            contextId: String?,
            hasButtonCardEnabled: Boolean?
        ): CardAnalyticsEvent {
            val actionType = card.action?.type?.key
            val actionUrl = card.action?.deeplink
            // Labels are chosen by enum ordinal, so reordering the aspect-ratio enum changes every
            // label. For example, ordinal 4 gives "9:16", and any ordinal above 6 throws
            // NoWhenBranchMatchedException.
            val aspectRatio = when (card.aspectRatio.ordinal) {
                0 -> "1:1"
                1 -> "2:3"
                2 -> "3:4"
                3 -> "4:5"
                4 -> "9:16"
                5 -> "16:9"
                6 -> "4:1"
                else -> throw NoWhenBranchMatchedException()
            }
            val backgroundType = card.background.type
            // The button flag is true whenever buttonText is non-null, even if that text is empty.
            return CardAnalyticsEvent(
                actionType,
                actionUrl,
                aspectRatio,
                backgroundType.toString(),
                contextId,
                card.id,
                positionInContainer,
                card.subHeading,
                card.title,
                parentInteractiveList,
                triggeredInteractiveList,
                card.buttonText != null,
                card.isLive,
                hasButtonCardEnabled
            )
        }
    }
}
