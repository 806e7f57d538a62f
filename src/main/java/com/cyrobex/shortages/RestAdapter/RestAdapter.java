package com.cyrobex.shortages.RestAdapter;

import com.cyrobex.shortages.Model.MainModel.ErrorResponse;
import com.cyrobex.shortages.glvars.GlVars;

import java.net.CookieHandler;
import java.net.CookieManager;

import retrofit.RetrofitError;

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

    /**
     * The failure's body as an ErrorResponse; null when no answer came or the body is no such JSON
     * (an HTML error page, say), which getBodyAs reports by throwing.
     */
    public static ErrorResponse getErrorResponse(RetrofitError error) {
        try {
            return (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
