/*
 * Shows an editable list of parts in a RecyclerView, one row per GetPartDeatils entry, working on
 * the caller's list in place. onCreateViewHolder loads the fonts and inflates new_row_list.
 * onBindViewHolder fills the part name, number and item code, makes the minus icon remove that row
 * from the list, and writes each edit of the quantity field back into the entry with setQty.
 * getallrecords hands back that same list, with removals and typed quantities applied, so the
 * caller can read what the user changed.
 */
package com.cyrobex.shortages.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.shortages.Model.ViewModel.GetPartDeatils;
import com.cyrobex.shortages.R;

import java.util.ArrayList;
import java.util.List;

public class PlanningAdapter extends RecyclerView.Adapter<PlanningAdapter.ViewHolder>{

    /**
     * These typefaces are set in onCreateViewHolder and read in onBindViewHolder, so they hold
     * whatever the latest inflated row loaded; FontExtraBold is loaded from the same bold asset as
     * FontBold.
     */
    Typeface Font,FontBold,FontExtraBold;
    /**
     * Holds the entry bound most recently; every bind overwrites it, so it describes only the last
     * row bound.
     */
    GetPartDeatils checkList;
    /**
     * Every bind replaces this with a new empty list, and nothing here adds to it.
     */
    ArrayList<String> ItemQty;
    private Context context;
    /**
     * This is the caller's list itself, so removals and setQty calls made here are what the caller
     * sees through getallrecords.
     */
    private List<GetPartDeatils> items;
    /**
     * lStrSSS holds the text from the last quantity edit in any row.
     */
    String LstrPicture="",lStrRemark="",lStrSignature="",lStrEmployeeImage="", lStrSSS = "", lStrEdtQty = "";

    public PlanningAdapter(Context context, List<GetPartDeatils> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Each call reads the three font files from assets and replaces the shared fields before
     * inflating a row; the row is inflated without attaching, since RecyclerView adds it to the
     * parent itself.
     */
    @Override
    public PlanningAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Font = Typeface.createFromAsset(parent.getContext().getAssets(), "poppins_regular.otf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(), "poppins_bold.otf");
        FontExtraBold = Typeface.createFromAsset(parent.getContext().getAssets(), "poppins_bold.otf");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_row_list, parent, false);
        return new PlanningAdapter.ViewHolder(view);
    }

    /**
     * Fills the row from items.get(i) and attaches two listeners: the text watcher keeps the
     * position i it was bound with, while the minus handler asks the holder for its position at
     * tap time. Only the description uses the bold face.
     */
    @Override
    public void onBindViewHolder(final PlanningAdapter.ViewHolder holder, final int i) {
        checkList = items.get(i);
        ItemQty=new ArrayList<>();
        holder.lbl_txt_part_desc.setText(checkList.getPartName());
        holder.txt_PartNo.setText(checkList.getPartNo());
        holder.txt_ItemCode.setText(checkList.getItemCode());

        holder.lbl_txt_part_desc.setTypeface(FontExtraBold);
        holder.lbl_txt_PartNo.setTypeface(Font);
        holder.lbl_txt_Quantity.setTypeface(Font);
        holder.txt_PartNo.setTypeface(Font);
        holder.txt_ItemCode.setTypeface(Font);
        holder.Edt_Quantity.setTypeface(Font);

        // A tap shrinks items first, then tells RecyclerView that the row is gone and that rows
        // from pos onward have moved; notifyDataSetChanged on its own already makes every visible
        // row bind again.
        holder.minus.
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position: a second tap before the rows are bound again
                // gets NO_POSITION, which remove refuses.
                int pos = holder.getAdapterPosition();
                try {
                    items.remove(pos);
                    notifyItemRemoved(pos);
                    notifyDataSetChanged();
                    notifyItemRangeChanged(pos, items.size());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.Edt_Quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke stores the whole current text, so typing 1 then 2 sets the
                // quantity to "1" and then "12".
                lStrSSS= String.valueOf(s);
                // An empty quantity is stored as "0"
                if(lStrSSS==null){
                    items.get(i).setQty("0");
                }else if(lStrSSS.equalsIgnoreCase("")){
                    items.get(i).setQty("0");
                }else{
                    // The text is stored as typed, with no check here that it is a number.
                    items.get(i).setQty(lStrSSS);
                }
            }
        });

    }

    /**
     * The count reads items directly, so a removal through the minus icon shrinks it at once.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<String> getItemQty() {
        return ItemQty;
    }
    /**
     * Returns the field itself, so quantities typed after this call still show up in what the
     * caller holds.
     */
    public List<GetPartDeatils> getallrecords(){
        return items;
    }

    /**
     * The position doubles as the row id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position it was made for and creates a new holder for every other position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Finds each view by id once, when the row is inflated, so binding only sets text, fonts and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView lbl_txt_part_desc,lbl_txt_PartNo,lbl_txt_Quantity;
        private TextView txt_PartNo;
        private TextView txt_ItemCode;
        EditText Edt_Quantity;
        LinearLayout relativeLayout1;
        private ImageView minus;
        private ImageView ivVoucherImage;
        private ImageView img_signature;

        public ViewHolder(View view) {
            super(view);

            lbl_txt_part_desc = view.findViewById(R.id.lbl_txt_part_desc);
            lbl_txt_PartNo = view.findViewById(R.id.lbl_txt_PartNo);
            lbl_txt_Quantity=view.findViewById(R.id.lbl_txt_Quantity);
            txt_PartNo = view.findViewById(R.id.txt_PartNo);
            txt_ItemCode = view.findViewById(R.id.txt_ItemCode);
            Edt_Quantity= view.findViewById(R.id.Edt_Quantity);
            minus = view.findViewById(R.id.minus);
            relativeLayout1 = view.findViewById(R.id.relativeLayout1);


        }
    }
}
