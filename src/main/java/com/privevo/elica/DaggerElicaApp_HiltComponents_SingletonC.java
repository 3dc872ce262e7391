/*
 * Wires the app's object graph with Dagger and Hilt. The outer class holds the singleton-level
 * modules and providers, and nested classes supply the activity-retained, activity, fragment,
 * view, view-with-fragment, view-model and service levels, each keeping a reference back to the
 * singleton instance. Cached objects and all view models come from a SwitchingProvider whose get()
 * picks a constructor or module call by integer id; those wrapped in DoubleCheck or SingleCheck
 * are built once, the rest on every call. Repositories come from private helper methods that call
 * their module on each use, and activities and fragments all receive one shared
 * ElicaViewModelFactory keyed by view model class. A Builder must be given an
 * ApplicationContextModule before build(), and the constructor runs initialize() before any
 * provider can be fetched.
 */
package com.privevo.elica;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.privevo.elica.db.LocalDatabase;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.db.dao.FilterDao;
import com.privevo.elica.db.dao.PresetDao;
import com.privevo.elica.db.dao.UserDao;
import com.privevo.elica.di.DatabaseModule;
import com.privevo.elica.di.DatabaseModule_ProvideDbFactory;
import com.privevo.elica.di.DatabaseModule_ProvideDeviceDaoFactory;
import com.privevo.elica.di.DatabaseModule_ProvideFilterDaoFactory;
import com.privevo.elica.di.DatabaseModule_ProvidePresetDaoFactory;
import com.privevo.elica.di.DatabaseModule_ProvideUserDaoFactory;
import com.privevo.elica.di.EnvironmentModule;
import com.privevo.elica.di.EnvironmentModule_ProvideIotLegacyServerConfigurationFactory;
import com.privevo.elica.di.EnvironmentModule_ProvideIotServerConfigurationFactory;
import com.privevo.elica.di.EnvironmentModule_ProvideMQTTEnvironmentConfigurationFactory;
import com.privevo.elica.di.EnvironmentModule_ProvideNetworkEnvironmentConfigurationFactory;
import com.privevo.elica.di.IotModule;
import com.privevo.elica.di.IotModule_ProvideDeviceUpdatesHandlerFactory;
import com.privevo.elica.di.IotModule_ProvideMQTTMessageParserFactory;
import com.privevo.elica.di.IotModule_ProvideSnapConnectionRepositoryFactory;
import com.privevo.elica.di.IotModule_ProvideWiFiConnectionManagerFactory;
import com.privevo.elica.di.RepositoryModule;
import com.privevo.elica.di.RepositoryModule_ProvideAuthenticationRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideCountryRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideDataUpdatesLogbookFactory;
import com.privevo.elica.di.RepositoryModule_ProvideDevicesRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideDirectConnectionRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideFiltersRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideGroupsRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvidePresetsRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideRecoverPasswordRepoInterfaceFactory;
import com.privevo.elica.di.RepositoryModule_ProvideSharedPreferencesRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideStatisticsRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideSupportRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideUserRegistrationRepositoryFactory;
import com.privevo.elica.di.RepositoryModule_ProvideUserRepositoryFactory;
import com.privevo.elica.di.ServiceModule;
import com.privevo.elica.di.ServiceModule_ProvideLocalPushNotificationServiceFactory;
import com.privevo.elica.di.ServiceModule_ProvideWifiDirectWorkManagerFactory;
import com.privevo.elica.di.SystemComponentsModule;
import com.privevo.elica.di.SystemComponentsModule_ProvideWiFiNetworksLiveDataFactory;
import com.privevo.elica.di.SystemComponentsModule_ProvideWifiManagerFactory;
import com.privevo.elica.iot.hood.WifiConnectionRepository;
import com.privevo.elica.iot.snap.SnapConnectionRepository;
import com.privevo.elica.network.IotLegacyServerConfiguration;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.elica.pushnotification.LocalPushNotificationReceiver;
import com.privevo.elica.pushnotification.LocalPushNotificationReceiver_MembersInjector;
import com.privevo.elica.pushnotification.LocalPushNotificationService;
import com.privevo.elica.repository.AuthenticationRepoInterface;
import com.privevo.elica.repository.CountryRepo;
import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.DirectConnectionRepository;
import com.privevo.elica.repository.FiltersRepoInterface;
import com.privevo.elica.repository.GroupsRepoInterface;
import com.privevo.elica.repository.PresetRepository;
import com.privevo.elica.repository.RecoverPasswordRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.elica.repository.StatisticsRepoInterface;
import com.privevo.elica.repository.SupportRepoInterface;
import com.privevo.elica.repository.UserRegistrationRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;
import com.privevo.elica.ui.BaseActivity_MembersInjector;
import com.privevo.elica.ui.BaseFragment;
import com.privevo.elica.ui.BaseFragment_MembersInjector;
import com.privevo.elica.ui.GeneralErrorFragment;
import com.privevo.elica.ui.MainActivity;
import com.privevo.elica.ui.NavigationActivity;
import com.privevo.elica.ui.NavigationActivity_MembersInjector;
import com.privevo.elica.ui.PushNotificationLauncherActivity;
import com.privevo.elica.ui.PushNotificationLauncherActivity_MembersInjector;
import com.privevo.elica.ui.addappliance.AddApplianceActivity;
import com.privevo.elica.ui.addappliance.AddApplianceActivity_MembersInjector;
import com.privevo.elica.ui.addappliance.InputEnterFragment;
import com.privevo.elica.ui.addappliance.connectmode.ConnectModeFragment;
import com.privevo.elica.ui.addappliance.connectwifi.NetworkConnectionFragment;
import com.privevo.elica.ui.addappliance.connectwifi.NetworkListFragment;
import com.privevo.elica.ui.addappliance.connectwifi.NetworkStatusFragment;
import com.privevo.elica.ui.addappliance.installationtype.InstallationTypeFragment;
import com.privevo.elica.ui.addappliance.products.ProductFragment;
import com.privevo.elica.ui.addappliance.qrcode.FindQRCodeFragment;
import com.privevo.elica.ui.addappliance.qrcode.ScanQRCodeFragment;
import com.privevo.elica.ui.addappliance.result.ApplianceConnectedFragment;
import com.privevo.elica.ui.addappliance.snap.SnapProvisioningActivity;
import com.privevo.elica.ui.addappliance.snap.SnapProvisioningActivity_MembersInjector;
import com.privevo.elica.ui.addappliance.snap.WifiConnectModeFragment;
import com.privevo.elica.ui.addfilter.AddFilterActivity;
import com.privevo.elica.ui.addfilter.InstallationDateFragment;
import com.privevo.elica.ui.addfilter.InstallationFilterFragment;
import com.privevo.elica.ui.addfilter.ResultFilterFragment;
import com.privevo.elica.ui.discoverelica.DiscoverElicaFragment;
import com.privevo.elica.ui.group.InsufficientDevicesErrorFragment;
import com.privevo.elica.ui.group.ManageGroupActivity;
import com.privevo.elica.ui.group.ManageGroupFragment;
import com.privevo.elica.ui.legalclauses.LegalClausesActivity;
import com.privevo.elica.ui.legalclauses.LegalClausesFragment;
import com.privevo.elica.ui.login.LoginFragment;
import com.privevo.elica.ui.login.NotificationPermissionFragment;
import com.privevo.elica.ui.more.AppInfoFragment;
import com.privevo.elica.ui.more.MoreActivity;
import com.privevo.elica.ui.more.MoreActivity_MembersInjector;
import com.privevo.elica.ui.more.NotifySettingsFragment;
import com.privevo.elica.ui.more.NotifySettingsFragment_MembersInjector;
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity;
import com.privevo.elica.ui.pdfmanagment.DownloadPdfFragment;
import com.privevo.elica.ui.pdp.hood.HoodActivity;
import com.privevo.elica.ui.pdp.hood.HoodActivity_MembersInjector;
import com.privevo.elica.ui.pdp.hood.filter.FilterFragment;
import com.privevo.elica.ui.pdp.hood.general.HoodGeneralFragment;
import com.privevo.elica.ui.pdp.hood.general.HoodGeneralFragment_MembersInjector;
import com.privevo.elica.ui.pdp.hood.general.LightSettingsFragment;
import com.privevo.elica.ui.pdp.snap.SnapActivity;
import com.privevo.elica.ui.pdp.snap.general.SnapGeneralFragment;
import com.privevo.elica.ui.pdp.snap.general.SnapLightSettingsFragment;
import com.privevo.elica.ui.plp.PlpFragment;
import com.privevo.elica.ui.plp.PlpFragment_MembersInjector;
import com.privevo.elica.ui.productsetting.core.ChangeCustomizationFragment;
import com.privevo.elica.ui.productsetting.core.ProductDetailsFragment;
import com.privevo.elica.ui.productsetting.core.ProductDetailsFragment_MembersInjector;
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity;
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductFragment;
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductActivity;
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductFragment;
import com.privevo.elica.ui.productsetting.hood.HoodProductSettingActivity;
import com.privevo.elica.ui.productsetting.hood.HoodProductSettingActivity_MembersInjector;
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupActivity;
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupFragment;
import com.privevo.elica.ui.productsetting.snap.SnapProductSettingActivity;
import com.privevo.elica.ui.productsetting.snap.environment.EnvironmentFragment;
import com.privevo.elica.ui.productsetting.snap.environment.SnapEnvironmentSetupActivity;
import com.privevo.elica.ui.productsetting.snap.listoption.OptionsFragment;
import com.privevo.elica.ui.productsetting.snap.listoption.SnapOperationSettingsActivity;
import com.privevo.elica.ui.productsetting.snap.quickguide.QuickGuideFragment;
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupActivity;
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupFragment;
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsActivity;
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsFragment;
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsUnavailableFragment;
import com.privevo.elica.ui.profile.DeleteAccountFragment;
import com.privevo.elica.ui.profile.PersonalInfoFragment;
import com.privevo.elica.ui.profile.ProfileActivity;
import com.privevo.elica.ui.recoverpassword.InsertEmailFragment;
import com.privevo.elica.ui.recoverpassword.InsertNewPasswordFragment;
import com.privevo.elica.ui.recoverpassword.RecoverPasswordActivity;
import com.privevo.elica.ui.recoverpassword.RecoverPasswordActivity_MembersInjector;
import com.privevo.elica.ui.splash.SplashActivity;
import com.privevo.elica.ui.splash.SplashActivity_MembersInjector;
import com.privevo.elica.ui.start.ModeSelectFragment;
import com.privevo.elica.ui.support.CallForSupportFragment;
import com.privevo.elica.ui.support.ContactUsFragment;
import com.privevo.elica.ui.support.FormFragment;
import com.privevo.elica.ui.support.SupportActivity;
import com.privevo.elica.ui.support.SupportSelectFragment;
import com.privevo.elica.ui.userregistration.InsertPinFragment;
import com.privevo.elica.ui.userregistration.InsertUserDataFragment;
import com.privevo.elica.ui.userregistration.UserRegistrationActivity;
import com.privevo.elica.ui.webview.WebViewActivity;
import com.privevo.elica.ui.webview.WebViewFragment;
import com.privevo.elica.viewmodel.AddFilterViewModel;
import com.privevo.elica.viewmodel.CountriesInfoViewModel;
import com.privevo.elica.viewmodel.DeviceViewModelDemoCloudMode;
import com.privevo.elica.viewmodel.DeviceViewModelDemoDirectMode;
import com.privevo.elica.viewmodel.DeviceViewModelImpl;
import com.privevo.elica.viewmodel.ElicaViewModelFactory;
import com.privevo.elica.viewmodel.ElicaViewModelFactory_Factory;
import com.privevo.elica.viewmodel.ElicaViewModelFactory_MembersInjector;
import com.privevo.elica.viewmodel.EnvironmentViewModel;
import com.privevo.elica.viewmodel.FilterViewModelDemo;
import com.privevo.elica.viewmodel.FilterViewModelImpl;
import com.privevo.elica.viewmodel.FormViewModel;
import com.privevo.elica.viewmodel.GroupsViewModel;
import com.privevo.elica.viewmodel.HoodViewModelDemo;
import com.privevo.elica.viewmodel.HoodViewModelImpl;
import com.privevo.elica.viewmodel.LegalClausesViewModel;
import com.privevo.elica.viewmodel.LoginViewModel;
import com.privevo.elica.viewmodel.ModeSelectViewModel;
import com.privevo.elica.viewmodel.MoreViewModelDemo;
import com.privevo.elica.viewmodel.MoreViewModelImpl;
import com.privevo.elica.viewmodel.NavigationViewModelDemo;
import com.privevo.elica.viewmodel.NavigationViewModelImpl;
import com.privevo.elica.viewmodel.PdpViewModelDemo;
import com.privevo.elica.viewmodel.PdpViewModelImpl;
import com.privevo.elica.viewmodel.PlpViewModelDemo;
import com.privevo.elica.viewmodel.PlpViewModelImpl;
import com.privevo.elica.viewmodel.ProductSettingViewModel;
import com.privevo.elica.viewmodel.ProfileViewModel;
import com.privevo.elica.viewmodel.ProvisioningSnapViewModel;
import com.privevo.elica.viewmodel.ProvisioningViewModel;
import com.privevo.elica.viewmodel.RecoverPasswordViewModel;
import com.privevo.elica.viewmodel.SettingsViewModelDemo;
import com.privevo.elica.viewmodel.SettingsViewModelImpl;
import com.privevo.elica.viewmodel.SnapOperationSettingViewModel;
import com.privevo.elica.viewmodel.SnapViewModelDemo;
import com.privevo.elica.viewmodel.SnapViewModelImpl;
import com.privevo.elica.viewmodel.StatisticsViewModel;
import com.privevo.elica.viewmodel.SupportViewModel;
import com.privevo.elica.viewmodel.UserRegistrationViewModel;
import com.privevo.mqtt.ApplianceLiveData;
import com.privevo.mqtt.MqttChannelRepository;
import com.privevo.mqtt.MqttClientBin;
import com.privevo.mqtt.MqttEnvironmentConfiguration;
import com.privevo.mqtt.MqttMessageParser;
import com.privevo.mqtt.di.MqttModule;
import com.privevo.mqtt.di.MqttModule_ProvideApplianceStatusLiveDataFactory;
import com.privevo.mqtt.di.MqttModule_ProvideMqttChannelRepositoryFactory;
import com.privevo.mqtt.di.MqttModule_ProvideMqttClientBinFactory;
import com.privevo.network.ServiceProvider;
import com.privevo.network.di.NetworkModule;
import com.privevo.network.di.NetworkModule_ProvideAccessTokenBinFactory;
import com.privevo.network.di.NetworkModule_ProvideServiceProviderFactory;
import com.privevo.network.interceptor.HeadersInterceptor;
import com.privevo.network.model.AccessTokenBin;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the injection graph for the application. It owns the nine module instances and about
 * sixty provider fields, and the nested builders and implementations below reach back into it
 * through their singletonC reference for every shared object. Lower levels add no cached objects
 * of their own except the retained lifecycle, so nearly all sharing across screens happens through
 * the DoubleCheck providers declared in this class.
 */
