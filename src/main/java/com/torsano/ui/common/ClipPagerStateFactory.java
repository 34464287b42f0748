/*
 * Provides the player delegate of a scope, through which the player opened from its list reports
 * to it. The parent's pager state is kept beside it.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipPagerStateFactory implements Factory<StoryPagerActivityDelegate> {
    public final Provider<?> pagerStateProvider;

    public ClipPagerStateFactory(Provider<?> pagerStateProvider) {
        this.pagerStateProvider = pagerStateProvider;
    }

    @Override
    public StoryPagerActivityDelegate get() {
        return new StoryPagerActivityDelegateImpl();
    }
}
