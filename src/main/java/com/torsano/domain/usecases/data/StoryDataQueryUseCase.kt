/*
 * Answers queries over the stories' data for the stories service.
 */
package com.torsano.domain.usecases.data

class StoryDataQueryUseCase
