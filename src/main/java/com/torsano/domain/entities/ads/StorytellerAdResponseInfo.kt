/*
 * Where a loaded or failed ad came from: its unit, the ad source and its instance, and how long
 * the network's adapter took.
 */
package com.torsano.domain.entities.ads

data class StorytellerAdResponseInfo(
    val adUnitId: String? = null,
    val adSource: String? = null,
    val adSourceName: String? = null,
    val adSourceId: String? = null,
    val adSourceInstanceName: String? = null,
    val adSourceInstanceId: String? = null,
    val adAdapterLatencyMillis: Long? = null,
)
