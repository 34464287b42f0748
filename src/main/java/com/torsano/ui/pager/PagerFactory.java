/*
 * Provides the pager dependency of the app graph and of each scope graph.
 */
package com.torsano.ui.pager;

import dagger.internal.Factory;

public final class PagerFactory implements Factory<Dependency> {
    public static final PagerFactory INSTANCE = new PagerFactory();

    private PagerFactory() {
    }

    @Override
    public Dependency get() {
        return new Dependency();
    }
}
