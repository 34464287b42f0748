/*
 * Provides the in-memory clip share service that the app graph's clip caches and status store
 * share.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;

public final class StoryMapperFactory implements Factory<InMemoryClipShareService> {
    public static final StoryMapperFactory INSTANCE = new StoryMapperFactory();

    private StoryMapperFactory() {
    }

    @Override
    public InMemoryClipShareService get() {
        return new InMemoryClipShareService();
    }
}
