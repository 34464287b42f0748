/*
 * Checks two enum lookup tables indexed by ordinal. TextCaseTheme's gives each value a distinct
 * number from 1 to 3. SettingsType's gives TV 1 and every other value 0.
 */
package com.torsano.ui.common

import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.settings.entities.SettingsType
import com.torsano.ui.tv.SettingsTypeSwitchMap
import org.junit.Assert.assertEquals
import org.junit.Test

class ThemeSwitchMapsTest {
    @Test
    fun switchMapsMapEveryValue() {
        val textCase = TextCaseThemeSwitchMap.`$SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme`
        assertEquals(listOf(1, 2, 3), TextCaseTheme.values().map { textCase[it.ordinal] }.sorted())
        val settings = SettingsTypeSwitchMap.`$SwitchMap$com$storyteller$domain$settings$entities$SettingsType`
        assertEquals(SettingsType.values().map { if (it == SettingsType.TV) 1 else 0 }, settings.toList())
    }
}
