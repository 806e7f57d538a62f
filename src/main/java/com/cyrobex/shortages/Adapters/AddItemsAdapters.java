/*
 * RecyclerView adapter over a list of TempAddItems supplied by the caller; each row shows the item
 * code with its description, the code alone, and the scheduled quantity. The minus button on a row
 * removes that item from the same list object the caller passed in, then tells the view what
 * changed. getallrecords hands back that list, so the caller sees which items are left.
 */
package com.cyrobex.shortages.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.shortages.Model.TempAddItems;
import com.cyrobex.shortages.R;

import java.util.ArrayList;
import java.util.List;

public class AddItemsAdapters extends RecyclerView.Adapter<AddItemsAdapters.ViewHolder> {
    /**
     * Holds the item bound most recently; each bind overwrites it.
     */
    TempAddItems checkList;

    /**
     * Rebuilt as a new empty list on every bind.
     */
    ArrayList<TempAddItems> ItemQty;
    private Context context;
    private List<TempAddItems> items;
    String LstrPicture = "";

    String lStrRemark = "";
    String lStrSignature = "";
    String lStrEmployeeImage = "";
    String lStrSSS = "";
    String lStrEdtQty = "";


    /**
     * Keeps a reference to the caller's list rather than a copy, so removals made here change that
     * list.
     */
    public AddItemsAdapters(Context context, List<TempAddItems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AddItemsAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_row_list,
                parent, false);


        return new AddItemsAdapters.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final AddItemsAdapters.ViewHolder holder, final int position) {
        checkList = items.get(position);
        ItemQty = new ArrayList<>();

        // Code and description go on two lines of one view.
        holder.txt_PartNo.setText(checkList.getItemCode() + "\n" + checkList.getItemDesc());
        holder.txt_ItemCode.setText(checkList.getItemCode());
        // Joining with "" yields a String, so the CharSequence overload of setText is used, not
        // the resource-id overload.
        holder.Edt_Quantity.setText(checkList.getScheduleQty() + "");


        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position: a second tap before the rows are bound again
                // gets NO_POSITION, which remove refuses.
                int pos = holder.getAdapterPosition();


                try {
                    // The item is removed from the shared list, so getItemCount and getallrecords
                    // reflect it at once.
                    items.remove(pos);
                    // The removal is reported, then all rows are rebound, then a range from pos is
                    // marked changed; removing row 2 of 5 moves the old rows 3 and 4 up to 2 and
                    // 3.
                    notifyItemRemoved(pos);
                    notifyDataSetChanged();
                    notifyItemRangeChanged(pos, items.size());
                } catch (IndexOutOfBoundsException e) {
                    // A failed removal is only printed; the list and the view stay as they were.
                    e.printStackTrace();
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the list that the most recent bind created empty.
     */
    public ArrayList<TempAddItems> getItemQty() {
        return ItemQty;
    }

    /**
     * The same list object given to the constructor, minus any rows removed with the minus button.
     */
    public List<TempAddItems> getallrecords() {


        return items;
    }


    /**
     * Caches four views from new_row_list, looked up once for each holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_PartNo;
        private TextView txt_ItemCode;
        TextView Edt_Quantity;
        private ImageView minus;
        LinearLayout relativeLayout1;
        private TextView lbl_txt_part_desc;
        private TextView lbl_txt_PartNo;
        private TextView lbl_txt_Quantity;
        private ImageView ivVoucherImage;
        private ImageView img_signature;

        public ViewHolder(View itemView) {
            super(itemView);

            this.txt_PartNo = itemView.findViewById(R.id.txt_PartNo);
            this.txt_ItemCode = itemView.findViewById(R.id.txt_ItemCode);
            this.Edt_Quantity = itemView.findViewById(R.id.Edt_Quantity);
            this.minus = itemView.findViewById(R.id.minus);
        }

    }

    /**
     * Ids equal positions, so a row's id changes when a removal shifts it up.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
