/*
 * Tests AdMapper on one fully populated Ad fixture, converting it to a clip model, a page, a story
 * and an action. Each case uses copy to change a single field, so every assertion isolates one
 * mapping rule. The tests also cover when an action can be built at all and which category
 * external ids survive extraction.
 */
package com.torsano.domain.ads.entities

import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.remote.ads.TrackingPixel
import com.torsano.ui.bottomsheet.BottomSheetActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AdMapperTest {
    private val ad = Ad(
        title = "Title", subtitle = "Sub", description = "Desc", caption = "Cap", summary = "Sum",
        imageUrl = "img", settingsEntity = ActionSettings.WEB, actionTitle = "Go", actionUrl = "https://x",
        iconResId = 1, nativeAd = StorytellerStandardAd.NativeStandardAd(isCustomControlsEnabled = true),
        clickUrl = "click", adIndex = 3, storyId = "S1", position = 2, tags = listOf("t"),
        trackingPixels = listOf(TrackingPixel("px", StorytellerUserActivity.EventType("impression"), "GET")),
    )

    @Test
    fun mapsAdToClipModelPageStoryAndAction() {
        val model = AdMapper.toClipModel(ad, listOf("cat"))
        // The mapping crosses fields: description becomes deepLink, title becomes ctaText, and
        // subtitle becomes headline.
        assertEquals(listOf("Desc", "Title", "Sub", "img"), listOf(model.deepLink, model.ctaText, model.headline, model.thumbnail))
        assertEquals(true, model.standardAdMetaData!!.customControlsEnabled)
        assertEquals("click", model.standardAdMetaData!!.clickURL)
        assertEquals(3, model.adIndex)
        // Mapping the same ad with a different category list gives a different id, so equal ads do
        // not imply equal clip model ids.
        assertNotEquals(model.id, AdMapper.toClipModel(ad, emptyList()).id)

        // With advertiserName null, the title fills advertiserName and the subtitle fills both
        // storyId and adTitle. The id is "PAGE_AD_" followed by linkedId, for example
        // "PAGE_AD_L1".
        val page = AdMapper.toPage(ad.copy(advertiserName = null, linkedId = "L1"), isStoryAd = false)
        assertEquals(listOf("PAGE_AD_L1", "Sub", "Title", "Sub"), listOf(page.id, page.storyId, page.advertiserName, page.adTitle))
        assertEquals("impression", page.trackingPixels.single().eventType.serializedValue)
        assertEquals("click", page.standardAdMetaData!!.clickURL)

        // A story ad has exactly one page. Its id is "STORY_AD_" plus the subtitle, it keeps the
        // ad's storyId "S1", and unlike the page path its adTitle is null.
        val story = AdMapper.toStory(ad)
        assertEquals(1, story.pageCount)
        assertEquals("STORY_AD_Sub", story.pages.single().id)
        assertEquals("S1", story.pages.single().storyId)
        assertNull(story.pages.single().adTitle)
        assertEquals("Title", story.title.longDisplay)

        // For WEB the action takes actionTitle and actionUrl, and it is expected to use the MEDIUM
        // sheet size.
        val action = AdMapper.toAction(ad, ActionSettings.WEB)!!
        assertEquals(listOf("Go", "https://x"), listOf(action.title, action.deeplink))
        assertEquals(BottomSheetActions.MEDIUM, action.size)
    }

    @Test
    fun actionNeedsItsContentAndExternalIdsDropBlanks() {
        // NONE never builds an action. A blank URL gives none even for DEEPLINK. A missing title
        // blocks WEB but not DEEPLINK, and a clip model with NONE has no action.
        assertNull(AdMapper.toAction(ad, ActionSettings.NONE))
        assertNull(AdMapper.toAction(ad.copy(actionUrl = " "), ActionSettings.DEEPLINK))
        assertNull(AdMapper.toAction(ad.copy(actionTitle = null), ActionSettings.WEB))
        assertEquals("https://x", AdMapper.toAction(ad.copy(actionTitle = null), ActionSettings.DEEPLINK)!!.deeplink)
        assertNull(AdMapper.toClipModel(ad.copy(settingsEntity = ActionSettings.NONE), emptyList()).action)

        // External ids null, "", "x", "x": null and empty are dropped but the duplicate "x" is
        // kept.
        val categories = listOf(null, "", "x", "x").mapIndexed { i, ext -> StorytellerCategory("$i", null, ext) }
        assertEquals(listOf("x", "x"), AdMapper.extractExternalIds(categories))
    }
}
