/*
 * Stories kept on the device.
 */
package com.torsano.data.stories;

public final class StoriesStorage {
}
