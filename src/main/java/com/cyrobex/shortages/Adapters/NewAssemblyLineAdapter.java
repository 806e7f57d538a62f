/*
 * Dropdown adapter for GetAssemblyLines entries, showing each line's text in a my_auto_row layout.
 * Its filter keeps the lines whose text starts with the typed prefix, ignoring case, and searches
 * a full copy taken on its first run. The result replaces dataList, which backs the count, the
 * items and the rows.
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

import com.cyrobex.shortages.Model.ViewModel.GetAssemblyLines;
import com.cyrobex.shortages.R;

import java.util.ArrayList;
import java.util.List;

public class NewAssemblyLineAdapter extends ArrayAdapter {
    /**
     * dataListAllItems stays null until the filter first runs; after that it holds every line.
     */
    private List<GetAssemblyLines> dataList, dataListAllItems;
    private int itemLayout;
    private Context mContext;
    private ListFilter listFilter = new ListFilter();

    public NewAssemblyLineAdapter(Context mContext, List<GetAssemblyLines> data) {


        // The superclass also receives the list, but getCount and getItem are overridden to read
        // dataList.
        super(mContext, android.R.layout.simple_list_item_1, data);
        this.dataList = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The number of lines matching the last filter, or all lines before any filtering.
        return dataList.size();
    }

    @Override
    public GetAssemblyLines getItem(int position) {
        Log.d("CustomListAdapter", "" + String.valueOf(dataList.get(position)));

        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The row reads from the filtered list, so position refers to the current matches.
        GetAssemblyLines item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }

        TextView tvCustomer = convertView.findViewById(R.id.tvCustomer);
        if (tvCustomer != null) {
            // Only the text is shown; the same text is what the filter matches against.
            tvCustomer.setText(item.getText());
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

            // Copying once, before any result replaces dataList, keeps the search over all lines.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<GetAssemblyLines>(dataList);
                }
            }

            // Clearing the box brings back every line.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                final String prefixString = prefix.toString().toLowerCase();
                ArrayList<GetAssemblyLines> filteredList = new ArrayList<GetAssemblyLines>();
                for (GetAssemblyLines str : dataListAllItems) {
                    // Match the text.
                    String code = str.getText().toLowerCase();
                    if (code.startsWith(prefixString)) {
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
                // The adapter now shows the result list in place of the original.
                dataList = (ArrayList<GetAssemblyLines>) results.values;
            } else {
                dataList = null;
            }
            // Matches refresh the dropdown; no matches mark the data invalid.
            if (results.count > 0) {
                NewAssemblyLineAdapter.this.notifyDataSetChanged();
            } else {
                NewAssemblyLineAdapter.this.notifyDataSetInvalidated();
            }
        }
    }


}
