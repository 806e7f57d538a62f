/*
 * Lets a user pick an assembly line, search for items on it, build a list of items with
 * quantities, and submit that list to generate shortages. When the view is created it loads the
 * assembly lines into the store dropdown. Picking a line records its code and display text and
 * clears any item state. Tapping the search field's right-side icon fetches items that match the
 * typed text for that line, and picking one stores its code, old code, description and id in
 * fields that the add button checks against. Submit converts the added rows to id-and-quantity
 * pairs, sends them with the store code, and opens a viewer activity when the server returns a
 * non-empty shortages value. In all three requests, a server failure shows the returned message
 * and goes to login when that message says the session is invalid.
 */
package com.cyrobex.shortages.Fragment.Assembly.WithSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrobex.shortages.Activity.WithShortagesViewActivity;
import com.cyrobex.shortages.Adapters.AddItemsAdapters;
import com.cyrobex.shortages.Adapters.ItemCodeAdapter;
import com.cyrobex.shortages.Adapters.NewAssemblyLineAdapter;
import com.cyrobex.shortages.ApiService.ApiService;
import com.cyrobex.shortages.ConnectionDetector.ConnectionDetector;
import com.cyrobex.shortages.DataHolder.DataHandler;
import com.cyrobex.shortages.LoginView.LoginActivity;
import com.cyrobex.shortages.Model.AddItems;
import com.cyrobex.shortages.Model.ItemList;
import com.cyrobex.shortages.Model.MainModel.ErrorResponse;
import com.cyrobex.shortages.Model.SubmitItems;
import com.cyrobex.shortages.Model.TempAddItems;
import com.cyrobex.shortages.Model.ViewModel.GetAssemblyLines;
import com.cyrobex.shortages.R;
import com.cyrobex.shortages.RestAdapter.RestAdapter;
import com.cyrobex.shortages.Util.DrawableClickListener;
import com.cyrobex.shortages.glvars.GlVars;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssemblyWithScheduleFragment extends Fragment {

    /**
     * Today's date as dd/MM/yyyy, set once in onCreateView and used only in the viewer title built
     * after a successful submit.
     */
    String CurrentDate = "";
    /**
     * Display text of the assembly line last picked from the dropdown. The add check requires the
     * store field to still equal it, and the viewer title starts with it.
     */
    String lStrSendText = "";
    View rootview;
    private Button btnAddItem, btn_submit;
    private EditText edtQty;
    private RecyclerView cardRecyclerView;
    /**
     * Latest item search result. Each successful GetItems replaces it with the server's list,
     * which may be null.
     */
    List<ItemList> itemLists;
    private AutoCompleteTextView AutoStore, AutoItemSearch;
    private ConnectionDetector connectionDetector;
    private ProgressDialog pdialog;
    private DataHandler datHandler;
    AddItemsAdapters addItemsAdapters;
    /**
     * Rows the user has added, in order. It lives for the whole view and is the list that every
     * rebuilt AddItemsAdapters receives. Submit reads it to build the request.
     */
    List<TempAddItems> tempAddItemsList;
    private List<AddItems> addItemsList;
    private List<GetAssemblyLines> getAssemblyLineslist;
    /**
     * Scratch list of item codes for the duplicate check. It is rebuilt from the adapter's records
     * on each valid add press.
     */
    ArrayList<String> ItemlistDesc;
    /**
     * Id of the item last picked in the search dropdown. It is copied into each new row and,
     * through the row, sent on submit.
     */
    private Integer ItemId;
    private String ItemCode, OldItemCode, ItemDesc;
    NewAssemblyLineAdapter getAssemblyLineAdapter;
    ItemCodeAdapter itemCodeAdapter;
    SubmitItems submitItems;
    private ProgressDialog Ppdialog;
    String DeviceID = "";
    /**
     * Value of the picked assembly line, empty until a line is picked. It is sent as the store
     * code to both the item search and the submit request.
     */
    String pStrStoreCode = "";
    String lStrSendDate = "";
    String lStrPrefix = "";
    String lStrRadioSelected = "Planning";

    /**
     * Binds the widgets from the inflated layout. It must run before any listener or callback
     * below touches these fields, or they would be null.
     */
    private void assignViews(View v) {
        AutoStore = v.findViewById(R.id.Auto_Store);
        AutoItemSearch = v.findViewById(R.id.Auto_item_search);
        edtQty = v.findViewById(R.id.edt_Qty);
        btnAddItem = v.findViewById(R.id.btn_add_item);
        btn_submit = v.findViewById(R.id.btn_Submit);
        cardRecyclerView = v.findViewById(R.id.card_recycler_view);
    }

    /**
     * Creates the per-view state, wires the listeners and starts loading the lines. The lists are
     * created here, so rows and search results do not survive a recreated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.test_new_layout, container, false);
        getActivity().setTitle("Shortages With Schedule");
        assignViews(rootview);
        submitItems = new SubmitItems();
        addItemsList = new ArrayList<>();
        tempAddItemsList = new ArrayList<>();
        ItemlistDesc = new ArrayList<>();
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        DeviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        itemLists = new ArrayList<>();
        // The pattern gives day/month/year with zero padding. On the 5th of March the title date
        // reads 05/03 followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate = sdf.format(new Date());

        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check stops at the first failure, so only one field's error is set per
                // press. A store name or item typed without picking a list entry, or changed
                // after the pick, is rejected.
                if(AutoStore.getText().toString().equalsIgnoreCase("")){
                    AutoStore.setError("Select Store");
                }else if(pStrStoreCode.equalsIgnoreCase("") || !AutoStore.getText().toString().equals(lStrSendText)){
                    AutoStore.setError("Select Store");
                }else if(AutoItemSearch.getText().toString().equalsIgnoreCase("")){
                    AutoItemSearch.setError("Select Item");
                }else if(ItemCode == null || ItemCode.equalsIgnoreCase("") || !AutoItemSearch.getText().toString().equals(ItemDesc)){
                    AutoItemSearch.setError("Select Item");
                }else if(edtQty.getText().toString().equalsIgnoreCase("")){
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }else if(edtQty.getText().toString().equalsIgnoreCase("0")){
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }else if(edtQty.getText().toString().equalsIgnoreCase("00")){
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }else if(edtQty.getText().toString().equalsIgnoreCase("0.0")
                        // Digits with at most one point, one of them not zero: what parseFloat
                        // below reads as more than zero.
                        || !edtQty.getText().toString().matches("(?=.*[1-9])\\d*\\.?\\d*")){
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }else {
                    edtQty.setError(null);
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    // The first add finds addItemsAdapters null, so the code list stays empty and
                    // any picked item passes the duplicate check.
                    ItemlistDesc.clear();
                    ItemlistDesc.clear();
                    if (addItemsAdapters != null) {
                        if (addItemsAdapters.getallrecords() != null) {
                            if (addItemsAdapters.getallrecords().size() > 0) {
                                List<TempAddItems> records = addItemsAdapters.getallrecords();
                                if (records != null) {
                                    if (records.size() > 0) {
                                        for (int i = 0; i < records.size(); i++) {
                                            ItemlistDesc.add(records.get(i).getItemCode());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Duplicates are detected by item code alone. A repeated code sets the error
                    // and a toast and leaves the text and quantity in place, so the user can pick
                    // another item.
                    if (ItemlistDesc.contains(ItemCode)) {
                        AutoItemSearch.setError("Item already Exist");
                        Toast.makeText(getActivity(), "Item already Exist", Toast.LENGTH_SHORT).show();
                    } else {
                        // The store field is disabled after the first successful add, so every row
                        // belongs to one line. Nothing in this class enables it again.
                        AutoStore.setEnabled(false);
                        ItemlistDesc.add(ItemCode);
                        float scheduleQty = 1;
                        if (edtQty.getText().toString().equalsIgnoreCase("")) {
                            scheduleQty = 1;
                        } else {
                            // The pattern has already limited the text to ASCII digits with at
                            // most one point, so parseFloat cannot throw here. For example "2.5"
                            // gives 2.5 and ".5" gives 0.5.
                            scheduleQty = Float.parseFloat(edtQty.getText().toString());
                        }
                        TempAddItems addItem = new TempAddItems();
                        addItem.setItemCode(ItemCode);
                        addItem.setItemDesc(ItemDesc);
                        addItem.setItemId(ItemId);
                        addItem.setOldItemCode(OldItemCode);
                        addItem.setScheduleQty(scheduleQty);
                        tempAddItemsList.add(addItem);
                        // A new adapter over the whole tempAddItemsList is built and attached on
                        // every add, together with a fresh layout manager and animator, so the
                        // list shows every row so far.
                        addItemsAdapters = new AddItemsAdapters(getActivity(), tempAddItemsList);
                        cardRecyclerView.setHasFixedSize(true);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        cardRecyclerView.setLayoutManager(llm);
                        cardRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        cardRecyclerView.setAdapter(addItemsAdapters);
                        cardRecyclerView.setHasFixedSize(true);
                        // Only the item text and quantity are cleared for the next entry. The
                        // picked item fields remain set, but the equals check against ItemDesc
                        // fails until a new pick sets the text again.
                        AutoItemSearch.setText("");
                        edtQty.setText("");
                        AutoItemSearch.requestFocus();
                    }
                }
            }
        });

        // Builds the request from scratch on every press. SubmitItems is new, and addItemsList is
        // emptied first so a repeated press does not send rows twice.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitItems = new SubmitItems();
                if (addItemsList != null) {
                    if (addItemsList.size() > 0) {
                        addItemsList.clear();
                    }
                }

                edtQty.setError(null);
                AutoItemSearch.setError(null);
                AutoStore.setError(null);
                if (tempAddItemsList != null) {
                    if (tempAddItemsList.size() > 0) {
                        // Each row becomes an AddItems that carries only the item id and the
                        // schedule quantity. The code and description are shown in the list but
                        // are not sent.
                        for (int i = 0; i < tempAddItemsList.size(); i++) {
                            int BlnItemId = tempAddItemsList.get(i).getItemId();
                            String BlnItemDesc = tempAddItemsList.get(i).getItemDesc();
                            String BlnItemCode = tempAddItemsList.get(i).getItemCode();
                            AddItems items;
                            items = new AddItems();
                            items.setItemId(tempAddItemsList.get(i).getItemId());
                            items.setScheduleQty(tempAddItemsList.get(i).getScheduleQty());
                            addItemsList.add(items);
                            Gson gson = new Gson();
                            String json = gson.toJson(ItemCode + "-" + OldItemCode + "-" + String.valueOf(ItemId));
                            Log.d("submititem", json);
                        }
                        // The list is non-empty whenever any row exists, so one press makes
                        // exactly one GenerateShortages call carrying all rows and the picked
                        // store code.
                        if (addItemsList != null) {
                            if (addItemsList.size() > 0) {
                                submitItems.setStoreCode(pStrStoreCode);
                                submitItems.setItems(addItemsList);
                                GenerateShortages();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Atleast one record needed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Atleast one record needed!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Lines load once per view creation. With no connection only a toast appears, and the
        // store dropdown has no adapter until the view is created again.
        if (connectionDetector.isConnectingToInternet()) {

            GetAssemblyLines();

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // Opens the line list on any touch. Returning false lets the field still take its normal
        // touch handling, such as focus and cursor placement.
        AutoStore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoStore.showDropDown();
                return false;
            }
        });

        // Records the picked line and resets the item part of the form, so an item found for one
        // line cannot be added under another.
        AutoStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AutoStore.setError(null);
                // Picking a line clears the item text, the picked item and the quantity so they
                // are not left over from a different line.
                edtQty.setText("");
                AutoItemSearch.setText("");
                ItemCode = null;
                edtQty.setError(null);
                AutoItemSearch.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // The line's value becomes the store code sent to the server, and its text
                    // becomes the label that the add check compares with the field.
                    GetAssemblyLines lGetAssemblyLine = getAssemblyLineAdapter.getItem(position);
                    pStrStoreCode = lGetAssemblyLine.getValue();
                    lStrSendText = lGetAssemblyLine.getText();
                    AutoStore.setText(lGetAssemblyLine.getText());
                    AutoStore.setSelection(AutoStore.getText().toString().length());
                    // The connection check here only warns. The pick is kept, and nothing is
                    // fetched.
                    if (!pStrStoreCode.equalsIgnoreCase("")) {
                        if (!connectionDetector.isConnectingToInternet()) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AutoItemSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoItemSearch.showDropDown();
                return false;
            }
        });

        // Stores the picked item's identity in fields so that the add button can build a row from
        // them later.
        AutoItemSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AutoStore.setError(null);
                AutoItemSearch.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    ItemList item = itemCodeAdapter.getItem(position);
                    // The chosen item's fields are kept until another item or line is picked.
                    // Clearing the search text after an add does not reset them.
                    ItemCode = item.getItemCode();
                    OldItemCode = item.getOldItemCode();
                    ItemDesc = item.getItemDesc();
                    ItemId = item.getItemId();
                    // Putting the description into the field makes the text equal ItemDesc, which
                    // the add check requires. Typing afterwards breaks that match.
                    AutoItemSearch.setText(ItemDesc);
                    AutoItemSearch.setSelection(AutoItemSearch.getText().toString().length());
                    Gson gson = new Gson();
                    String json = gson.toJson(ItemCode + "-" + OldItemCode + "-" + String.valueOf(ItemId));
                    Log.d("ItemCode", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AutoItemSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the right drawable runs the search with the text typed so far as the prefix.
        // With empty text it only shows a toast, and with no connection nothing is requested.
        AutoItemSearch.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(AutoItemSearch) {
            @Override
            public boolean onDrawableClick() {
                if(!AutoItemSearch.getText().toString().equalsIgnoreCase("")){
                    if (connectionDetector.isConnectingToInternet()) {
                        GetItems();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "Enter Few Characters To Search Item", Toast.LENGTH_SHORT).show();
                }


                return true;
            }
        });

        return rootview;

    }

    /**
     * Loads the lines for the parent station held in GlVars.gIntAssyParentStation and shows a
     * dialog that cannot be cancelled until a callback dismisses it. On success a non-empty list
     * becomes the store dropdown adapter, and an empty list shows a toast. A null list leaves the
     * dropdown without an adapter.
     */
    public void GetAssemblyLines() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Assembly Lines...");
        Ppdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetAssemblyLines(GlVars.gIntAssyParentStation, new Callback<List<GetAssemblyLines>>() {
            @Override
            public void success(List<GetAssemblyLines> assemblyLines, retrofit.client.Response response) {
                getAssemblyLineslist = assemblyLines;
                if (getAssemblyLineslist != null) {
                    if (getAssemblyLineslist.size() > 0) {
                        getAssemblyLineAdapter = new NewAssemblyLineAdapter(getActivity(), getAssemblyLineslist);
                        AutoStore.setAdapter(getAssemblyLineAdapter);
                    } else {
                        Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                    }


                }
                Ppdialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is turned into the server's error body when one can be read. Only a
                // message that matches the session text exactly, ignoring case, opens login and
                // finishes this activity. Any other message is shown as a toast.
                ErrorResponse errorResponse = RestAdapter.getErrorResponse(error);
                if (errorResponse != null) {
                    Ppdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
                Ppdialog.dismiss();
            }
        });
    }

    /**
     * Searches items for the picked line using the current field text as the prefix. Old results
     * and the dropdown adapter are cleared before the request, so stale items cannot be picked
     * while it runs.
     */
    public void GetItems() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();

        if (itemLists != null) {
            if (itemLists.size() > 0) {
                itemLists.clear();
            }
        }
        AutoItemSearch.setAdapter(null);

        // The prefix is read when the request starts. Text typed while the dialog is showing does
        // not change this search.
        lStrPrefix = AutoItemSearch.getText().toString();

        RestAdapter.getRestAdapter()
                .create(ApiService.class)
                .GetItems(pStrStoreCode, lStrPrefix, new Callback<List<ItemList>>() {
                    @Override
                    public void success(List<ItemList> itemList, Response response) {
                        // A null result leaves itemLists null and no adapter attached. The next
                        // call's null check then skips clearing.
                        itemLists = itemList;
                        if (itemLists != null) {
                            Gson gson = new Gson();
                            String json1 = gson.toJson(itemLists);
                            Log.d("itemLists", json1);
                            itemCodeAdapter = new ItemCodeAdapter(getActivity(), itemLists);
                            AutoItemSearch.setAdapter(itemCodeAdapter);
                            AutoItemSearch.showDropDown();
                        }
                        pdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse errorResponse = RestAdapter.getErrorResponse(error);
                        if (errorResponse != null) {
                            pdialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String message = errorResponse.getMessage();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        }
                        pdialog.dismiss();
                    }
                });

    }

    /**
     * Linear search for a row whose item code equals name, exactly and case-sensitively. It
     * returns false for an empty list.
     */
    boolean contains(List<TempAddItems> list, String name) {
        for (TempAddItems item : list)
            if (item.getItemCode().equals(name))
                return true;
        return false;
    }

    /**
     * Sends submitItems, which the submit listener must fill with the store code and rows before
     * calling this. The body is logged as JSON before it is sent.
     */
    public void GenerateShortages() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();

        Gson gson = new Gson();
        String json = gson.toJson(submitItems);
        Log.d("appUpdateBody", json);
        RestAdapter.getRestAdapter().create(ApiService.class).GenerateShortages(submitItems, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, retrofit.client.Response response) {
                // Only a non-empty shortages value leads anywhere. It is kept in GlVars.PDF_Link
                // for the viewer, and a null or empty value just closes the dialog.
                if (errorResponse != null) {
                    if (errorResponse.getShortages() != null) {
                        if (!errorResponse.getShortages().equalsIgnoreCase("")) {
                            GlVars.PDF_Link = errorResponse.getShortages();
                            Intent intent = new Intent(getActivity(), WithShortagesViewActivity.class);
                            intent.putExtra("Date", lStrSendDate);
                            intent.putExtra("DATA", pStrStoreCode);
                            intent.putExtra("Title", lStrSendText + "(" + CurrentDate + ")");
                            startActivity(intent);
                        }
                    }
                }
                Ppdialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                // Same error handling as the other requests, except that on an invalid session it
                // starts LoginActivity without calling finish() on the current activity.
                ErrorResponse errorResponse = RestAdapter.getErrorResponse(error);
                if (errorResponse != null) {
                    Ppdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                Ppdialog.dismiss();
            }
        });
    }

}
