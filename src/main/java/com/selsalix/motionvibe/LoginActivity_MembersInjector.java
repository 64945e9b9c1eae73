/*
 * Fills LoginActivity's analytics field from a Provider. injectMembers pulls one Analytics per
 * call and passes it to the static injectAnalytics, which components can also call directly.
 */
package com.selsalix.motionvibe;

import com.selsalix.motionvibe.firebase.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Analytics> analyticsProvider;

  public LoginActivity_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Analytics> analyticsProvider) {
    return new LoginActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(LoginActivity instance, Analytics analytics) {
    // A direct field write, which compiles only while analytics is not private in LoginActivity.
    instance.analytics = analytics;
  }
}
