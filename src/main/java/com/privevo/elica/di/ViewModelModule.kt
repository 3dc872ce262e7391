/*
 * Registers view models with Dagger so that each can be looked up by its own class. Every @IntoMap
 * binding below adds one entry to a Dagger map. The entry's key is the class given in
 * @ViewModelKey, and its value is that view model typed as ViewModel. Dagger also offers the map
 * with Provider values, so each entry can be built only when it is requested.
 * ElicaViewModelFactory is bound as ViewModelProvider.Factory. To add a view model, add one more
 * binding of the same shape.
 */
package com.privevo.elica.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevo.elica.viewmodel.AddFilterViewModel
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import com.privevo.elica.viewmodel.DeviceViewModelDemoCloudMode
import com.privevo.elica.viewmodel.DeviceViewModelDemoDirectMode
import com.privevo.elica.viewmodel.DeviceViewModelImpl
import com.privevo.elica.viewmodel.ElicaViewModelFactory
import com.privevo.elica.viewmodel.EnvironmentViewModel
import com.privevo.elica.viewmodel.FilterViewModelDemo
import com.privevo.elica.viewmodel.FilterViewModelImpl
import com.privevo.elica.viewmodel.FormViewModel
import com.privevo.elica.viewmodel.GroupsViewModel
import com.privevo.elica.viewmodel.HoodViewModelDemo
import com.privevo.elica.viewmodel.HoodViewModelImpl
import com.privevo.elica.viewmodel.LegalClausesViewModel
import com.privevo.elica.viewmodel.LoginViewModel
import com.privevo.elica.viewmodel.ModeSelectViewModel
import com.privevo.elica.viewmodel.MoreViewModelDemo
import com.privevo.elica.viewmodel.MoreViewModelImpl
import com.privevo.elica.viewmodel.NavigationViewModelDemo
import com.privevo.elica.viewmodel.NavigationViewModelImpl
import com.privevo.elica.viewmodel.PdpViewModelDemo
import com.privevo.elica.viewmodel.PdpViewModelImpl
import com.privevo.elica.viewmodel.PlpViewModelDemo
import com.privevo.elica.viewmodel.PlpViewModelImpl
import com.privevo.elica.viewmodel.ProductSettingViewModel
import com.privevo.elica.viewmodel.ProfileViewModel
import com.privevo.elica.viewmodel.ProvisioningSnapViewModel
import com.privevo.elica.viewmodel.ProvisioningViewModel
import com.privevo.elica.viewmodel.RecoverPasswordViewModel
import com.privevo.elica.viewmodel.SettingsViewModelDemo
import com.privevo.elica.viewmodel.SettingsViewModelImpl
import com.privevo.elica.viewmodel.SnapOperationSettingViewModel
import com.privevo.elica.viewmodel.SnapViewModelDemo
import com.privevo.elica.viewmodel.SnapViewModelImpl
import com.privevo.elica.viewmodel.StatisticsViewModel
import com.privevo.elica.viewmodel.SupportViewModel
import com.privevo.elica.viewmodel.UserRegistrationViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ElicaViewModelFactory): ViewModelProvider.Factory

    /**
     * Pattern for every entry: the parameter type must be a ViewModel subtype, and the key names
     * the same class, so a lookup by that class returns an instance of it. Two bindings with the
     * same key make the Dagger graph fail to compile.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AddFilterViewModel::class)
    abstract fun bindAddFilterViewModel(viewModel: AddFilterViewModel): ViewModel

    /**
     * DeviceViewModelDemoCloudMode, DeviceViewModelDemoDirectMode and DeviceViewModelImpl are
     * separate keys. Each must be requested by its exact class, because no entry is keyed by a
     * shared parent type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeviceViewModelDemoCloudMode::class)
    abstract fun bindDeviceViewModelDemoCloudMode(viewModel: DeviceViewModelDemoCloudMode): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceViewModelDemoDirectMode::class)
    abstract fun bindDeviceViewModelDemoDirectMode(viewModel: DeviceViewModelDemoDirectMode): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceViewModelImpl::class)
    abstract fun bindDeviceViewModelImpl(viewModel: DeviceViewModelImpl): ViewModel

    /**
     * Each Demo and Impl pair from here on is bound under two distinct keys. Removing one entry
     * affects only lookups of that class, not its sibling.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FilterViewModelDemo::class)
    abstract fun bindFilterViewModelDemo(viewModel: FilterViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FilterViewModelImpl::class)
    abstract fun bindFilterViewModelImpl(viewModel: FilterViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FormViewModel::class)
    abstract fun bindFormViewModel(viewModel: FormViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GroupsViewModel::class)
    abstract fun bindGroupsViewModel(viewModel: GroupsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HoodViewModelDemo::class)
    abstract fun bindHoodViewModelDemo(viewModel: HoodViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HoodViewModelImpl::class)
    abstract fun bindHoodViewModelImpl(viewModel: HoodViewModelImpl): ViewModel

    /**
     * LegalClausesViewModel, LoginViewModel and ModeSelectViewModel each have a single class, with
     * no Demo or Impl split, so a request resolves straight to that class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LegalClausesViewModel::class)
    abstract fun bindLegalClausesViewModel(viewModel: LegalClausesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ModeSelectViewModel::class)
    abstract fun bindModeSelectViewModel(viewModel: ModeSelectViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MoreViewModelDemo::class)
    abstract fun bindMoreViewModelDemo(viewModel: MoreViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MoreViewModelImpl::class)
    abstract fun bindMoreViewModelImpl(viewModel: MoreViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NavigationViewModelDemo::class)
    abstract fun bindNavigationViewModelDemo(viewModel: NavigationViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NavigationViewModelImpl::class)
    abstract fun bindNavigationViewModelImpl(viewModel: NavigationViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PdpViewModelDemo::class)
    abstract fun bindPdpViewModelDemo(viewModel: PdpViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PdpViewModelImpl::class)
    abstract fun bindPdpViewModelImpl(viewModel: PdpViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PlpViewModelDemo::class)
    abstract fun bindPlpViewModelDemo(viewModel: PlpViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PlpViewModelImpl::class)
    abstract fun bindPlpViewModelImpl(viewModel: PlpViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProductSettingViewModel::class)
    abstract fun bindProductSettingViewModel(viewModel: ProductSettingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProvisioningViewModel::class)
    abstract fun bindProvisioningViewModel(viewModel: ProvisioningViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecoverPasswordViewModel::class)
    abstract fun bindRecoverPasswordViewModel(viewModel: RecoverPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModelDemo::class)
    abstract fun bindSettingsViewModelDemo(viewModel: SettingsViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModelImpl::class)
    abstract fun bindSettingsViewModelImpl(viewModel: SettingsViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SnapOperationSettingViewModel::class)
    abstract fun bindSnapOperationSettingViewModel(viewModel: SnapOperationSettingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProvisioningSnapViewModel::class)
    abstract fun bindSnapProvisioningViewModel(viewModel: ProvisioningSnapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SnapViewModelDemo::class)
    abstract fun bindSnapViewModelDemo(viewModel: SnapViewModelDemo): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SnapViewModelImpl::class)
    abstract fun bindSnapViewModelImpl(viewModel: SnapViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StatisticsViewModel::class)
    abstract fun bindStatisticsViewModel(viewModel: StatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SupportViewModel::class)
    abstract fun bindSupportViewModel(viewModel: SupportViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserRegistrationViewModel::class)
    abstract fun bindUserRegistrationViewModel(viewModel: UserRegistrationViewModel): ViewModel

    /**
     * Entries may sit in any position in this class; lookups go by key alone.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CountriesInfoViewModel::class)
    abstract fun bindCountriesInfoViewModel(viewModel: CountriesInfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EnvironmentViewModel::class)
    abstract fun bindEnvironmentViewModel(viewModel: EnvironmentViewModel): ViewModel

    /**
     * The key and the parameter decide the entry: it is found under ProfileViewModel, whatever the
     * method is called.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProductProfileViewModel(viewModel: ProfileViewModel): ViewModel

}
