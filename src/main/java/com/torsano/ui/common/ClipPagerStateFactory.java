/*
 * Provides the channel of a scope graph through which the player reports its events to the list
 * delegate.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipPagerStateFactory implements Factory<StoryPagerActivityDelegate> {
    public ClipPagerStateFactory(Provider<?> pagerDelegateProvider) {
    }

    @Override
    public StoryPagerActivityDelegate get() {
        return new StoryPagerActivityDelegateImpl();
    }
}
