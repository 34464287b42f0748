/*
 * Why an ad module could not load an ad, as its ad network reports it.
 */
package com.torsano.domain.entities.ads

data class StorytellerAdLoadError(
    val adErrorCode: Int,
    val adErrorDomain: String?,
    val adErrorMessage: String?,
    val responseInfo: StorytellerAdResponseInfo? = null,
)
