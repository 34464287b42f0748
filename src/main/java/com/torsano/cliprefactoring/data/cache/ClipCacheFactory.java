/*
 * Provides the viewed-clips cache of the app graph.
 */
package com.torsano.cliprefactoring.data.cache;

import dagger.internal.Factory;

public final class ClipCacheFactory implements Factory<ClipCache> {
    public static final ClipCacheFactory INSTANCE = new ClipCacheFactory();

    private ClipCacheFactory() {
    }

    @Override
    public ClipCache get() {
        return new ClipCache();
    }
}
