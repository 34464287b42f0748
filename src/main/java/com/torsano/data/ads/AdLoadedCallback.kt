/*
 * Called by an ad module with the ad it loaded for a full-screen clip ad request: ends that
 * module's wait with the ad.
 */
package com.torsano.data.ads

import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.ClipAdRequestData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AdLoadedCallback(
    private val cont: CancellableContinuation<Ad?>,
    val slot: Int,
    val module: StorytellerModule,
    private val adsLoader: ClipAdsLoader,
    val adRequestInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
    val adRequestData: ClipAdRequestData,
    val label: String,
    val adContext: AdContext,
) : (Ad) -> Unit {
    override fun invoke(ad: Ad) {
        // A module answering twice, or after the wait ended, is ignored.
        if (cont.isActive) {
            adsLoader.logger.logI("Module [$module] loaded ad for clip ${adRequestInfo.itemInfo.contentId} in slot $slot")
            cont.resume(ad)
        }
    }
}
