package com.zenverix.tgzw.component;

import com.zenverix.tgzw.module.VersionModule;
import com.zenverix.tgzw.module.VersionModule_ProvideVersionFactory;
import com.zenverix.tgzw.ui.activity.MainActivity;
import com.zenverix.tgzw.ui.activity.MainActivity_MembersInjector;
import com.zenverix.tgzw.utils.VersionUtil;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that injects MainActivity with a VersionUtil supplied by a VersionModule. The
 * builder must be given a module before build. initialize then wraps the module's factory in a
 * provider and passes that provider into MainActivity's members injector. inject fills the
 * activity's injected fields through that injector.
 */
public final class DaggerVersionComponent implements VersionComponent {

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<VersionUtil> provideVersionProvider;

  private DaggerVersionComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The provider must exist before the members injector is created from it, so these two steps
    // keep this order.
    this.provideVersionProvider =
        VersionModule_ProvideVersionFactory.create(builder.versionModule);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideVersionProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {

    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  public static final class Builder {
    private VersionModule versionModule;

    private Builder() {}

    public VersionComponent build() {
      // build refuses to go on without a module, because the provider factory in initialize reads
      // it from the builder.
      if (versionModule == null) {
        throw new IllegalStateException(VersionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVersionComponent(this);
    }

    public Builder versionModule(VersionModule versionModule) {
      this.versionModule = Preconditions.checkNotNull(versionModule);
      return this;
    }
  }
}
