/*
 * Abstract base with no members, so it adds no behaviour to subclasses.
 */
package com.torsano.data.preloading;

abstract public class PreloadBase {
}
