/*
 * Provides the pager delegate of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.pager.delegates;

import dagger.internal.Factory;

public final class PagerDelegateFactory implements Factory<Object> {
    public static final PagerDelegateFactory INSTANCE = new PagerDelegateFactory();

    private PagerDelegateFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
