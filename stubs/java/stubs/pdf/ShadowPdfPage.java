/*
 * Stand-in for a page of the platform's PDF renderer (android.graphics.pdf.PdfRenderer.Page); see
 * ShadowPdfRenderer. It draws the page's text lines, scaled to the bitmap, on white.
 */
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {
    private ShadowPdfRenderer.Page page;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer document, int index) {
        this.page = ShadowPdfRenderer.documents.get(document).get(index);
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return page.width;
    }

    @Implementation
    protected int getHeight() {
        return page.height;
    }

    /**
     * destClip, transform and renderMode are ignored and the text is stretched over the whole
     * bitmap; PdfRenderer.Page applies a given clip and transform.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        Canvas canvas = new Canvas(destination);
        canvas.scale(destination.getWidth() / (float) page.width, destination.getHeight() / (float) page.height);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14);
        for (int i = 0; i < page.lines.size(); i++) {
            canvas.drawText(page.lines.get(i), 20, 40 + 20 * i, paint);
        }
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
