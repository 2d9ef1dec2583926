/*
 * Factory that supplies VersionUtil by calling the module's provider on each get and rejecting a
 * null result with Preconditions.checkNotNull; create wraps a module in a new factory.
 */
package com.zenverix.tgzw.module;

import com.zenverix.tgzw.utils.VersionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VersionModule_ProvideVersionFactory implements Factory<VersionUtil> {
  private final VersionModule module;

  public VersionModule_ProvideVersionFactory(VersionModule module) {
    this.module = module;
  }

  @Override
  public VersionUtil get() {
    return Preconditions.checkNotNull(
        module.provideVersion(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VersionUtil> create(VersionModule module) {
    return new VersionModule_ProvideVersionFactory(module);
  }
}
