/*
 * Works on the stories' data for the stories service.
 */
package com.torsano.domain.usecases.data

class StoryDataUseCase
