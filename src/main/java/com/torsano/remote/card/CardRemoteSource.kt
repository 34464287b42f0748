/*
 * Loads cards from the card API for the SDK's user.
 */
package com.torsano.remote.card

import com.torsano.data.storage.UserService
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes

class CardRemoteSource(
    private val cardApi: CardDataSource,
    private val userAttributes: StorytellerUserAttributes,
    private val userService: UserService,
)
