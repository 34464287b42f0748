/*
 * Owner of preloads: images and videos preloaded for it are tracked under it and cancelled with it.
 */
package com.torsano.data.preloading

public interface PreFetcher
