/*
 * Looks up the activity's data container in its scope manager, keyed by container key and activity
 * id.
 */
package com.torsano.ui.onboarding

class DataContainerProvider(
    private val activity: OnboardingActivity
) : () -> Any? {
    override fun invoke(): Any? {
        return activity.scopeManagerProvider.value.get().containerOf(
            activity.containerKey.value,
            activity.activityId
        )
    }
}
