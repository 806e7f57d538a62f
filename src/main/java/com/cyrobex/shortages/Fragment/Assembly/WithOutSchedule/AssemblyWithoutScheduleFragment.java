/*
 * Lets the user build a shortage request for one store without a schedule and send it to the
 * server. On creation it loads the store list into AutoStore. Picking a store records
 * pStrStoreCode and lStrSendText, and tapping the item field's right drawable fetches items for
 * that store by the typed prefix. The add button checks that both picks still match their fields
 * and that the quantity is above zero, appends a TempAddItems row to tempAddItemsList for the
 * recycler view, and locks the store field. Submit turns those rows into AddItems carrying id and
 * quantity, wraps them with the store code in a SubmitItems and posts it; a non-empty link in the
 * reply opens WithShortagesViewActivity. Each server call shows a non-cancelable progress dialog
 * and opens LoginActivity when the server reports an invalid session.
 */
package com.cyrobex.shortages.Fragment.Assembly.WithOutSchedule;

import android.app.ProgressDialog;
import android.content.Context;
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

public class AssemblyWithoutScheduleFragment extends Fragment {

    View rootview;
    /**
     * Store list returned by GetAssemblyLines; the store dropdown adapter is built over it, and a
     * store pick reads its entries by position.
     */
    List<GetAssemblyLines> getAssemblyLineslist;
    /**
     * Request rows rebuilt from tempAddItemsList on each submit, each carrying only an item id and
     * a quantity.
     */
    private List<AddItems> addItemsList;
    NewAssemblyLineAdapter getAssemblyLineAdapter;
    ItemCodeAdapter itemCodeAdapter;
    /**
     * Items from the last item search; cleared before each new search and then replaced by the
     * list the server returns.
     */
    List<ItemList> itemLists;
    /**
     * Rows entered through the add button, in entry order; submit reads every one of them, and
     * nothing in this class removes a row.
     */
    List<TempAddItems> tempAddItemsList;
    /**
     * Scratch list of item codes, rebuilt on each add to detect an item that was already entered.
     */
    ArrayList<String> ItemlistDesc;


    private AutoCompleteTextView AutoStore;
    private AutoCompleteTextView AutoItemSearch;
    private EditText edtQty;
    private Button btnAddItem;
    private Button btn_submit;

    private RecyclerView cardRecyclerView;

    /**
     * Ppdialog serves the store load and the submit, pdialog the item search; each call builds a
     * new dialog before showing it.
     */
    private ProgressDialog Ppdialog;
    private ProgressDialog pdialog;

    AddItemsAdapters addItemsAdapters;

    SubmitItems submitItems;
    private ConnectionDetector connectionDetector;

    private String ItemCode;
    private String OldItemCode;
    private String ItemDesc;
    private Integer ItemId;

    /**
     * Today's date as day/month/four-digit year, set in onCreateView and appended to the viewer
     * title.
     */
    String CurrentDate = "";

    /**
     * Display text of the picked store; the add button compares the field's text with it to
     * confirm the store came from the list.
     */
    String lStrSendText = "";
    String DeviceID = "";
    /**
     * Value of the picked store, used to scope item search and sent as the request's store code;
     * empty until a store is picked.
     */
    String pStrStoreCode = "";
    /**
     * Passed as the Date extra when the viewer opens.
     */
    String lStrSendDate = "";
    /**
     * Item field text captured when a search starts and sent as the search prefix.
     */
    String lStrPrefix = "";
    String lStrRadioSelected ="Planning";

    private DataHandler datHandler;
    public AssemblyWithoutScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the widget fields from the inflated layout; onCreateView calls it before any listener
     * is set, since every listener reads these fields.
     */
    private void assignViews(View rootView){
        AutoStore = rootView.findViewById(R.id.Auto_Store);
        AutoItemSearch = rootView.findViewById(R.id.Auto_item_search);
        edtQty = rootView.findViewById(R.id.edt_Qty);
        btnAddItem = rootView.findViewById(R.id.btn_add_item);
        btn_submit = rootView.findViewById(R.id.btn_Submit);
        cardRecyclerView = rootView.findViewById(R.id.card_recycler_view);
    }

