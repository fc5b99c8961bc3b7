/*
 * Turns a PDF file into one bitmap per page and moves between pages with the previous and next
 * handlers. openRenderer opens the file and renders the remembered page index. showPage draws a
 * page into pageSubject and updates hasPrev and hasNext. closeRenderer releases the renderer and
 * its file but keeps the index for the next open.
 */
package com.dordefen.kg.ui.detail.manu

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.databinding.ObservableBoolean
import com.dordefen.kg.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.IOException

/**
 * Renders one page of a PDF file at a time with PdfRenderer; previous and next move between pages.
 * The page shown is kept while the renderer is closed and opened again.
 */
class PDFViewModel : BaseViewModel() {

    @JvmField
    val hasPrev = ObservableBoolean(false)

    @JvmField
    val hasNext = ObservableBoolean(false)

    /**
     * A BehaviorSubject, so a new subscriber gets the last rendered page at once.
     */
    private val pageSubject = BehaviorSubject.create<Bitmap>()

    /** Each page's bitmap, on the main thread. */
    val reanderPage: Observable<Bitmap> = pageSubject.observeOn(AndroidSchedulers.mainThread())

    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private var pageIndex = 0

    @Throws(IOException::class)
    fun openRenderer(file: File) {
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        descriptor = fd
        renderer = PdfRenderer(fd)
        showPage(pageIndex)
    }

    @Throws(IOException::class)
    fun closeRenderer() {
        // Closes the renderer before the descriptor it reads from.
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
    }

    fun onPrev(v: View) = showPage(pageIndex - 1)

    fun onNext(v: View) = showPage(pageIndex + 1)

    private fun showPage(index: Int) {
        val pdf = renderer ?: return
        // Out-of-range indexes are ignored, so onPrev on the first page or onNext on the last
        // changes nothing, and a file with no pages renders nothing.
        if (index !in 0 until pdf.pageCount) return
        pageIndex = index
        // use closes the page after drawing; PdfRenderer allows only one open page at a time.
        pdf.openPage(index).use { page ->
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            // The bitmap is filled white first because render draws over whatever the bitmap
            // already holds.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            pageSubject.onNext(bitmap)
        }
        hasPrev.set(index > 0)
        // With 5 pages at index 4, hasPrev is true and hasNext is 4 < 4, which is false.
        hasNext.set(index < pdf.pageCount - 1)
    }
}
