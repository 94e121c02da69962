/*
 * Gathers, in one abstract type with no members of its own, every interface the fragment-level
 * component must implement. These are an injector per feature screen, the fragment host and view
 * hooks, Hilt's fragment view-model entry point and the generated-component marker.
 * FragmentInjectorImpl extends it, so each interface listed here adds methods that class must
 * implement. Adding a screen means adding its injector interface here and the matching method
 * there.
 */
package app.di;

import app.sync.callbacks.FragmentHostHook;
import app.sync.callbacks.ViewHook;
import charts.ChartFragmentInjector;
import app.chat.list.BottomSheetInjector;
import app.chat.list.ChannelListInjector;
import app.chat.list.LoaderInjector;
import app.chat.list.MessagingInjector;
import dashboard.DashboardInjector;
import data.MeterInjector;
import data.ReadingsDataInjector;
import details.ReadingDetailsInjector;
import app.filters.ChartFiltersInjector;
import app.filters.ReadingsFiltersInjector;
import generated.GeneratedComponent;
import manualentry.ManualAddEditInjector;
import notificationslist.NotificationsListInjector;
import readings.ReadingsInjector;
import reminder.CustomReminderInjector;
import session.LoginInjector;
import app.fragment.hilt.ConfirmEmailInjector;
import app.fragment.hilt.HelpCenterInjector;
import app.fragment.hilt.SettingsInjector;
import app.fragment.hilt.SyncYourDataInjector;
import store.ConnectToStoreInjector;
import supplies.SuppliesInjector;
import bramedor.BrameDorInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FragmentComponentBase implements ChartFragmentInjector, BottomSheetInjector,
        ChannelListInjector, LoaderInjector, MessagingInjector, ConnectToStoreInjector, CustomReminderInjector,
        DashboardInjector, MeterInjector, ReadingsDataInjector, ManualAddEditInjector, NotificationsListInjector,
        ReadingDetailsInjector, ReadingsInjector, ChartFiltersInjector, ReadingsFiltersInjector, LoginInjector,
        ConfirmEmailInjector, HelpCenterInjector, SettingsInjector, SyncYourDataInjector, SuppliesInjector,
        FragmentHostHook, ViewHook, BrameDorInjector, DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent, GeneratedComponent {}
