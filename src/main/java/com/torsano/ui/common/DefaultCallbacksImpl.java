/*
 * A single shared instance of DefaultCallbacks, exposed through INSTANCE.
 */
package com.torsano.ui.common;

public final class DefaultCallbacksImpl implements DefaultCallbacks {

    public static final DefaultCallbacksImpl INSTANCE = new DefaultCallbacksImpl();
}
