/*
 * AdsPort implementation that keeps ads in a public raw list, which stays null until assigned.
 */
package com.torsano.data.ads;

import com.torsano.domain.ads.ports.AdsPort;

import java.util.List;

public final class AdsRepository implements AdsPort {
    public List ads;
}
