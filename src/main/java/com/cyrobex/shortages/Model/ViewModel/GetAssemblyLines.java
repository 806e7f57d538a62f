package com.cyrobex.shortages.Model.ViewModel;

/** An assembly line: Text is shown, Value is its store code. */
public class GetAssemblyLines {
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }
}
