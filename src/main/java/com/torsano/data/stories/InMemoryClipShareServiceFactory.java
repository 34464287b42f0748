/*
 * Provides the in-memory clip share service that the app graph's clip caches and status store
 * share.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;

public final class InMemoryClipShareServiceFactory implements Factory<InMemoryClipShareService> {
    public static final InMemoryClipShareServiceFactory INSTANCE = new InMemoryClipShareServiceFactory();

    private InMemoryClipShareServiceFactory() {
    }

    @Override
    public InMemoryClipShareService get() {
        return new InMemoryClipShareService();
    }
}
