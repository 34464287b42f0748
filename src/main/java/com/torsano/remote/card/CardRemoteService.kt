/*
 * Card service of the app graph, joining the remote card source with the local one; the sources
 * are built from the card API, user attributes, user service and card mapper.
 */
package com.torsano.remote.card

class CardRemoteService(remoteSource: CardRemoteDataSource, localSource: CardDataSource)

class CardRemoteDataSource(cardApi: Any, userAttributes: Any, userService: Any)
