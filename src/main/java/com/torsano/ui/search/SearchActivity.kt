/*
 * The search screen. It reads the values it was started with from the intent extras that
 * SearchNavigator puts, and shows SearchFragment; SearchActivityTablet is the same screen on tablets.
 */
package com.torsano.ui.search

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import com.torsano.data.ContainerKey
import com.torsano.domain.entities.SearchFrom

internal open class SearchActivity : AppCompatActivity() {
    /** Null until onCreate has read the intent. */
    var startArgs: SearchActivityStartArgs? = null
    val screenEventHandler = lazy(ScreenEventHandlerProvider)
    /** The ids of the events that closed the screen. */
    val selectedIds = mutableListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startArgs = startArgsOf(intent)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(android.R.id.content, SearchFragment()).commitNow()
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun startArgsOf(intent: Intent) = SearchActivityStartArgs(
        scope = intent.getSerializableExtra("ARG_SCOPE_ID") as ContainerKey,
        storyParcel = IntentCompat.getParcelableExtra(intent, "ARG_STORY_PARCEL", StoryParcel::class.java),
        clipParcel = IntentCompat.getParcelableExtra(intent, "ARG_CLIP_PARCEL", ClipParcel::class.java),
        searchFrom = SearchFrom(intent.getStringExtra("ARG_SEARCH_FROM").orEmpty()),
        analyticsContext = intent.getSerializableExtra("ARG_ANALYTICS_CONTEXT") as Map<String, Any>?,
    )
}

internal class SearchActivityTablet : SearchActivity()

/** The scope of the search screen that hosts the fragment. */
internal fun scopeKeyOf(fragment: Fragment?): ContainerKey = ScopeProvider(fragment?.activity as SearchActivity)()
