/*
 * Provides the in-memory clip like service that the app graph's clip caches and status store
 * share.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;

public final class InMemoryClipLikeServiceFactory implements Factory<InMemoryClipLikeService> {
    public static final InMemoryClipLikeServiceFactory INSTANCE = new InMemoryClipLikeServiceFactory();

    private InMemoryClipLikeServiceFactory() {
    }

    @Override
    public InMemoryClipLikeService get() {
        return new InMemoryClipLikeService();
    }
}
