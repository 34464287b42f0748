/*
 * Provides the pager delegates of a scope graph. No job reads them, so it is a plain object.
 */
package com.torsano.ui.pager.delegates;

import dagger.internal.Factory;

public final class PagerDelegatesFactory implements Factory<Object> {
    public static final PagerDelegatesFactory INSTANCE = new PagerDelegatesFactory();

    private PagerDelegatesFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
