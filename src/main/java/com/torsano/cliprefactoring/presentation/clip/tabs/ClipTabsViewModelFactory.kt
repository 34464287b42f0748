/*
 * Makes the clip tabs view model from the clips component of its screen.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.di.compose.clips.ClipsComponent

class ClipTabsViewModelFactory(private val component: ClipsComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = component.clipTabsViewModel() as T
}
