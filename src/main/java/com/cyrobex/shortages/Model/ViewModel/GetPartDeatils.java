/*
 * A part row for the planning and reports lists; Gson fills the fields from JSON keys of the same
 * names, and Qty is held as text.
 */
package com.cyrobex.shortages.Model.ViewModel;

/** A part as PlanningAdapter and ReportsAdapter show it. */
public class GetPartDeatils {
    private String ItemCode;
    private String ItemDesc;
    private String PartNo;
    private String PartName;
    private String Qty;

    public String getItemCode() {
        return ItemCode;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public String getPartNo() {
        return PartNo;
    }

    public String getPartName() {
        return PartName;
    }

    public void setQty(String qty) {
        Qty = qty;
    }
}
