/*
 * Dagger factory that builds a fresh VersionUtil on every get(), fetching the Context from the
 * provider at that call rather than when the factory is created.
 */
package com.zenverix.tgzw.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionUtil_Factory implements Factory<VersionUtil> {
  private final Provider<Context> contextProvider;

  public VersionUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VersionUtil get() {
    return new VersionUtil(contextProvider.get());
  }

  public static Factory<VersionUtil> create(Provider<Context> contextProvider) {
    return new VersionUtil_Factory(contextProvider);
  }
}
