/*
 * The SDK's storage on the device.
 */
package com.torsano.data.storage;

public interface LocalStorage {
    /** The API key that Storyteller.initialize was given. */
    String getApiKey();

    void setApiKey(String apiKey);

    /** The address of the API server that Storyteller.initialize was given. */
    String getApiBaseUrl();

    void setApiBaseUrl(String apiBaseUrl);
}
