/*
 * Preload configuration type with no fields or methods.
 */
package com.torsano.data.preloading;

public final class PreloadConfig {
}
