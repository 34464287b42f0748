/*
 * Declares a factory type whose constructor takes the stories data model and the story ads
 * repository.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.StoriesDataModel
import com.torsano.data.StoryAdsRepository

class StoryAdsUseCaseFactory(
    storiesDataModel: StoriesDataModel,
    storyAdsRepository: StoryAdsRepository,
)
