/*
 * Saves a snapshot of the user's status through the read status service.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.InMemoryStatusRepository

class SaveUserStatusAction(
    val saveUserStatusUseCase: SaveUserStatusUseCase
) {
    suspend operator fun invoke() {
        with(saveUserStatusUseCase.statusRepo as InMemoryStatusRepository) {
            // Holding the store's lock while the snapshot is built and saved keeps synchronized
            // writers such as mark-clips-viewed from changing it partway through.
            synchronized(this) {
                readStatusService.saveStatus(
                    buildUserStatusStore()
                )
            }
        }
    }
}
