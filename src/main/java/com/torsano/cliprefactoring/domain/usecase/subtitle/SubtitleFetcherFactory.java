/*
 * Provides the subtitle fetcher of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.domain.usecase.subtitle;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubtitleFetcherFactory implements Factory<Object> {
    public SubtitleFetcherFactory(Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
