/*
 * Provides the use case that a container's clip cache sorts the first page of its feed with.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;

public final class GetSortedClipsForFirstPageUseCase_Factory implements Factory<GetSortedClipsForFirstPageUseCase> {
    public static final GetSortedClipsForFirstPageUseCase_Factory INSTANCE = new GetSortedClipsForFirstPageUseCase_Factory();

    private GetSortedClipsForFirstPageUseCase_Factory() {
    }

    @Override
    public GetSortedClipsForFirstPageUseCase get() {
        return new GetSortedClipsForFirstPageUseCase();
    }
}