@SuppressWarnings("nullness")
public final class DaggerElicaApp_HiltComponents_SingletonC extends ElicaApp_HiltComponents.SingletonC {
  /**
   * Supplies the application Context to helper methods and SwitchingProvider cases through
   * ApplicationContextModule_ProvideContextFactory; it is the one module the Builder refuses to
   * default, because build() checks it before anything else.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Passed to the IotModule factories for the device-updates handler, the MQTT message parser, the
   * Wi-Fi connection repository and the snap connection repository (ids 8, 16, 21 and 29).
   */
  private final IotModule iotModule;

  /**
   * Used by ids 22 and 58 to obtain the WifiManager and the WifiNetworksLiveData, both from the
   * application Context.
   */
  private final SystemComponentsModule systemComponentsModule;

  private final ServiceModule serviceModule;

  /**
   * Feeds ids 7 and 15 and the mqttChannelRepository() helper; the live data and client bin it
   * yields are cached, so every channel repository built here shares them.
   */
  private final MqttModule mqttModule;

  private final DatabaseModule databaseModule;

  /**
   * Used by ids 2 and 9; the access-token holder built from it is passed to both the session
   * manager and the service provider, so both share one cached instance.
   */
  private final NetworkModule networkModule;

  /**
   * Every repository helper below passes this module as the first argument of its static provide
   * call, so replacing it through the Builder changes all repositories at once.
   */
  private final RepositoryModule repositoryModule;

  /**
   * Read by ids 4, 10, 14 and 30 to produce the server, network and MQTT environment
   * configurations.
   */
  private final EnvironmentModule environmentModule;

  /**
   * Self reference handed to each SwitchingProvider and nested builder so they can reach this
   * instance's private fields and helper methods after construction.
   */
  private final DaggerElicaApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Cached holder shared by SessionManager (id 1) and ServiceProvider (id 9); because it sits
   * behind DoubleCheck, both receive the same object.
   */
  private Provider<AccessTokenBin> provideAccessTokenBinProvider;

  /**
   * Cached logbook shared by the session manager, the login view model and the devices, filters,
   * user, preset and groups repositories, so updates recorded by one are visible to the others
   * through the same instance.
   */
  private Provider<DataUpdatesLogbook> provideDataUpdatesLogbookProvider;

  /**
   * Cached session manager read by most view models, repositories and several activities and
   * fragments; the first get() also builds the access-token holder and logbook if they are not yet
   * cached.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * Depends on the session manager (id 4), so its first get() may trigger ids 1, 2 and 3 before
   * the configuration itself is built.
   */
  private Provider<IotServerConfiguration> provideIotServerConfigurationProvider;

  /**
   * Single cached LocalDatabase; the device, filter, user and preset DAO providers read it, so all
   * four DAOs come from the same database object.
   */
  private Provider<LocalDatabase> provideDbProvider;

  private Provider<DeviceDao> provideDeviceDaoProvider;

  /**
   * Cached handler built from the device DAO; it is only consumed by id 7, where it is passed into
   * the appliance live data.
   */
  private Provider<ApplianceLiveData.DeviceUpdatesHandler> provideDeviceUpdatesHandlerProvider;

  /**
   * Cached appliance status live data shared by the MQTT channel repository, the direct connection
   * repository, the PDP view model and the worker, so MQTT and direct-mode updates feed one
   * object.
   */
  private Provider<ApplianceLiveData> provideApplianceStatusLiveDataProvider;

  private Provider<HeadersInterceptor.NetworkEnvironmentConfig> provideNetworkEnvironmentConfigurationProvider;

  /**
   * Cached network entry point built from the environment header config and the access-token
   * holder; nearly every repository helper takes it as its first dependency.
   */
  private Provider<ServiceProvider> provideServiceProvider;

  private Provider<FilterDao> provideFilterDaoProvider;

  /**
   * Wrapped in SingleCheck rather than DoubleCheck: the first value is cached without locking, so
   * two threads racing on the very first get() could each build a factory, after which one cached
   * factory is returned.
   */
  private Provider<WifiDirectWorkManager_AssistedFactory> wifiDirectWorkManager_AssistedFactoryProvider;

  private Provider<MqttEnvironmentConfiguration> provideMQTTEnvironmentConfigurationProvider;

  private Provider<MqttClientBin> provideMqttClientBinProvider;

  private Provider<MqttMessageParser> provideMQTTMessageParserProvider;

  private Provider<UserDao> provideUserDaoProvider;

  /**
   * Unscoped: each get() constructs a new LoginViewModel with fresh repositories; the view model
   * fields down to groupsViewModelProvider follow the same pattern.
   */
  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<ModeSelectViewModel> modeSelectViewModelProvider;

  private Provider<CountriesInfoViewModel> countriesInfoViewModelProvider;

  /**
   * Cached system WifiManager shared by the Wi-Fi connection repository, the networks live data,
   * the device view model and both provisioning view models.
   */
  private Provider<WifiManager> provideWifiManagerProvider;

  private Provider<WifiConnectionRepository> provideWiFiConnectionManagerProvider;

  private Provider<DeviceViewModelImpl> deviceViewModelImplProvider;

  private Provider<DeviceViewModelDemoCloudMode> deviceViewModelDemoCloudModeProvider;

  private Provider<DeviceViewModelDemoDirectMode> deviceViewModelDemoDirectModeProvider;

  private Provider<UserRegistrationViewModel> userRegistrationViewModelProvider;

  private Provider<RecoverPasswordViewModel> recoverPasswordViewModelProvider;

  private Provider<ProvisioningViewModel> provisioningViewModelProvider;

  /**
   * Cached snap connection repository built from the legacy server configuration; only
   * ProvisioningSnapViewModel (id 28) consumes it.
   */
  private Provider<SnapConnectionRepository> provideSnapConnectionRepositoryProvider;

  private Provider<IotLegacyServerConfiguration> provideIotLegacyServerConfigurationProvider;

  private Provider<ProvisioningSnapViewModel> provisioningSnapViewModelProvider;

  private Provider<PdpViewModelImpl> pdpViewModelImplProvider;

  private Provider<PdpViewModelDemo> pdpViewModelDemoProvider;

  private Provider<PresetDao> providePresetDaoProvider;

  private Provider<HoodViewModelImpl> hoodViewModelImplProvider;

  private Provider<HoodViewModelDemo> hoodViewModelDemoProvider;

  private Provider<SnapViewModelImpl> snapViewModelImplProvider;

  private Provider<SnapViewModelDemo> snapViewModelDemoProvider;

  private Provider<PlpViewModelImpl> plpViewModelImplProvider;

  private Provider<PlpViewModelDemo> plpViewModelDemoProvider;

  private Provider<FormViewModel> formViewModelProvider;

  private Provider<FilterViewModelImpl> filterViewModelImplProvider;

  private Provider<FilterViewModelDemo> filterViewModelDemoProvider;

  private Provider<AddFilterViewModel> addFilterViewModelProvider;

  private Provider<MoreViewModelImpl> moreViewModelImplProvider;

  private Provider<MoreViewModelDemo> moreViewModelDemoProvider;

  private Provider<ProductSettingViewModel> productSettingViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<NavigationViewModelImpl> navigationViewModelImplProvider;

  private Provider<NavigationViewModelDemo> navigationViewModelDemoProvider;

  private Provider<LegalClausesViewModel> legalClausesViewModelProvider;

  private Provider<StatisticsViewModel> statisticsViewModelProvider;

  private Provider<SupportViewModel> supportViewModelProvider;

  private Provider<SnapOperationSettingViewModel> snapOperationSettingViewModelProvider;

  private Provider<SettingsViewModelImpl> settingsViewModelImplProvider;

  private Provider<SettingsViewModelDemo> settingsViewModelDemoProvider;

  private Provider<EnvironmentViewModel> environmentViewModelProvider;

