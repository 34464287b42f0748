/*
 * Provides the screen event handler of the app graph that the search and onboarding screens pass
 * their screen events to.
 */
package com.torsano.ui.pager.screenevents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenEventsHandlerFactory implements Factory<ScreenEventHandler> {
    public ScreenEventsHandlerFactory(Provider<?> mainScopeProvider) {
    }

    @Override
    public ScreenEventHandler get() {
        return new ScreenEventHandler();
    }
}
