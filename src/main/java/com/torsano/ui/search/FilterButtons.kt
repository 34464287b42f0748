/*
 * The filter buttons of the sections the filters sheet shows, in the sheet's order: sort, content
 * type, date posted.
 */
package com.torsano.ui.search

import android.view.View
import com.torsano.databinding.FilterBinding

internal object FilterButtons {
    fun collectButtons(binding: FilterBinding, visibility: SearchFiltersViewModel.Visibility): List<View> = buildList {
        with(binding) {
            if (visibility.sortByVisible) addAll(listOf(btnSortByRelevance, btnSortByDatePosted, btnSortByLikeCount, btnSortByShareCount))
            if (visibility.contentTypeVisible) addAll(listOf(btnContentTypeAll, btnContentTypeStories, btnContentTypeClips))
            if (visibility.datePostedVisible) {
                addAll(listOf(btnContentDatePostedAll, btnContentDatePosted24h, btnContentDatePostedLastWeek))
                addAll(listOf(btnContentDatePostedLastMonth, btnContentDatePostedLastYear))
            }
        }
    }
}
