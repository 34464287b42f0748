/*
 * Listener type for preloading that declares no callbacks to implement.
 */
package com.torsano.data.preloading;

public interface PreloadListener {
}
