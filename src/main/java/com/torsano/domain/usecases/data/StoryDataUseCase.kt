/*
 * The story data use cases that a scope graph's stories service is built with; no job calls them
 * yet.
 */
package com.torsano.domain.usecases.data

class StoryDataUseCase

class StoryDataQueryUseCase
