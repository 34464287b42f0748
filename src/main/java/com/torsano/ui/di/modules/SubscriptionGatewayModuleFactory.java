/*
 * Provides the subscription gateway of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionGatewayModuleFactory implements Factory<Object> {
    public SubscriptionGatewayModuleFactory(Provider<?> subscriptionSourceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
