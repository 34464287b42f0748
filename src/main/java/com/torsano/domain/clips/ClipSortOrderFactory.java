/*
 * Builds the clip sort order of a container's clip cache over the status repository.
 */
package com.torsano.domain.clips;

import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSortOrderFactory implements Factory<ClipSortOrder> {
    private final Provider<StatusRepository> statusRepositoryProvider;

    public ClipSortOrderFactory(Provider<StatusRepository> statusRepositoryProvider) {
        this.statusRepositoryProvider = statusRepositoryProvider;
    }

    @Override
    public ClipSortOrder get() {
        return new ClipSortOrder(statusRepositoryProvider.get());
    }
}
