/*
 * The card API the remote card source reads.
 */
package com.torsano.remote.card

class CardDataSource
