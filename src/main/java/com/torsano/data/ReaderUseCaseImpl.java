/*
 * Provides the reader use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderUseCaseImpl implements Factory<Object> {
    public ReaderUseCaseImpl(Provider<?> storyListProvider, Provider<?> progressProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