  private Provider<GroupsViewModel> groupsViewModelProvider;

  /**
   * Cached factory holding the map of all view model providers; every activity and fragment
   * injection method below receives this same instance.
   */
  private Provider<ElicaViewModelFactory> elicaViewModelFactoryProvider;

  /**
   * Cached Wi-Fi networks live data, injected into AddApplianceActivity and
   * SnapProvisioningActivity so both screens observe one object.
   */
  private Provider<WifiNetworksLiveData> provideWiFiNetworksLiveDataProvider;

  /**
   * Only reachable through Builder.build(), which supplies a non-null instance for every module
   * argument.
   */
  private DaggerElicaApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      DatabaseModule databaseModuleParam, EnvironmentModule environmentModuleParam,
      IotModule iotModuleParam, MqttModule mqttModuleParam,
      NetworkModule networkModuleParam, RepositoryModule repositoryModuleParam,
      ServiceModule serviceModuleParam,
      SystemComponentsModule systemComponentsModuleParam) {
    // Modules are stored first; SwitchingProvider cases and helper methods read these fields only
    // when a provider's get() runs, never during construction.
    this.applicationContextModule = applicationContextModuleParam;
    this.iotModule = iotModuleParam;
    this.systemComponentsModule = systemComponentsModuleParam;
    this.serviceModule = serviceModuleParam;
    this.mqttModule = mqttModuleParam;
    this.databaseModule = databaseModuleParam;
    this.networkModule = networkModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.environmentModule = environmentModuleParam;
    // Must be the last step: once it returns, every provider field is assigned, and no get() may
    // be called before that, since a SwitchingProvider would then read a null sibling field.
    initialize(applicationContextModuleParam, databaseModuleParam, environmentModuleParam, iotModuleParam, mqttModuleParam, networkModuleParam, repositoryModuleParam, serviceModuleParam, systemComponentsModuleParam);

  }

  /**
   * Entry point for building the component; the returned Builder needs applicationContextModule()
   * set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls the module on every invocation with the application Context; nothing here caches the
   * result, so each consumer receives whatever the module returns for that call.
   */
  private SharedPreferencesRepoInterface sharedPreferencesRepoInterface(
      ) {
    return RepositoryModule_ProvideSharedPreferencesRepositoryFactory.provideSharedPreferencesRepository(repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Combines six cached singletons (service provider, filter and device DAOs, logbook, session
   * manager, IoT configuration) with a freshly requested preferences repository and the Context;
   * the repository itself is requested anew on each call.
   */
  private FiltersRepoInterface filtersRepoInterface() {
    return RepositoryModule_ProvideFiltersRepositoryFactory.provideFiltersRepository(repositoryModule, provideServiceProvider.get(), provideFilterDaoProvider.get(), provideDeviceDaoProvider.get(), provideDataUpdatesLogbookProvider.get(), sessionManagerProvider.get(), provideIotServerConfigurationProvider.get(), sharedPreferencesRepoInterface(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Each call also requests a new filters repository through filtersRepoInterface(), so building
   * one direct connection repository runs two module provide calls plus one for shared
   * preferences.
   */
  private DirectConnectionRepository directConnectionRepository() {
    return RepositoryModule_ProvideDirectConnectionRepositoryFactory.provideDirectConnectionRepository(repositoryModule, sessionManagerProvider.get(), provideIotServerConfigurationProvider.get(), provideDeviceDaoProvider.get(), provideApplianceStatusLiveDataProvider.get(), filtersRepoInterface());
  }

  /**
   * Requested anew per call; the push receiver and each worker instance get their own service from
   * the module.
   */
  private LocalPushNotificationService localPushNotificationService() {
    return ServiceModule_ProvideLocalPushNotificationServiceFactory.provideLocalPushNotificationService(serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Single-entry map from worker class name to the provider of its assisted factory;
   * HiltWorkerFactory looks up workers by this name.
   */
  private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
      ) {
    // The key must equal the worker's fully qualified class name, or the worker factory will not
    // find the assisted factory; the raw cast widens the typed provider to the map's value type.
    return Collections.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.privevo.elica.WifiDirectWorkManager", (Provider) wifiDirectWorkManager_AssistedFactoryProvider);
  }

  /**
   * Builds a HiltWorkerFactory from the worker map; it is called from injectElicaApp2, so the
   * application receives one factory per injection.
   */
  private HiltWorkerFactory hiltWorkerFactory() {
    return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
  }

  /**
   * Takes the service provider, device DAO, logbook, Context, session manager, IoT configuration
   * and a fresh preferences repository; used by many view models, so each one gets its own devices
   * repository from the module.
   */
  private DevicesRepoInterface devicesRepoInterface() {
    return RepositoryModule_ProvideDevicesRepositoryFactory.provideDevicesRepository(repositoryModule, provideServiceProvider.get(), provideDeviceDaoProvider.get(), provideDataUpdatesLogbookProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sessionManagerProvider.get(), provideIotServerConfigurationProvider.get(), sharedPreferencesRepoInterface());
  }

  /**
   * Only needs the service provider and session manager; consumed by LoginViewModel.
   */
  private AuthenticationRepoInterface authenticationRepoInterface() {
    return RepositoryModule_ProvideAuthenticationRepositoryFactory.provideAuthenticationRepository(repositoryModule, provideServiceProvider.get(), sessionManagerProvider.get());
  }

  /**
   * The environment configuration, client bin, message parser and appliance live data are all
   * cached, so separate channel repositories (login, device, profile, navigation) share the same
   * MQTT client and status live data.
   */
  private MqttChannelRepository mqttChannelRepository() {
    return MqttModule_ProvideMqttChannelRepositoryFactory.provideMqttChannelRepository(mqttModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideMQTTEnvironmentConfigurationProvider.get(), provideMqttClientBinProvider.get(), provideMQTTMessageParserProvider.get(), provideApplianceStatusLiveDataProvider.get());
  }

  /**
   * Built from the service provider, user DAO, logbook, session manager, IoT configuration and
   * Context; requested afresh for each of its many view model consumers.
   */
  private UserRepoInterface userRepoInterface() {
    return RepositoryModule_ProvideUserRepositoryFactory.provideUserRepository(repositoryModule, provideServiceProvider.get(), provideUserDaoProvider.get(), provideDataUpdatesLogbookProvider.get(), sessionManagerProvider.get(), provideIotServerConfigurationProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Shares its two dependencies with the authentication repository; used by country, settings,
   * support and product-setting view models.
   */
  private CountryRepo countryRepo() {
    return RepositoryModule_ProvideCountryRepositoryFactory.provideCountryRepository(repositoryModule, provideServiceProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Obtains a WorkManager through ServiceModule from the application Context; only
   * DeviceViewModelImpl (id 20) takes it.
   */
  private WorkManager workManager() {
    return ServiceModule_ProvideWifiDirectWorkManagerFactory.provideWifiDirectWorkManager(serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Needs only the service provider; consumed by UserRegistrationViewModel.
   */
  private UserRegistrationRepoInterface userRegistrationRepoInterface() {
    return RepositoryModule_ProvideUserRegistrationRepositoryFactory.provideUserRegistrationRepository(repositoryModule, provideServiceProvider.get());
  }

  private RecoverPasswordRepoInterface recoverPasswordRepoInterface() {
    return RepositoryModule_ProvideRecoverPasswordRepoInterfaceFactory.provideRecoverPasswordRepoInterface(repositoryModule, provideServiceProvider.get());
  }

  /**
   * Passes the Context first, unlike most repository helpers, then the service provider, preset
   * DAO, logbook, session manager and IoT configuration; only HoodViewModelImpl uses it.
   */
  private PresetRepository presetRepository() {
    return RepositoryModule_ProvidePresetsRepositoryFactory.providePresetsRepository(repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideServiceProvider.get(), providePresetDaoProvider.get(), provideDataUpdatesLogbookProvider.get(), sessionManagerProvider.get(), provideIotServerConfigurationProvider.get());
  }

  /**
   * Repeats the construction in case 31 but bypasses pdpViewModelImplProvider, so the PDP instance
   * embedded in HoodViewModelImpl or SnapViewModelImpl is separate from any one produced through
   * the map.
   */
  private PdpViewModelImpl pdpViewModelImpl() {
    return new PdpViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), devicesRepoInterface(), provideApplianceStatusLiveDataProvider.get());
  }

  /**
   * Same construction as case 32; passed into HoodViewModelDemo and SnapViewModelDemo as a
   * constructor argument.
   */
  private PdpViewModelDemo pdpViewModelDemo() {
    return new PdpViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Takes the service provider and logbook; shared by PlpViewModelImpl and GroupsViewModel.
   */
  private GroupsRepoInterface groupsRepoInterface() {
    return RepositoryModule_ProvideGroupsRepositoryFactory.provideGroupsRepository(repositoryModule, provideServiceProvider.get(), provideDataUpdatesLogbookProvider.get());
  }

  private SupportRepoInterface supportRepoInterface() {
    return RepositoryModule_ProvideSupportRepositoryFactory.provideSupportRepository(repositoryModule, provideServiceProvider.get());
  }

  /**
   * Same argument list as case 54, built directly so MoreViewModelImpl (id 44) can receive a
   * settings view model as a constructor argument; changes to one should be mirrored in the other
   * to keep both paths alike.
   */
  private SettingsViewModelImpl settingsViewModelImpl() {
    return new SettingsViewModelImpl(devicesRepoInterface(), userRepoInterface(), supportRepoInterface(), countryRepo());
  }

  /**
   * Matches case 55 and is embedded into MoreViewModelDemo (id 45) in the same way.
   */
  private SettingsViewModelDemo settingsViewModelDemo() {
    return new SettingsViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), supportRepoInterface(), countryRepo());
  }

  /**
   * Only the statistics view model (id 51) consumes this repository.
   */
  private StatisticsRepoInterface statisticsRepoInterface() {
    return RepositoryModule_ProvideStatisticsRepositoryFactory.provideStatisticsRepository(repositoryModule, provideServiceProvider.get());
  }

  /**
   * Produces the class-to-provider map handed to ElicaViewModelFactory; it is only evaluated
   * inside case 12, after initialize() has filled every provider field it reads.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // The capacity 36 equals the number of put calls; adding a view model means adding a provider
    // field, its initialize() assignment, a SwitchingProvider case and a put here. The raw
    // Provider casts widen each typed provider to Provider<ViewModel>, and because the providers
    // are unscoped, each get() on a map value builds a new view model.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(36).put(LoginViewModel.class, ((Provider) loginViewModelProvider)).put(ModeSelectViewModel.class, ((Provider) modeSelectViewModelProvider)).put(CountriesInfoViewModel.class, ((Provider) countriesInfoViewModelProvider)).put(DeviceViewModelImpl.class, ((Provider) deviceViewModelImplProvider)).put(DeviceViewModelDemoCloudMode.class, ((Provider) deviceViewModelDemoCloudModeProvider)).put(DeviceViewModelDemoDirectMode.class, ((Provider) deviceViewModelDemoDirectModeProvider)).put(UserRegistrationViewModel.class, ((Provider) userRegistrationViewModelProvider)).put(RecoverPasswordViewModel.class, ((Provider) recoverPasswordViewModelProvider)).put(ProvisioningViewModel.class, ((Provider) provisioningViewModelProvider)).put(ProvisioningSnapViewModel.class, ((Provider) provisioningSnapViewModelProvider)).put(PdpViewModelImpl.class, ((Provider) pdpViewModelImplProvider)).put(PdpViewModelDemo.class, ((Provider) pdpViewModelDemoProvider)).put(HoodViewModelImpl.class, ((Provider) hoodViewModelImplProvider)).put(HoodViewModelDemo.class, ((Provider) hoodViewModelDemoProvider)).put(SnapViewModelImpl.class, ((Provider) snapViewModelImplProvider)).put(SnapViewModelDemo.class, ((Provider) snapViewModelDemoProvider)).put(PlpViewModelImpl.class, ((Provider) plpViewModelImplProvider)).put(PlpViewModelDemo.class, ((Provider) plpViewModelDemoProvider)).put(FormViewModel.class, ((Provider) formViewModelProvider)).put(FilterViewModelImpl.class, ((Provider) filterViewModelImplProvider)).put(FilterViewModelDemo.class, ((Provider) filterViewModelDemoProvider)).put(AddFilterViewModel.class, ((Provider) addFilterViewModelProvider)).put(MoreViewModelImpl.class, ((Provider) moreViewModelImplProvider)).put(MoreViewModelDemo.class, ((Provider) moreViewModelDemoProvider)).put(ProductSettingViewModel.class, ((Provider) productSettingViewModelProvider)).put(ProfileViewModel.class, ((Provider) profileViewModelProvider)).put(NavigationViewModelImpl.class, ((Provider) navigationViewModelImplProvider)).put(NavigationViewModelDemo.class, ((Provider) navigationViewModelDemoProvider)).put(LegalClausesViewModel.class, ((Provider) legalClausesViewModelProvider)).put(StatisticsViewModel.class, ((Provider) statisticsViewModelProvider)).put(SupportViewModel.class, ((Provider) supportViewModelProvider)).put(SnapOperationSettingViewModel.class, ((Provider) snapOperationSettingViewModelProvider)).put(SettingsViewModelImpl.class, ((Provider) settingsViewModelImplProvider)).put(SettingsViewModelDemo.class, ((Provider) settingsViewModelDemoProvider)).put(EnvironmentViewModel.class, ((Provider) environmentViewModelProvider)).put(GroupsViewModel.class, ((Provider) groupsViewModelProvider)).build();
  }

  /**
   * The parameters go unread because the providers look up modules through singletonC at get()
   * time; only field assignment happens here, so no object is built during construction.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final DatabaseModule databaseModuleParam, final EnvironmentModule environmentModuleParam,
      final IotModule iotModuleParam, final MqttModule mqttModuleParam,
      final NetworkModule networkModuleParam, final RepositoryModule repositoryModuleParam,
      final ServiceModule serviceModuleParam,
      final SystemComponentsModule systemComponentsModuleParam) {
    // Ids follow the switch in SwitchingProvider.get(); the assignment order mirrors dependencies
    // (token holder and logbook before the session manager), though lazy lookup means only
    // completion before the first get() is required.
    this.provideAccessTokenBinProvider = DoubleCheck.provider(new SwitchingProvider<AccessTokenBin>(singletonC, 2));
    this.provideDataUpdatesLogbookProvider = DoubleCheck.provider(new SwitchingProvider<DataUpdatesLogbook>(singletonC, 3));
    // Id 1 is assigned after ids 2 and 3, which it reads when first fetched.
    this.sessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionManager>(singletonC, 1));
    this.provideIotServerConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<IotServerConfiguration>(singletonC, 4));
    // The database (id 6) precedes its DAO providers, here id 5 and later ids 11, 17 and 34.
    this.provideDbProvider = DoubleCheck.provider(new SwitchingProvider<LocalDatabase>(singletonC, 6));
    this.provideDeviceDaoProvider = DoubleCheck.provider(new SwitchingProvider<DeviceDao>(singletonC, 5));
    this.provideDeviceUpdatesHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ApplianceLiveData.DeviceUpdatesHandler>(singletonC, 8));
    // Id 7 needs the handler assigned just above (id 8), which in turn needs the device DAO.
    this.provideApplianceStatusLiveDataProvider = DoubleCheck.provider(new SwitchingProvider<ApplianceLiveData>(singletonC, 7));
    this.provideNetworkEnvironmentConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<HeadersInterceptor.NetworkEnvironmentConfig>(singletonC, 10));
    this.provideServiceProvider = DoubleCheck.provider(new SwitchingProvider<ServiceProvider>(singletonC, 9));
    this.provideFilterDaoProvider = DoubleCheck.provider(new SwitchingProvider<FilterDao>(singletonC, 11));
    // The only SingleCheck in this class; see the field comment for its weaker first-call
    // guarantee.
    this.wifiDirectWorkManager_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<WifiDirectWorkManager_AssistedFactory>(singletonC, 0));
    this.provideMQTTEnvironmentConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<MqttEnvironmentConfiguration>(singletonC, 14));
    this.provideMqttClientBinProvider = DoubleCheck.provider(new SwitchingProvider<MqttClientBin>(singletonC, 15));
    this.provideMQTTMessageParserProvider = DoubleCheck.provider(new SwitchingProvider<MqttMessageParser>(singletonC, 16));
    this.provideUserDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonC, 17));
    // View model providers are plain SwitchingProviders without a caching wrapper, so view models
    // are rebuilt per request.
    this.loginViewModelProvider = new SwitchingProvider<>(singletonC, 13);
    this.modeSelectViewModelProvider = new SwitchingProvider<>(singletonC, 18);
    this.countriesInfoViewModelProvider = new SwitchingProvider<>(singletonC, 19);
    this.provideWifiManagerProvider = DoubleCheck.provider(new SwitchingProvider<WifiManager>(singletonC, 22));
    // Id 21 needs the WifiManager (id 22) assigned just above, plus the IoT configuration and
    // session manager assigned earlier.
    this.provideWiFiConnectionManagerProvider = DoubleCheck.provider(new SwitchingProvider<WifiConnectionRepository>(singletonC, 21));
    this.deviceViewModelImplProvider = new SwitchingProvider<>(singletonC, 20);
    this.deviceViewModelDemoCloudModeProvider = new SwitchingProvider<>(singletonC, 23);
    this.deviceViewModelDemoDirectModeProvider = new SwitchingProvider<>(singletonC, 24);
    this.userRegistrationViewModelProvider = new SwitchingProvider<>(singletonC, 25);
    this.recoverPasswordViewModelProvider = new SwitchingProvider<>(singletonC, 26);
    this.provisioningViewModelProvider = new SwitchingProvider<>(singletonC, 27);
    this.provideIotLegacyServerConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<IotLegacyServerConfiguration>(singletonC, 30));
    // Id 29 reads the legacy configuration (id 30) assigned on the previous line.
    this.provideSnapConnectionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SnapConnectionRepository>(singletonC, 29));
    this.provisioningSnapViewModelProvider = new SwitchingProvider<>(singletonC, 28);
    this.pdpViewModelImplProvider = new SwitchingProvider<>(singletonC, 31);
    this.pdpViewModelDemoProvider = new SwitchingProvider<>(singletonC, 32);
    // Preset DAO (id 34) precedes the hood view model provider (id 33), the only consumer of the
    // preset repository.
    this.providePresetDaoProvider = DoubleCheck.provider(new SwitchingProvider<PresetDao>(singletonC, 34));
    this.hoodViewModelImplProvider = new SwitchingProvider<>(singletonC, 33);
    this.hoodViewModelDemoProvider = new SwitchingProvider<>(singletonC, 35);
    this.snapViewModelImplProvider = new SwitchingProvider<>(singletonC, 36);
    this.snapViewModelDemoProvider = new SwitchingProvider<>(singletonC, 37);
    this.plpViewModelImplProvider = new SwitchingProvider<>(singletonC, 38);
    this.plpViewModelDemoProvider = new SwitchingProvider<>(singletonC, 39);
    this.formViewModelProvider = new SwitchingProvider<>(singletonC, 40);
    this.filterViewModelImplProvider = new SwitchingProvider<>(singletonC, 41);
    this.filterViewModelDemoProvider = new SwitchingProvider<>(singletonC, 42);
    this.addFilterViewModelProvider = new SwitchingProvider<>(singletonC, 43);
    this.moreViewModelImplProvider = new SwitchingProvider<>(singletonC, 44);
    this.moreViewModelDemoProvider = new SwitchingProvider<>(singletonC, 45);
    this.productSettingViewModelProvider = new SwitchingProvider<>(singletonC, 46);
    this.profileViewModelProvider = new SwitchingProvider<>(singletonC, 47);
    this.navigationViewModelImplProvider = new SwitchingProvider<>(singletonC, 48);
    this.navigationViewModelDemoProvider = new SwitchingProvider<>(singletonC, 49);
    this.legalClausesViewModelProvider = new SwitchingProvider<>(singletonC, 50);
    this.statisticsViewModelProvider = new SwitchingProvider<>(singletonC, 51);
    this.supportViewModelProvider = new SwitchingProvider<>(singletonC, 52);
    this.snapOperationSettingViewModelProvider = new SwitchingProvider<>(singletonC, 53);
    this.settingsViewModelImplProvider = new SwitchingProvider<>(singletonC, 54);
    this.settingsViewModelDemoProvider = new SwitchingProvider<>(singletonC, 55);
    this.environmentViewModelProvider = new SwitchingProvider<>(singletonC, 56);
    this.groupsViewModelProvider = new SwitchingProvider<>(singletonC, 57);
    // Assigned after all 36 view model providers; case 12 reads every one of them through the map
    // when the factory is first requested.
    this.elicaViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ElicaViewModelFactory>(singletonC, 12));
    // Last assignment; after this line every provider field is non-null and safe to fetch.
    this.provideWiFiNetworksLiveDataProvider = DoubleCheck.provider(new SwitchingProvider<WifiNetworksLiveData>(singletonC, 58));
  }

  /**
   * Called by the application during its own injection; delegates to the private variant so the
   * worker factory gets set.
   */
  @Override
  public void injectElicaApp(ElicaApp arg0) {
    injectElicaApp2(arg0);
  }

  /**
   * Hilt calls this for the broadcast receiver; the private variant sets three members.
   */
  @Override
  public void injectLocalPushNotificationReceiver(LocalPushNotificationReceiver arg0) {
    injectLocalPushNotificationReceiver2(arg0);
  }

  /**
   * Returns an empty set, so no module contributes a value for this fragment setting and its
   * default applies.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  /**
   * Each call returns a new builder, and each build() on it makes a separate retained-level
   * instance with its own lifecycle.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * A new builder per call; its build() requires service() to have been given a non-null Service
   * first.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Sets the worker factory that maps the worker class name to the assisted factory; each
   * injection builds a new HiltWorkerFactory over the same single-entry map.
   */
  private ElicaApp injectElicaApp2(ElicaApp instance) {
    ElicaApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
    return instance;
  }

  /**
   * Fills the receiver with a new notification service, a new devices repository and a new filters
   * repository; only the DAOs, logbook and other cached dependencies inside those repositories are
   * shared.
   */
  private LocalPushNotificationReceiver injectLocalPushNotificationReceiver2(
      LocalPushNotificationReceiver instance) {
    LocalPushNotificationReceiver_MembersInjector.injectNotificationService(instance, localPushNotificationService());
    LocalPushNotificationReceiver_MembersInjector.injectDevicesRepo(instance, devicesRepoInterface());
    LocalPushNotificationReceiver_MembersInjector.injectFiltersRepo(instance, filtersRepoInterface());
    return instance;
  }

  /**
   * The session manager is set after construction through the members injector, so it is not yet
   * available while the factory's constructor runs; case 12 calls this immediately after
   * newInstance.
   */
  private ElicaViewModelFactory injectElicaViewModelFactory(ElicaViewModelFactory instance) {
    ElicaViewModelFactory_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * Single Provider implementation that serves every singleton-level binding; the id chosen in
   * initialize() decides what get() builds, and caching is added only by the DoubleCheck or
   * SingleCheck wrapper around it.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    /**
     * Fixed at construction; valid values are 0 through 58, and any other reaches the default
     * branch.
     */
    private final int id;

    SwitchingProvider(DaggerElicaApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    /**
     * Unchecked casts are sound only because each provider field is created with the id matching
     * its declared type; pairing a field with the wrong id would surface as a ClassCastException
     * at the consumer.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each case fetches its dependencies at call time through singletonC, so the first get() on
      // a cached provider may cascade into several other cases.
      switch (id) {
        case 0: // com.privevo.elica.WifiDirectWorkManager_AssistedFactory 
        // Builds an anonymous assisted factory; it holds no state of its own and reads all
        // injected dependencies from singletonC each time create() runs.
        return (T) new WifiDirectWorkManager_AssistedFactory() {
          @Override
          public WifiDirectWorkManager create(Context context, WorkerParameters workerParams) {
            // The Context and WorkerParameters are the assisted arguments supplied when
            // WorkManager creates the worker; the other six come from the graph, and the direct
            // connection, filters, notification and preferences dependencies are new for each
            // worker.
            return new WifiDirectWorkManager(context, workerParams, singletonC.directConnectionRepository(), singletonC.filtersRepoInterface(), singletonC.provideDeviceDaoProvider.get(), singletonC.localPushNotificationService(), singletonC.provideApplianceStatusLiveDataProvider.get(), singletonC.sharedPreferencesRepoInterface());
          }};

        case 1: // com.privevo.elica.SessionManager 
        // For the first get() on sessionManagerProvider, DoubleCheck calls this case, which
        // fetches id 2 and id 3 (building them if not yet cached), constructs the SessionManager,
        // and the wrapper stores it for later calls.
        return (T) new SessionManager(singletonC.provideAccessTokenBinProvider.get(), singletonC.provideDataUpdatesLogbookProvider.get());

        case 2: // com.privevo.network.model.AccessTokenBin 
        // Delegates entirely to NetworkModule; the cached result is the same object later handed
        // to ServiceProvider in case 9.
        return (T) NetworkModule_ProvideAccessTokenBinFactory.provideAccessTokenBin(singletonC.networkModule);

        case 3: // com.privevo.elica.repository.DataUpdatesLogbook 
        // Needs only the repository module, so fetching it never cascades into other cases.
        return (T) RepositoryModule_ProvideDataUpdatesLogbookFactory.provideDataUpdatesLogbook(singletonC.repositoryModule);

        case 4: // com.privevo.elica.network.IotServerConfiguration 
        // Requires the session manager; a first fetch of this configuration can therefore run
        // cases 1, 2 and 3 before the module call.
        return (T) EnvironmentModule_ProvideIotServerConfigurationFactory.provideIotServerConfiguration(singletonC.environmentModule, singletonC.sessionManagerProvider.get());

        case 5: // com.privevo.elica.db.dao.DeviceDao 
        // Reads the cached LocalDatabase; if id 6 has not run yet, this get() builds the database
        // first.
        return (T) DatabaseModule_ProvideDeviceDaoFactory.provideDeviceDao(singletonC.databaseModule, singletonC.provideDbProvider.get());

        case 6: // com.privevo.elica.db.LocalDatabase 
        // Builds the database from the application Context; DoubleCheck around id 6 keeps a single
        // instance for the process.
        return (T) DatabaseModule_ProvideDbFactory.provideDb(singletonC.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 7: // com.privevo.mqtt.ApplianceLiveData 
        // Trace of a cold first get() on id 7: it fetches id 8, which fetches id 5, which fetches
        // id 6 to build the database; the DAO, handler and live data are then each cached by their
        // own DoubleCheck in that order.
        return (T) MqttModule_ProvideApplianceStatusLiveDataFactory.provideApplianceStatusLiveData(singletonC.mqttModule, singletonC.provideDeviceUpdatesHandlerProvider.get());

        case 8: // com.privevo.mqtt.ApplianceLiveData.DeviceUpdatesHandler 
        // The handler receives the device DAO, so device updates routed through the appliance live
        // data can reach the same database used by the repositories.
        return (T) IotModule_ProvideDeviceUpdatesHandlerFactory.provideDeviceUpdatesHandler(singletonC.iotModule, singletonC.provideDeviceDaoProvider.get());

        case 9: // com.privevo.network.ServiceProvider 
        // Combines the environment header configuration (id 10) with the shared access-token
        // holder (id 2); both are cached before the service provider is.
        return (T) NetworkModule_ProvideServiceProviderFactory.provideServiceProvider(singletonC.networkModule, singletonC.provideNetworkEnvironmentConfigurationProvider.get(), singletonC.provideAccessTokenBinProvider.get());

        case 10: // com.privevo.network.interceptor.HeadersInterceptor.NetworkEnvironmentConfig 
        // Takes no other dependency; only the service provider consumes it.
        return (T) EnvironmentModule_ProvideNetworkEnvironmentConfigurationFactory.provideNetworkEnvironmentConfiguration(singletonC.environmentModule);

        case 11: // com.privevo.elica.db.dao.FilterDao 
        // Shares the cached database with the other DAOs.
        return (T) DatabaseModule_ProvideFilterDaoFactory.provideFilterDao(singletonC.databaseModule, singletonC.provideDbProvider.get());

        case 12: // com.privevo.elica.viewmodel.ElicaViewModelFactory 
        // Trace of the first request for the factory: the map of 36 providers is assembled without
        // building any view model, newInstance wraps it, and injectElicaViewModelFactory then sets
        // the session manager, fetching ids 2, 3 and 1 if needed; the result is cached for every
        // later activity and fragment.
        return (T) singletonC.injectElicaViewModelFactory(ElicaViewModelFactory_Factory.newInstance(singletonC.mapOfClassOfAndProviderOfViewModel()));

        case 13: // com.privevo.elica.viewmodel.LoginViewModel 
        // Receives a new authentication repository, channel repository, preferences repository and
        // user repository, plus the cached session manager and logbook.
        return (T) new LoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.authenticationRepoInterface(), singletonC.mqttChannelRepository(), singletonC.sharedPreferencesRepoInterface(), singletonC.provideDataUpdatesLogbookProvider.get(), singletonC.userRepoInterface());

        case 14: // com.privevo.mqtt.MqttEnvironmentConfiguration 
        // Built from EnvironmentModule alone and cached; the channel repository helper reads it on
        // every call.
        return (T) EnvironmentModule_ProvideMQTTEnvironmentConfigurationFactory.provideMQTTEnvironmentConfiguration(singletonC.environmentModule);

        case 15: // com.privevo.mqtt.MqttClientBin 
        // One cached MQTT client holder shared by every channel repository built in this
        // component.
        return (T) MqttModule_ProvideMqttClientBinFactory.provideMqttClientBin(singletonC.mqttModule);

        case 16: // com.privevo.mqtt.MqttMessageParser 
        // Cached parser from IotModule, also shared by every channel repository.
        return (T) IotModule_ProvideMQTTMessageParserFactory.provideMQTTMessageParser(singletonC.iotModule);

        case 17: // com.privevo.elica.db.dao.UserDao 
        // Reads the cached database; consumed by the user repository helper.
        return (T) DatabaseModule_ProvideUserDaoFactory.provideUserDao(singletonC.databaseModule, singletonC.provideDbProvider.get());

        case 18: // com.privevo.elica.viewmodel.ModeSelectViewModel 
        // Needs the Context, the cached session manager and a fresh preferences repository.
        return (T) new ModeSelectViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.sharedPreferencesRepoInterface());

        case 19: // com.privevo.elica.viewmodel.CountriesInfoViewModel 
        // Needs only a country repository, requested anew for each view model.
        return (T) new CountriesInfoViewModel(singletonC.countryRepo());

        case 20: // com.privevo.elica.viewmodel.DeviceViewModelImpl 
        // Widest constructor here with ten arguments; the Wi-Fi connection repository, device DAO,
        // session manager and WifiManager are cached, while the devices, channel, preferences and
        // direct connection repositories and the WorkManager are requested anew.
        return (T) new DeviceViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.devicesRepoInterface(), singletonC.mqttChannelRepository(), singletonC.sharedPreferencesRepoInterface(), singletonC.provideWiFiConnectionManagerProvider.get(), singletonC.provideDeviceDaoProvider.get(), singletonC.directConnectionRepository(), singletonC.sessionManagerProvider.get(), singletonC.workManager(), singletonC.provideWifiManagerProvider.get());

        case 21: // com.privevo.elica.iot.hood.WifiConnectionRepository 
        // First fetch may build the WifiManager (id 22), the IoT configuration (id 4) and the
        // session manager chain before the module call.
        return (T) IotModule_ProvideWiFiConnectionManagerFactory.provideWiFiConnectionManager(singletonC.iotModule, singletonC.provideWifiManagerProvider.get(), singletonC.provideIotServerConfigurationProvider.get(), singletonC.sessionManagerProvider.get());

        case 22: // android.net.wifi.WifiManager 
        // Reads the WifiManager from the application Context through SystemComponentsModule and
        // caches it.
        return (T) SystemComponentsModule_ProvideWifiManagerFactory.provideWifiManager(singletonC.systemComponentsModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 23: // com.privevo.elica.viewmodel.DeviceViewModelDemoCloudMode 
        // Demo variants take only the Context, so they touch no repository or network object.
        return (T) new DeviceViewModelDemoCloudMode(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 24: // com.privevo.elica.viewmodel.DeviceViewModelDemoDirectMode 
        return (T) new DeviceViewModelDemoDirectMode(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 25: // com.privevo.elica.viewmodel.UserRegistrationViewModel 
        // Needs the Context, the cached session manager and a new registration repository.
        return (T) new UserRegistrationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.userRegistrationRepoInterface());

        case 26: // com.privevo.elica.viewmodel.RecoverPasswordViewModel 
        // Same shape as case 25 but with the recover-password repository.
        return (T) new RecoverPasswordViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.recoverPasswordRepoInterface());

        case 27: // com.privevo.elica.viewmodel.ProvisioningViewModel 
        // Takes the cached WifiManager and Wi-Fi connection repository together with fresh
        // devices, filters, direct connection and preferences repositories; building one view
        // model here runs several module calls.
        return (T) new ProvisioningViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.provideWifiManagerProvider.get(), singletonC.provideWiFiConnectionManagerProvider.get(), singletonC.devicesRepoInterface(), singletonC.filtersRepoInterface(), singletonC.sessionManagerProvider.get(), singletonC.directConnectionRepository(), singletonC.sharedPreferencesRepoInterface());

        case 28: // com.privevo.elica.viewmodel.ProvisioningSnapViewModel 
        // The snap connection repository it receives is cached, so successive snap provisioning
        // view models share it.
        return (T) new ProvisioningSnapViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.provideWifiManagerProvider.get(), singletonC.provideSnapConnectionRepositoryProvider.get(), singletonC.devicesRepoInterface());

        case 29: // com.privevo.elica.iot.snap.SnapConnectionRepository 
        // Depends only on the legacy configuration (id 30), not on the session manager.
        return (T) IotModule_ProvideSnapConnectionRepositoryFactory.provideSnapConnectionRepository(singletonC.iotModule, singletonC.provideIotLegacyServerConfigurationProvider.get());

        case 30: // com.privevo.elica.network.IotLegacyServerConfiguration 
        // Cached legacy server configuration from EnvironmentModule.
        return (T) EnvironmentModule_ProvideIotLegacyServerConfigurationFactory.provideIotLegacyServerConfiguration(singletonC.environmentModule);

        case 31: // com.privevo.elica.viewmodel.PdpViewModelImpl 
        // Same construction as pdpViewModelImpl(); this path is the one reached through the
        // factory map.
        return (T) new PdpViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.devicesRepoInterface(), singletonC.provideApplianceStatusLiveDataProvider.get());

        case 32: // com.privevo.elica.viewmodel.PdpViewModelDemo 
        // Same construction as pdpViewModelDemo(), reached through the factory map.
        return (T) new PdpViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 33: // com.privevo.elica.viewmodel.HoodViewModelImpl 
        // Receives its own PDP view model from pdpViewModelImpl() plus new devices and preset
        // repositories and the cached session manager.
        return (T) new HoodViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.devicesRepoInterface(), singletonC.presetRepository(), singletonC.pdpViewModelImpl(), singletonC.sessionManagerProvider.get());

        case 34: // com.privevo.elica.db.dao.PresetDao 
        // Reads the cached database; only the preset repository helper uses this DAO.
        return (T) DatabaseModule_ProvidePresetDaoFactory.providePresetDao(singletonC.databaseModule, singletonC.provideDbProvider.get());

        case 35: // com.privevo.elica.viewmodel.HoodViewModelDemo 
        // Wraps a new demo PDP view model and takes nothing else.
        return (T) new HoodViewModelDemo(singletonC.pdpViewModelDemo());

        case 36: // com.privevo.elica.viewmodel.SnapViewModelImpl 
        // Embeds a separate PDP view model built inline, so its state is not shared with the
        // instance from case 31.
        return (T) new SnapViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.pdpViewModelImpl(), singletonC.sharedPreferencesRepoInterface(), singletonC.devicesRepoInterface());

        case 37: // com.privevo.elica.viewmodel.SnapViewModelDemo 
        // Embeds a new demo PDP view model alongside the Context.
        return (T) new SnapViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.pdpViewModelDemo());

        case 38: // com.privevo.elica.viewmodel.PlpViewModelImpl 
        // Takes new devices and groups repositories and the cached session manager.
        return (T) new PlpViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.devicesRepoInterface(), singletonC.groupsRepoInterface(), singletonC.sessionManagerProvider.get());

        case 39: // com.privevo.elica.viewmodel.PlpViewModelDemo 
        return (T) new PlpViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 40: // com.privevo.elica.viewmodel.FormViewModel 
        // Has no dependencies at all.
        return (T) new FormViewModel();

        case 41: // com.privevo.elica.viewmodel.FilterViewModelImpl 
        // Takes the Context and a new filters repository.
        return (T) new FilterViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.filtersRepoInterface());

        case 42: // com.privevo.elica.viewmodel.FilterViewModelDemo 
        return (T) new FilterViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 43: // com.privevo.elica.viewmodel.AddFilterViewModel 
        // Needs only a new filters repository.
        return (T) new AddFilterViewModel(singletonC.filtersRepoInterface());

        case 44: // com.privevo.elica.viewmodel.MoreViewModelImpl 
        // Embeds a settings view model built by settingsViewModelImpl() rather than fetched from
        // the map, plus a new user repository and the cached session manager.
        return (T) new MoreViewModelImpl(singletonC.userRepoInterface(), singletonC.settingsViewModelImpl(), singletonC.sessionManagerProvider.get());

        case 45: // com.privevo.elica.viewmodel.MoreViewModelDemo 
        // Embeds a new demo settings view model.
        return (T) new MoreViewModelDemo(singletonC.settingsViewModelDemo());

        case 46: // com.privevo.elica.viewmodel.ProductSettingViewModel 
        // Six arguments: the Context and new preferences, user, devices, support and country
        // repositories.
        return (T) new ProductSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sharedPreferencesRepoInterface(), singletonC.userRepoInterface(), singletonC.devicesRepoInterface(), singletonC.supportRepoInterface(), singletonC.countryRepo());

        case 47: // com.privevo.elica.viewmodel.ProfileViewModel 
        // Receives a new channel repository, which shares the cached MQTT client and live data
        // with the other channel repositories.
        return (T) new ProfileViewModel(singletonC.userRepoInterface(), singletonC.sessionManagerProvider.get(), singletonC.mqttChannelRepository(), singletonC.sharedPreferencesRepoInterface());

        case 48: // com.privevo.elica.viewmodel.NavigationViewModelImpl 
        // Takes the Context, cached session manager and new preferences and user repositories.
        return (T) new NavigationViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.sharedPreferencesRepoInterface(), singletonC.userRepoInterface());

        case 49: // com.privevo.elica.viewmodel.NavigationViewModelDemo 
        return (T) new NavigationViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 50: // com.privevo.elica.viewmodel.LegalClausesViewModel 
        // Needs only a new user repository.
        return (T) new LegalClausesViewModel(singletonC.userRepoInterface());

        case 51: // com.privevo.elica.viewmodel.StatisticsViewModel 
        // Takes the Context and new devices and statistics repositories.
        return (T) new StatisticsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.devicesRepoInterface(), singletonC.statisticsRepoInterface());

        case 52: // com.privevo.elica.viewmodel.SupportViewModel 
        // Takes the cached session manager and new country, support, user and devices
        // repositories.
        return (T) new SupportViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.countryRepo(), singletonC.supportRepoInterface(), singletonC.userRepoInterface(), singletonC.devicesRepoInterface());

        case 53: // com.privevo.elica.viewmodel.SnapOperationSettingViewModel 
        // Same repository set as case 46 without the preferences repository.
        return (T) new SnapOperationSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.userRepoInterface(), singletonC.devicesRepoInterface(), singletonC.supportRepoInterface(), singletonC.countryRepo());

        case 54: // com.privevo.elica.viewmodel.SettingsViewModelImpl 
        // Same construction as settingsViewModelImpl(); this is the path used through the factory
        // map.
        return (T) new SettingsViewModelImpl(singletonC.devicesRepoInterface(), singletonC.userRepoInterface(), singletonC.supportRepoInterface(), singletonC.countryRepo());

        case 55: // com.privevo.elica.viewmodel.SettingsViewModelDemo 
        // Same construction as settingsViewModelDemo(), reached through the map.
        return (T) new SettingsViewModelDemo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.supportRepoInterface(), singletonC.countryRepo());

        case 56: // com.privevo.elica.viewmodel.EnvironmentViewModel 
        // Takes the Context and a new devices repository.
        return (T) new EnvironmentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.devicesRepoInterface());

        case 57: // com.privevo.elica.viewmodel.GroupsViewModel 
        // Takes the Context and new groups and devices repositories.
        return (T) new GroupsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.groupsRepoInterface(), singletonC.devicesRepoInterface());

        case 58: // com.privevo.elica.WifiNetworksLiveData 
        // Built from the Context and the cached WifiManager; its provider caches the result for
        // both provisioning activities.
        return (T) SystemComponentsModule_ProvideWiFiNetworksLiveDataFactory.provideWiFiNetworksLiveData(singletonC.systemComponentsModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.provideWifiManagerProvider.get());

        // Reached only by an id outside 0 to 58, for example 59; the AssertionError carries the
        // offending id.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Creates the activity-retained level; it needs no input, so build() can be called immediately.
   */
  private static final class ActivityRetainedCBuilder implements ElicaApp_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ElicaApp_HiltComponents.ActivityRetainedC build() {
      // Each build() makes a new retained instance with its own cached lifecycle.
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Collects the Service for the service level; build() refuses to proceed until service() has
   * been called.
   */
  private static final class ServiceCBuilder implements ElicaApp_HiltComponents.ServiceC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null Service is rejected here with a NullPointerException from checkNotNull.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ElicaApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called, so a service level is never
      // built without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Created by a retained instance, so every activity level built from it shares that retained
   * instance.
   */
  private static final class ActivityCBuilder implements ElicaApp_HiltComponents.ActivityC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null activities are rejected at once by checkNotNull.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ElicaApp_HiltComponents.ActivityC build() {
      // build() fails with IllegalStateException when activity() was skipped.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Retained level that outlives individual activity instances; it caches a lifecycle object and
   * hands out activity builders that link back to it.
   */
  private static final class ActivityRetainedCImpl extends ElicaApp_HiltComponents.ActivityRetainedC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    /**
     * Self reference passed to the builders and to its own SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle a single object per retained instance, so repeated
      // getActivityRetainedLifecycle() calls return the same one.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder bound to this retained instance.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Lazily builds the lifecycle on first call through id 0 and returns the cached value
      // thereafter.
      return lifecycleProvider.get();
    }

    /**
     * Retained-level counterpart of the outer SwitchingProvider; it serves only id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerElicaApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Creates a fresh lifecycle; caching comes from the DoubleCheck wrapper in initialize().
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Any id other than 0 fails with an AssertionError naming the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds the view-model level; it requires a SavedStateHandle and is created per request by the
   * activity level.
   */
  private static final class ViewModelCBuilder implements ElicaApp_HiltComponents.ViewModelC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected here, before build() can be called.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ElicaApp_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException if savedStateHandle() was not called first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Service level; its only job is member injection of the hood status service from singleton
   * dependencies.
   */
  private static final class ServiceCImpl extends ElicaApp_HiltComponents.ServiceC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;


    }

    /**
     * Hilt calls this when the service is created; the private variant sets its one member.
     */
    @Override
    public void injectHoodStatusService(HoodStatusService arg0) {
      injectHoodStatusService2(arg0);
    }

    private HoodStatusService injectHoodStatusService2(HoodStatusService instance) {
      // Each injected service receives a new direct connection repository, whose cached
      // dependencies (session manager, IoT configuration, device DAO, live data) are shared with
      // the rest of the app.
      HoodStatusService_MembersInjector.injectDirectConnectionRepository(instance, singletonC.directConnectionRepository());
      return instance;
    }
  }

  /**
   * View-model level with no bindings of its own; it returns an empty map, so no view model is
   * produced through this path.
   */
  private static final class ViewModelCImpl extends ElicaApp_HiltComponents.ViewModelC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Empty map: view models in this app come from ElicaViewModelFactory instead of the Hilt
      // view-model map.
      return Collections.<String, Provider<ViewModel>>emptyMap();
    }
  }

  /**
   * Activity level; it sets injected members on each activity type and creates fragment, view and
   * view-model builders that share its retained parent.
   */
  private static final class ActivityCImpl extends ElicaApp_HiltComponents.ActivityC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each inject method below forwards to a private variant that performs the member assignments
     * for that activity type.
     */
    @Override
    public void injectMainActivity(MainActivity arg0) {
      injectMainActivity2(arg0);
    }

    @Override
    public void injectNavigationActivity(NavigationActivity arg0) {
      injectNavigationActivity2(arg0);
    }

    @Override
    public void injectPushNotificationLauncherActivity(PushNotificationLauncherActivity arg0) {
      injectPushNotificationLauncherActivity2(arg0);
    }

    @Override
    public void injectAddApplianceActivity(AddApplianceActivity arg0) {
      injectAddApplianceActivity2(arg0);
    }

    @Override
    public void injectSnapProvisioningActivity(SnapProvisioningActivity arg0) {
      injectSnapProvisioningActivity2(arg0);
    }

    @Override
    public void injectAddFilterActivity(AddFilterActivity arg0) {
      injectAddFilterActivity2(arg0);
    }

    @Override
    public void injectManageGroupActivity(ManageGroupActivity arg0) {
      injectManageGroupActivity2(arg0);
    }

    @Override
    public void injectLegalClausesActivity(LegalClausesActivity arg0) {
      injectLegalClausesActivity2(arg0);
    }

    @Override
    public void injectMoreActivity(MoreActivity arg0) {
      injectMoreActivity2(arg0);
    }

    @Override
    public void injectDownloadPdfActivity(DownloadPdfActivity arg0) {
      injectDownloadPdfActivity2(arg0);
    }

    @Override
    public void injectHoodActivity(HoodActivity arg0) {
      injectHoodActivity2(arg0);
    }

    @Override
    public void injectSnapActivity(SnapActivity arg0) {
      injectSnapActivity2(arg0);
    }

    @Override
    public void injectDeleteProductActivity(DeleteProductActivity arg0) {
      injectDeleteProductActivity2(arg0);
    }

    @Override
    public void injectRenameProductActivity(RenameProductActivity arg0) {
      injectRenameProductActivity2(arg0);
    }

    @Override
    public void injectHoodProductSettingActivity(HoodProductSettingActivity arg0) {
      injectHoodProductSettingActivity2(arg0);
    }

    @Override
    public void injectHoodFanSetupActivity(HoodFanSetupActivity arg0) {
      injectHoodFanSetupActivity2(arg0);
    }

    @Override
    public void injectSnapProductSettingActivity(SnapProductSettingActivity arg0) {
      injectSnapProductSettingActivity2(arg0);
    }

    @Override
    public void injectSnapEnvironmentSetupActivity(SnapEnvironmentSetupActivity arg0) {
      injectSnapEnvironmentSetupActivity2(arg0);
    }

    @Override
    public void injectSnapOperationSettingsActivity(SnapOperationSettingsActivity arg0) {
      injectSnapOperationSettingsActivity2(arg0);
    }

    @Override
    public void injectSnapModeSetupActivity(SnapModeSetupActivity arg0) {
      injectSnapModeSetupActivity2(arg0);
    }

    @Override
    public void injectStatisticsActivity(StatisticsActivity arg0) {
      injectStatisticsActivity2(arg0);
    }

    @Override
    public void injectProfileActivity(ProfileActivity arg0) {
      injectProfileActivity2(arg0);
    }

    @Override
    public void injectRecoverPasswordActivity(RecoverPasswordActivity arg0) {
      injectRecoverPasswordActivity2(arg0);
    }

    @Override
    public void injectSplashActivity(SplashActivity arg0) {
      injectSplashActivity2(arg0);
    }

    @Override
    public void injectSupportActivity(SupportActivity arg0) {
      injectSupportActivity2(arg0);
    }

    @Override
    public void injectUserRegistrationActivity(UserRegistrationActivity arg0) {
      injectUserRegistrationActivity2(arg0);
    }

    @Override
    public void injectWebViewActivity(WebViewActivity arg0) {
      injectWebViewActivity2(arg0);
    }

    /**
     * Builds a new helper on each call from the Application, an empty key set and a new view-model
     * builder; with no keys, the Hilt default factory recognizes none of the view models built in
     * this graph.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), Collections.<String>emptySet(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty for the same reason as the view-model map: no view model is keyed for Hilt's own
      // factory.
      return Collections.<String>emptySet();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, bound to this activity's retained parent.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment builders receive this activity level, so fragment levels can delegate back to it.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View builders also carry this activity level, though ViewCImpl stores it without using it
      // further.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * The shared cached factory is set through the BaseActivity injector, so this assignment works
     * for any activity extending that base.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private NavigationActivity injectNavigationActivity2(NavigationActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      // Cached session manager, shared with every other screen that injects it.
      NavigationActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      // Receives a new channel repository on each injection; its MQTT client and live data are the
      // cached shared ones.
      NavigationActivity_MembersInjector.injectMqttChannelRepository(instance, singletonC.mqttChannelRepository());
      return instance;
    }

    /**
     * Sets the view model factory and the cached session manager.
     */
    private PushNotificationLauncherActivity injectPushNotificationLauncherActivity2(
        PushNotificationLauncherActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      PushNotificationLauncherActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    /**
     * Besides the factory, gets the cached session manager and the cached Wi-Fi networks live
     * data.
     */
    private AddApplianceActivity injectAddApplianceActivity2(AddApplianceActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      AddApplianceActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      // Same live data instance as SnapProvisioningActivity receives, since id 58 is cached.
      AddApplianceActivity_MembersInjector.injectWifiNetworksLiveData(instance, singletonC.provideWiFiNetworksLiveDataProvider.get());
      return instance;
    }

    /**
     * Gets the factory and the cached Wi-Fi networks live data.
     */
    private SnapProvisioningActivity injectSnapProvisioningActivity2(
        SnapProvisioningActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      SnapProvisioningActivity_MembersInjector.injectWifiNetworksLiveData(instance, singletonC.provideWiFiNetworksLiveDataProvider.get());
      return instance;
    }

    /**
     * Activities from here on whose private variant sets only the view model factory receive the
     * same cached factory and nothing else.
     */
    private AddFilterActivity injectAddFilterActivity2(AddFilterActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ManageGroupActivity injectManageGroupActivity2(ManageGroupActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private LegalClausesActivity injectLegalClausesActivity2(LegalClausesActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private MoreActivity injectMoreActivity2(MoreActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      MoreActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private DownloadPdfActivity injectDownloadPdfActivity2(DownloadPdfActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private HoodActivity injectHoodActivity2(HoodActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      HoodActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private SnapActivity injectSnapActivity2(SnapActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private DeleteProductActivity injectDeleteProductActivity2(DeleteProductActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private RenameProductActivity injectRenameProductActivity2(RenameProductActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private HoodProductSettingActivity injectHoodProductSettingActivity2(
        HoodProductSettingActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      HoodProductSettingActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private HoodFanSetupActivity injectHoodFanSetupActivity2(HoodFanSetupActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapProductSettingActivity injectSnapProductSettingActivity2(
        SnapProductSettingActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapEnvironmentSetupActivity injectSnapEnvironmentSetupActivity2(
        SnapEnvironmentSetupActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapOperationSettingsActivity injectSnapOperationSettingsActivity2(
        SnapOperationSettingsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapModeSetupActivity injectSnapModeSetupActivity2(SnapModeSetupActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private StatisticsActivity injectStatisticsActivity2(StatisticsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Unlike the other activities, the factory is set through RecoverPasswordActivity's own
     * injector rather than BaseActivity's; the same cached factory is supplied.
     */
    private RecoverPasswordActivity injectRecoverPasswordActivity2(RecoverPasswordActivity instance) {
      RecoverPasswordActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Sets the factory and then the cached session manager.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      SplashActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private SupportActivity injectSupportActivity2(SupportActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private UserRegistrationActivity injectUserRegistrationActivity2(
        UserRegistrationActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private WebViewActivity injectWebViewActivity2(WebViewActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Collects the Fragment and links the new fragment level to this activity and retained parent.
   */
  private static final class FragmentCBuilder implements ElicaApp_HiltComponents.FragmentC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected immediately.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ElicaApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Collects the View for a view level attached to an activity without a fragment.
   */
  private static final class ViewCBuilder implements ElicaApp_HiltComponents.ViewC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null views are rejected by checkNotNull.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ElicaApp_HiltComponents.ViewC build() {
      // Fails with IllegalStateException when view() was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * View level with no bindings; it only records its parents.
   */
  private static final class ViewCImpl extends ElicaApp_HiltComponents.ViewC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Fragment level; it sets injected members on each fragment type and defers view model factory
   * lookups to its activity.
   */
  private static final class FragmentCImpl extends ElicaApp_HiltComponents.FragmentC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * The fragment inject methods below forward to private variants, which all set the same cached
     * view model factory through the BaseFragment injector.
     */
    @Override
    public void injectBaseFragment(BaseFragment arg0) {
      injectBaseFragment2(arg0);
    }

    @Override
    public void injectGeneralErrorFragment(GeneralErrorFragment arg0) {
      injectGeneralErrorFragment2(arg0);
    }

    @Override
    public void injectInputEnterFragment(InputEnterFragment arg0) {
      injectInputEnterFragment2(arg0);
    }

    @Override
    public void injectConnectModeFragment(ConnectModeFragment arg0) {
      injectConnectModeFragment2(arg0);
    }

    @Override
    public void injectNetworkConnectionFragment(NetworkConnectionFragment arg0) {
      injectNetworkConnectionFragment2(arg0);
    }

    @Override
    public void injectNetworkListFragment(NetworkListFragment arg0) {
      injectNetworkListFragment2(arg0);
    }

    @Override
    public void injectNetworkStatusFragment(NetworkStatusFragment arg0) {
      injectNetworkStatusFragment2(arg0);
    }

    @Override
    public void injectInstallationTypeFragment(InstallationTypeFragment arg0) {
      injectInstallationTypeFragment2(arg0);
    }

    @Override
    public void injectProductFragment(ProductFragment arg0) {
      injectProductFragment2(arg0);
    }

    @Override
    public void injectFindQRCodeFragment(FindQRCodeFragment arg0) {
      injectFindQRCodeFragment2(arg0);
    }

    @Override
    public void injectScanQRCodeFragment(ScanQRCodeFragment arg0) {
      injectScanQRCodeFragment2(arg0);
    }

    @Override
    public void injectApplianceConnectedFragment(ApplianceConnectedFragment arg0) {
      injectApplianceConnectedFragment2(arg0);
    }

    @Override
    public void injectWifiConnectModeFragment(WifiConnectModeFragment arg0) {
      injectWifiConnectModeFragment2(arg0);
    }

    @Override
    public void injectInstallationDateFragment(InstallationDateFragment arg0) {
      injectInstallationDateFragment2(arg0);
    }

    @Override
    public void injectInstallationFilterFragment(InstallationFilterFragment arg0) {
      injectInstallationFilterFragment2(arg0);
    }

    @Override
    public void injectResultFilterFragment(ResultFilterFragment arg0) {
      injectResultFilterFragment2(arg0);
    }

    @Override
    public void injectDiscoverElicaFragment(DiscoverElicaFragment arg0) {
      injectDiscoverElicaFragment2(arg0);
    }

    @Override
    public void injectInsufficientDevicesErrorFragment(InsufficientDevicesErrorFragment arg0) {
      injectInsufficientDevicesErrorFragment2(arg0);
    }

    @Override
    public void injectManageGroupFragment(ManageGroupFragment arg0) {
      injectManageGroupFragment2(arg0);
    }

    @Override
    public void injectLegalClausesFragment(LegalClausesFragment arg0) {
      injectLegalClausesFragment2(arg0);
    }

    @Override
    public void injectLoginFragment(LoginFragment arg0) {
      injectLoginFragment2(arg0);
    }

    @Override
    public void injectNotificationPermissionFragment(NotificationPermissionFragment arg0) {
      injectNotificationPermissionFragment2(arg0);
    }

    @Override
    public void injectAppInfoFragment(AppInfoFragment arg0) {
      injectAppInfoFragment2(arg0);
    }

    @Override
    public void injectNotifySettingsFragment(NotifySettingsFragment arg0) {
      injectNotifySettingsFragment2(arg0);
    }

    @Override
    public void injectDownloadPdfFragment(DownloadPdfFragment arg0) {
      injectDownloadPdfFragment2(arg0);
    }

    @Override
    public void injectFilterFragment(FilterFragment arg0) {
      injectFilterFragment2(arg0);
    }

    @Override
    public void injectHoodGeneralFragment(HoodGeneralFragment arg0) {
      injectHoodGeneralFragment2(arg0);
    }

    @Override
    public void injectLightSettingsFragment(LightSettingsFragment arg0) {
      injectLightSettingsFragment2(arg0);
    }

    @Override
    public void injectSnapGeneralFragment(SnapGeneralFragment arg0) {
      injectSnapGeneralFragment2(arg0);
    }

    @Override
    public void injectSnapLightSettingsFragment(SnapLightSettingsFragment arg0) {
      injectSnapLightSettingsFragment2(arg0);
    }

    @Override
    public void injectPlpFragment(PlpFragment arg0) {
      injectPlpFragment2(arg0);
    }

    @Override
    public void injectChangeCustomizationFragment(ChangeCustomizationFragment arg0) {
      injectChangeCustomizationFragment2(arg0);
    }

    @Override
    public void injectProductDetailsFragment(ProductDetailsFragment arg0) {
      injectProductDetailsFragment2(arg0);
    }

    @Override
    public void injectDeleteProductFragment(DeleteProductFragment arg0) {
      injectDeleteProductFragment2(arg0);
    }

    @Override
    public void injectRenameProductFragment(RenameProductFragment arg0) {
      injectRenameProductFragment2(arg0);
    }

    @Override
    public void injectHoodFanSetupFragment(HoodFanSetupFragment arg0) {
      injectHoodFanSetupFragment2(arg0);
    }

    @Override
    public void injectEnvironmentFragment(EnvironmentFragment arg0) {
      injectEnvironmentFragment2(arg0);
    }

    @Override
    public void injectOptionsFragment(OptionsFragment arg0) {
      injectOptionsFragment2(arg0);
    }

    @Override
    public void injectQuickGuideFragment(QuickGuideFragment arg0) {
      injectQuickGuideFragment2(arg0);
    }

    @Override
    public void injectSnapModeSetupFragment(SnapModeSetupFragment arg0) {
      injectSnapModeSetupFragment2(arg0);
    }

    @Override
    public void injectStatisticsFragment(StatisticsFragment arg0) {
      injectStatisticsFragment2(arg0);
    }

    @Override
    public void injectStatisticsUnavailableFragment(StatisticsUnavailableFragment arg0) {
      injectStatisticsUnavailableFragment2(arg0);
    }

    @Override
    public void injectDeleteAccountFragment(DeleteAccountFragment arg0) {
      injectDeleteAccountFragment2(arg0);
    }

    @Override
    public void injectPersonalInfoFragment(PersonalInfoFragment arg0) {
      injectPersonalInfoFragment2(arg0);
    }

    @Override
    public void injectInsertEmailFragment(InsertEmailFragment arg0) {
      injectInsertEmailFragment2(arg0);
    }

    @Override
    public void injectInsertNewPasswordFragment(InsertNewPasswordFragment arg0) {
      injectInsertNewPasswordFragment2(arg0);
    }

    @Override
    public void injectModeSelectFragment(ModeSelectFragment arg0) {
      injectModeSelectFragment2(arg0);
    }

    @Override
    public void injectCallForSupportFragment(CallForSupportFragment arg0) {
      injectCallForSupportFragment2(arg0);
    }

    @Override
    public void injectContactUsFragment(ContactUsFragment arg0) {
      injectContactUsFragment2(arg0);
    }

    @Override
    public void injectFormFragment(FormFragment arg0) {
      injectFormFragment2(arg0);
    }

    @Override
    public void injectSupportSelectFragment(SupportSelectFragment arg0) {
      injectSupportSelectFragment2(arg0);
    }

    @Override
    public void injectInsertPinFragment(InsertPinFragment arg0) {
      injectInsertPinFragment2(arg0);
    }

    @Override
    public void injectInsertUserDataFragment(InsertUserDataFragment arg0) {
      injectInsertUserDataFragment2(arg0);
    }

    @Override
    public void injectWebViewFragment(WebViewFragment arg0) {
      injectWebViewFragment2(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity, so a fragment and its activity build this helper the
      // same way.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder bound to this fragment, its activity and its retained parent.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Sets the shared cached factory; most fragment variants below do only this.
     */
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private GeneralErrorFragment injectGeneralErrorFragment2(GeneralErrorFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InputEnterFragment injectInputEnterFragment2(InputEnterFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ConnectModeFragment injectConnectModeFragment2(ConnectModeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private NetworkConnectionFragment injectNetworkConnectionFragment2(
        NetworkConnectionFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private NetworkListFragment injectNetworkListFragment2(NetworkListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private NetworkStatusFragment injectNetworkStatusFragment2(NetworkStatusFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InstallationTypeFragment injectInstallationTypeFragment2(
        InstallationTypeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ProductFragment injectProductFragment2(ProductFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private FindQRCodeFragment injectFindQRCodeFragment2(FindQRCodeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ScanQRCodeFragment injectScanQRCodeFragment2(ScanQRCodeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ApplianceConnectedFragment injectApplianceConnectedFragment2(
        ApplianceConnectedFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private WifiConnectModeFragment injectWifiConnectModeFragment2(
        WifiConnectModeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InstallationDateFragment injectInstallationDateFragment2(
        InstallationDateFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InstallationFilterFragment injectInstallationFilterFragment2(
        InstallationFilterFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ResultFilterFragment injectResultFilterFragment2(ResultFilterFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private DiscoverElicaFragment injectDiscoverElicaFragment2(DiscoverElicaFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InsufficientDevicesErrorFragment injectInsufficientDevicesErrorFragment2(
        InsufficientDevicesErrorFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ManageGroupFragment injectManageGroupFragment2(ManageGroupFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private LegalClausesFragment injectLegalClausesFragment2(LegalClausesFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private NotificationPermissionFragment injectNotificationPermissionFragment2(
        NotificationPermissionFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private AppInfoFragment injectAppInfoFragment2(AppInfoFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private NotifySettingsFragment injectNotifySettingsFragment2(NotifySettingsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      NotifySettingsFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private DownloadPdfFragment injectDownloadPdfFragment2(DownloadPdfFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private FilterFragment injectFilterFragment2(FilterFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private HoodGeneralFragment injectHoodGeneralFragment2(HoodGeneralFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      HoodGeneralFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private LightSettingsFragment injectLightSettingsFragment2(LightSettingsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapGeneralFragment injectSnapGeneralFragment2(SnapGeneralFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapLightSettingsFragment injectSnapLightSettingsFragment2(
        SnapLightSettingsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private PlpFragment injectPlpFragment2(PlpFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      PlpFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private ChangeCustomizationFragment injectChangeCustomizationFragment2(
        ChangeCustomizationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adds the cached session manager after the factory.
     */
    private ProductDetailsFragment injectProductDetailsFragment2(ProductDetailsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      ProductDetailsFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    private DeleteProductFragment injectDeleteProductFragment2(DeleteProductFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private RenameProductFragment injectRenameProductFragment2(RenameProductFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private HoodFanSetupFragment injectHoodFanSetupFragment2(HoodFanSetupFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private EnvironmentFragment injectEnvironmentFragment2(EnvironmentFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private OptionsFragment injectOptionsFragment2(OptionsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private QuickGuideFragment injectQuickGuideFragment2(QuickGuideFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SnapModeSetupFragment injectSnapModeSetupFragment2(SnapModeSetupFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private StatisticsFragment injectStatisticsFragment2(StatisticsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private StatisticsUnavailableFragment injectStatisticsUnavailableFragment2(
        StatisticsUnavailableFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private DeleteAccountFragment injectDeleteAccountFragment2(DeleteAccountFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private PersonalInfoFragment injectPersonalInfoFragment2(PersonalInfoFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InsertEmailFragment injectInsertEmailFragment2(InsertEmailFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InsertNewPasswordFragment injectInsertNewPasswordFragment2(
        InsertNewPasswordFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ModeSelectFragment injectModeSelectFragment2(ModeSelectFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private CallForSupportFragment injectCallForSupportFragment2(CallForSupportFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private ContactUsFragment injectContactUsFragment2(ContactUsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private FormFragment injectFormFragment2(FormFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private SupportSelectFragment injectSupportSelectFragment2(SupportSelectFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InsertPinFragment injectInsertPinFragment2(InsertPinFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    private InsertUserDataFragment injectInsertUserDataFragment2(InsertUserDataFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Last fragment variant; like most above, it receives only the shared factory.
     */
    private WebViewFragment injectWebViewFragment2(WebViewFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, singletonC.elicaViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Collects the View for a view level nested under a fragment, carrying all three parent levels.
   */
  private static final class ViewWithFragmentCBuilder implements ElicaApp_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view is rejected here.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ElicaApp_HiltComponents.ViewWithFragmentC build() {
      // Fails with IllegalStateException when view() was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * View-under-fragment level with no bindings; it only holds references to its parent levels.
   */
  private static final class ViewWithFragmentCImpl extends ElicaApp_HiltComponents.ViewWithFragmentC {
    private final DaggerElicaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerElicaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Collects the module instances for the singleton level; every setter rejects null, and build()
   * fills in defaults for all but the application context module.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private DatabaseModule databaseModule;

    private EnvironmentModule environmentModule;

    private IotModule iotModule;

    private MqttModule mqttModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private ServiceModule serviceModule;

    private SystemComponentsModule systemComponentsModule;

    /**
     * Private so instances come only from builder().
     */
    private Builder() {
    }

    /**
     * Required: build() fails if this setter was never called, because the application Context has
     * no default.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder environmentModule(EnvironmentModule environmentModule) {
      this.environmentModule = Preconditions.checkNotNull(environmentModule);
      return this;
    }

    /**
     *
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Still rejects a null argument with a NullPointerException even though the module is not
      // stored.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     *
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      // Like the setter above, throws on null and otherwise returns the builder unchanged.
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    public Builder iotModule(IotModule iotModule) {
      this.iotModule = Preconditions.checkNotNull(iotModule);
      return this;
    }

    public Builder mqttModule(MqttModule mqttModule) {
      this.mqttModule = Preconditions.checkNotNull(mqttModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder systemComponentsModule(SystemComponentsModule systemComponentsModule) {
      this.systemComponentsModule = Preconditions.checkNotNull(systemComponentsModule);
      return this;
    }

    /**
     * Validates the required module, substitutes new default instances for any unset module, then
     * constructs the singleton level, which runs initialize().
     */
    public ElicaApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule() was not called, before any
      // default is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each unset module is replaced by a no-argument instance; a module set earlier through its
      // setter is kept as given.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (environmentModule == null) {
        this.environmentModule = new EnvironmentModule();
      }
      if (iotModule == null) {
        this.iotModule = new IotModule();
      }
      if (mqttModule == null) {
        this.mqttModule = new MqttModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (systemComponentsModule == null) {
        this.systemComponentsModule = new SystemComponentsModule();
      }
      // Argument order must match the constructor's parameter list; the constructor stores them
      // and wires every provider before returning.
      return new DaggerElicaApp_HiltComponents_SingletonC(applicationContextModule, databaseModule, environmentModule, iotModule, mqttModule, networkModule, repositoryModule, serviceModule, systemComponentsModule);
    }
  }
}
