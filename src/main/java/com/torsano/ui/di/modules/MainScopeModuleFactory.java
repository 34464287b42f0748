/*
 * Provides the main-thread coroutine scope of the app graph, in which the clip caches merge their
 * feeds and the clip controllers and delegates run. A failing child does not cancel the scope.
 */
package com.torsano.ui.di.modules;

import com.torsano.ui.di.provider.ImageProviderHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class MainScopeModuleFactory implements Factory<CoroutineScope> {
    public MainScopeModuleFactory(Provider<ImageProviderHelper> imageProviderHelperProvider) {
    }

    @Override
    public CoroutineScope get() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }
}
