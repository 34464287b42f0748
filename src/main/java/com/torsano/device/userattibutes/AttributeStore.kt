/*
 * Stores user attributes as string key/value pairs in the preferences file that
 * FollowedCategoriesStore also writes. Reads through getAttributes always hide that class's
 * followed-categories key, and clearAttributes never deletes it. Some attributes hold a list of
 * category ids joined by commas. addAttributeValue and removeAttributeValue parse that list with
 * toCategoryIdSet, edit it, sort it and write the whole joined string back.
 */
package com.torsano.device.userattibutes

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.torsano.domain.usecases.attributes.toCategoryIdSet

internal class AttributeStore(context: Context) {
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(
        PREFS_FILE_NAME, Context.MODE_PRIVATE
    )

    fun getAttributes(): Map<String, String> {
        // The all map can hold values of any preference type, and toString turns each one into a
        // String. Null values are dropped first, so no entry becomes the text "null".
        return sharedPrefs.all
            .filterKeys { it != KEY_FOLLOWED_CATEGORIES }
            .filterValues { it != null }
            .mapValues { it.value.toString() }
    }

    fun setAttribute(key: String, value: String?) {
        sharedPrefs.edit {
            if (value == null) remove(key) else putString(key, value)
        }
    }

    fun removeAttribute(key: String) {
        sharedPrefs.edit { remove(key) }
    }

    fun clearAttributes() {
        // The keys are taken from getAttributes rather than clearing the whole editor, so the
        // followed-categories key survives.
        val currentKeys = getAttributes().keys
        sharedPrefs.edit {
            currentKeys.forEach { remove(it) }
        }
    }

    /**
     * Parses the stored value for [attributeKey], removes entries equal (ignoring case) to the
     * trimmed [categoryId], sorts, and persists the comma-joined result; the attribute is removed
     * when nothing is left.
     */
    fun removeAttributeValue(attributeKey: String, categoryId: String) {
        val existing = getAttributes()[attributeKey].orEmpty()
        // If nothing is stored for the key, the method returns without writing anything.
        if (existing.isEmpty()) return
        val id = categoryId.trim()
        // A blank categoryId removes nothing, but the stored list is still parsed, sorted and
        // written back in that form.
        val merged = if (id.isEmpty()) {
            existing.toCategoryIdSet().sorted().joinToString(",")
        } else {
            existing.toCategoryIdSet()
                .filterNot { it.equals(id, ignoreCase = true) }
                .sorted()
                .joinToString(",")
        }
        when {
            // An empty list deletes the key instead of storing an empty string.
            merged.isEmpty() -> removeAttribute(attributeKey)
            else -> setAttribute(attributeKey, merged)
        }
    }

    /**
     * Parses the stored value for [attributeKey], replaces entries equal (ignoring case) to the
     * trimmed [categoryId] with it, sorts, and persists the comma-joined result.
     */
    fun addAttributeValue(attributeKey: String, categoryId: String) {
        val existing = getAttributes()[attributeKey].orEmpty()
        val id = categoryId.trim()
        // For example, if the stored value parses to "b" and "A" and categoryId is " a ", then "A"
        // is filtered out and "a" is added. Sorting gives "a,b".
        val merged = if (id.isEmpty()) {
            existing.toCategoryIdSet().sorted().joinToString(",")
        } else {
            (existing.toCategoryIdSet()
                .filterNot { it.equals(id, ignoreCase = true) } + id)
                .sorted()
                .joinToString(",")
        }
        // The result is always written. When both the stored value and the id are empty, this
        // stores an empty string, whereas removeAttributeValue would delete the key.
        setAttribute(attributeKey, merged)
    }

    companion object {
        private const val PREFS_FILE_NAME = "StorytellerUserAttributesPrefs"
        private const val KEY_FOLLOWED_CATEGORIES = "userFollowedCategories"
    }
}
