/*
 * Provides the ad port of the app graph, which holds the ad context of the ad pages.
 */
package com.torsano.domain.ads.ports;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAdPortFactory implements Factory<DefaultAdPort> {
    public DefaultAdPortFactory(Provider<?> loggingProvider) {
    }

    @Override
    public DefaultAdPort get() {
        return new DefaultAdPort();
    }
}
