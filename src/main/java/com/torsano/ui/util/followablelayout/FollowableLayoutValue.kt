/*
 * Where a followable layout rests: on the main screen (OpenScreen) or with the category screen
 * swiped fully in (Opened).
 */
package com.torsano.ui.util.followablelayout

enum class FollowableLayoutValue {
    OpenScreen,
    Opened,
}
