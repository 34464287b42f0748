/*
 * Provides the ad analytics reporter of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.ads;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsReporterFactory implements Factory<Object> {
    public AnalyticsReporterFactory(Provider<?> feedApiProvider, Provider<?> userServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
