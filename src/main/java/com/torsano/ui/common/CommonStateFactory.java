/*
 * Provides the story repository delegate of a scope, through which its clip repository reports
 * loads to the list.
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
