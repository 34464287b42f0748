/*
 * Provides the JSON format of the app graph: API responses and stored values may carry keys that
 * the SDK does not read.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class JsonModuleFactory implements Factory<Json> {
    public static final JsonModuleFactory INSTANCE = new JsonModuleFactory();

    private JsonModuleFactory() {
    }

    @Override
    public Json get() {
        return JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            return kotlin.Unit.INSTANCE;
        });
    }
}
