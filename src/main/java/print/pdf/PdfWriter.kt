/*
 * Turns a PrintDocumentAdapter's content into a PDF file by driving its print protocol directly.
 * generatePdf asks the adapter to lay out with the stored attributes. LayoutCallback then opens
 * the file and requests every page, and WriteCallback hands the file to onPdfGenerated. Writing
 * starts only after layout finishes. No failure or cancel callbacks are overridden, so those
 * outcomes never call onPdfGenerated.
 */
package print.pdf

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File

class PdfWriter(private val printAttributes: PrintAttributes) {

    /**
     * Creates missing parent folders and the file itself, because opening in read-write mode
     * without MODE_CREATE needs an existing file.
     */
    private fun openParcel(file: File) = run {
        file.parentFile?.let { parent ->
            if (!parent.exists()) {
                parent.mkdirs()
            }
        }
        file.createNewFile()
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
    }

    fun generatePdf(printAdapter: PrintDocumentAdapter, path: File, onPdfGenerated: ((File) -> Unit)) {
        // Removing an old file means the write starts from an empty file.
        if (path.exists()) {
            path.delete()
        }

        printAdapter.onLayout(
            null,
            printAttributes,
            null,
            LayoutCallback(
                printAdapter = printAdapter,
                writer = this,
                file = path,
                onPdfGenerated = onPdfGenerated,
            ),
            null
        )
    }

    private class LayoutCallback(
        private val printAdapter: PrintDocumentAdapter,
        private val writer: PdfWriter,
        private val file: File,
        private val onPdfGenerated: ((File) -> Unit)
    ) : PrintDocumentAdapter.LayoutResultCallback() {
        override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
            printAdapter.onWrite(
                arrayOf(PageRange.ALL_PAGES),
                writer.openParcel(file),
                CancellationSignal(),
                WriteCallback(
                    onPdfGenerated = onPdfGenerated,
                    file = file
                )
            )
        }
    }

    private class WriteCallback(
        private val onPdfGenerated: ((File) -> Unit),
        private val file: File
    ) : PrintDocumentAdapter.WriteResultCallback() {
        override fun onWriteFinished(pages: Array<out PageRange>) {
            super.onWriteFinished(pages)
            onPdfGenerated(file)
        }
    }
}
