/*
 * Drives the Assembly screens of MainActivity under Robolectric against the running API: it signs
 * in, opens a menu entry, picks a line, searches and adds items, then submits and reads the PDF
 * report that comes back. Helper methods stand for single user steps and share the activity and
 * screen fields, which open must set first. Other tests call the list adapters directly to check
 * how rows are removed and how filters publish and match.
 */
package com.cyrobex.shortages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrobex.shortages.Activity.MainActivity;
import com.cyrobex.shortages.Activity.WithShortagesViewActivity;
import com.cyrobex.shortages.Adapters.AddItemsAdapters;
import com.cyrobex.shortages.Adapters.ItemCodeAdapter;
import com.cyrobex.shortages.Adapters.NewAssemblyLineAdapter;
import com.cyrobex.shortages.Adapters.PlanningAdapter;
import com.cyrobex.shortages.Adapters.ReportsAdapter;
import com.cyrobex.shortages.Model.ItemList;
import com.cyrobex.shortages.Model.ViewModel.GetAssemblyLines;
import com.cyrobex.shortages.Model.ViewModel.GetPartDeatils;
import com.cyrobex.shortages.glvars.GlVars;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** With Schedule, Without Schedule, their add rules and their adapters' filters. */
@RunWith(RobolectricTestRunner.class)
public class AssemblyItemsTest {
    /**
     * Set by open; every helper looks views up under screen, so open must run before any of them.
     */
    MainActivity activity;
    View screen;

    /**
     * entry is the id of the Assembly menu entry to open; signing in first gives the screen's
     * requests a session.
     */
    void open(int entry) {
        TestSupport.signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the opened fragment's root view, and later lookups search only within it.
        screen = MainActivityTest.open(activity, entry).getView();
    }

    <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    void pickLine(int position) {
        // Calls the line list's click listener directly, as a tap on the row at position would,
        // passing null views and position as both position and id.
        this.<AutoCompleteTextView>view(R.id.Auto_Store).getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Types prefix and taps the search field's right-hand icon; returns the codes offered. */
    String search(String prefix) {
        AutoCompleteTextView search = view(R.id.Auto_item_search);
        search.setText(prefix);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right edge lands in the right-hand drawable's area,
        // where a tap counts as a click on the search icon.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getWidth() - 1, 1, 0));
        // An empty prefix sends no request, only a toast, so there is no dialog to wait for and
        // null is returned.
        if (prefix.isEmpty()) {
            return null;
        }
        // Waits for the request's dialog, so the adapter holds the answer before it is read.
        TestSupport.waitForDialog();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            codes.append(((ItemList) search.getAdapter().getItem(i)).getItemCode()).append(' ');
        }
        // The offered codes joined by single spaces, for example "FG-100 FG-200" for two results.
        return codes.toString().trim();
    }

