/*
 * Provides the user attributes source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.device.userattibutes;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserAttributesSourceFactory implements Factory<Object> {
    public UserAttributesSourceFactory(Provider<?> contextProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
