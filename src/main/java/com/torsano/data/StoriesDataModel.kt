/*
 * The stories a story player shows.
 */
package com.torsano.data

class StoriesDataModel
