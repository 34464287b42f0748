/*
 * Provides the debug tools controller of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.debugtools;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DebugToolsControllerFactory implements Factory<Object> {
    public DebugToolsControllerFactory(Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
