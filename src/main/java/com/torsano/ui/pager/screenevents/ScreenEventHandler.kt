/*
 * Handles the screen events of the search and onboarding screens; the app graph holds one.
 */
package com.torsano.ui.pager.screenevents

class ScreenEventHandler
