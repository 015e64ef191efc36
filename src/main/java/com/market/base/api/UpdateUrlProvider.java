/*
 * A lazily created singleton that builds the update-check URL from a DomainConfig seeded with the
 * com.update.domains metadata value. getUpdateUrl appends new_app_update to the current domain,
 * and setDomain changes the domain that later calls use.
 */
package com.market.base.api;

import android.content.Context;

import com.domain.DomainConfig;
import com.domain.config.DomainConstants;
import com.common.meta.AppIdReader;

public final class UpdateUrlProvider
{

    private Context context;

    private static UpdateUrlProvider instance = null;
    // 域名相关
    private DomainConfig domainConfig = null;

    private UpdateUrlProvider(Context context)
    {
        this.context = context;
        String domains = AppIdReader.readValue(this.context, "com.update.domains");
        domainConfig = new DomainConfig(this.context, DomainConstants.DOMAIN_CONFIG_NAMESPACE, domains);
    }

    public synchronized static UpdateUrlProvider getInstance(Context context)
    {
        if (null == instance)
        {
            // The first caller's Context is kept, and contexts passed later are ignored.
            instance = new UpdateUrlProvider(context);
        }
        return instance;
    }

    public String getUpdateUrl()
    {
        String baseUrl = domainConfig.getDomain();
        // Adds a slash only when one is missing, so "base" and "base/" both give
        // "base/new_app_update".
        if (baseUrl != null && !baseUrl.endsWith("/"))
        {
            baseUrl += "/";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append("new_app_update");
        return sb.toString();
    }

    public void setDomain(String domain)
    {
        domainConfig.setDomain(domain);
    }

}
