/*
 * AdsPort implementation that keeps ads in a public raw list, which stays null until assigned.
 */
package com.torsano.data.ads;

import com.torsano.domain.ads.ports.AdsPort;
import com.torsano.domain.ads.ports.StorytellerModule;

import java.util.List;

public final class AdsRepository implements AdsPort {
    public List ads;

    @SuppressWarnings("unchecked")
    @Override
    public List<StorytellerModule> getAds() {
        return ads;
    }

    /** The modules are the host app's own, so their ads are client ads. */
    @Override
    public String getAdSource() {
        return "client";
    }
}
