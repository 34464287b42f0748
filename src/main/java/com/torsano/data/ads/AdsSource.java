/*
 * Marker interface for ad sources that declares no members for implementers to provide.
 */
package com.torsano.data.ads;

public interface AdsSource {
}
