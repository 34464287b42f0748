/*
 * Converts an Ad into the models the players display: a ClipModel for clips, or a Page, and a
 * single-page Story wrapping it, for stories. All three take their action from toAction and copy
 * the same set of ad fields into a StandardAdMetaData. The class is abstract with only companion
 * functions, so it is never instantiated. @JvmStatic exposes these functions as static methods to
 * Java callers. extractExternalIds is a separate helper that gathers the usable external ids from
 * a list of categories.
 */
package com.torsano.domain.ads.entities

import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ReadStatus
import com.torsano.ui.bottomsheet.BottomSheetActions
import com.torsano.ui.common.ActivityUtils
import java.util.ArrayList
import java.util.UUID

internal abstract class AdMapper {
    companion object {
        @JvmStatic
        internal fun toClipModel(ad: Ad, categories: List<String>): ClipModel {
            // The action type comes from the ad's settings key, and toAction returns null when
            // that type is NONE or lacks its required content.
            val actionType = ActionSettings.fromKey(ad.settingsEntity.key)
            val action = toAction(ad, actionType)
            // The id is a fresh random UUID, so mapping the same ad twice gives two clips with
            // different ids. Within the clip, description fills deepLink, title fills ctaText and
            // subtitle fills headline.
            val clipModel = ClipModel(
                id = UUID.randomUUID().toString(),
                url = "",
                caption = ad.caption,
                deepLink = ad.description,
                ctaText = ad.title,
                thumbnail = ad.imageUrl,
                headline = ad.subtitle,
                autoPlay = true,
                showReadTime = false,
                categories = categories,
                trackingPixels = ad.trackingPixels,
                standardAdMetaData = StandardAdMetaData(
                    nativeAd = ad.nativeAd,
                    bannerAd = ad.bannerAd,
                    adDisplayInfo = ad.adDisplayInfo,
                    adSource = ad.adSource,
                    customControlsEnabled = ad.nativeAd?.isCustomControlsEnabled,
                    clickURL = ad.clickUrl,
                    impressionURL = ad.impressionUrl,
                    viewURL = ad.viewUrl,
                    fallbackURL = ad.fallbackUrl
                ),
                action = action,
                type = ad.pageType,
                shareUrl = null,
                thumbnails = ThumbnailsModel.empty()
            )
            // adIndex is not a constructor argument, so it is set afterwards, converted through
            // ActivityUtils.toAdIndex.
            clipModel.adIndex = ActivityUtils.toAdIndex(ad.adIndex)
            return clipModel
        }

        @JvmStatic
        internal fun toPage(ad: Ad, isStoryAd: Boolean): Page {
            // The prefix keeps story-ad and page-ad ids apart when they are built from the same
            // linkedId or subtitle.
            val prefix = if (isStoryAd) "STORY_AD_" else "PAGE_AD_"
            // The advertiser name falls back to the ad title. The constructor receives null, and
            // the real value is set on the page just after it is built.
            val advertiserName = ad.advertiserName ?: ad.title
            // With linkedId "L1" and isStoryAd true, the id is "STORY_AD_L1" and storyId is the
            // ad's subtitle. With no linkedId, the id is the prefix plus the subtitle and storyId
            // is ad.storyId. Tracking pixels are rebuilt as remote TrackingPixel objects, and each
            // event type is recreated from its serialized value. Story ads get a null adTitle.
            val page = Page(
                id = "$prefix${ad.linkedId ?: ad.subtitle}",
                storyId = if (ad.linkedId != null) ad.subtitle else ad.storyId,
                type = ad.pageType,
                fullScreenTitle = ad.title,
                fullScreenDescription = ad.description,
                fullScreenCaption = ad.caption,
                sponsored = ad.isSponsored,
                pageIndex = ad.position,
                readStatus = ReadStatus.READ,
                sessionStart = true,
                sessionEnd = true,
                trackingPixels = ad.trackingPixels.map { TrackingPixel(it.url, StorytellerUserActivity.EventType(it.eventType.serializedValue), it.requestType) },
                imageUrl = ad.imageUrl,
                adTitle = if (isStoryAd) null else ad.subtitle,
                adSource = null,
                adIndex = ad.adIndex,
                advertiserName = null,
                action = toAction(ad, ActionSettings.fromKey(ad.settingsEntity.key))
            )
            page.advertiserName = advertiserName
            // The metadata holds the same fields that toClipModel builds, but it is assigned after
            // construction because Page does not take it as a constructor argument.
            page.standardAdMetaData = StandardAdMetaData(
                nativeAd = ad.nativeAd,
                bannerAd = ad.bannerAd,
                adDisplayInfo = ad.adDisplayInfo,
                adSource = ad.adSource,
                customControlsEnabled = ad.nativeAd?.isCustomControlsEnabled,
                clickURL = ad.clickUrl,
                impressionURL = ad.impressionUrl,
                viewURL = ad.viewUrl,
                fallbackURL = ad.fallbackUrl,
                adId = ad.adId,
                unitId = ad.responseInfo?.adUnitId,
            )
            return page
        }

        @JvmStatic
        internal fun toAction(ad: Ad, actionType: ActionSettings): Action? {
            if (actionType == ActionSettings.NONE) return null

            // Deep link actions need a link; all others need a title.
            val hasContent = when (actionType) {
                ActionSettings.DEEPLINK -> ad.actionUrl.isNullOrBlank().not()
                else -> ad.actionTitle.isNullOrBlank().not()
            }

            // For a DEEPLINK ad whose actionUrl is blank, the result is null. For any other type,
            // a non-blank actionTitle is enough. actionUrl is copied into deeplink whatever the
            // type, and the size comes from iconResId through BottomSheetActions.fromValue.
            return if (hasContent) Action(
                type = actionType,
                title = ad.actionTitle,
                subtitle = ad.actionSubtitle,
                deeplink = ad.actionUrl,
                image = null,
                size = BottomSheetActions.fromValue(ad.iconResId)
            ) else null
        }

        @JvmStatic
        internal fun toStory(ad: Ad): Story {
            // The story always has exactly one page, built by toPage as a story ad, so pageCount
            // is 1 and it is marked sponsored and already read. Its advertiserName is the ad
            // subtitle, while the page uses advertiserName or, failing that, title. The page's
            // storyId equals this story's id only when the ad has no linkedId.
            return Story(
                id = ad.storyId,
                title = StoryTitles(ad.title),
                description = ad.summary,
                readStatus = ReadStatus.READ,
                pageCount = 1,
                sponsored = true,
                thumbnails = Thumbnails.EMPTY,
                pages = listOf(toPage(ad, true)),
                tags = ad.tags,
                imageUrl = ad.imageUrl,
                adIndex = ad.adIndex,
                isPinned = false,
                isLive = false,
                startDate = null,
                endDate = null,
                collectionId = null,
                isHidden = false,
                hasAudio = false,
                metadata = emptyMap(),
                advertiserName = ad.subtitle,
                adId = ad.adId,
            )
        }

        @JvmStatic
        internal fun extractExternalIds(categories: List<StorytellerCategory>): ArrayList<String> {
            // Null and empty external ids are dropped, while order and duplicates are kept. For
            // example, ids null, "" and "x" give a mutable list holding only "x".
            return categories
                .mapNotNull { it.externalId }
                .filterTo(ArrayList()) { it.isNotEmpty() }
        }
    }
}
