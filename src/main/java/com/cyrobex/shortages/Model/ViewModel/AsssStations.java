package com.cyrobex.shortages.Model.ViewModel;

/** Named by ApiService; nothing reads its members. */
public class AsssStations {
}
