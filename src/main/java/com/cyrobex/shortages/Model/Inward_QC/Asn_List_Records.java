package com.cyrobex.shortages.Model.Inward_QC;

/** Named by ApiService; nothing reads its members. */
public class Asn_List_Records {
}
