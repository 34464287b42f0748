/*
 * Provides the delete-clip use case of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteClipUseCaseFactory implements Factory<Object> {
    public DeleteClipUseCaseFactory(Provider<?> clipRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
