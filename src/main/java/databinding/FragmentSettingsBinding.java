/*
 * Holds the settings screen's views as public final fields, each set once in the constructor and
 * never changed. No inflation or view lookup happens here; the caller finds each view and passes
 * it in. getRoot returns the scroll view that contains them all.
 */
package databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.brarovan.mmh.common.view.LabelArrowRightSectionCardView;
import com.brarovan.mmh.common.view.settings.ChatSectionCardView;
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView;
import com.brarovan.mmh.common.view.settings.RatioTypeSectionCardView;
import com.brarovan.mmh.common.view.settings.SettingsTileView;
import com.brarovan.mmh.common.view.settings.UnitsSectionCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of fragment_settings that SettingsFragment binds; SettingsFragment.inflateBinding looks
 * them up.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Public here, unlike the private root of the other bindings, so callers can reach the scroll
     * view directly.
     */
    public final ScrollView rootView;
    public final MaterialTextView appVersionTextView;
    public final ChatSectionCardView chatSection;
    public final MaterialTextView chatTextView;
    /**
     * The two tiles share a type, as do the three LabelArrowRightSectionCardView fields, so the
     * compiler cannot catch swapped arguments.
     */
    public final SettingsTileView helpCenterTile;
    public final SettingsTileView howtoVideosTile;
    /**
     * Same type as the notifications and readings cards; only the constructor's argument order
     * tells them apart.
     */
    public final LabelArrowRightSectionCardView meterSectionCardView;
    public final MyMojoHealthSectionCardView mmhSectionCardView;
    public final LabelArrowRightSectionCardView notificationsSectionCardView;
    public final RatioTypeSectionCardView ratioTypeCardView;
    public final LabelArrowRightSectionCardView readingsSectionCardView;
    public final UnitsSectionCardView unitsSectionCardView;

    /**
     * Arguments are stored in the order given, without null checks; the caller must pass each view
     * in the position of its field.
     */
    public FragmentSettingsBinding(ScrollView rootView, MaterialTextView appVersionTextView,
            ChatSectionCardView chatSection, MaterialTextView chatTextView, SettingsTileView helpCenterTile,
            SettingsTileView howtoVideosTile, LabelArrowRightSectionCardView meterSectionCardView,
            MyMojoHealthSectionCardView mmhSectionCardView, LabelArrowRightSectionCardView notificationsSectionCardView,
            RatioTypeSectionCardView ratioTypeCardView, LabelArrowRightSectionCardView readingsSectionCardView,
            UnitsSectionCardView unitsSectionCardView) {
        this.rootView = rootView;
        this.appVersionTextView = appVersionTextView;
        this.chatSection = chatSection;
        this.chatTextView = chatTextView;
        this.helpCenterTile = helpCenterTile;
        this.howtoVideosTile = howtoVideosTile;
        this.meterSectionCardView = meterSectionCardView;
        this.mmhSectionCardView = mmhSectionCardView;
        this.notificationsSectionCardView = notificationsSectionCardView;
        this.ratioTypeCardView = ratioTypeCardView;
        this.readingsSectionCardView = readingsSectionCardView;
        this.unitsSectionCardView = unitsSectionCardView;
    }

    /**
     * Declared to return View even though the field is a ScrollView, so callers that need the
     * scroll view read rootView.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
