/*
 * An item offered by a search; its fields are filled from the answer's JSON by field name, so
 * ItemId, ItemCode, OldItemCode and ItemDesc must match the response keys exactly.
 */
package com.cyrobex.shortages.Model;

/** An item found by GetSchdItems or GetWOSchdItems. */
public class ItemList {
    private Integer ItemId;
    private String ItemCode;
    private String OldItemCode;
    private String ItemDesc;

    public Integer getItemId() {
        return ItemId;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getOldItemCode() {
        return OldItemCode;
    }

    public String getItemDesc() {
        return ItemDesc;
    }
}
