/*
 * Unchecked error with a fixed message for a failed Storyteller ad fetch, also offered as one
 * reusable INSTANCE.
 */
package com.torsano.data.ads;

/**
 * Thrown when fetching Storyteller ads fails.
 */
public final class StorytellerAdsException extends RuntimeException {

    public static final StorytellerAdsException INSTANCE = new StorytellerAdsException();

    public StorytellerAdsException() {
        super("Error fetching storyteller ads");
    }
}
