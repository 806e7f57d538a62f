package com.cyrobex.shortages.Model.MainModel;

/** An error's Message, or a report's Shortages (a Base64 PDF). */
public class ErrorResponse {
    private String Message;
    private String Shortages;

    public String getMessage() {
        return Message;
    }

    public String getShortages() {
        return Shortages;
    }
}
