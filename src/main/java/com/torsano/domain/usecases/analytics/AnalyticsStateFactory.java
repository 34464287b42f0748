/*
 * Provides the analytics state of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;

public final class AnalyticsStateFactory implements Factory<Object> {
    @Override
    public Object get() {
        return new Object();
    }
}
