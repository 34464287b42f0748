/*
 * Domain port for ads that declares no methods, and AdsRepository implements it.
 */
package com.torsano.domain.ads.ports;

public interface AdsPort {
}
