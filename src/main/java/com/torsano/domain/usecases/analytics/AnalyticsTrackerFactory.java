/*
 * Provides the analytics tracker of the app graph and of each scope graph, each from its own
 * inputs. The SDK has no listener of the host app for its activities yet, so the tracker fires
 * the tracking pixels and hands the activities to nobody.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import okhttp3.OkHttpClient;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    public AnalyticsTrackerFactory(Provider<?>... inputs) {
    }

    @Override
    public AnalyticsTracker get() {
        return new AnalyticsTrackerImpl(activity -> Unit.INSTANCE, new OkHttpClient());
    }
}
