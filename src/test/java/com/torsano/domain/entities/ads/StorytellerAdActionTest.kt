/*
 * Checks that each StorytellerAdAction factory fixes its ActionType, carries the URL and any sheet
 * size, and supplies "ad action" when no label argument is given.
 */
package com.torsano.domain.entities.ads

import com.torsano.domain.settings.entities.ActionType
import org.junit.Assert.assertEquals
import org.junit.Test

class StorytellerAdActionTest {
    @Test
    fun factoriesFixTheTypeAndDefaultTheLabel() {
        assertEquals(StorytellerAdAction(ActionType.WEB, "ad action", "https://w"), StorytellerAdAction.createWebAction("https://w"))
        assertEquals(StorytellerAdAction(ActionType.IN_APP, "Open", "app://x"), StorytellerAdAction.createInAppAction("app://x", "Open"))
        // An explicitly passed null label stays null; the default applies only when the argument
        // is omitted.
        assertEquals(StorytellerAdAction(ActionType.EXTERNAL_APP, null, "ext://x"), StorytellerAdAction.createExternalAppAction("ext://x", null))
        assertEquals(StorytellerAdAction(ActionType.STORE, "ad action", "com.app"), StorytellerAdAction.createStoreAction("com.app"))
        // The sheet size is the fourth constructor value, here 2.
        assertEquals(StorytellerAdAction(ActionType.SHEET, "ad action", "https://s", 2), StorytellerAdAction.createSheetAction("https://s", sheetSize = 2))
    }
}
