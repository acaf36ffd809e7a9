/*
 * Shows a remote PDF in a PDFView and offers download and share buttons whose behaviour depends on
 * the heading passed in the launching intent. initUi reads the "HEADING_TEXT" and "PDF_URL"
 * extras, derives fileName from the URL, sets up the toolbar, registers downloadReceiver and
 * starts PdfLoadTask, which fetches the stream off the main thread and hands it to the view.
 * Sharing first looks for a copy under Downloads/CM_/_season/ and otherwise starts a download
 * whose id is kept in downloadId, so that downloadReceiver can share the file once that download
 * completes. Below API 33, both buttons need storage permissions first; after a grant,
 * onRequestPermissionsResult runs only the download choice for the current heading.
 */
package co.miderel.mahindraholidays.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import core.common.ui.base.BaseActivity
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.PermissionUtils
import com.github.barteksc.pdfviewer.PDFView
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/**
 * Implements View.OnClickListener, but onClick is empty; the real click handling is done by the
 * lambdas set on the two buttons in initUi.
 */
class ClubMViewDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Bound in initUi before PdfLoadTask receives it, so it must not be read before onCreate has
     * run.
     */
    lateinit var pdfView:PDFView
    /**
     * Stays "" when the intent has no "PDF_URL" extra, and becomes null if that extra is present
     * but null; the loader and every download receive this value unchanged.
     */
    private var pdfUrl: String? = ""
    /**
     * Filled in by initUi from the URL and used both for the cached share path and for the
     * "season/" download name, so those two must keep building the same name.
     */
    private var fileName: String = ""
    /**
     * Stays -1 until a share starts a download; downloadReceiver ignores completion broadcasts
     * whose id differs from this value.
     */
    private var downloadId: Long = -1L
    /**
     * Shown as the title when no "HEADING_TEXT" extra is given; its exact text also picks the
     * download branch and decides whether the share button appears.
     */
    private var heading:String?="Club M Select Zone"

    /**
     * Shares already downloaded PDF file from Downloads/CM_/_season/ directory
     * @return true if file exists and was shared, false otherwise
     */
    private fun shareExistingFile(): Boolean {
        // A "%20" in the derived name becomes a space, so "Season%20Chart" is looked up as "Season
        // Chart.pdf" under Downloads/CM_/_season/; the download click handler builds the same
        // path.
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "/CM_/_season/" + fileName.replace("%20", " ") + ".pdf"
        )

        // A file that exists but has zero length counts as missing, so the caller downloads it
        // again instead of sharing an empty file.
        return if (file.exists() && file.length() > 0) {
            try {
                // The authority "<packageName>.provider" must match a FileProvider declared for a
                // path covering this file; otherwise getUriForFile throws, the catch returns false
                // and the share handler falls back to downloading.
                val fileUri = FileProvider.getUriForFile(
                    applicationContext,
                    "$packageName.provider",
                    file
                )
                val shareIntent: Intent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "application/pdf"
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                startActivity(shareIntent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }

    /**
     * Registered in initUi and unregistered in onDestroy, so it only hears completions while this
     * activity exists; it runs on the main thread and may start the share intent.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("Range")
        override fun onReceive(context: Context, intent: Intent) {

            try {
                val action = intent.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    val progressExtras = intent.extras
                    if (progressExtras != null) {
                        // Only the download started by the share button matches; completions of
                        // the plain download buttons, which never set downloadId, are ignored
                        // here.
                        if (intent.extras!!.getLong(DownloadManager.EXTRA_DOWNLOAD_ID) == downloadId) {
                            val manager =
                                getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                            val query_sharing_pdf = DownloadManager.Query()
                            query_sharing_pdf.setFilterById(intent.extras!!.getLong(DownloadManager.EXTRA_DOWNLOAD_ID))

                            val cursor_dwnld_share = manager.query(query_sharing_pdf)
                            // The query is filtered to a single id, so only the first row is read;
                            // an empty cursor skips straight to close.
                            if (cursor_dwnld_share.moveToFirst()) {
                                val status = cursor_dwnld_share.getInt(
                                    cursor_dwnld_share.getColumnIndex(
                                        DownloadManager.COLUMN_STATUS))
                                // Only a successful download hides the loader and goes on to
                                // share.
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    this@ClubMViewDetailsActivity.hideLoader()

                                    // From API 24 the "local_filename" column is deprecated, so
                                    // newer devices take the path from "local_uri" instead; older
                                    // ones read the file path column directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        val uriString =
                                            cursor_dwnld_share.getString(cursor_dwnld_share.getColumnIndex("local_uri"))

                                        val myFile = File(Uri.parse(uriString).path)

                                        try {
                                            val fileUri = FileProvider
                                                .getUriForFile(applicationContext,
                                                    packageName + ".provider",
                                                    myFile)
                                            val shareIntent = Intent(Intent.ACTION_SEND)
                                            shareIntent.type = "application/pdf"
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                                            startActivity(shareIntent)

                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            this@ClubMViewDetailsActivity.hideLoader()
                                        }
                                    } else {
                                        val filePath = cursor_dwnld_share.getString(
                                            cursor_dwnld_share.getColumnIndex("local_filename"))
                                        val myFile = File(filePath)
                                        try {
                                            val fileUri = FileProvider
                                                .getUriForFile(applicationContext,
                                                    packageName + ".provider",
                                                    myFile)
                                            val shareIntent = Intent(Intent.ACTION_SEND)
                                            shareIntent.type = "application/pdf"
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                                            startActivity(shareIntent)

                                            this@ClubMViewDetailsActivity.hideLoader()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            this@ClubMViewDetailsActivity.hideLoader()
                                        }
                                    }
                                }
                            }
                            // Closed whether or not a row was found, so a missing row still
                            // releases the cursor.
                            cursor_dwnld_share.close()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while handling the broadcast is only logged, so the receiver never
                // crashes the activity.
                e.printStackTrace()
            }

        }
    }

    /**
     * Reads heading when called, so initUi must parse the extras before calling it or the default
     * title is shown.
     */
    private fun setupToolbar(){
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.setTitleTextColor(resources.getColor(R.color.yellow_select_one))
        toolbar.setBackgroundColor(resources.getColor(R.color.white))

        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.back_club_m_select)
            supportActionBar.setTitle(heading)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

    }

    /**
     * Called once from onCreate after setContentView; the order matters because setupToolbar needs
     * the parsed heading and PdfLoadTask needs pdfView bound.
     */
    fun initUi(){
        pdfView = findViewById(R.id.idPDFView)
        val bundle = intent.extras
        if(bundle!=null){
            if(bundle.containsKey("HEADING_TEXT")){
                heading = bundle.getString("HEADING_TEXT")
            }
            // The share button is only made visible for "Season Chart"; equals on a null heading
            // returns false, so it stays at its layout visibility then.
            if(heading.equals("Season Chart")){
                findViewById<ImageView>(ViewIds.btnShare)?.visibility = View.VISIBLE
            }
            if(bundle.containsKey("PDF_URL")){
                val pdfURL = bundle.getString("PDF_URL")
                // Stored even when null, so later downloads and the loader may get a null URL.
                pdfUrl = pdfURL
                if(pdfURL!=null){
                    try {
                        // Takes the file name after the last "/" up to its last ".", or to the
                        // end when it has none. For "https://host.com/docs/chart.pdf" that gives
                        // "chart"; if substring throws the name falls back to "Season Chart".
                        val startIndex = pdfURL.lastIndexOf("/") + 1
                        val lastIndex = pdfURL.lastIndexOf(".").let { if (it > startIndex) it else pdfURL.length }
                        fileName = pdfURL.substring(startIndex, lastIndex)
                    } catch (e: Exception) {
                        // Used when substring throws, so the season path and download name still
                        // have a name.
                        fileName = "Season Chart"
                        e.printStackTrace()
                    }

                }
            }
        }

        setupToolbar()

        // now initialize receiver to get updated on download complete
        registerReceiver(
            downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )

        Log.d("CONSOLE ", "initUI: $pdfUrl")

        // Runs the HTTP fetch on a background thread and loads the result into pdfView on the main
        // thread.
        val loader = PdfLoadTask(pdfView)
        loader.execute(pdfUrl)


        val btnDnld = findViewById<ImageView>(ViewIds.btnDnld)

        val btnShare = findViewById<ImageView>(ViewIds.btnShare)

        // From API 33 no storage permission is checked; below that the user needs READ and, before
        // API 29, also WRITE, otherwise permissions are requested with code 2008.
        btnDnld.setOnClickListener { _ ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Heading picks the download name: "RCP Utilization" goes under "rcp/" and both
                // booklet and letter go under "coupon/" with the current epoch milliseconds, so
                // repeats never clash, while "Season Chart" reuses fileName and is skipped if a
                // copy already exists. Any other heading does nothing.
                when (heading) {
                    "RCP Utilization" -> {
                        CommonUtils.downloadPdfAndNotify(
                            this, pdfUrl, "/", "rcp/" + Calendar.getInstance().time.time,
                            resources.getString(R.string.app_name)
                        )
                    }

                    "Club M Select Booklet" -> {
                        CommonUtils.downloadPdfAndNotify(
                            this, pdfUrl, "/", "coupon/" + Calendar.getInstance().time.time,
                            resources.getString(R.string.app_name)
                        )
                    }

                    "Welcome Letter from MD" -> {
                        CommonUtils.downloadPdfAndNotify(
                            this, pdfUrl, "/", "coupon/" + Calendar.getInstance().time.time,
                            resources.getString(R.string.app_name)
                        )
                    }
                    "Season Chart" -> {
                        // Same path that shareExistingFile checks, so a chart downloaded here can
                        // later be shared without a new download.
                        val file = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "/CM_/_season/" + fileName.replace("%20", " ") + ".pdf"
                        )
                        if (file.exists() && file.length() > 0) {
                            Toast.makeText(this,"File already present in Download directory",Toast.LENGTH_SHORT).show()
                        } else {
                            CommonUtils.downloadPdfAndNotify(
                                this,
                                pdfUrl,
                                "/",
                                "season/" + fileName,
                                resources.getString(R.string.app_name)
                            )
                        }

                    }
                }
            } else {
                // The WRITE check is bypassed from API 29 on, so only READ decides there.
                if (PermissionUtils.hasPermissions(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) && (PermissionUtils.hasPermissions(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ) {
                    when (heading) {
                        "RCP Utilization" -> {
                            CommonUtils.downloadPdfAndNotify(
                                this, pdfUrl, "/", "rcp/" + Calendar.getInstance().time.time,
                                resources.getString(R.string.app_name)
                            )
                        }

                        "Club M Select Booklet" -> {
                            CommonUtils.downloadPdfAndNotify(
                                this, pdfUrl, "/", "coupon/" + Calendar.getInstance().time.time,
                                resources.getString(R.string.app_name)
                            )
                        }

                        "Welcome Letter from MD" -> {
                            CommonUtils.downloadPdfAndNotify(
                                this, pdfUrl, "/", "coupon/" + Calendar.getInstance().time.time,
                                resources.getString(R.string.app_name)
                            )
                        }
                        "Season Chart" -> {
                            val file = File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                "/CM_/_season/" + fileName.replace("%20", " ") + ".pdf"
                            )
                            if (file.exists() && file.length() > 0) {
                                Toast.makeText(this,"File already present in Download directory",Toast.LENGTH_SHORT).show()
                            } else {
                                CommonUtils.downloadPdfAndNotify(
                                    this,
                                    pdfUrl,
                                    "/",
                                    "season/" + fileName,
                                    resources.getString(R.string.app_name)
                                )
                            }

                        }
                    }
                } else {
                    // Request code 2008 is the one onRequestPermissionsResult looks for to run the
                    // download after a grant.
                    PermissionUtils.requestPermissions(
                        this,
                        2008,
                        *arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                    )
                }
            }
        }


        // Shares the cached chart if shareExistingFile succeeds; otherwise shows the loader and
        // starts a download that downloadReceiver finishes by sharing.
        btnShare.setOnClickListener { _ ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Try to share existing file first
                val sharedSuccessfully = shareExistingFile()

                if (!sharedSuccessfully) {
                    // File doesn't exist or couldn't be shared, download it
                    showLoader(resources.getString(R.string.please_wait))
                    // Overwrites any earlier id, so if the user taps again while a share download
                    // is pending, only the newest completion is shared.
                    this.downloadId = CommonUtils.downloadCmPdfWithHeaders(
                        this, pdfUrl, "/", "season/" + fileName,
                        resources.getString(R.string.app_name)
                    )
                }

            } else {
                if (PermissionUtils.hasPermissions(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) && (PermissionUtils.hasPermissions(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ) {
                    // Try to share existing file first
                    val sharedSuccessfully = shareExistingFile()

                    if (!sharedSuccessfully) {
                        // File doesn't exist or couldn't be shared, download it
                        showLoader(resources.getString(R.string.please_wait))
                        this.downloadId = CommonUtils.downloadCmPdfWithHeaders(
                            this,
                            this.pdfUrl,
                            "/",
                            "season/" + this.fileName,
                            this.resources.getString(R.string.app_name)
                        )
                    }

                } else {
                    PermissionUtils.requestPermissions(
                        this,
                        2008,
                        *arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                    )
                }
            }

        }

    }

    /**
     * setContentView must come before initUi because initUi looks up views in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_mview_details)
        initUi()
    }

    override fun onDestroy() {
        // Pairs with the registerReceiver call in initUi; it is done before super.onDestroy.
        unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow simply closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * No-op; these callbacks from BaseActivity have no use on this screen.
     */
    override fun onAction(code: Int) {}

    override fun onResult(flag: Boolean, index: Int, value: Any?) {

    }

    override fun onClick(view: View) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, READ_EXTERNAL_STORAGE, is checked, and only the download choice
        // runs, even when the share button made the request.
        if (requestCode == 2008 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (heading) {
                "RCP Utilization" -> {
                    CommonUtils.downloadPdfAndNotify(
                        this, pdfUrl, "/", "rcp/" + Calendar.getInstance().time.time,
                        resources.getString(R.string.app_name)
                    )
                }

                "Club M Select Booklet" -> {
                    CommonUtils.downloadPdfAndNotify(
                        this, pdfUrl, "/", "coupon/" + Calendar.getInstance().time.time,
                        resources.getString(R.string.app_name)
                    )
                }

                "Welcome Letter from MD" -> {
                    CommonUtils.downloadPdfAndNotify(
                        this, pdfUrl, "/", "coupon/" + Calendar.getInstance().time.time,
                        resources.getString(R.string.app_name)
                    )
                }
                "Season Chart" -> {
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "/CM_/_season/" + fileName.replace("%20", " ") + ".pdf"
                    )
                    if (file.exists() && file.length() > 0) {
                        Toast.makeText(this,"File already present in Download directory",Toast.LENGTH_SHORT).show()
                    } else {
                        CommonUtils.downloadPdfAndNotify(
                            this,
                            pdfUrl,
                            "/",
                            "season/" + fileName,
                            resources.getString(R.string.app_name)
                        )
                    }

                }
            }

        }
    }

    /**
     * A nested class rather than an inner one, so it holds only the PDFView and no reference to
     * the activity.
     */
    class PdfLoadTask(private val pdfView: PDFView) :
        AsyncTask<String, Void, InputStream>() {

        /**
         * Returns a buffered stream only for HTTP 200; any other code, a bad URL or an I/O error
         * gives null, and the connection stays open while PDFView reads the stream.
         */
        override fun doInBackground(vararg urls: String): InputStream? {
            try {
                val url = URL(urls[0])
                val urlConnection = url.openConnection() as HttpURLConnection
                if (urlConnection.responseCode == 200) {
                    return BufferedInputStream(urlConnection.inputStream)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(inputStream: InputStream?) {
            // Runs on the main thread and passes the stream on even when it is null.
            pdfView.fromStream(inputStream).load()
        }
    }
}
