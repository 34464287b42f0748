/*
 * Empty AdsSource implementation with no state or behaviour of its own.
 */
package com.torsano.data.ads;

public final class DefaultAdsSource implements AdsSource {
}
