/*
 * Provides the clip history of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipHistoryFactory implements Factory<Object> {
    public ClipHistoryFactory(Provider<?> clipRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
