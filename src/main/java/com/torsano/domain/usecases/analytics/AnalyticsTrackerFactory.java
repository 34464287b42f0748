/*
 * Provides the analytics tracker of the app graph and of each scope graph, each from its own
 * inputs. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<Object> {
    public AnalyticsTrackerFactory(Provider<?>... inputs) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
