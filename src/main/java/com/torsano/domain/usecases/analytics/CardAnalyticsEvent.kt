/*
 * What analytics reports about a card: its action, shape, background, place and texts, the
 * interactive lists around it, and whether it shows a button and is live.
 */
package com.torsano.domain.usecases.analytics

data class CardAnalyticsEvent(
    val actionType: String?,
    val actionUrl: String?,
    val aspectRatio: String,
    val backgroundType: String,
    val contextId: String?,
    val cardId: String,
    val positionInContainer: Int,
    val subHeading: String?,
    val title: String?,
    val parentInteractiveList: List<String>,
    val triggeredInteractiveList: List<String>,
    val hasButton: Boolean,
    val isLive: Boolean,
    val hasButtonCardEnabled: Boolean?,
)