    /**
     * Builds the screen: binds views, allocates the lists, reads the device id and today's date,
     * wires the add, submit, pick and search listeners, and starts the store load only when a
     * connection is reported. Returns the inflated root view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_assembly_without_schedule, container, false);
        getActivity().setTitle("Shortages Without Schedule");
        assignViews(rootview);

        submitItems = new SubmitItems();
        addItemsList = new ArrayList<>();
        tempAddItemsList = new ArrayList<>();
        ItemlistDesc = new ArrayList<String>();
        datHandler = new DataHandler(getActivity());

        connectionDetector = new ConnectionDetector(getActivity());
        DeviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        itemLists = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date resultdate = new Date();
        CurrentDate = sdf.format(resultdate);

        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A store or item typed without picking a list entry, or changed after the pick,
                // is refused.
                if (AutoStore.getText().toString().equalsIgnoreCase("")) {
                    AutoStore.setError("Select Store");
                } else if (pStrStoreCode.equalsIgnoreCase("") || !AutoStore.getText().toString().equals(lStrSendText)) {
                    AutoStore.setError("Select Store");
                } else if (AutoItemSearch.getText().toString().equalsIgnoreCase("")) {
                    AutoItemSearch.setError("Select Item");
                } else if (ItemCode == null || ItemCode.equalsIgnoreCase("") || !AutoItemSearch.getText().toString().equals(ItemDesc)) {
                    AutoItemSearch.setError("Select Item");
                } else if (edtQty.getText().toString().equalsIgnoreCase("")) {
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }
                else if (edtQty.getText().toString().equalsIgnoreCase("0")) {
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }
                else if (edtQty.getText().toString().equalsIgnoreCase("00")) {
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }
                else if (edtQty.getText().toString().equalsIgnoreCase("0.0")
                        // Digits with at most one point, one of them not zero: what parseFloat
                        // below reads as more than zero.
                        || !edtQty.getText().toString().matches("(?=.*[1-9])\\d*\\.?\\d*")) {
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    edtQty.setError("Enter Qty.");
                }
                else {
                    edtQty.setError(null);
                    AutoItemSearch.setError(null);
                    AutoStore.setError(null);
                    ItemlistDesc.clear();
                    // Codes already entered are collected from the current adapter's rows; before
                    // the first add the adapter is null, so the check list stays empty and any
                    // item is accepted.
                    if (addItemsAdapters != null) {
                        if (addItemsAdapters.getallrecords() != null) {
                            if (addItemsAdapters.getallrecords().size() > 0) {
                                List<TempAddItems> records = addItemsAdapters.getallrecords();
                                if (records.size() > 0) {
                                    for (int t = 0; t < records.size(); t++) {
                                        ItemlistDesc.add(records.get(t).getItemCode());
                                    }
                                }
                            }
                        }
                    }
                    // A repeated code is refused with a field error and a toast, and the row list
                    // is left unchanged.
                    if (ItemlistDesc.contains(ItemCode))
                    {
                        AutoItemSearch.setError("Item already Exist");
                        Toast.makeText(getActivity(), "Item already Exist", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        // Locking the store once a row exists keeps every row tied to the
                        // pStrStoreCode that submit sends.
                        AutoStore.setEnabled(false);

                        ItemlistDesc.add(ItemCode);
                        // The regex check above leaves only text that parseFloat can read; for
                        // example "2.5" gives 2.5f and ".5" gives 0.5f.
                        float scheduleQty = 1;
                        if (edtQty.getText().toString().equalsIgnoreCase("")) {
                            scheduleQty = 1;
                        } else {
                            scheduleQty = Float.parseFloat(edtQty.getText().toString());
                        }

                        // The row keeps code, description and old code for display, plus the id
                        // and quantity that submit sends.
                        TempAddItems addItems = new TempAddItems();
                        addItems.setItemCode(ItemCode);
                        addItems.setItemDesc(ItemDesc);
                        addItems.setItemId(ItemId);
                        addItems.setOldItemCode(OldItemCode);
                        addItems.setScheduleQty(scheduleQty);

                        tempAddItemsList.add(addItems);
                        // A new adapter is built over the same tempAddItemsList on each add, so
                        // the list itself holds every row entered.
                        addItemsAdapters = new AddItemsAdapters(getActivity(), tempAddItemsList);
                        cardRecyclerView.setHasFixedSize(true);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        cardRecyclerView.setLayoutManager(llm);
                        cardRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        cardRecyclerView.setAdapter(addItemsAdapters);

                        cardRecyclerView.setHasFixedSize(true);
                        // Clearing the item and quantity fields readies the next entry, while the
                        // locked store field keeps its text.
                        AutoItemSearch.setText("");
                        edtQty.setText("");
                        AutoItemSearch.requestFocus();
                    }
                }
            }
        });



        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request object on each click, and addItemsList is emptied, so a repeated
                // submit does not carry rows twice.
                submitItems = new SubmitItems();
                if(addItemsList != null){
                    if (addItemsList.size() > 0) {
                        addItemsList.clear();
                    }
                }
                edtQty.setError(null);
                AutoItemSearch.setError(null);
                AutoStore.setError(null);
                if (tempAddItemsList != null) {

                    if (tempAddItemsList.size() > 0) {
                        // Each screen row becomes an AddItems holding only its item id and
                        // quantity; code and description stay on the screen rows.
                        for (int t = 0; t < tempAddItemsList.size(); t++) {
                            int lStrItemIdsr = tempAddItemsList.get(t).getItemId();
                            String lStrItemDescs = tempAddItemsList.get(t).getItemDesc();
                            String lStrItemCodes = tempAddItemsList.get(t).getItemCode();

                            AddItems addItems = new AddItems();
                            addItems.setItemId(tempAddItemsList.get(t).getItemId());
                            addItems.setScheduleQty(tempAddItemsList.get(t).getScheduleQty());
                            addItemsList.add(addItems);

                            String json = new Gson().toJson(ItemCode + "-" + OldItemCode + "-" + String.valueOf(ItemId));
                            Log.d("submititem", json);

                        }
                        // The request is posted only when at least one row was converted, using
                        // the store code that was locked at the first add.
                        if (addItemsList.size() > 0) {
                            submitItems.setStoreCode(pStrStoreCode);
                            submitItems.setItems(addItemsList);
                            GenerateShortages();
                        }
                    } else {
                        // An empty row list gives only this toast and no server call.
                        Toast.makeText(getActivity(), "Atleast one record needed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Atleast one record needed!", Toast.LENGTH_SHORT).show();
                }

            }
        });



        // The store list is fetched once, when the view is created; offline the store field gets
        // no adapter and only a toast is shown.
        if (connectionDetector.isConnectingToInternet()) {
            GetAssemblyLines();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Returning false lets the field go on handling the touch as usual while the dropdown
        // opens.
        AutoStore.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AutoStore.showDropDown();
                return false;
            }
        });

        AutoStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Choosing a store clears the item text, the picked item and the quantity, since
                // item search is scoped to pStrStoreCode.
                AutoStore.setError(null);
                edtQty.setText("");
                AutoItemSearch.setText("");
                ItemCode = null;
                edtQty.setError(null);
                AutoItemSearch.setError(null);
                try {
                    if (a != null) {
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(a.getWindowToken(), 0);
                    }
                    // The chosen position indexes the store adapter; the value is kept for
                    // requests and the text for validation and the viewer title.
                    GetAssemblyLines line = getAssemblyLineAdapter.getItem(i);
                    pStrStoreCode = line.getValue();
                    lStrSendText = line.getText();

                    // Moving the cursor to the end of the new text shows the chosen store in full.
                    AutoStore.setText(line.getText());
                    AutoStore.setSelection(AutoStore.getText().toString().length());

                    // Warns at once when offline, since item search for the chosen store needs the
                    // network.
                    if (!pStrStoreCode.equalsIgnoreCase("")) {
                        if (!connectionDetector.isConnectingToInternet()) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        AutoItemSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AutoItemSearch.showDropDown();
                return false;
            }
        });

        AutoItemSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                AutoStore.setError(null);
                AutoItemSearch.setError(null);
                try {
                    if (a != null) {
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(a.getWindowToken(), 0);
                    }
                    // The position indexes the adapter built by the last item search.
                    ItemList item = itemCodeAdapter.getItem(i);

                    // These four fields hold the last picked item and are what the add button
                    // reads. Clearing the field's text after an add does not reset them; picking
                    // a store does.
                    ItemCode = item.getItemCode();
                    OldItemCode = item.getOldItemCode();
                    ItemDesc = item.getItemDesc();
                    ItemId = item.getItemId();

                    // The field text becomes exactly ItemDesc, which the add button requires;
                    // editing the text afterwards makes the add refuse the item.
                    AutoItemSearch.setText(ItemDesc);
                    AutoItemSearch.setSelection(AutoItemSearch.getText().toString().length());

                    String json = new Gson().toJson(ItemCode + "-" + OldItemCode + "-" + String.valueOf(ItemId));
                    Log.d("ItemCode", json);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // All three callbacks do nothing, so typing alone never starts a search; only the drawable
        // tap below does.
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

        // Tapping the right drawable searches items by the typed prefix
        AutoItemSearch.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(AutoItemSearch) {

            @Override
            public boolean onDrawableClick() {

                // A search needs at least one typed character; the text goes out as the prefix
                // with the current pStrStoreCode, which is empty if no store was picked.
                if (!AutoItemSearch.getText().toString().equalsIgnoreCase("")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        GetWOSchdItems();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Enter Few Characters To Search Item", Toast.LENGTH_SHORT).show();

                }

                return true;
            }
        });


        return rootview;
    }
    /**
     * Loads the store list for GlVars.gIntAssyParentStation under a non-cancelable dialog. A
     * non-empty reply becomes the store dropdown adapter, an empty one gives a "No Record Found"
     * toast, and a null one leaves the field without an adapter.
     */
    public void GetAssemblyLines() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Assembly Lines...");
        Ppdialog.show();

