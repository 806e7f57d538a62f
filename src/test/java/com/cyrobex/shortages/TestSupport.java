package com.cyrobex.shortages;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyrobex.shortages.LoginView.LoginActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.function.BooleanSupplier;

/** Shared steps: waiting on the main looper, signing in through LoginActivity, reading a PDF. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until condition holds; the API and SMB calls answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the latest progress dialog is gone. */
    public static void waitForDialog() {
        waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts a new session with no cookie: what the app holds after an expiry. */
    public static void forgetSession() {
        CookieHandler.setDefault(new CookieManager());
    }

    /** Signs in through the launcher; returns the intent it started. */
    public static Intent signIn(String userCode, String password) {
        forgetSession();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_UserCode)).setText(userCode);
        ((EditText) login.findViewById(R.id.edt_Password)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
        waitForDialog();
        return shadowOf(login).getNextStartedActivity();
    }

    public static void signIn() {
        assertTrue(signIn("U100", "pass123") != null);
    }

    public static String pdfText(byte[] pdf) throws Exception {
        try (org.apache.pdfbox.pdmodel.PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }
}
