package com.cyrobex.shortages.RestAdapter;

import com.cyrobex.shortages.glvars.GlVars;

import java.net.CookieHandler;
import java.net.CookieManager;

/** Builds the API clients on GlVars.API_URL; the session cookie that Login sets is kept for later calls. */
public class RestAdapter {
    private final retrofit.RestAdapter restAdapter;

    private RestAdapter(retrofit.RestAdapter restAdapter) {
        this.restAdapter = restAdapter;
    }

    public static RestAdapter getRestAdapter() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
        return new RestAdapter(new retrofit.RestAdapter.Builder().setEndpoint(GlVars.API_URL).build());
    }

    public <T> T create(Class<T> service) {
        return restAdapter.create(service);
    }
}
