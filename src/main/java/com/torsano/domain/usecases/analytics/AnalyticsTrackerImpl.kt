/*
 * Hands every activity to the host app's listener and fires the tracking pixels registered for an
 * event type: one request per pixel, with the pixel's own method, sent in the background.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.remote.ads.TrackingPixel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

class AnalyticsTrackerImpl(
    private val onUserActivity: (StorytellerUserActivity) -> Unit,
    private val httpClient: OkHttpClient = OkHttpClient(),
) : AnalyticsTracker {
    override fun track(activity: StorytellerUserActivity) = onUserActivity(activity)

    override fun fireTrackingPixels(eventType: StorytellerUserActivity.EventType, pixels: List<TrackingPixel>) {
        pixels.filter { it.eventType == eventType }.forEach { pixel ->
            val method = pixel.requestType.uppercase()
            val body = if (method == "GET" || method == "HEAD") null else ByteArray(0).toRequestBody()
            val request = Request.Builder().url(pixel.url).method(method, body).build()
            // A pixel that fails is not retried: the event itself has already been tracked.
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = Unit
                override fun onResponse(call: Call, response: Response) = response.close()
            })
        }
    }
}
