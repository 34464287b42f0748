/*
 * Provides the clip utilities of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.presentation.clip.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipUtilsFactory implements Factory<Object> {
    public ClipUtilsFactory(Provider<?> contextProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
