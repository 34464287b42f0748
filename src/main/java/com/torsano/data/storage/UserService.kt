/*
 * The user's data kept in storage.
 */
package com.torsano.data.storage

interface UserService
