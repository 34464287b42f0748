/*
 * Provides the user use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserUseCase implements Factory<Object> {
    public UserUseCase(Provider<?> dataBridgeProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
