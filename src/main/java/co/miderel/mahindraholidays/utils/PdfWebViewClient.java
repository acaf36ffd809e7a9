/*
 * Drives a WebView for two activity types: it shows PDF links through the Google Docs viewer,
 * tells the hosting activity when a page finishes, and turns failed loads of a deep-link URL into
 * analytics tracking and, for the community activity, a finished activity with RESULT_OK. Both the
 * older callbacks and the API 24 callbacks funnel into handleUrlOverride and handleLoadError. The
 * pdfLoading field is the state shared by openUrl and handleUrlOverride.
 */
package co.miderel.mahindraholidays.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity;
import co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import core.common.util.Base64Utils;

import java.util.HashMap;
import java.util.Map;

public class PdfWebViewClient extends WebViewClient {
    private WebView webView;
    private Context context;
    private boolean pdfLoading = false;
    private String deepLinkPrefix = "miderel://payload&notificationInfo";



    public PdfWebViewClient(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // Registering here means constructing the client is enough to attach it; a later
        // setWebViewClient on the same view would replace it.
        this.webView.setWebViewClient(this);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        notifyPageFinished();
    }

    private void notifyPageFinished() {
        // Page and loading callbacks only reach ClubMSelectWebViewActivity or
        // CommunityTouchPointWebViewActivity; any other context gets nothing.
        if (context != null && context instanceof ClubMSelectWebViewActivity) {
            ((ClubMSelectWebViewActivity) context).onPageLoaded();
        } else if (context != null && context instanceof CommunityTouchPointWebViewActivity) {
            ((CommunityTouchPointWebViewActivity) context).onPageLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        handleLoadError(errorCode, description.toString(), failingUrl, view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlOverride(url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Uri uri = request.getUrl();
        handleLoadError(error.getErrorCode(), error.getDescription().toString(), uri.toString(), view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    private void handleLoadError(int errorCode, String description, String failingUrl, WebView view) {
        // Errors are acted on only when the failing URL carries the deep-link prefix; the page is
        // blanked first so no error page stays visible, then the payload is parsed.
        if (failingUrl.contains(deepLinkPrefix)) {
            view.loadUrl("about:blank");
            processNotificationInfo(failingUrl);
            if (context != null && context instanceof CommunityTouchPointWebViewActivity) {
                ((CommunityTouchPointWebViewActivity) context).setResult(Activity.RESULT_OK);
                CleverTapAnalytics.setStrSourceEnabled(true);
                ((CommunityTouchPointWebViewActivity) context).finish();
            }
        }

    }

    private boolean isPdfUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            // A match counts only when ".pdf" is the very end: "a.PDF" gives true, while
            // "a.pdf?x=1" gives false because the substring from the match is ".pdf?x=1".
            int pdfExtIndex = url.toLowerCase().lastIndexOf(".pdf");
            if (pdfExtIndex != -1) {
                if (url.substring(pdfExtIndex).equalsIgnoreCase(".pdf")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean handleUrlOverride(final String url) {
        Logger.logInfo("PdfWebViewClient", "shouldOverrideUrlLoading() URL : " + url);
        // Handle PDF files
        if (!pdfLoading && isPdfUrl(url)) {
            // Returning true cancels the original navigation, and the viewer URL is loaded 300 ms
            // later on the calling thread's looper. That URL ends with the PDF's own ".pdf", so
            // openUrl sets pdfLoading, and PDF links then load directly instead of being wrapped
            // again until openUrl gets a non-PDF URL.
            webView.stopLoading();
            final String googleViewUrl = "https://docs.google.com/gview?embedded=true&url=" + url;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openUrl(googleViewUrl);
                }
            }, 300);
            return true;
        }
        // Both branches return false, so every non-PDF URL, deep links included, is loaded by the
        // WebView itself.
        if (url.contains(deepLinkPrefix))
            return false;
        else
            return false;
    }

    private void showLoading() {
        if (context != null && context instanceof ClubMSelectWebViewActivity) {
            ((ClubMSelectWebViewActivity) context).showProgressDialog(context.getResources().getString(R.string.please_wait));
        } else if (context != null && context instanceof CommunityTouchPointWebViewActivity) {
            ((CommunityTouchPointWebViewActivity) context).showProgressDialog(context.getResources().getString(R.string.please_wait));
        }
    }

    public void processNotificationInfo(String notificationInfo) {
        Map<String, String> map = new HashMap<>();
        // The separators come from the R.string.and and R.string.dash resources; each piece that
        // splits on dash maps its first part to its second, and a later piece with the same key
        // overwrites an earlier one.
        String[] temp = notificationInfo.split(context.getString(R.string.and));
        for (String pair : temp) {
            if (pair != null && pair.contains(context.getString(R.string.dash))) {
                String[] arrStringValue = pair.split(context.getString(R.string.dash));
                if (arrStringValue.length > 1)
                    if (arrStringValue[0] != null && arrStringValue[1] != null) {
                        map.put(arrStringValue[0], arrStringValue[1]);
                    }
            }

        }
        if (map.containsKey("notificationInfo")) {
            // Only the notificationInfo value is Base64-decoded and sent to analytics; other keys
            // are ignored.
            CleverTapAnalytics.trackStoriesBookNow(Base64Utils.decode(map.get("notificationInfo")));
        }
    }

    public void openUrl(String url) {
        webView.stopLoading();
        if (!TextUtils.isEmpty(url)) {
            // An empty URL skips the PDF check and the loading dialog but is still passed to
            // loadUrl; clearing history for a PDF drops the linking page from back navigation.
            pdfLoading = isPdfUrl(url);
            if (pdfLoading) {
                webView.clearHistory();
            }
            showLoading();
        }
        webView.loadUrl(url);
    }
}
