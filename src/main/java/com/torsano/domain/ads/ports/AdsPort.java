/*
 * Domain port for ads: the ad modules the host app handed in, in the order they are asked, and
 * the source that analytics names for their ads. AdsRepository implements it.
 */
package com.torsano.domain.ads.ports;

import java.util.List;

public interface AdsPort {
    List<StorytellerModule> getAds();

    String getAdSource();
}
