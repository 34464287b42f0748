/*
 * Provides the subtitle use case of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.subtitle;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubtitleUseCaseFactory implements Factory<Object> {
    public SubtitleUseCaseFactory(Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
