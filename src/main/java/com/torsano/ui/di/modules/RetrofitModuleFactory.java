/*
 * Provides the app graph's one Retrofit instance: the API base URL set at initialize, the HTTP
 * client, JSON bodies, and OperationResult return values for the API calls.
 */
package com.torsano.ui.di.modules;

import com.torsano.data.storage.LocalStorage;
import com.torsano.remote.common.result.OperationResultCallAdapterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * Each get() builds a new Retrofit from whatever its providers return at that moment, so a base
 * URL changed in storage reaches only instances built afterwards.
 */
public final class RetrofitModuleFactory implements Factory<Retrofit> {
    /**
     * Read on every get(), not once at construction.
     */
    private final Provider<? extends LocalStorage> storageProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Json> jsonProvider;

    public RetrofitModuleFactory(Provider<? extends LocalStorage> storageProvider, Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider, Provider<?> scopeProvider) {
        this.storageProvider = storageProvider;
        this.clientProvider = clientProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public Retrofit get() {
        // Retrofit tries call adapter factories in the order they were added, ahead of its
        // built-in ones, so OperationResult return types are matched by this factory. baseUrl
        // throws IllegalArgumentException when the stored URL cannot be parsed, and Retrofit also
        // rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(storageProvider.get().getApiBaseUrl())
                .client(clientProvider.get())
                .addCallAdapterFactory(new OperationResultCallAdapterFactory())
                .addConverterFactory(KotlinSerializationConverterFactory.create(jsonProvider.get(), MediaType.get("application/json")))
                .build();
    }
}
