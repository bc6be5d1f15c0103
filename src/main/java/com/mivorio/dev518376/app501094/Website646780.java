/*
 * Hosts a WebView that opens a bundled asset page named by an intent extra, or else restores saved
 * state, or else loads a URL from resources. onCreate sets up JavaScript, DOM and database
 * storage, cookies, zoom and downloads. AppWebViewClient decides for each link whether the view
 * loads it or an intent hands it to another app, and it tracks the current and last URLs. On a
 * main-page error it swaps in about:blank and offers a retry dialog. AppWebChromeClient answers
 * storage-quota and geolocation prompts, parking a geolocation prompt that lacks runtime
 * permission in the pending fields until onRequestPermissionsResult answers it.
 */
package com.mivorio.dev518376.app501094;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website646780 extends MivorioActivity {
    /**
     * Null until onCreateOptionsMenu runs, so each read checks it first.
     */
    MenuItem refreshItem;
    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int themeId = -1;
    private static MivorioActivity.ParentHelper parentHelper = new MivorioActivity.ParentHelper();
    private int requestCode = -1;
    /**
     * When true, sms links and every link without a dedicated handler go through the fallback-URI
     * branch of handleUrl instead of loading in the view.
     */
    private boolean externalBrowserMode = false;
    /**
     * The last non-blank URL whose load started; refresh and the retry button reload it, and error
     * dialogs fire only for it.
     */
    private String currentUrl;
    /**
     * True from page start to page finish, so a menu created mid-load still shows the indicator.
     */
    private boolean pageLoading = false;
    /**
     * While false, geolocation is not enabled in the settings and every page prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * A single switch for built-in zoom, zoom support, overview mode and wide viewport.
     */
    private boolean zoomEnabled = true;
    /**
     * True between onResume and onPause; the connection error dialog is shown only while it holds.
     */
    private boolean resumed;
    /**
     * Set together with pendingLocationOrigin when a geolocation prompt must wait for the runtime
     * permission; onRequestPermissionsResult answers and clears both.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;
    WebView webView;
    /**
     * Both are requested together under request code 1, the code that onRequestPermissionsResult
     * checks.
     */
    private static String[] locationPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Expanding the refresh item's action view shows loading; onPageFinished collapses it.
     */
    protected final void showLoadingIndicator() {
        if (this.refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website646780_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolve(this);
        }
        StringBuilder sbUrl = new StringBuilder();
        setToolbarTitle(R.string.Website646780_activity_title);
        // Must run before any CookieSyncManager.getInstance() call, which onResume, onPause and
        // onPageFinished all make.
        CookieSyncManager.createInstance(this);
        // Needs the layout from setContentView() to be in place already, or the lookup finds
        // nothing.
        this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new AppWebChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new AppWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Keeps web database files under the app's own databases directory.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // The mixed-content mode and third-party cookie settings exist only from API 21, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // Pinch zoom still follows zoomEnabled; only the on-screen zoom buttons stay hidden.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads leave the WebView: the URL and MIME type go to any app that can view them, and
        // if none exists the URL is passed to StoreLauncher.openUrl instead.
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Website646780.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    StoreLauncher.openUrl(Website646780.this.webView.getContext(), url);
                }
            }
        });
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev518376.app501094.NAVIGATION_PAGE");
        }
        // getStringExtra may return null, so null and empty both mean no page was requested; a
        // recreated activity then restores its saved history instead of reloading the start URL.
        if (page == null || page.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(getString(R.string.Website646780_webview_content));
            }
        } else {
            sbUrl.append("file:///android_asset/Website646780");
            sbUrl.append(page);
            this.webView.loadUrl(sbUrl.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // If a load started before the menu existed, the indicator is shown now.
        if (this.pageLoading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the
        // activity only when there is none.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            // webView is null after the renderer dies, so Back then goes straight to the default
            // handling.
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        // Reloads currentUrl instead of calling reload(), because after a connection error the
        // view shows about:blank and reload() would only reload that; reload() serves before any
        // page has started. The item is consumed even when the view is gone.
        if (this.webView != null) {
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection; if the method is missing or fails, the error is
        // swallowed.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // Clearing this keeps the connection error dialog from showing while the activity is in
        // the background.
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] resultArray) {
        // Only results for request code 1 with a prompt still waiting are handled here; anything
        // else goes to the superclass.
        if (requestCode != 1 || this.pendingLocationCallback == null || this.pendingLocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, resultArray);
        } else {
            boolean granted = false;
            // Granted only if results came back and every one is PERMISSION_GRANTED. An empty
            // array, as from a cancelled request, counts as denied.
            if (resultArray.length > 0) {
                granted = true;
                for (int result : resultArray) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
            }
            // The final false tells WebView not to remember the answer, so the origin is asked
            // again next time.
            this.pendingLocationCallback.invoke(this.pendingLocationOrigin, granted, false);
            // Cleared so that a later result cannot answer this prompt a second time.
            this.pendingLocationCallback = null;
            this.pendingLocationOrigin = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Cookie syncing runs only while the activity is in the foreground, matching stopSync in
        // onPause.
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // Stores the WebView's back-forward history in the bundle, which onCreate restores
            // when no page is requested.
            this.webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Calls a public no-argument WebView method by name, and does nothing if the view is gone.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName, new Class[0]).invoke(this.webView, new Object[0]);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
            }
        }
    }

    final class AppWebViewClient extends WebViewClient {
        /**
         * The last URL routed through handleUrl or handed to another app; when about:blank
         * replaces it, handleUrl uses it to repeat the hand-off or reload the page.
         */
        String lastUrl = "";

        private AppWebViewClient() {
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state begun in onPageStarted and collapses the refresh indicator.
            Website646780.this.pageLoading = false;
            if (Website646780.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website646780.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Wipes the history once the blank error page finishes, so Back cannot return to
                // it or to what came before.
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, so after an error currentUrl still names the failed
            // page for refresh and retry.
            if (!url.equals("about:blank")) {
                Website646780.this.currentUrl = url;
            }
            Website646780.this.pageLoading = true;
            Website646780.this.showLoadingIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads send the failing URL to the same check.
            showConnectionErrorDialog(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the dead view and drops the reference, which the null checks on webView
            // elsewhere rely on; returning true tells the system the crash was handled, so the app
            // process keeps running.
            if (Website646780.this.webView != null) {
                Website646780.this.webView.destroy();
                Website646780.this.webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer overload; both overloads end in handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed, so the view loads nothing, and lastUrl records it.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Returns true when the link was handled here or given to another app, so the WebView must
         * not load it, and false when the WebView should load it itself. Schemes are tested in a
         * fixed order, so an internal URI wins over every scheme test below.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            boolean intentSent = false;
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriHelper.isInternalUri(uri)) {
                // Internal URIs never load in the view; a toast names the URI when no activity
                // could open it.
                if (StoreLauncher.openUri(Website646780.this, uri)) {
                    intentSent = true;
                }
                if (!intentSent) {
                    Toast.makeText(Website646780.this.getApplicationContext(), Website646780.this.getString(R.string.failed_to_open_url, new Object[]{UriHelper.getDisplayName(uri)}), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is converted to a dial URI and opened with the dial action, not
                // called directly.
                startActivityWithAction("android.intent.action.DIAL", UriIntents.buildUri(UriHelper.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Website646780.this.externalBrowserMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startExternalIntent(UriIntents.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActivityWithAction("android.intent.action.VIEW", UriIntents.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActivityWithAction("android.intent.action.VIEW", UriIntents.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActivityWithAction("android.intent.action.VIEW", UriIntents.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActivityWithAction("android.intent.action.VIEW", UriIntents.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (!Website646780.this.externalBrowserMode) {
                // The asset webkit page loads in the view without replacing lastUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }
                if (!"about:blank".equalsIgnoreCase(url)) {
                    this.lastUrl = url;
                    return false;
                }
                // A blank page replaced a link handed to another app: handle that link again or reload it
                Uri lastUri = Uri.parse(this.lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    // For example, a lastUrl of "tel:555" makes this true, so the dialer opens
                    // again; a web URL instead loads back into the view.
                    if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        intentSent = true;
                    }
                }
                if (intentSent) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(this.lastUrl);
                }
                return true;
            } else {
                // External browser mode: web URIs still load in the view, and other links are
                // rewritten by UriIntents.buildFallbackUri and opened through StoreLauncher.
                String fallbackUrl = null;
                Uri fallbackUri = null;
                try {
                    if (UriHelper.isWebUri(uri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    fallbackUri = UriIntents.buildFallbackUri(uri);
                    fallbackUrl = fallbackUri.toString();
                    StoreLauncher.openUrl(view.getContext(), fallbackUrl);
                    this.lastUrl = fallbackUrl;
                    return true;
                } catch (ActivityNotFoundException unused) {
                    // No app can open the fallback URI; the link is still consumed.
                    Toast.makeText(Website646780.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    this.lastUrl = fallbackUrl;
                    return true;
                } catch (Exception e) {
                    // Any other failure shows a toast naming, in order of preference, the web URI,
                    // the fallback URI or the original URI; the link is consumed in each case.
                    if (UriHelper.isWebUri(uri)) {
                        String displayName = UriHelper.formatDisplayName(UriHelper.getDisplayName(uri));
                        Toast.makeText(Website646780.this.getApplicationContext(), Website646780.this.getString(R.string.failed_to_open_url, new Object[]{displayName}), Toast.LENGTH_SHORT).show();
                    } else if (fallbackUri != null) {
                        Toast.makeText(Website646780.this.getApplicationContext(), Website646780.this.getString(R.string.failed_to_open_url, new Object[]{UriHelper.getDisplayName(fallbackUri)}), Toast.LENGTH_SHORT).show();
                        this.lastUrl = fallbackUrl;
                        return true;
                    } else {
                        Toast.makeText(Website646780.this.getApplicationContext(), Website646780.this.getString(R.string.failed_to_open_url, new Object[]{UriHelper.getDisplayName(uri)}), Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = url;
                    return true;
                }
            }
        }

        /**
         * lastUrl is set before the attempt, so recovery after about:blank has it even when no app
         * opens the link; the only caller ignores the result.
         */
        private boolean startExternalIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            try {
                Intent intent = StoreLauncher.createIntent(uri, scheme);
                Website646780.this.startActivity(intent);
                return true;
            } catch (Exception unused) {
                Toast.makeText(Website646780.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Starts an activity for the action and URI and reports whether it started; a zero message
         * id suppresses the failure toast.
         */
        private boolean startActivityWithAction(String action, Uri uri, int i) {
            boolean intentSent = false;
            this.lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Website646780.this.startActivity(intent);
                intentSent = true;
            } catch (Exception unused) {
                if (i != 0) {
                    Toast.makeText(Website646780.this.getApplicationContext(), i, Toast.LENGTH_SHORT).show();
                }
            }
            return intentSent;
        }

        private void showConnectionErrorDialog(final WebView view, String url) {
            // Only errors for the page being shown lead here; failures of images, scripts and
            // other subresources, whose URLs differ, are ignored.
            if (Website646780.this.currentUrl != null && Website646780.this.currentUrl.equals(url)) {
                // Blanks the view to hide the built-in error page; currentUrl keeps the failed URL
                // because onPageStarted skips about:blank.
                view.loadUrl("about:blank");
                // No dialog is built for an activity that is in the background or closing.
                if (Website646780.this.resumed && !Website646780.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website646780.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            // Reads currentUrl at click time, so it reloads the latest main page.
                            if (Website646780.this.currentUrl != null) {
                                view.loadUrl(Website646780.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    final class AppWebChromeClient extends WebChromeClient {
        private AppWebChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB gives a 10 MB
            // quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // There are three outcomes: deny when geolocation is off, allow when both location
            // permissions are held, and otherwise wait for the runtime permission.
            if (!Website646780.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Website646780.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website646780.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // Kept so that onRequestPermissionsResult or the dialog below can answer the
                // prompt.
                Website646780.this.pendingLocationCallback = callback;
                Website646780.this.pendingLocationOrigin = origin;
                // When the system advises a rationale for either permission, a dialog explains the
                // request first; otherwise the permissions are requested at once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website646780.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Website646780.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    String msg = Website646780.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener requestClickListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Negative denies the origin; positive requests the permissions.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Website646780.this.pendingLocationCallback.invoke(Website646780.this.pendingLocationOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website646780.this, Website646780.locationPermissions, 1);
                                    return;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without pressing a button denies the origin.
                            Website646780.this.pendingLocationCallback.invoke(Website646780.this.pendingLocationOrigin, false, false);
                        }
                    };
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website646780.this).setMessage(msg).setPositiveButton(android.R.string.ok, requestClickListener).setNegativeButton(android.R.string.cancel, requestClickListener);
                    builder.setOnCancelListener(cancelListener);
                    builder.create().show();
                } else {
                    ActivityCompat.requestPermissions(Website646780.this, Website646780.locationPermissions, 1);
                }
            }
        }
    }
}
