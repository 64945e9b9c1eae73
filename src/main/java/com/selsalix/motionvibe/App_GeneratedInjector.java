package com.selsalix.motionvibe;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects the application. Written by hand because App builds the checked-in App_HiltComponents
 * itself instead of through @HiltAndroidApp, which would generate a second one.
 */
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface App_GeneratedInjector {
  void injectApp(App app);
}
