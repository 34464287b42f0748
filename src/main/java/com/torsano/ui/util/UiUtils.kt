/*
 * Facts about the device's screen and UI.
 */
package com.torsano.ui.util

class UiUtils
