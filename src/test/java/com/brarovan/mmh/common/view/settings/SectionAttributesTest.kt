/*
 * Builds an attribute set in code and constructs SettingsTileView with it under the app theme.
 * Checks that the button text, description and icon attributes reach the tile's child views.
 */
package com.brarovan.mmh.common.view.settings

import android.view.ContextThemeWrapper
import android.widget.TextView
import com.mymojohealth.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The settings views read their XML attributes by the numbers in AttributeIds, which the build
 * gives to the attributes they stand for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SectionAttributesTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun aTileShowsTheButtonTextDescriptionAndIconGivenInXml() {
        // The values are resource references in @type/name form, so the tile must resolve them
        // rather than show the raw text, as the getString comparisons below require.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.buttonText, "@string/settings_help_center")
            .addAttribute(R.attr.description, "@string/settings_help_center_description")
            .addAttribute(R.attr.icon, "@drawable/icon_question")
            .build()

        val tile = SettingsTileView(context, attrs)

        assertEquals(context.getString(R.string.settings_help_center), tile.openButton.text.toString())
        assertEquals(
            context.getString(R.string.settings_help_center_description),
            tile.findViewById<TextView>(R.id.settingsTileDescription).text.toString(),
        )
        // The icon is checked only for a non-null background; the drawable itself is not compared.
        assertNotNull(tile.findViewById<android.view.View>(R.id.settingsTileIcon).background)
    }
}
