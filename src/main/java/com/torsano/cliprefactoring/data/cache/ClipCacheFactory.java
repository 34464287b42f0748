/*
 * Provides the clip cache of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.data.cache;

import dagger.internal.Factory;

public final class ClipCacheFactory implements Factory<Object> {
    public static final ClipCacheFactory INSTANCE = new ClipCacheFactory();

    private ClipCacheFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
