/*
 * A marker interface with no methods, implemented by DefaultCallbacksImpl.
 */
package com.torsano.ui.common;

public interface DefaultCallbacks {
}
