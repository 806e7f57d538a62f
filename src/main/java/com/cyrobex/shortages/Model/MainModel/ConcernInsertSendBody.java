package com.cyrobex.shortages.Model.MainModel;

/** Named by ApiService; nothing reads its members. */
public class ConcernInsertSendBody {
}
