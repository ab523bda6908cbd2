/*
 * Builds LaunchInfo describing how the app was started: the launch source, an optional view, the
 * calling package and the link.
 */
package com.zhihu.android.data.analytics.builder;

import android.text.TextUtils;

import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.ViewInfo;

public class LaunchInfoFactory extends BuilderFactory<LaunchInfo.Builder> {

    public LaunchInfo buildLaunchInfo(LaunchInfo.Source source, ViewInfo view, String packageName, String link){
        LaunchInfo launchInfo = null;

        try {
            LaunchInfo.Builder builder = createBuilder();
            builder.source(source);

            if (view != null){
                builder.view(view);
            }

            // The package name is kept only when the source is App and the name is not empty; for
            // any other source it is dropped.
            if (LaunchInfo.Source.App == source && !TextUtils.isEmpty(packageName)) {
               builder.package_name(packageName);
            }

            // The link is set for every source, without a check.
            builder.link(link);

            launchInfo = builder.build();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return launchInfo;
    }

    @Override
    public Class<LaunchInfo.Builder> getBuilderClass() {
        return LaunchInfo.Builder.class;
    }
}
