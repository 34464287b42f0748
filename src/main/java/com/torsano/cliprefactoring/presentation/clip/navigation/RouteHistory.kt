/*
 * The clip list routes in the order the user reached them, shared by every destination of one
 * player so each can tell whether it was reached going forward, going back or again in place.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

internal class RouteHistory {
    val routes: MutableList<ClipListRoute> = mutableListOf()
}
