/*
 * Dagger component interface in Singleton scope, whose single method injects MainActivity from
 * VersionModule bindings.
 */
package com.zenverix.tgzw.component;

import com.zenverix.tgzw.module.VersionModule;
import com.zenverix.tgzw.ui.activity.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(modules = VersionModule.class)
public interface VersionComponent {
    void inject(MainActivity mainActivity);
}
