/*
 * Provides the channel of a scope graph through which its clip repository reports loading and
 * errors to the list delegate.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

public final class CommonStateFactory implements Factory<StoryRepoDelegate> {
    public static final CommonStateFactory INSTANCE = new CommonStateFactory();

    private CommonStateFactory() {
    }

    @Override
    public StoryRepoDelegate get() {
        return new StoryRepoDelegateImpl();
    }
}
