/*
 * Keeps the set of followed category strings in a private SharedPreferences file, under a single
 * string-set key. The file name and key are the same ones AttributeStore uses, so both classes
 * share one preferences file. Adding and removing work by reading the whole set, building a new
 * set, and writing it back.
 */
package com.torsano.device.userattibutes

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

internal class FollowedCategoriesStore(context: Context) {
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(
        PREFS_FILE_NAME, Context.MODE_PRIVATE
    )

    fun getFollowedCategories(): Set<String> {
        return sharedPrefs.getStringSet(KEY_FOLLOWED_CATEGORIES, emptySet()) ?: emptySet()
    }

    fun addCategory(category: String) {
        val current = getFollowedCategories()
        // A new set is built with plus rather than changing the one getStringSet returned, because
        // Android does not allow changes to that returned instance. Adding a category that is
        // already present leaves the set unchanged.
        val updated = current + category
        sharedPrefs.edit {
            putStringSet(KEY_FOLLOWED_CATEGORIES, updated)
        }
    }

    fun removeCategory(category: String) {
        val current = getFollowedCategories()
        val updated = current - category
        sharedPrefs.edit {
            putStringSet(KEY_FOLLOWED_CATEGORIES, updated)
        }
    }

    fun clearCategories() {
        sharedPrefs.edit {
            remove(KEY_FOLLOWED_CATEGORIES)
        }
    }

    companion object {
        private const val PREFS_FILE_NAME = "StorytellerUserAttributesPrefs"
        private const val KEY_FOLLOWED_CATEGORIES = "userFollowedCategories"
    }
}
