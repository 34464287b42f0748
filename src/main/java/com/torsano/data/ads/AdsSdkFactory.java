/*
 * Provides the ad source that the app graph's clip repositories are built with.
 */
package com.torsano.data.ads;

import dagger.internal.Factory;

public final class AdsSdkFactory implements Factory<AdsSource> {
    public static final AdsSdkFactory INSTANCE = new AdsSdkFactory();

    private AdsSdkFactory() {
    }

    @Override
    public AdsSource get() {
        return new DefaultAdsSource();
    }
}