        RestAdapter adapter = RestAdapter.getRestAdapter();
        ApiService apiService = adapter.create(ApiService.class);

        apiService.GetAssemblyLines(GlVars.gIntAssyParentStation, new Callback<List<GetAssemblyLines>>() {
            @Override
            public void success(List<GetAssemblyLines> getAssemblyLines, Response response) {
                getAssemblyLineslist = getAssemblyLines;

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
            public void failure(RetrofitError retrofitError) {
                // Reads the server's error body; a message matching the invalid-session text,
                // ignoring case, opens the login screen and finishes the host activity, and any
                // other message is only shown as a toast.
                ErrorResponse error = RestAdapter.getErrorResponse(retrofitError);
                if (error != null) {
                    Ppdialog.dismiss();
                    if (error.getMessage() != null) {
                        String message = error.getMessage();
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
     * Searches the picked store's items by the typed prefix. Old suggestions are cleared and the
     * adapter detached before the call so none show while it runs; a non-null reply becomes a new
     * ItemCodeAdapter and the dropdown opens at once.
     */
    public void GetWOSchdItems() {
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
        lStrPrefix = AutoItemSearch.getText().toString();

        RestAdapter adapter = RestAdapter.getRestAdapter();
        ApiService apiService = adapter.create(ApiService.class);

        apiService.GetWOSchdItems(pStrStoreCode, lStrPrefix, new Callback<List<ItemList>>() {
            @Override
            public void success(List<ItemList> itemList, Response response) {
                itemLists = itemList;

                if (itemLists != null) {
                    itemCodeAdapter = new ItemCodeAdapter(getActivity(), itemLists);
                    String json = new Gson().toJson(itemLists);
                    Log.d("itemLists", json);

                    AutoItemSearch.setAdapter(itemCodeAdapter);
                    AutoItemSearch.showDropDown();
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Same session handling as the store load: the matching message leads to the login
                // screen and the host activity is finished.
                ErrorResponse error = RestAdapter.getErrorResponse(retrofitError);
                if (error != null) {
                    pdialog.dismiss();
                    if (error.getMessage() != null) {
                        String message = error.getMessage();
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
     * Linear scan of the rows for an exact, case-sensitive item code match; it returns false on an
     * empty list, and a row whose code is null throws NullPointerException.
     */
    boolean contains(List<TempAddItems> list, String name) {
        for (TempAddItems item : list) {
            if (item.getItemCode().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts submitItems as filled by the submit button, which must set the store code and items
     * first. A reply whose shortages value is a non-empty string is stored in GlVars.PDF_Link
     * before the viewer starts; an empty or missing value only closes the dialog.
     */
    public void GenerateShortages() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();

        RestAdapter adapter = RestAdapter.getRestAdapter();
        ApiService apiService = adapter.create(ApiService.class);
        // The body is turned into JSON here only for the debug log; the call itself is given the
        // object, not this string.
        String appUpdateBody = new Gson().toJson(submitItems);
        Log.d("appUpdateBody", appUpdateBody);


        apiService.GenerateShortages(submitItems, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                if (errorResponse != null) {
                    if (errorResponse.getShortages() != null) {
                        String lStrPdfLink = errorResponse.getShortages();
                        if (!lStrPdfLink.equalsIgnoreCase("")) {
                            GlVars.PDF_Link = lStrPdfLink;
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
            public void failure(RetrofitError retrofitError) {
                // The invalid-session message starts the login screen, but here the host activity
                // is not finished, unlike in the two loads.
                ErrorResponse error = RestAdapter.getErrorResponse(retrofitError);
                if (error != null) {
                    Ppdialog.dismiss();
                    if (error.getMessage() != null) {
                        String message = error.getMessage();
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
