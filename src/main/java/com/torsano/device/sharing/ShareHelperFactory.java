/*
 * Provides the share helper of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.device.sharing;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareHelperFactory implements Factory<Object> {
    public ShareHelperFactory(Provider<?> contextProvider, Provider<?> loggingProvider, Provider<?> flagProvider, Provider<?> containerKeyProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
