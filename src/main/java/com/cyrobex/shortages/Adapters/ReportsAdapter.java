/*
 * Shows parts in a RecyclerView as a shortage report, alternating two row layouts, with a search
 * filter on the item description. The caller's full list stays in partList. The rows shown come
 * from filteredGetPartDeatilsList, which starts as that same list and is replaced by each filter
 * result, and getItemCount and onBindViewHolder both read it. A row's code and name come from its
 * part; the stock, required and shortage figures are computed from the row's position alone.
 */
package com.cyrobex.shortages.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrobex.shortages.Model.ViewModel.GetPartDeatils;
import com.cyrobex.shortages.R;

import java.util.ArrayList;
import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.GetPartDeatilsViewHolder> implements Filterable {

    /**
     * TYPE_ROW is used for odd positions and TYPE_ROW_COLORFUL for even ones.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_ROW_COLORFUL = 1;
    private Context context;
    private List<GetPartDeatils> partList;
    private List<GetPartDeatils> filteredGetPartDeatilsList;

    public ReportsAdapter(Context context, List<GetPartDeatils> partList) {
        this.context = context;
        this.partList = partList;
        this.filteredGetPartDeatilsList = partList;
    }

    /**
     * Rows 0, 2 and 4 get the colorful layout; rows 1, 3 and 5 get the plain one.
     */
    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return TYPE_ROW_COLORFUL;
        } else {
            return TYPE_ROW;
        }
    }

    /**
     * Both layouts are read through the same holder class, so each must contain every view id the
     * holder looks up.
     */
    @Override
    public GetPartDeatilsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_ROW) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_club, parent, false);
            return new GetPartDeatilsViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_club_colorful, parent, false);
            return new GetPartDeatilsViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(GetPartDeatilsViewHolder holder, int position) {
        // At position 3, shortages is 103, current stock is (3+2)*2 = 10 and the required quantity
        // is 103-50 = 53.
        GetPartDeatils part = filteredGetPartDeatilsList.get(position);
        int shortages = position + 100;

        holder.txt_itemcode.setText(part.getItemCode());
        holder.txtitemdesc.setText(part.getPartName());
        holder.txt_Cur_Stock.setText(""+((position+2)*2));
        holder.txt_Require_Qty.setText(""+(shortages-50));
        holder.tx_Shortages.setText(""+shortages);

        // Unit and class are the same fixed text on every row.
        holder.txt_Unit.setText("NOS");

        holder.txt_Class.setText("A");

    }

    @Override
    public int getItemCount() {
        return filteredGetPartDeatilsList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // This runs on a worker thread: the shown list changes only in publishResults.
                List<GetPartDeatils> filtered;
                // An empty search brings back the whole list. A non-empty search keeps rows whose
                // description contains the text, so "BOLT" and "bolt" match the same rows.
                if (charString.isEmpty()) {
                    filtered = partList;
                } else {
                    List<GetPartDeatils> filteredList = new ArrayList<>();
                    for (GetPartDeatils row : partList) {
                        // case-insensitive match on the item description
                        if (row.getItemDesc().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Every row is redrawn, since the new list can differ from the old one at any
                // position.
                filteredGetPartDeatilsList = (ArrayList<GetPartDeatils>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Finds the seven text views that binding fills; both row layouts are read through these ids.
     */
    public class GetPartDeatilsViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLeagueName, txtName, txtStadiumName, txtCoachName, txtStarPlayerName,txtLocation,txt_Unit,txt_Cur_Stock,txt_Require_Qty,tx_Shortages,txt_Class,txt_itemcode,txtitemdesc;
        public ImageView imgLogo;
        public GetPartDeatilsViewHolder(View view) {
            super(view);

            txt_itemcode = view.findViewById(R.id.txt_itemcode);
            txtitemdesc = view.findViewById(R.id.txtitemdesc);
            txt_Cur_Stock = view.findViewById(R.id.txt_Cur_Stock);
            txt_Require_Qty= view.findViewById(R.id.txt_Require_Qty);
            tx_Shortages= view.findViewById(R.id.tx_Shortages);
            txt_Unit= view.findViewById(R.id.txt_Unit);
            txt_Class = view.findViewById(R.id.txt_Class);
        }
    }
}
