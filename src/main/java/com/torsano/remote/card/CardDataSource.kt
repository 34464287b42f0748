/*
 * The card API the remote card source reads, built over the card mapper.
 */
package com.torsano.remote.card

class CardDataSource(cardMapper: Any)
