/*
 * Unchecked error for a failed client ad fetch. The shared INSTANCE keeps the stack trace recorded
 * when the class initialized, not the one from where it is thrown.
 */
package com.torsano.data.ads;

/**
 * Thrown when fetching client ads fails.
 */
public final class ClientAdsException extends RuntimeException {

    public static final ClientAdsException INSTANCE = new ClientAdsException();

    public ClientAdsException() {
        super("Error fetching client ads");
    }
}
