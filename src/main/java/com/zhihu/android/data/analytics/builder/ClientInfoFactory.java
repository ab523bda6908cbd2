/*
 * Builds ClientInfo describing the running app: platform, product, version name and code, and the
 * source fields. The constructor captures these once, reading the version data from the Context,
 * and prepareBuilder copies them onto each builder, so every ClientInfo from one factory carries
 * the same values.
 */
package com.zhihu.android.data.analytics.builder;

import android.content.Context;

import com.zhihu.android.data.analytics.util.AppVersionProvider;
import com.zhihu.za.proto.ClientInfo;
import com.zhihu.za.proto.Platform;
import com.zhihu.za.proto.Product;

public class ClientInfoFactory extends BuilderFactory<ClientInfo.Builder> {

    private Platform.Type platform;
    private Product.Type product;
    private String versionName;
    private int versionCode;
    private String source;
    /**
     * Only these two are final, but the other fields are also assigned only in the constructor.
     */
    private final String preInstalledSource;
    private final String installSource;

    public ClientInfoFactory(Context context, Platform.Type platform, Product.Type product,
                             String source, String preInstalledSource, String installSource){
        this.platform = platform;
        this.product = product;
        versionName = AppVersionProvider.getVersionName(context);
        versionCode = AppVersionProvider.getVersionCode(context);
        this.source = source;
        this.preInstalledSource = preInstalledSource;
        this.installSource = installSource;
    }

    @Override
    public Class<ClientInfo.Builder> getBuilderClass() {
        return ClientInfo.Builder.class;
    }

    @Override
    public void prepareBuilder(ClientInfo.Builder builder) {
        builder.platform(platform)
                .product(product)
                .version_name(versionName)
                .version_code(versionCode)
                .source(source)
                .pre_installed_source(preInstalledSource)
                .install_source(installSource);
    }

    /**
     * Sets nothing itself; the fields come from prepareBuilder through the inherited
     * createBuilder, and null is returned if the builder cannot be created.
     */
    public ClientInfo buildClientInfo(){
        ClientInfo clientInfo = null;

        try {
            ClientInfo.Builder builder = createBuilder();
            clientInfo = builder.build();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return clientInfo;
    }
}
