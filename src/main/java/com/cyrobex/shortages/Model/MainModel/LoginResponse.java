package com.cyrobex.shortages.Model.MainModel;

/** The answer to a successful login. */
public class LoginResponse {
    private String Company;
    private String SiteCode;

    public String getCompany() {
        return Company;
    }

    public String getSiteCode() {
        return SiteCode;
    }
}
