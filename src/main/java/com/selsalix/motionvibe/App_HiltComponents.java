/*
 * Declares the dependency-injection component tree for the app. SingletonC is the only top-level
 * @Component, and every other component is a subcomponent reached through a builder that is bound
 * in its parent. The main chain runs SingletonC, ActivityRetainedC, ActivityC, FragmentC,
 * ViewWithFragmentC, with ServiceC under SingletonC, ViewModelC under ActivityRetainedC and ViewC
 * under ActivityC. Each *CBuilderModule declares one child and binds its Builder to the library's
 * generic builder type. Component managers fetch those builders through the entry-point interfaces
 * the parent implements.
 */
package com.selsalix.motionvibe;

import com.selsalix.motionvibe.di.modules.ApplicationModule;
import com.selsalix.motionvibe.ui.fragment.AccountFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.HomeRedesignFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.LocationInfoFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.LocationInfoRedesignFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleCycleMapFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleFragment_GeneratedInjector;
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleInfoFragment_GeneratedInjector;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {
  /**
   * Holder for nested types only; the private constructor stops it from being instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Child of FragmentC for views attached inside a fragment. It lists no modules, so its bindings
   * come only from FragmentC and the components above it.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger can build this builder because ViewWithFragmentCBuilderModule names ViewWithFragmentC
     * in its subcomponents list, and that module exposes it as ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @FragmentScoped
  @Subcomponent(
      modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements AccountFragment_GeneratedInjector,
      HomeRedesignFragment_GeneratedInjector,
      LocationInfoFragment_GeneratedInjector,
      LocationInfoRedesignFragment_GeneratedInjector,
      MoreLocationsFragment_GeneratedInjector,
      ScheduleCycleMapFragment_GeneratedInjector,
      ScheduleFragment_GeneratedInjector,
      ScheduleInfoFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Sits under ActivityRetainedC rather than ActivityC. Its ViewModelModule and
   * ViewModelFactoriesEntryPoint let HiltViewModelFactory look up ViewModel factories from it.
   */
  @ViewModelScoped
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Parent of FragmentC and ViewC through the two builder modules, and injector for LoginActivity
   * and MainActivity. The DefaultViewModelFactories and ActivityCreatorEntryPoint interfaces
   * supply the activity's ViewModel factory. FragmentComponentBuilderEntryPoint is how fragments
   * hosted by the activity obtain a FragmentC builder.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
          App_HiltComponents.FragmentCBuilderModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC for services. It has no modules and implements no service injectors, so it
   * only exposes bindings inherited from SingletonC.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @GeneratedInjectors({
      LoginActivity_GeneratedInjector.class, MainActivity_GeneratedInjector.class,
      AccountFragment_GeneratedInjector.class, HomeRedesignFragment_GeneratedInjector.class,
      LocationInfoFragment_GeneratedInjector.class, LocationInfoRedesignFragment_GeneratedInjector.class,
      MoreLocationsFragment_GeneratedInjector.class, ScheduleCycleMapFragment_GeneratedInjector.class,
      ScheduleFragment_GeneratedInjector.class, ScheduleInfoFragment_GeneratedInjector.class
  })
  @Singleton
  @Component(
      modules = {
          App_HiltComponents.ActivityRetainedCBuilderModule.class,
          App_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, where FragmentComponentManager obtains a FragmentC builder as
     * FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed in ActivityC, so ViewComponentBuilder resolves to a ViewC builder there and in its
     * descendants.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Installed in ActivityRetainedC, where HiltViewModelFactory uses this binding to build a
     * ViewModelC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC and fetched by ActivityComponentManager through the entry
     * point that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Installed in SingletonC and fetched through the ActivityRetainedComponentBuilderEntryPoint
     * that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @DisableInstallInCheck
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed in SingletonC and reached through ServiceComponentManager's entry point on
     * SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
