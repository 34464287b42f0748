/*
 * Contract for preloading one image for a pre-fetcher, so that it can be cancelled with it.
 */
package com.torsano.data.preloading

import com.torsano.ui.list.clips.StoryIndexWithPreFetcher

public interface ImagePreloader {
    public fun preloadImage(url: String?, fetcher: StoryIndexWithPreFetcher)
}
