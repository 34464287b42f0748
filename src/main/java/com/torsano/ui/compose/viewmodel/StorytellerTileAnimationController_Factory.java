/*
 * Provides the tile animation controller of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.ui.compose.viewmodel;

import dagger.internal.Factory;

public final class StorytellerTileAnimationController_Factory implements Factory<Object> {
    public static StorytellerTileAnimationController_Factory create() {
        return new StorytellerTileAnimationController_Factory();
    }

    @Override
    public Object get() {
        return new Object();
    }
}
