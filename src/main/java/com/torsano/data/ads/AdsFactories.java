/*
 * Holds one shared AdsRepositoryFactory, created when this class first initializes.
 */
package com.torsano.data.ads;

public abstract class AdsFactories {

    public static final AdsRepositoryFactory repositoryFactory = new AdsRepositoryFactory();
}
