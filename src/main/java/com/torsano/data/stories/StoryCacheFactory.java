/*
 * Provides the story cache of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;

public final class StoryCacheFactory implements Factory<Object> {
    public static final StoryCacheFactory INSTANCE = new StoryCacheFactory();

    private StoryCacheFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
