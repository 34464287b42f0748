/*
 * The user of this install, as the API knows them.
 */
package com.torsano.data.storage;

public interface UserService {
    /** The id this install sends as its user. */
    String getUserId();
}
