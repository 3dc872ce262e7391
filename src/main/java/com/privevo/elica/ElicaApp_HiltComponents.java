/*
 * Declares the dependency-injection graph as a tree of Dagger components that Hilt walks at
 * runtime: a singleton root, then retained-activity, activity, fragment, view, view-with-fragment,
 * ViewModel and service components below it. Every subcomponent nests its own Builder, which
 * extends the matching Hilt builder interface. A small module binds that builder to the interface
 * and, through its subcomponents attribute, hangs the subcomponent under whichever component lists
 * the module. Hilt's component managers reach those builders through entry-point interfaces that
 * the parent components implement. The injector interfaces a component implements decide which
 * Android classes it can fill with dependencies.
 */
package com.privevo.elica;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.privevo.elica.di.DatabaseModule;
import com.privevo.elica.di.EnvironmentModule;
import com.privevo.elica.di.IotModule;
import com.privevo.elica.di.RepositoryModule;
import com.privevo.elica.di.ServiceModule;
import com.privevo.elica.di.SystemComponentsModule;
import com.privevo.elica.di.ViewModelModule;
import com.privevo.elica.pushnotification.LocalPushNotificationReceiver_GeneratedInjector;
import com.privevo.elica.ui.BaseFragment_GeneratedInjector;
import com.privevo.elica.ui.GeneralErrorFragment_GeneratedInjector;
import com.privevo.elica.ui.MainActivity_GeneratedInjector;
import com.privevo.elica.ui.NavigationActivity_GeneratedInjector;
import com.privevo.elica.ui.PushNotificationLauncherActivity_GeneratedInjector;
import com.privevo.elica.ui.addappliance.AddApplianceActivity_GeneratedInjector;
import com.privevo.elica.ui.addappliance.InputEnterFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.connectmode.ConnectModeFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.connectwifi.NetworkConnectionFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.connectwifi.NetworkListFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.connectwifi.NetworkStatusFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.installationtype.InstallationTypeFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.products.ProductFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.qrcode.FindQRCodeFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.qrcode.ScanQRCodeFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.result.ApplianceConnectedFragment_GeneratedInjector;
import com.privevo.elica.ui.addappliance.snap.SnapProvisioningActivity_GeneratedInjector;
import com.privevo.elica.ui.addappliance.snap.WifiConnectModeFragment_GeneratedInjector;
import com.privevo.elica.ui.addfilter.AddFilterActivity_GeneratedInjector;
import com.privevo.elica.ui.addfilter.InstallationDateFragment_GeneratedInjector;
import com.privevo.elica.ui.addfilter.InstallationFilterFragment_GeneratedInjector;
import com.privevo.elica.ui.addfilter.ResultFilterFragment_GeneratedInjector;
import com.privevo.elica.ui.discoverelica.DiscoverElicaFragment_GeneratedInjector;
import com.privevo.elica.ui.group.InsufficientDevicesErrorFragment_GeneratedInjector;
import com.privevo.elica.ui.group.ManageGroupActivity_GeneratedInjector;
import com.privevo.elica.ui.group.ManageGroupFragment_GeneratedInjector;
import com.privevo.elica.ui.legalclauses.LegalClausesActivity_GeneratedInjector;
import com.privevo.elica.ui.legalclauses.LegalClausesFragment_GeneratedInjector;
import com.privevo.elica.ui.login.LoginFragment_GeneratedInjector;
import com.privevo.elica.ui.login.NotificationPermissionFragment_GeneratedInjector;
import com.privevo.elica.ui.more.AppInfoFragment_GeneratedInjector;
import com.privevo.elica.ui.more.MoreActivity_GeneratedInjector;
import com.privevo.elica.ui.more.NotifySettingsFragment_GeneratedInjector;
import com.privevo.elica.ui.pdfmanagment.DownloadPdfActivity_GeneratedInjector;
import com.privevo.elica.ui.pdfmanagment.DownloadPdfFragment_GeneratedInjector;
import com.privevo.elica.ui.pdp.hood.HoodActivity_GeneratedInjector;
import com.privevo.elica.ui.pdp.hood.filter.FilterFragment_GeneratedInjector;
import com.privevo.elica.ui.pdp.hood.general.HoodGeneralFragment_GeneratedInjector;
import com.privevo.elica.ui.pdp.hood.general.LightSettingsFragment_GeneratedInjector;
import com.privevo.elica.ui.pdp.snap.SnapActivity_GeneratedInjector;
import com.privevo.elica.ui.pdp.snap.general.SnapGeneralFragment_GeneratedInjector;
import com.privevo.elica.ui.pdp.snap.general.SnapLightSettingsFragment_GeneratedInjector;
import com.privevo.elica.ui.plp.PlpFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.core.ChangeCustomizationFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.core.ProductDetailsFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.core.deleteproduct.DeleteProductFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.core.renameproduct.RenameProductFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.hood.HoodProductSettingActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.hood.fansetup.HoodFanSetupFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.SnapProductSettingActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.environment.EnvironmentFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.environment.SnapEnvironmentSetupActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.listoption.OptionsFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.listoption.SnapOperationSettingsActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.quickguide.QuickGuideFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.snapmode.SnapModeSetupFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsActivity_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsFragment_GeneratedInjector;
import com.privevo.elica.ui.productsetting.snap.statistics.StatisticsUnavailableFragment_GeneratedInjector;
import com.privevo.elica.ui.profile.DeleteAccountFragment_GeneratedInjector;
import com.privevo.elica.ui.profile.PersonalInfoFragment_GeneratedInjector;
import com.privevo.elica.ui.profile.ProfileActivity_GeneratedInjector;
import com.privevo.elica.ui.recoverpassword.InsertEmailFragment_GeneratedInjector;
import com.privevo.elica.ui.recoverpassword.InsertNewPasswordFragment_GeneratedInjector;
import com.privevo.elica.ui.recoverpassword.RecoverPasswordActivity_GeneratedInjector;
import com.privevo.elica.ui.splash.SplashActivity_GeneratedInjector;
import com.privevo.elica.ui.start.ModeSelectFragment_GeneratedInjector;
import com.privevo.elica.ui.support.CallForSupportFragment_GeneratedInjector;
import com.privevo.elica.ui.support.ContactUsFragment_GeneratedInjector;
import com.privevo.elica.ui.support.FormFragment_GeneratedInjector;
import com.privevo.elica.ui.support.SupportActivity_GeneratedInjector;
import com.privevo.elica.ui.support.SupportSelectFragment_GeneratedInjector;
import com.privevo.elica.ui.userregistration.InsertPinFragment_GeneratedInjector;
import com.privevo.elica.ui.userregistration.InsertUserDataFragment_GeneratedInjector;
import com.privevo.elica.ui.userregistration.UserRegistrationActivity_GeneratedInjector;
import com.privevo.elica.ui.webview.WebViewActivity_GeneratedInjector;
import com.privevo.elica.ui.webview.WebViewFragment_GeneratedInjector;
import com.privevo.mqtt.di.MqttModule;
import com.privevo.network.di.NetworkModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested components and modules; the private constructor keeps it from
 * being instantiated. The nesting matters for wiring: each builder module must be listed in
 * exactly the parent component named in its comment, or the child component cannot be built from
 * that parent.
 */
