/*
 * Creates the clips controller manager of the app graph over its scope manager.
 */
package com.torsano.ui.list.clips;

import com.torsano.data.ScopeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new StorytellerClipsControllerManager on every get(); nothing is cached here.
 */
public final class StorytellerClipsControllerManager_Factory implements Factory<StorytellerClipsControllerManager> {
    /**
     * The wildcard lets a provider of any ScopeManager subtype be passed in.
     */
    private final Provider<? extends ScopeManager> scopeManagerProvider;

    /**
     * Private, so instances come only from create.
     */
    private StorytellerClipsControllerManager_Factory(Provider<? extends ScopeManager> scopeManagerProvider) {
        this.scopeManagerProvider = scopeManagerProvider;
    }

    public static StorytellerClipsControllerManager_Factory create(Provider<? extends ScopeManager> scopeManagerProvider) {
        return new StorytellerClipsControllerManager_Factory(scopeManagerProvider);
    }

    @Override
    public StorytellerClipsControllerManager get() {
        // The scope manager is resolved at call time, so the manager receives whatever instance
        // the provider returns then.
        return new StorytellerClipsControllerManager(scopeManagerProvider.get());
    }
}
