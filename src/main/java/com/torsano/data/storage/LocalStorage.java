/*
 * The SDK's storage on the device.
 */
package com.torsano.data.storage;

public interface LocalStorage {
}