public final class ElicaApp_HiltComponents {
  private ElicaApp_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          EnvironmentModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          IotModule.class,
          MqttModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          ServiceModule.class,
          SystemComponentsModule.class,
          ViewModelModule.class,
          WifiDirectWorkManager_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ElicaApp_GeneratedInjector,
      LocalPushNotificationReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC, registered there through ServiceCBuilderModule. It has no scope
   * annotation and no modules of its own, so anything HoodStatusService needs, such as the
   * DirectConnectionRepository its injector asks for, must be resolvable from the root. A fresh
   * instance is built for each service that requests injection.
   */
  @Subcomponent
  public abstract static class ServiceC implements HoodStatusService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Extending ServiceComponentBuilder lets ServiceComponentManager build this component through
     * the root's ServiceComponentBuilderEntryPoint without knowing this concrete type; the service
     * instance is passed in through that interface before build().
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached from the root through the ActivityRetainedComponentBuilderEntryPoint that SingletonC
    // implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      NavigationActivity_GeneratedInjector,
      PushNotificationLauncherActivity_GeneratedInjector,
      AddApplianceActivity_GeneratedInjector,
      SnapProvisioningActivity_GeneratedInjector,
      AddFilterActivity_GeneratedInjector,
      ManageGroupActivity_GeneratedInjector,
      LegalClausesActivity_GeneratedInjector,
      MoreActivity_GeneratedInjector,
      DownloadPdfActivity_GeneratedInjector,
      HoodActivity_GeneratedInjector,
      SnapActivity_GeneratedInjector,
      DeleteProductActivity_GeneratedInjector,
      RenameProductActivity_GeneratedInjector,
      HoodProductSettingActivity_GeneratedInjector,
      HoodFanSetupActivity_GeneratedInjector,
      SnapProductSettingActivity_GeneratedInjector,
      SnapEnvironmentSetupActivity_GeneratedInjector,
      SnapOperationSettingsActivity_GeneratedInjector,
      SnapModeSetupActivity_GeneratedInjector,
      StatisticsActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      RecoverPasswordActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      SupportActivity_GeneratedInjector,
      UserRegistrationActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends ActivityComponentBuilder so Hilt's activity component manager can build one
    // component per activity instance, with that activity bound into the graph.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sibling of ActivityC under ActivityRetainedC, not its child, so a ViewModel can never receive
   * an activity-scoped binding and so cannot keep a destroyed activity alive.
   * ViewModelFactoriesEntryPoint exposes the ViewModel providers that HiltViewModelFactory looks
   * up by class when a ViewModel is requested.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Obtained through ViewModelCBuilderModule; a new component is built for each ViewModel that
     * the Hilt factory creates.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views that are not attached to a fragment; it implements no injector
   * interfaces, so none of the views in this graph are injected through it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, so fragments see activity, retained and singleton bindings. A fragment can
   * be injected only if its injector interface appears in this list. FragmentEntryPoint supplies
   * the default ViewModel factory for fragments, and ViewWithFragmentCBuilderModule places
   * ViewWithFragmentC under this component for views created inside a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseFragment_GeneratedInjector,
      GeneralErrorFragment_GeneratedInjector,
      InputEnterFragment_GeneratedInjector,
      ConnectModeFragment_GeneratedInjector,
      NetworkConnectionFragment_GeneratedInjector,
      NetworkListFragment_GeneratedInjector,
      NetworkStatusFragment_GeneratedInjector,
      InstallationTypeFragment_GeneratedInjector,
      ProductFragment_GeneratedInjector,
      FindQRCodeFragment_GeneratedInjector,
      ScanQRCodeFragment_GeneratedInjector,
      ApplianceConnectedFragment_GeneratedInjector,
      WifiConnectModeFragment_GeneratedInjector,
      InstallationDateFragment_GeneratedInjector,
      InstallationFilterFragment_GeneratedInjector,
      ResultFilterFragment_GeneratedInjector,
      DiscoverElicaFragment_GeneratedInjector,
      InsufficientDevicesErrorFragment_GeneratedInjector,
      ManageGroupFragment_GeneratedInjector,
      LegalClausesFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      NotificationPermissionFragment_GeneratedInjector,
      AppInfoFragment_GeneratedInjector,
      NotifySettingsFragment_GeneratedInjector,
      DownloadPdfFragment_GeneratedInjector,
      FilterFragment_GeneratedInjector,
      HoodGeneralFragment_GeneratedInjector,
      LightSettingsFragment_GeneratedInjector,
      SnapGeneralFragment_GeneratedInjector,
      SnapLightSettingsFragment_GeneratedInjector,
      PlpFragment_GeneratedInjector,
      ChangeCustomizationFragment_GeneratedInjector,
      ProductDetailsFragment_GeneratedInjector,
      DeleteProductFragment_GeneratedInjector,
      RenameProductFragment_GeneratedInjector,
      HoodFanSetupFragment_GeneratedInjector,
      EnvironmentFragment_GeneratedInjector,
      OptionsFragment_GeneratedInjector,
      QuickGuideFragment_GeneratedInjector,
      SnapModeSetupFragment_GeneratedInjector,
      StatisticsFragment_GeneratedInjector,
      StatisticsUnavailableFragment_GeneratedInjector,
      DeleteAccountFragment_GeneratedInjector,
      PersonalInfoFragment_GeneratedInjector,
      InsertEmailFragment_GeneratedInjector,
      InsertNewPasswordFragment_GeneratedInjector,
      ModeSelectFragment_GeneratedInjector,
      CallForSupportFragment_GeneratedInjector,
      ContactUsFragment_GeneratedInjector,
      FormFragment_GeneratedInjector,
      SupportSelectFragment_GeneratedInjector,
      InsertPinFragment_GeneratedInjector,
      InsertUserDataFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends FragmentComponentBuilder so Hilt's fragment component manager can build one
    // component per fragment instance through the activity's FragmentComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no injectors, so it adds nothing beyond what a fragment already sees.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, alongside the fragment builder module.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, which is what keeps ViewModels outside
   * activity scope.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC; the retained-activity builder is therefore reachable from the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get their component straight from the root.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
