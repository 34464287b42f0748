/*
 * Provides the ad loader of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.ads;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdLoaderFactory implements Factory<Object> {
    public AdLoaderFactory(Provider<?> clipRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
