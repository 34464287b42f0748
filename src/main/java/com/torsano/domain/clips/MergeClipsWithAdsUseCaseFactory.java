/*
 * Provides the use case that a container's clip cache merges its feed with ads through.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;

public final class MergeClipsWithAdsUseCaseFactory implements Factory<MergeClipsWithAdsUseCase> {
    public static final MergeClipsWithAdsUseCaseFactory INSTANCE = new MergeClipsWithAdsUseCaseFactory();

    private MergeClipsWithAdsUseCaseFactory() {
    }

    @Override
    public MergeClipsWithAdsUseCase get() {
        return new MergeClipsWithAdsUseCase();
    }
}
