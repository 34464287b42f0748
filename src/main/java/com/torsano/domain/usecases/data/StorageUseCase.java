/*
 * Provides the storage use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

public final class StorageUseCase implements Factory<Object> {
    public static final StorageUseCase INSTANCE = new StorageUseCase();

    private StorageUseCase() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
