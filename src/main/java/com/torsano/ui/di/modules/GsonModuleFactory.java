/*
 * Provides the dispatcher for the app graph's input and output work: network, files and caches.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class GsonModuleFactory implements Factory<CoroutineDispatcher> {
    public static final GsonModuleFactory INSTANCE = new GsonModuleFactory();

    private GsonModuleFactory() {
    }

    @Override
    public CoroutineDispatcher get() {
        return Dispatchers.getIO();
    }
}
