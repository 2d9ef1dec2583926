/*
 * Dagger module that hands out a new VersionUtil, built from the Context given to its constructor,
 * on every request.
 */
package com.zenverix.tgzw.module;

import android.content.Context;

import com.zenverix.tgzw.utils.VersionUtil;

import dagger.Module;
import dagger.Provides;

@Module
public class VersionModule {
    private Context mContext;

    public VersionModule(Context context) {
        mContext = context;
    }

    @Provides
    public VersionUtil provideVersion() {
        return new VersionUtil(mContext);
    }


}
