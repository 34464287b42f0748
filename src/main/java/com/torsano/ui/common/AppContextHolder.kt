/*
 * Holds the app context for the card actions.
 */
package com.torsano.ui.common

import android.content.Context

class AppContextHolder(val context: Context)
