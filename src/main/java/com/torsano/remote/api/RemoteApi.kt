/*
 * The stories API that the story sources and the ads service are built with.
 */
package com.torsano.remote.api

interface RemoteApi
