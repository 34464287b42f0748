/*
 * Provides the clip category of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipCategoryFactory implements Factory<Object> {
    public ClipCategoryFactory(Provider<?> clipRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
