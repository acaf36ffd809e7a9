/*
 * Fetches and caches a zipped web bundle under filePath/haptik/ and a custom CSS file under
 * filePath/haptik-custom-css/. updateBundle and fetchCustomCss each start a new thread, so their
 * callbacks run off the caller's thread. The bundle version and the CSS path, URL and download
 * time are kept in PrefsHelper.helper preferences. Later calls compare these values to decide
 * between downloading again and reusing what is on disk.
 */
package web.bundle

import ai.haptik.android.wrapper.sdk.BundleStatus
import ai.haptik.android.wrapper.sdk.model.Response
import androidx.core.content.edit
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import android.util.Log

object WebBundleDownloader {

    /**
     * Streams the zip at urlString and extracts each entry into targetDir. targetDir must end with
     * a separator because entry names are appended as plain strings: for example, "/files/haptik/"
     * plus "js/app.js" gives "/files/haptik/js/app.js". Folders are created only for targetDir
     * itself and for directory entries.
     */
    @Throws(IOException::class)
    fun downloadBundle(urlString: String, targetDir: String) {
        File(targetDir).mkdirs()
        val url = URL(urlString)
        val connection: URLConnection = url.openConnection()

        @Suppress("DEPRECATION")
        val input = DataInputStream(url.openStream())
        val zis = ZipInputStream(BufferedInputStream(input))
        var zipEntry: ZipEntry?
        var count: Int
        // Adding a separator after the canonical path stops a sibling such as "/files/haptik-x/a"
        // from passing as a child of "/files/haptik", and names whose ".." climbs out are skipped.
        val targetDirPath = File(targetDir).canonicalPath + File.separator

        while (zis.nextEntry.also { zipEntry = it } != null) {

            val newDirName = zipEntry!!.name
            // Skip entries whose names would resolve outside the target directory
            if (!File(targetDir + newDirName).canonicalPath.startsWith(targetDirPath)) {
                continue
            }
            if (zipEntry!!.isDirectory) {
                File(targetDir + newDirName).mkdirs()
            } else {
                val buf = ByteArray(4096)
                val fOut =
                    BufferedOutputStream(FileOutputStream(targetDir + newDirName))
                // read on the ZipInputStream returns -1 at the end of the current entry, so each
                // file receives only its own bytes.
                while (zis.read(buf).also { count = it } != -1) {
                    fOut.write(buf, 0, count)
                }
                fOut.close()
            }
        }
        zis.close()
        input.close()
    }

    /**
     * Reads webSDKVersion and package-path from the manifest and downloads only when the stored
     * version differs or the folder is missing. AVAILABLE is reported and the version stored
     * whether or not a download happened. A JSON or I/O failure reports NOT_AVAILABLE instead.
     */
    private fun fetchBundleVersion(
        updateBundleStatus: (BundleStatus) -> Unit,
        filePath: String
    ) {
        try {
            updateBundleStatus(BundleStatus.DOWNLOADING)
            val json = JSONObject(URL("https://cdn.example/platform/javascript-xdk/production/wrapper_sdk/version.json").readText())
            val newWebBundleVersion = json.getString("webSDKVersion")
            val bundleDownloadUrl = json.getString("package-path")
            val bundleDownloadTargetDir = "$filePath/haptik/"
            val oldWebBundleVersion = PrefsHelper.helper.getString("bundle_version_number", "")!!
            if (oldWebBundleVersion != newWebBundleVersion || !File(bundleDownloadTargetDir).exists()
            ) {
                downloadBundle(bundleDownloadUrl, bundleDownloadTargetDir)
            }
            updateBundleStatus(BundleStatus.AVAILABLE)
            PrefsHelper.helper.edit {
                putString("bundle_version_number", newWebBundleVersion)
            }
        } catch (e: JSONException) {
            // Resetting the stored version keeps a failed or partial download from being treated
            // as current.
            updateBundleStatus(BundleStatus.NOT_AVAILABLE)
            PrefsHelper.helper.edit {
                putString("bundle_version_number", "")
            }
        } catch (e: IOException) {
            updateBundleStatus(BundleStatus.NOT_AVAILABLE)
            PrefsHelper.helper.edit {
                putString("bundle_version_number", "")
            }
        }
    }

