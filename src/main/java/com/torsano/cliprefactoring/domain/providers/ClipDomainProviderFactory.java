/*
 * Provides the clip domain provider of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.domain.providers;

import dagger.internal.Factory;

public final class ClipDomainProviderFactory implements Factory<Object> {
    public static final ClipDomainProviderFactory INSTANCE = new ClipDomainProviderFactory();

    private ClipDomainProviderFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
