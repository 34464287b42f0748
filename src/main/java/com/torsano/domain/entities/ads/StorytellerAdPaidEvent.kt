/*
 * The revenue an ad network reports for a shown ad.
 */
package com.torsano.domain.entities.ads

data class StorytellerAdPaidEvent(
    val adUnitId: String?,
    val adValueMicros: Long,
    val adCurrencyCode: String,
    val adValuePrecision: Int,
)
