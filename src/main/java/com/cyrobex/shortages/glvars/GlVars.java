package com.cyrobex.shortages.glvars;

/** Values shared between screens, and the addresses of the servers. */
public class GlVars {
    /** The web API; this machine's stand-in by default. */
    public static String API_URL = "http://127.0.0.1:8080";
    /** The root of the SMB share that reports are copied to. */
    public static String SMB_ROOT = "smb://127.0.0.1/pub/";
    /** The account that reports are copied to the share with. */
    public static String SMB_USER = "public";
    public static String SMB_PASSWORD = "SMB_PASSWORD_PLACEHOLDER";
    public static String SMB_DOMAIN = "erp.example";
    /** The parent station whose assembly lines the screens list. */
    public static int gIntAssyParentStation = 1;
    /** The last generated report, a Base64 PDF. */
    public static String PDF_Link = "";
}
