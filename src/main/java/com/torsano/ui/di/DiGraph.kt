/*
 * Holds the app-wide object graph that Storyteller.initialize builds, for code that is not
 * injected. Every accessor throws IllegalStateException until initialize has run.
 */
package com.torsano.ui.di

object DiGraph {
    @Volatile
    private var graph: StorytellerAppComponent? = null

    fun set(component: StorytellerAppComponent) {
        graph = component
    }

    fun appComponent(): StorytellerAppComponent =
        graph ?: error("Storyteller.initialize has not been called")

    fun current(): StorytellerAppComponent = appComponent()

    fun component(): StorytellerAppComponent = appComponent()

    @Suppress("UNCHECKED_CAST")
    @JvmName("componentAs")
    fun <T> component(): T = appComponent() as T
}
