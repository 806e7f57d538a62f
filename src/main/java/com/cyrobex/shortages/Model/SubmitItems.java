/*
 * Pairs a store code with the items to order; the field names StoreCode and Items become the JSON
 * keys of the request body.
 */
package com.cyrobex.shortages.Model;

import java.util.List;

/** The body of a GenerateShortages request. */
public class SubmitItems {
    private String StoreCode;
    private List<AddItems> Items;

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public void setItems(List<AddItems> items) {
        Items = items;
    }
}
