/*
 * Provides the dispatcher for the app graph's input and output work: network, files and caches.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcherModuleFactory implements Factory<CoroutineDispatcher> {
    public static final IoDispatcherModuleFactory INSTANCE = new IoDispatcherModuleFactory();

    private IoDispatcherModuleFactory() {
    }

    @Override
    public CoroutineDispatcher get() {
        return Dispatchers.getIO();
    }
}
