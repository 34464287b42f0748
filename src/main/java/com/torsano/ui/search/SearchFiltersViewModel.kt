/*
 * The state of the search screen, shared by its fragment and the filters sheet: the typed query,
 * the committed filter and the filter the sheet applies, which sections the sheet shows, and the
 * results of the running search. Typing runs a search through the clips API; applying a changed
 * filter commits it, runs the query again and emits the new search input.
 */
package com.torsano.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torsano.data.clips.ports.ClipsRemotePort
import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class SearchFiltersViewModel(
    clips: ClipsRemotePort,
    val visibility: Visibility = Visibility(),
) : ViewModel() {

    /** Which sections of the filters sheet show. */
    data class Visibility(
        val sortByVisible: Boolean = true,
        val contentTypeVisible: Boolean = true,
        val datePostedVisible: Boolean = true,
    )

    /** The clips API as the search screen calls it: the clips found for a query. */
    class RemoteSource(val api: Api) {
        fun interface Api {
            suspend fun search(query: String): List<Clip>
        }
    }

    private val filterStateFlow = MutableStateFlow(SearchFilter())
    val filterState: StateFlow<SearchFilter> = filterStateFlow

    /** Searches run with the committed filter. */
    val remoteSource = RemoteSource { query -> clips.searchClips(SearchInput(query, filterState.value)).clips }

    val queryTextFlow = MutableStateFlow<CharSequence>("")
    val loadingFlow = MutableStateFlow(false)

    /** Null until a search has finished, and after one that failed. */
    val resultsFlow = MutableStateFlow<List<Clip>?>(null)
    var fetchJob: Job? = null

    /** Whether the last search found clips; null while the query is empty. */
    val selectionFlow = MutableStateFlow<Boolean?>(null)

    /** Shows the no-results hint: a search for a non-empty query has finished with no clips. */
    val showHintFlow = MutableStateFlow(false)

    val pendingFilter = MutableStateFlow<SearchFilter?>(null)
    val applyEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val applyFlag = MutableStateFlow(false)
    val dismissEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The search input after each applied filter, for the lists that show the search. */
    val inputFlow = MutableSharedFlow<SearchInput>(replay = 1)

    init {
        viewModelScope.launch {
            applyEvents.collect {
                val filter = pendingFilter.value ?: return@collect
                filterStateFlow.value = filter
                SearchInputEmitLambda(this@SearchFiltersViewModel)(filter)
            }
        }
        viewModelScope.launch {
            // Loading counts as found, so the hint waits for the search to finish.
            combine(resultsFlow.map { !it.isNullOrEmpty() }, loadingFlow, BooleanOrCombiner)
                .collect { SearchStateUpdater(this@SearchFiltersViewModel)(it) }
        }
    }

    /** Sets the query text and searches for it, cancelling the search still running. */
    fun updateQuery(query: CharSequence) {
        queryTextFlow.value = query
        viewModelScope.launch { SearchLaunchLambda(this@SearchFiltersViewModel)(query) }
    }

    fun currentInput(): SearchInput = SearchInput(queryTextFlow.value.toString(), filterState.value)

    /** The filter to apply, with the hidden sections left at their defaults. */
    fun buildFilterSettings(filter: SearchFilter): SearchFilter {
        val defaults = SearchFilter()
        return filter.copy(
            sortOrder = if (visibility.sortByVisible) filter.sortOrder else defaults.sortOrder,
            contentType = if (visibility.contentTypeVisible) filter.contentType else defaults.contentType,
            datePosted = if (visibility.datePostedVisible) filter.datePosted else defaults.datePosted,
        )
    }

    class Factory(private val clips: ClipsRemotePort) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchFiltersViewModel(clips) as T
    }
}
