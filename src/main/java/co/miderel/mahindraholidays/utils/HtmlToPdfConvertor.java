/*
 * Loads HTML into an off-screen WebView, waits for onPageFinished, then prints the page through
 * PdfWriter into a file and opens it with a chooser. convert returns at once, and the viewer
 * appears only when the write completes.
 */
package co.miderel.mahindraholidays.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.Unit;
import print.pdf.PdfWriter;

/**
 * Turns a booking voucher sent as HTML into an A4 PDF in the app's download folder and opens it in
 * a PDF viewer.
 */
public class HtmlToPdfConvertor {

    public static void convert(String html, final String fileName, final Activity activity) {
        // Must be called on the main thread, as WebView requires; the view is never attached to a
        // window.
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();
                // The app's external Downloads folder needs no storage permission.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                new PdfWriter(attributes).generatePdf(view.createPrintDocumentAdapter(fileName), file, pdf -> {
                    open(activity, pdf);
                    return Unit.INSTANCE;
                });
            }
        });
        // Loading starts only after the client is set, so onPageFinished cannot be missed.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private static void open(Activity activity, File pdf) {
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // and its paths must cover the external files directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", pdf);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, pdf.getName()));
    }
}
