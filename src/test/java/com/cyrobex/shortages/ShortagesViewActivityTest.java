/*
 * Robolectric tests of the shortages view, started with a date, a line code and a title as extras.
 * After a fresh sign-in, each test opens the view, which fetches a PDF report. The tests then
 * check the file saved under Shortages_Pdf, the share intent and its content URI, the toast for a
 * day with no batch, and the copy to a network share, including a copy that fails.
 */
package com.cyrobex.shortages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.cyrobex.shortages.Activity.ShortagesViewActivity;
import com.cyrobex.shortages.glvars.GlVars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ShortagesViewActivityTest {

    @Before
    public void signIn() throws Exception {
        // FileProvider caches each authority's roots in a static map, which outlives a test's own
        // external-files folder: forget them, as a new process would.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.signIn();
    }

    /**
     * Formats today plus the given number of days as MM/dd/yyyy, the form the Date extra takes.
     * For example, 0 gives today and 30 gives the day thirty days ahead.
     */
    static String batchDate(int daysFromToday) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("MM/dd/yyyy").format(date.getTime());
    }

    /**
     * Builds the intent the way the planning screen sends it, with Title as line(date). It then
     * waits for the progress dialog to close, so the fetch and the save have ended before the test
     * looks.
     */
    static ShortagesViewActivity open(String date, String line) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortagesViewActivity.class)
                .putExtra("Date", date).putExtra("DATA", line).putExtra("Title", line + "(" + date + ")");
        ShortagesViewActivity activity = Robolectric.buildActivity(ShortagesViewActivity.class, intent).setup().get();
        TestSupport.waitForDialog();
        return activity;
    }

    static File[] saved() {
        // listFiles gives null when the folder is missing or unreadable. saved turns that into an
        // empty array, so tests can count zero files.
        File[] files = RuntimeEnvironment.getApplication().getExternalFilesDir("Shortages_Pdf").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void theReportIsFetchedSavedAndShared() throws Exception {
        ShortagesViewActivity activity = open(batchDate(0), "AL-A");
        assertEquals("AL-A(" + batchDate(0) + ")", ((TextView) activity.findViewById(R.id.txtHeading)).getText().toString());
        assertEquals(1, saved().length);
        File report = saved()[0];
        // The name must be the line code, Shortages, a group of eight digits, a group of six
        // digits, and an underscore before .pdf. For example, AL-A_Shortages_12345678_123456_.pdf
        // would match.
        assertTrue(report.getName().matches("AL-A_Shortages_\\d{8}_\\d{6}_\\.pdf"));
        String text = TestSupport.pdfText(Files.readAllBytes(report.toPath()));
        // Passing the text as the message prints the whole extracted PDF if the check fails. The
        // report must list RM-BOLT-10 but not RM-TUBE-25 for this line and day.
        assertTrue(text, text.contains("Assembly Line A") && text.contains("RM-BOLT-10") && !text.contains("RM-TUBE-25"));

        activity.findViewById(R.id.img_Overflow).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyrobex.shortages.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(report.getName()));
        // The content resolver resolves the URI through the FileProvider, which is why its cache
        // is cleared before each test. The bytes it returns must match the saved file exactly.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(report.toPath()), in.readAllBytes());
        }

        activity.findViewById(R.id.img_Home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDateWithNoPlannedBatchToastsTheServerMessageAndSavesNothing() {
        // Thirty days ahead has no planned batch, so the test expects the server's message as the
        // toast and no file on disk.
        open(batchDate(30), "AL-A");
        assertEquals("No batch is planned on Assembly Line A for " + batchDate(30) + ".", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
    }

    @Test
    public void saveCopiesTheReportToTheSiteFolderOfTheShare() throws Exception {
        // A new share: the save makes Images/Shortages/S12 itself.
        File images = new File("target/smb/share/Images");
        // Removing any Images tree left from an earlier run makes the share new. The walk is
        // sorted in reverse so each file is deleted before its folder, and every delete must
        // succeed.
        if (images.exists()) {
            try (Stream<Path> tree = Files.walk(images.toPath())) {
                tree.sorted(Comparator.reverseOrder()).forEach(path -> assertTrue(path.toFile().delete()));
            }
        }
        ShortagesViewActivity activity = open(batchDate(2), "AL-A");
        File report = saved()[0];
        activity.findViewById(R.id.img_save).performClick();
        File target = new File(images, "Shortages/S12/" + report.getName());
        // The copy ends off the main thread, so the test waits for the success toast, spelled as
        // the view shows it, before reading the copy back.
        TestSupport.waitFor("the copy on the share", () -> "Submited Sucessfully!!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(report.toPath()), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aCopyThatFailsIsNotReportedAsSubmitted() {
        ShortagesViewActivity activity = open(batchDate(0), "AL-A");
        // SMB_ROOT is static and shared by every test in the JVM, so the finally block restores it
        // even when the wait times out.
        String share = GlVars.SMB_ROOT;
        GlVars.SMB_ROOT = "smb://127.0.0.1/noshare/";
        try {
            activity.findViewById(R.id.img_save).performClick();
            // A toast from each of the three folder tasks, then the copy's.
            TestSupport.waitFor("the copy's end", () -> ShadowToast.shownToastCount() == 4);
        } finally {
            GlVars.SMB_ROOT = share;
        }
        assertEquals(" The network name cannot be found.", ShadowToast.getTextOfLatestToast());
    }
}
