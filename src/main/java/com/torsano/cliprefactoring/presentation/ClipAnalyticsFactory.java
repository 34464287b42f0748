/*
 * Provides the clip analytics of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipAnalyticsFactory implements Factory<Object> {
    public ClipAnalyticsFactory(Provider<?> analyticsEventProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
