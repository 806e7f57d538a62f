package com.cyrobex.shortages.Model;

/** Named by ApiService; nothing reads its members. */
public class GetLocalODSecurityCheckOutList {
}
