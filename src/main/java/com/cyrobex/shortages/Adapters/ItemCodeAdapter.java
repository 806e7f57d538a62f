/*
 * Dropdown adapter for ItemList entries, such as an auto-complete box would use. Each row shows
 * the old code, code and description joined by dashes. Its filter copies the full list the first
 * time it runs, then keeps the entries where any of the three fields starts with the typed text,
 * ignoring case. publishResults swaps that result into dataList, which getCount, getItem and
 * getView read, so the dropdown shows only the matches.
 */
package com.cyrobex.shortages.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyrobex.shortages.Model.ItemList;
import com.cyrobex.shortages.R;

import java.util.ArrayList;
import java.util.List;

public class ItemCodeAdapter extends ArrayAdapter {

    /**
     * dataList is what the dropdown shows; dataListAllItems is the full list, copied on the first
     * filter run.
     */
    private List<ItemList> dataList, dataListAllItems;
    private int itemLayout;
    private Context mContext;
    /**
     * One filter instance, returned by every getFilter call.
     */
    private ListFilter listFilter = new ListFilter();

    public ItemCodeAdapter(Context mContext, List<ItemList> data) {
        // The list also goes to the superclass, but the overridden methods here read dataList.
        super(mContext, android.R.layout.simple_list_item_1, data);
        this.dataList = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // After a filter with no matches this is 0.
        return dataList.size();
    }

    @Override
    public ItemList getItem(int position) {
        Log.d("CustomListAdapter", "" + String.valueOf(dataList.get(position)));

        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemList item = getItem(position);
        // A recycled row is reused and only a new one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }

        TextView tvCustomer = convertView.findViewById(R.id.tvCustomer);
        if (tvCustomer != null) {
            // Old code "A1", code "B2" and description "Bolt" show as "A1-B2-Bolt".
            tvCustomer.setText(item.getOldItemCode() + "-" + item.getItemCode() + "-" + item.getItemDesc());
        }
        return convertView;
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The copy is taken before any result replaces dataList, so every later filter
            // searches all items and not only the previous matches.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(dataList);
                }
            }

            // An empty or null prefix restores the whole list.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Lowercased with the default locale, as the fields are below.
                final String prefixString = prefix.toString().toLowerCase();
                ArrayList<ItemList> filteredList = new ArrayList<>();
                // Prefix "bo" keeps an item described "Bolt" even when its codes start otherwise.
                for (ItemList str : dataListAllItems) {
                    // Match the code, the desc or the old code.
                    if (str.getItemCode().toLowerCase().startsWith(prefixString)
                            || str.getItemDesc().toLowerCase().startsWith(prefixString)
                            || str.getOldItemCode().toLowerCase().startsWith(prefixString)) {
                        filteredList.add(str);
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.values != null) {
                // From here on the adapter shows the result list in place of the original.
                dataList = (ArrayList<ItemList>) results.values;
            } else {
                dataList = null;
            }
            // A result with matches refreshes the dropdown; an empty one marks the data invalid.
            if (results.count > 0) {
                ItemCodeAdapter.this.notifyDataSetChanged();
            } else {
                ItemCodeAdapter.this.notifyDataSetInvalidated();
            }
        }
    }


}
