/*
 * The stored clip data handed to the clip repository.
 */
package com.torsano.data.clips.ports

interface ClipsStorePort
