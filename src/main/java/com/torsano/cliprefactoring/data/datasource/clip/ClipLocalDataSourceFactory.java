/*
 * Provides the local clip source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.data.datasource.clip;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipLocalDataSourceFactory implements Factory<Object> {
    public ClipLocalDataSourceFactory(Provider<?> clipCacheProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
