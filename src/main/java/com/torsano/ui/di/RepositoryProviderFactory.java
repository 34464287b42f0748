/*
 * Provides the scope manager of the app graph: the injector bridge, which builds each scope
 * container's graph on top of the app component, together with the host's ad modules.
 */
package com.torsano.ui.di;

import com.torsano.data.ScopeManager;
import com.torsano.domain.ads.ports.AdsPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryProviderFactory implements Factory<ScopeManager> {
    private final AdsPort adModules;
    private final InjectorBridge injectorBridge;

    public RepositoryProviderFactory(AdsPort adModules, Provider<?> loggingProvider, InjectorBridge injectorBridge, Provider<?> mainScopeProvider) {
        this.adModules = adModules;
        this.injectorBridge = injectorBridge;
    }

    @Override
    public ScopeManager get() {
        return new ScopeRepository(adModules, injectorBridge);
    }
}
