/*
 * The content source of a scope container: its stories and the one on screen, the pager's
 * repository, the categories the stories were opened from and the search they came from. The
 * onboarding screen and the story pages read their stories from it.
 */
package com.torsano.data

import com.torsano.domain.entities.StorytellerCategory
import com.torsano.ui.search.SearchInput

class ContentDataSource(
    val storiesModel: StoriesDataModel = StoriesDataModel(),
    val pagerRepository: PagerRepository = PagerRepository(),
    val categories: List<StorytellerCategory> = emptyList(),
    val searchInput: SearchInput? = null,
)