    void add(String code, String quantity) {
        AutoCompleteTextView search = view(R.id.Auto_item_search);
        ListAdapter items = search.getAdapter();
        // Picks each offered item whose code equals code; with unique codes that is at most one.
        for (int i = 0; i < items.getCount(); i++) {
            if (((ItemList) items.getItem(i)).getItemCode().equals(code)) {
                search.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        // Set after the item is picked, so the add button sees both.
        this.<EditText>view(R.id.edt_Qty).setText(quantity);
        screen.findViewById(R.id.btn_add_item).performClick();
    }

    int rows() {
        RecyclerView.Adapter<?> rows = ((RecyclerView) screen.findViewById(R.id.card_recycler_view)).getAdapter();
        // No adapter yet means that no row has been added.
        return rows == null ? 0 : rows.getItemCount();
    }

    /** Submits the list and returns the text of the report that opens. */
    String submit() throws Exception {
        screen.findViewById(R.id.btn_Submit).performClick();
        TestSupport.waitForDialog();
        // The report screen's intent is only recorded, not started, so the test builds the screen
        // from that same intent below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithShortagesViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("AL-A", intent.getStringExtra("DATA"));
        WithShortagesViewActivity viewer = Robolectric.buildActivity(WithShortagesViewActivity.class, intent).setup().get();
        // The heading is the line's name followed by today's date as dd/MM/yyyy in brackets.
        assertEquals("Assembly Line A(" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + ")",
                ((TextView) viewer.findViewById(R.id.txtHeading)).getText().toString());
        viewer.findViewById(R.id.img_Home).performClick();
        // Home must close the report screen.
        assertTrue(viewer.isFinishing());
        // The report is kept in GlVars.PDF_Link as Base64; it is decoded and its text extracted
        // for the checks.
        return TestSupport.pdfText(Base64.getDecoder().decode(GlVars.PDF_Link));
    }

    @Test
    public void withScheduleReportsOnTheListedPlannedItems() throws Exception {
        open(R.id.lyt_With_Schedule);
        pickLine(0);
        assertEquals("FG-100 FG-200", search("fg"));
        add("FG-100", "5");
        // "seat" is not the start of any item code, yet it finds FG-200, so the search also
        // matches another field of the item.
        assertEquals("FG-200", search("seat"));
        add("FG-200", "2");
        assertEquals(2, rows());
        String report = submit();
        assertTrue(report, report.contains("RM-BOLT-10") && report.contains("SA-BASE") && !report.contains("RM-TUBE-25"));
    }

    @Test
    public void withoutScheduleReportsOnTheListedUnplannedItems() throws Exception {
        open(R.id.lyt_With_Out_Schedule);
        pickLine(0);
        // Without Schedule offers only FG-300 for "fg", where With Schedule offers FG-100 and
        // FG-200.
        assertEquals("FG-300", search("fg"));
        // A lone dot is refused like an empty quantity; the valid 10 is then accepted for the same
        // item.
        add("FG-300", ".");
        assertEquals("Enter Qty.", this.<EditText>view(R.id.edt_Qty).getError().toString());
        add("FG-300", "10");
        String report = submit();
        assertTrue(report, report.contains("RM-PIN-6") && !report.contains("RM-BOLT-10"));
    }

    @Test
    public void addRefusesWhatIsMissingOrRepeatedAndMinusRemovesARow() {
        open(R.id.lyt_With_Schedule);
        screen.findViewById(R.id.btn_add_item).performClick();
        assertEquals("Select Store", this.<TextView>view(R.id.Auto_Store).getError().toString());
        // An empty search sends nothing and only toasts.
        search("");
        assertEquals("Enter Few Characters To Search Item", ShadowToast.getTextOfLatestToast());

        pickLine(0);
        screen.findViewById(R.id.btn_add_item).performClick();
        assertEquals("Select Item", this.<TextView>view(R.id.Auto_item_search).getError().toString());
        EditText quantity = screen.findViewById(R.id.edt_Qty);
        // Each of these is empty, zero or not a number, and none of them may add a row.
        for (String refused : new String[]{"", "0", "0.0", "."}) {
            // The error is cleared first, so each value must set it anew.
            quantity.setError(null);
            // The search is repeated before each try so the item can be picked again.
            search("fg");
            add("FG-100", refused);
            assertEquals("Enter Qty.", quantity.getError().toString());
        }
        assertEquals(0, rows());
        add("FG-100", "3");
        assertEquals(1, rows());
        search("fg");
        // The same code is refused a second time even with a different quantity, and the list
        // keeps one row.
        add("FG-100", "1");
        assertEquals("Item already Exist", this.<TextView>view(R.id.Auto_item_search).getError().toString());
        assertEquals(1, rows());
        search("fg");
        add("FG-200", "2");

        // A second tap before the rows are bound again removes nothing more.
        RecyclerView list = screen.findViewById(R.id.card_recycler_view);
        tapMinusTwice(list, 0);
        // Of FG-100 and FG-200, only the first row goes, leaving FG-200 at position 0.
        assertEquals("FG-200", ((AddItemsAdapters) list.getAdapter()).getallrecords().get(0).getItemCode());
        tapMinusTwice(list, 0);
        // The second double tap empties the list.
        assertEquals(0, rows());
        screen.findViewById(R.id.btn_Submit).performClick();
        // An empty list is refused before any request, so no report screen starts.
        assertEquals("Atleast one record needed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Waits until the row at position has a view holder, then clicks its minus twice with no
     * layout pass in between.
     */
    static void tapMinusTwice(RecyclerView list, int position) {
        TestSupport.waitFor("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        View minus = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.minus);
        minus.performClick();
        minus.performClick();
    }

    /**
     * Two parts built from JSON, so the adapters see the same field names the server sends.
     */
    static List<GetPartDeatils> parts() {
        return new Gson().fromJson("[{ItemCode:'P-1',ItemDesc:'Frame'},{ItemCode:'P-2',ItemDesc:'Bracket'}]",
                new TypeToken<List<GetPartDeatils>>() {}.getType());
    }

    @Test
    public void planningAdapterMinusTappedTwiceRemovesOnlyItsRow() {
        // The adapter receives this list and removes rows from it in place, so its size shows what
        // a tap removed.
        List<GetPartDeatils> parts = parts();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PlanningAdapter(host, parts));
        // Setting the list as the content view gives it a layout pass, so rows get view holders.
        host.setContentView(list);
        tapMinusTwice(list, 0);
        assertEquals(1, parts.size());
        assertEquals("P-2", parts.get(0).getItemCode());
        tapMinusTwice(list, 0);
        assertEquals(0, parts.size());
    }

    @Test
    public void reportsAdapterRowsChangeOnlyWhenTheFilterPublishes() throws Exception {
        ReportsAdapter adapter = new ReportsAdapter(RuntimeEnvironment.getApplication(), parts());
        Filter filter = adapter.getFilter();
        // The filter's worker thread runs this; the main thread may read the rows meanwhile.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        // Run directly, as the worker thread would, filtering leaves both rows visible: the
        // visible rows change only when results are published.
        performFiltering.invoke(filter, "brack");
        assertEquals(2, adapter.getItemCount());
        filter.filter("brack");
        // Once the real filter publishes, only the Bracket row stays.
        TestSupport.waitFor("the filter", () -> adapter.getItemCount() == 1);
    }

    /**
     * Starts the filter, blocks until its listener reports completion, then returns the number of
     * rows left.
     */
    static int filter(Filterable adapter, String prefix) {
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(prefix, count -> done.set(true));
        TestSupport.waitFor("the filter", done::get);
        return ((ListAdapter) adapter).getCount();
    }

    @Test
    public void adaptersFilterByCaseInsensitivePrefix() {
        List<ItemList> items = new Gson().fromJson("[{ItemCode:'FG-100',OldItemCode:'OLD-F100',ItemDesc:'Frame Assembly'},"
                + "{ItemCode:'FG-300',OldItemCode:'OLD-B300',ItemDesc:'Bracket Kit'}]", new TypeToken<List<ItemList>>() {}.getType());
        ItemCodeAdapter itemAdapter = new ItemCodeAdapter(RuntimeEnvironment.getApplication(), items);
        // Matching is a case-insensitive prefix of the code, the old code or the description: "fg"
        // hits both codes, "BRACK" hits the description "Bracket Kit", "old-f" hits the old code
        // OLD-F100, "kit" starts no field and finds nothing, and an empty prefix brings back every
        // item.
        assertEquals(2, filter(itemAdapter, "fg"));
        assertEquals("FG-100", itemAdapter.getItem(0).getItemCode());
        assertEquals(1, filter(itemAdapter, "BRACK"));
        assertEquals("FG-300", itemAdapter.getItem(0).getItemCode());
        assertEquals(1, filter(itemAdapter, "old-f"));
        assertEquals("FG-100", itemAdapter.getItem(0).getItemCode());
        assertEquals(0, filter(itemAdapter, "kit"));
        assertEquals(2, filter(itemAdapter, ""));

        List<GetAssemblyLines> lines = new Gson().fromJson("[{Text:'Assembly Line A',Value:'AL-A'},{Text:'Press Line',Value:'PS-1'}]",
                new TypeToken<List<GetAssemblyLines>>() {}.getType());
        NewAssemblyLineAdapter lineAdapter = new NewAssemblyLineAdapter(RuntimeEnvironment.getApplication(), lines);
        // Lines match on their shown text: "PRESS" is the start of "Press Line", while "line"
        // appears in both texts but starts neither.
        assertEquals(1, filter(lineAdapter, "PRESS"));
        assertEquals("PS-1", lineAdapter.getItem(0).getValue());
        assertEquals(0, filter(lineAdapter, "line"));
    }
}
