/*
 * Contract for starting a video preload tied to a PreFetcher and for cancelling preloads, where a
 * set of pre-fetchers can be excluded from cancellation.
 */
package com.torsano.data.preloading

public interface VideoPreloadService {
    public abstract fun preloadVideo(
        videoUri: String,
        preFetcher: PreFetcher,
        disableMargin: Boolean = false,
        portion: PreloadPortion = PreloadPortion.LITTLE,
        dynamicSeek: Boolean = false,
    )

    public abstract fun cancelPreload(
        preFetcher: PreFetcher,
        except: Set<PreFetcher> = emptySet<PreFetcher>(),
    )
}
