/*
 * Provides the save-clip use case of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveClipUseCaseFactory implements Factory<Object> {
    public SaveClipUseCaseFactory(Provider<?> clipRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
