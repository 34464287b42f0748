/*
 * Creates a container's clip delegate controller, which passes the clip repository's and the
 * pager's events to the list delegate, from its two event handlers and the main scope.
 */
package com.torsano.ui.list.delegate;

import com.torsano.ui.common.StoryPagerActivityDelegate;
import com.torsano.ui.common.StoryRepoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ClipDelegateController_Factory implements Factory<ClipDelegateController> {
    private final Provider<? extends StoryRepoDelegate> storyRepoDelegateProvider;
    private final Provider<? extends StoryPagerActivityDelegate> pagerDelegateProvider;
    private final Provider<? extends ClipPagerEventHandling> pagerEventHandlingProvider;
    private final Provider<? extends ClipEventHandling> eventHandlingProvider;
    private final Provider<? extends CoroutineScope> scopeProvider;

    private ClipDelegateController_Factory(Provider<? extends StoryRepoDelegate> storyRepoDelegateProvider, Provider<? extends StoryPagerActivityDelegate> pagerDelegateProvider, Provider<? extends ClipPagerEventHandling> pagerEventHandlingProvider, Provider<? extends ClipEventHandling> eventHandlingProvider, Provider<? extends CoroutineScope> scopeProvider) {
        this.storyRepoDelegateProvider = storyRepoDelegateProvider;
        this.pagerDelegateProvider = pagerDelegateProvider;
        this.pagerEventHandlingProvider = pagerEventHandlingProvider;
        this.eventHandlingProvider = eventHandlingProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ClipDelegateController_Factory create(Provider<? extends StoryRepoDelegate> storyRepoDelegateProvider, Provider<? extends StoryPagerActivityDelegate> pagerDelegateProvider, Provider<? extends ClipPagerEventHandling> pagerEventHandlingProvider, Provider<? extends ClipEventHandling> eventHandlingProvider, Provider<? extends CoroutineScope> scopeProvider) {
        return new ClipDelegateController_Factory(storyRepoDelegateProvider, pagerDelegateProvider, pagerEventHandlingProvider, eventHandlingProvider, scopeProvider);
    }

    @Override
    public ClipDelegateController get() {
        return new ClipDelegateController(storyRepoDelegateProvider.get(), pagerDelegateProvider.get(), pagerEventHandlingProvider.get(), eventHandlingProvider.get(), scopeProvider.get());
    }
}
