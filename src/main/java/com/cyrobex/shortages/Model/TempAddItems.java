/*
 * Combines an item's code, old code and description with the quantity entered for it, so one
 * object serves as a row of the on-device list until it is submitted.
 */
package com.cyrobex.shortages.Model;

/** A row of the items list, kept on the device until it is submitted. */
public class TempAddItems {
    private Integer ItemId;
    private String ItemCode;
    private String OldItemCode;
    private String ItemDesc;
    /**
     * A float, so fractional quantities such as 2.5 are kept; the add step refuses empty, zero and
     * non-numeric quantities before a row exists.
     */
    private float ScheduleQty;

    public Integer getItemId() {
        return ItemId;
    }

    public void setItemId(Integer itemId) {
        ItemId = itemId;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public void setOldItemCode(String oldItemCode) {
        OldItemCode = oldItemCode;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    public float getScheduleQty() {
        return ScheduleQty;
    }

    public void setScheduleQty(float scheduleQty) {
        ScheduleQty = scheduleQty;
    }
}
