/*
 * Provides the HTTP data source factory that video preloading reads from the network with.
 */
package com.torsano.ui.di.modules;

import com.getstoryteller.media3.datasource.DefaultHttpDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpDataSourceModuleFactory implements Factory<DefaultHttpDataSource.Factory> {
    public HttpDataSourceModuleFactory(Provider<?> contextProvider) {
    }

    @Override
    public DefaultHttpDataSource.Factory get() {
        return new DefaultHttpDataSource.Factory();
    }
}
