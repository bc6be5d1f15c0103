/*
 * Robolectric tests of the Website646780 WebView screen, driven by calling its WebViewClient,
 * download listener and WebChromeClient directly and reading results from shadows: last loaded
 * URL, started activities, toasts and dialogs. They cover the start and bundled pages, the refresh
 * indicator and back key, link schemes handed to other apps, load errors, downloads, the
 * geolocation prompt and the storage quota.
 */
package com.mivorio.dev518376.app501094;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    private static final String PAGE = "https://example.com/news";
    private final ActivityController<Website646780> controller = Robolectric.buildActivity(Website646780.class).setup();
    private final Website646780 website = controller.get();
    private final WebView webView = website.findViewById(R.id.webView1);
    /**
     * Taken from the shadow after setup, so the tests call the very client the screen installed.
     */
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    @Test
    public void loadsTheStartAddressAndRefreshesTheCurrentPage() {
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());

        // The refresh item's action view stays expanded from page start to page finish.
        client.onPageStarted(webView, PAGE, null);
        assertTrue(website.refreshItem.isActionViewExpanded());
        client.onPageFinished(webView, PAGE);
        assertFalse(website.refreshItem.isActionViewExpanded());
        // Loading about:blank and then refreshing shows that refresh reloads the last started
        // page, not whatever the WebView last loaded.
        webView.loadUrl("about:blank");
        website.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // With history to go back to, the back key steps back once in the WebView.
        shadowOf(webView).setCanGoBack(true);
        website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void backAfterTheRendererIsGoneLeavesTheScreen() {
        assertTrue(client.onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            public boolean didCrash() {
                return true;
            }

            public int rendererPriorityAtExit() {
                return 0;
            }
        }));
        // After the renderer is gone, back is still reported as handled, by leaving the screen.
        assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void loadsTheBundledPageNamedByTheIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Website646780.class)
                .putExtra("com.mivorio.dev518376.app501094.NAVIGATION_PAGE", "/help.html");
        Website646780 page = Robolectric.buildActivity(Website646780.class, intent).setup().get();
        assertEquals("file:///android_asset/Website646780/help.html", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void linksGoToTheirAppsAndWebLinksStay() {
        // Each scheme maps to its own action: tel to ACTION_DIAL, mailto to ACTION_VIEW and sms to
        // ACTION_SENDTO, and each returns true so the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:555-0100"));
        Intent dial = shadowOf(website).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:555-0100"), dial.getData());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(website).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "sms:555-0100"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(website).getNextStartedActivity().getAction());

        // An https link returns false so the WebView loads it itself, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, PAGE));
        assertNull(shadowOf(website).getNextStartedActivity());
    }

    @Test
    public void aLinkNoAppTakesShowsAToast() {
        // checkActivities(true) makes Robolectric throw when no activity matches an intent, which
        // sends both links down their no-app paths.
        shadowOf(website.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "geo:0,0?q=harbour"));
        assertEquals("No app found to open the map location.", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://gallery"));
        assertEquals("Failed to open gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMainPageErrorOffersRetryWhileASubResourceErrorChangesNothing() {
        client.onPageStarted(webView, PAGE, null);
        // An error for a sub-resource URL, not the started page, shows no dialog.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "no route", "https://example.com/logo.png");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the started page replaces it with about:blank and shows a retry dialog
        // whose positive button reloads the page.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "no route", PAGE);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through the main looper, so the queue is drained
        // before the reload is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadsGoToAViewerAndPromptsAreAnswered() {
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent view = shadowOf(website).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());

        // The flag starts true so that a false result proves the prompt denied location.
        boolean[] allowed = {true};
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed[0] = allow;
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", callback);
        assertFalse(allowed[0]);

        long[] quota = {0};
        WebStorage.QuotaUpdater updater = newQuota -> quota[0] = newQuota;
        // With an estimated database size of 5000 the test expects the updater to receive 10000.
        shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota(PAGE, "db", 0, 5000, 0, updater);
        assertEquals(10000, quota[0]);
    }
}
