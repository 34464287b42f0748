/*
 * Builds ReadStatusStorage from an Android Context and a kotlinx.serialization Json instance, and
 * resolves both only when get() is called.
 */
package com.torsano.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class LocalStorageFactory implements Factory<ReadStatusStorage> {
    /**
     * The Context comes through a Factory and the Json through dagger.internal.Provider, and the
     * constructor must match both types.
     */
    public final Factory<Context> contextProvider;

    public final Provider<Json> jsonProvider;

    public LocalStorageFactory(Factory<Context> contextProvider, Provider<Json> jsonProvider) {
        this.contextProvider = contextProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public ReadStatusStorage get() {
        return new ReadStatusStorage(this.contextProvider.get(), this.jsonProvider.get());
    }
}
