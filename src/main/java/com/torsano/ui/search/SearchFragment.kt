/*
 * The content of the search screen: the query field, the button that opens the filters sheet, and
 * the clips grid of the search input (typed or with an applied filter), whose tap opens the player
 * on the search, or the no-results view. It opens the scope container of the screen's scope; the
 * search runs against that container's clips API and shows its theme.
 */
package com.torsano.ui.search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.R
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryGridDelegate
import com.torsano.data.ScopeHandle
import com.torsano.data.ScopeManager
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.clips.ports.ClipsRemotePort
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.AppRegistry
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGridForSearch
import com.torsano.ui.compose.search.results.SearchNoResultsView
import com.torsano.ui.di.ScopeComponent
import com.torsano.ui.di.DiGraph
import kotlinx.coroutines.launch

internal class SearchFragment : Fragment(R.layout.storyteller_fragment_search) {
    /** Made on first use; the filters sheet then finds it under the same scope. */
    private val scopeContainer: ScopeComponent by lazy {
        val scopes = DiGraph.appComponent().repositoryProvider.get() as ScopeManager
        scopes.containerOf(scopeKeyOf(this), ScopeHandle(requireActivity().toString())) as ScopeComponent
    }

    private val viewModel: SearchFiltersViewModel by viewModels {
        SearchFiltersViewModel.Factory(scopeContainer.clipRemoteSource.get() as ClipsRemotePort)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theme = (scopeContainer.uiProvider.get() as AppRegistry).themeFor(requireContext())
        ViewCompat.requireViewById<EditText>(view, R.id.storyteller_search_input).doAfterTextChanged {
            viewModel.updateQuery(it?.toString().orEmpty())
            viewLifecycleOwner.lifecycleScope.launch { viewModel.inputFlow.emit(viewModel.currentInput()) }
        }
        ViewCompat.requireViewById<View>(view, R.id.storyteller_search_filters_button).setOnClickListener {
            SearchFiltersBottomSheet().show(childFragmentManager, SearchFiltersBottomSheet::class.java.simpleName)
        }
        ViewCompat.requireViewById<ComposeView>(view, R.id.storyteller_search_results).setContent {
            val showHint by viewModel.showHintFlow.collectAsState()
            val input by viewModel.inputFlow.collectAsState(null)
            if (showHint) {
                SearchNoResultsView(theme)
            } else {
                input?.takeIf { it.searchQuery.isNotEmpty() }?.let {
                    StorytellerClipsGridForSearch(
                        Modifier, StorytellerClipsDataModel("", UiTheme(theme, theme, theme.name)), FollowableCategoryGridDelegate(),
                        it, rememberLazyListState(), 0.dp,
                    )
                }
            }
        }
    }
}
