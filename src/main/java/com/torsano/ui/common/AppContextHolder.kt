/*
 * Holds the application context for the parts that must not keep an activity.
 */
package com.torsano.ui.common

import android.content.Context

class AppContextHolder(val context: Context)
