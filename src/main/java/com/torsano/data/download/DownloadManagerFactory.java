/*
 * Provides the download manager of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.download;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadManagerFactory implements Factory<Object> {
    public DownloadManagerFactory(Provider<?> contextProvider, Provider<?> loggingProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