    /**
     * Copies the CSS at url over haptik-custom-css.css in the target folder and returns its path.
     * The path, URL and time are stored only after the copy completes, so an IOException leaves
     * the preferences unchanged and propagates to the caller.
     */
    fun downloadCustomCss(
        url: String,
        filePath: String
    ): String {
        val bundleDownloadTargetDir = "$filePath/haptik-custom-css/"
        File(bundleDownloadTargetDir).mkdirs()
        val cssUrl = URL(url)
        val connection: URLConnection = cssUrl.openConnection()

        @Suppress("DEPRECATION")
        val input = cssUrl.openStream()
        val bi = BufferedInputStream(input)
        val fileOutputStream =
            FileOutputStream("${bundleDownloadTargetDir}haptik-custom-css.css")

        val data = ByteArray(4096)
        var len = 0
        while (bi.read(data).also { len = it } != -1) {
            fileOutputStream.write(data, 0, len)
        }
        fileOutputStream.close()
        bi.close()
        input.close()

        val customCssFilePath = File(bundleDownloadTargetDir + "haptik-custom-css.css").path

        PrefsHelper.helper.edit {
            putString(
                "custom_css_file_local_path",
                customCssFilePath
            )
            putString("custom_css_file_url", url)
        }

        val customCssDownloadTime = System.currentTimeMillis()
        PrefsHelper.helper.edit {
            putLong(
                "custom_css_download_timestamp",
                customCssDownloadTime
            )
        }

        return customCssFilePath
    }

    /**
     * Elapsed days come from integer division by MILLIS_PER_DAY. With a 7-day duration, a file 6.9
     * days old gives 6 and is reused, while one 7.2 days old gives 7 and is downloaded again. Only
     * IOException becomes a failed Response.
     */
    private fun checkCustomCss(
        customCssCacheDurationInDays: Long,
        customCssFileUrl: String,
        filePath: String,
        callback: (Response) -> Unit
    ) {
        try {
            val customCssDownloadTime =
                PrefsHelper.helper.getLong(
                    "custom_css_download_timestamp",
                    1640975400000L
                )
            val customCssLoadedFileUrl = PrefsHelper.helper.getString(
                "custom_css_file_url", ""
            )!!
            val timeDiff = (System.currentTimeMillis() - customCssDownloadTime)
            val timeDiffInDays = timeDiff / TimeConstants.MILLIS_PER_DAY
            // Any one of expiry, a changed URL or a missing file forces a download.
            val response = if (timeDiffInDays >= customCssCacheDurationInDays || customCssLoadedFileUrl != customCssFileUrl
                ||
                !File("$filePath/haptik-custom-css/haptik-custom-css.css").exists()
            ) {
                Response(true, downloadCustomCss(customCssFileUrl, filePath))
            } else {
                Response(
                    true,
                    PrefsHelper.helper.getString(
                        "custom_css_file_local_path",
                        ""
                    )!!
                )
            }
            callback(response)
        } catch (e: IOException) {
            Log.e("HaptikSDK", "Error while downloading Custom CSS file")
            callback(
                Response(
                    false,
                    "Error while downloading Custom CSS file (${e.message})"
                )
            )
        }
    }

    /**
     * Returns at once; the check and its status updates run on a new thread.
     */
    fun updateBundle(
        filePath: String,
        updateBundleStatus: (BundleStatus) -> Unit
    ) {
        Thread {
            fetchBundleVersion(
                updateBundleStatus,
                filePath
            )
        }.start()
    }

    /**
     * An empty URL fails synchronously on the caller's thread; otherwise the check and its
     * callback happen on a new thread.
     */
    fun fetchCustomCss(
        customCSSFileURL: String,
        customCssCacheDurationInDays: Long,
        filePath: String,
        callback: (Response) -> Unit
    ) {
        if (customCSSFileURL.isEmpty()) {
            callback(
                Response(
                    false,
                    "Custom CSS URL was empty"
                )
            )
            return
        }
        Thread {
            checkCustomCss(
                customCssCacheDurationInDays,
                customCSSFileURL,
                filePath,
                callback
            )
        }.start()
    }
}
