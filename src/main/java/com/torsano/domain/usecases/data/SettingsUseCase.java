/*
 * Provides the settings use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

public final class SettingsUseCase implements Factory<Object> {
    public static final SettingsUseCase INSTANCE = new SettingsUseCase();

    private SettingsUseCase() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
