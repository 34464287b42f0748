/*
 * Provides the HTTP client of the app graph: every Retrofit API and the web-view sheet go through
 * it, and its API interceptor adds what each request needs.
 */
package com.torsano.ui.di;

import com.torsano.remote.api.interceptors.ApiInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<ApiInterceptor> interceptorProvider;

    public HttpClientFactory(Provider<?> subscriptionGatewayProvider, Provider<ApiInterceptor> interceptorProvider) {
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return new OkHttpClient.Builder().addInterceptor(interceptorProvider.get()).build();
    }
}
