/*
 * Provides the use case that a container's clip cache merges its feed with ads through.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;

public final class ClipPolicyFactory implements Factory<MergeClipsWithAdsUseCase> {
    public static final ClipPolicyFactory INSTANCE = new ClipPolicyFactory();

    private ClipPolicyFactory() {
    }

    @Override
    public MergeClipsWithAdsUseCase get() {
        return new MergeClipsWithAdsUseCase();
    }
}
