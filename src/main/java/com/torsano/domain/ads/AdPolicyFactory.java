/*
 * Provides the ad policy of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.ads;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdPolicyFactory implements Factory<Object> {
    public AdPolicyFactory(Provider<?> clipRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
