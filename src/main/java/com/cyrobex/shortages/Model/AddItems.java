/*
 * One item and its scheduled quantity in a SubmitItems list; the field names, capitals included,
 * become the JSON keys when the body is serialized.
 */
package com.cyrobex.shortages.Model;

/** One item of a GenerateShortages request. */
public class AddItems {
    private Integer ItemId;
    private float ScheduleQty;

    public void setItemId(Integer itemId) {
        ItemId = itemId;
    }

    public void setScheduleQty(float scheduleQty) {
        ScheduleQty = scheduleQty;
    }
}
