/*
 * Provides the search delegate of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.list;

import dagger.internal.Factory;

public final class StorytellerSearchDelegate_Factory implements Factory<Object> {
    public static StorytellerSearchDelegate_Factory create() {
        return new StorytellerSearchDelegate_Factory();
    }

    @Override
    public Object get() {
        return new Object();
    }
}
