/*
 * Provides the sync repository of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncRepositoryImpl implements Factory<Object> {
    public SyncRepositoryImpl(Provider<?> dataRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
