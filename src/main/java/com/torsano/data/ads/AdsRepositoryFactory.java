/*
 * Supplies AdsRepository for injection, and each get() builds a new instance with no dependencies.
 */
package com.torsano.data.ads;

import dagger.internal.Factory;

/**
 * Dagger factory for AdsRepository.
 */
public final class AdsRepositoryFactory implements Factory<AdsRepository> {
    @Override
    public AdsRepository get() {
        return new AdsRepository();
    }
}
