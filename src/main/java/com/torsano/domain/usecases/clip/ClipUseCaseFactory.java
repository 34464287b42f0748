/*
 * Provides the clip use case of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.clip;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipUseCaseFactory implements Factory<Object> {
    public ClipUseCaseFactory(Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
