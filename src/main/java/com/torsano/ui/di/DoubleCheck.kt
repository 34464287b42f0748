/*
 * The app graph's way to Dagger's DoubleCheck.provider: Dagger declares one provider overload for
 * dagger.internal.Provider and one for javax.inject.Provider, and Kotlin cannot choose between
 * them, so this calls the first by its type argument. The delegate is read only through get(), so
 * a provider of a subtype serves where the graph declares the supertype.
 */
package com.torsano.ui.di

import dagger.internal.Provider

internal object DoubleCheck {
    @Suppress("UNCHECKED_CAST")
    fun <T> provider(delegate: Provider<out T>): Provider<T> =
        dagger.internal.DoubleCheck.provider<T>(delegate as Provider<T>)
}
