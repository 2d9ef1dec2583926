/*
 * Dagger member injector for MainActivity: it holds a VersionUtil provider and writes a value from
 * it into the activity's versionUtil field, through either injectMembers on an instance or the
 * static helper.
 */
package com.zenverix.tgzw.ui.activity;

import com.zenverix.tgzw.utils.VersionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity's @Inject field from the VersionUtil provider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<VersionUtil> versionUtilProvider;

  public MainActivity_MembersInjector(Provider<VersionUtil> versionUtilProvider) {
    this.versionUtilProvider = versionUtilProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<VersionUtil> versionUtilProvider) {
    return new MainActivity_MembersInjector(versionUtilProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share one VersionUtil depends on
    // the provider's scope.
    instance.versionUtil = versionUtilProvider.get();
  }

  public static void injectVersionUtil(MainActivity instance, Provider<VersionUtil> versionUtilProvider) {
    instance.versionUtil = versionUtilProvider.get();
  }
}
