/*
 * Robolectric tests for two on-device stores: an attribute map and a set of followed categories.
 * Each test writes through one store instance and reads back through another built from the same
 * application context, so what is checked is persisted state rather than in-memory fields. The
 * attribute tests also pin down how comma-list values are trimmed, merged, sorted and removed.
 */
package com.torsano.device.userattibutes

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserAttributesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun attributesAndFollowedCategoriesOutliveTheirStores() {
        AttributeStore(context).run {
            setAttribute("team", "red")
            // The values " b " and "a", added one at a time, are read back as "a,b", so added
            // values are trimmed and kept in sorted order.
            addAttributeValue("cats", " b ")
            addAttributeValue("cats", "a")
        }
        FollowedCategoriesStore(context).run {
            addCategory("news")
            addCategory("sport")
            // Removing "news" after adding it leaves only "sport", and a fresh store sees that
            // result.
            removeCategory("news")
        }
        assertEquals(mapOf("team" to "red", "cats" to "a,b"), AttributeStore(context).getAttributes())
        assertEquals(setOf("sport"), FollowedCategoriesStore(context).getFollowedCategories())
    }

    @Test
    fun categoryListValuesAreEditedIgnoringCaseAndEmptyListsRemoved() {
        val store = AttributeStore(context)
        store.setAttribute("cats", "B, a,,c")
        // Adding "A" while "a" is present replaces it rather than adding a duplicate. The empty
        // item between the commas of "B, a,,c" is dropped and the list stays sorted ignoring case,
        // giving "A,B,c".
        store.addAttributeValue("cats", "A")
        assertEquals("A,B,c", store.getAttributes()["cats"])
        store.removeAttributeValue("cats", "b")
        // "b" removes "B" regardless of case, and removing a blank value leaves the list as it
        // was.
        store.removeAttributeValue("cats", " ")
        assertEquals("A,c", store.getAttributes()["cats"])
        store.removeAttributeValue("cats", "a")
        store.removeAttributeValue("cats", "C")
        // When the last value is removed, the key itself disappears instead of holding an empty
        // string.
        assertEquals(null, store.getAttributes()["cats"])
        store.removeAttributeValue("missing", "a")
        // Removing from a missing key does nothing, and setting a value to null deletes the key.
        store.setAttribute("team", null)
        assertEquals(emptyMap<String, String>(), store.getAttributes())
    }

    @Test
    fun clearingAttributesKeepsFollowedCategories() {
        val followed = FollowedCategoriesStore(context).apply { addCategory("news") }
        val attributes = AttributeStore(context).apply { setAttribute("team", "red") }
        // Clearing attributes must not touch the separately stored followed categories.
        attributes.clearAttributes()
        assertEquals(listOf(emptyMap<String, String>(), setOf("news")), listOf(attributes.getAttributes(), followed.getFollowedCategories()))
        followed.clearCategories()
        assertEquals(emptySet<String>(), followed.getFollowedCategories())
    }
}
