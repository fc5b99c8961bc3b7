/*
 * Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer), which needs the
 * pdfium native library that the host (Robolectric) does not have. A Robolectric shadow,
 * registered in src/test/resources/robolectric.properties: it reads the file's pages (size and
 * text) and ShadowPdfPage draws each page's text on a white bitmap.
 */
package stubs.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /** One page: its MediaBox size in points and its text lines. */
    static class Page {
        final int width;
        final int height;
        final List<String> lines = new ArrayList<>();

        Page(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    static final Map<PdfRenderer, List<Page>> documents = new WeakHashMap<>();
    /**
     * Pages are found only where /MediaBox comes before /Contents with no '>' between, and only
     * literal strings shown with Tj become lines; the real renderer draws any page content.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b[^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)\\s*\\][^>]*?/Contents\\s+(\\d+)\\s+0\\s+R");
    private static final Pattern TEXT = Pattern.compile("\\((.*?)\\)\\s*Tj");

    @RealObject
    private PdfRenderer real;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String pdf;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format");
        }
        List<Page> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            Page p = new Page((int) Float.parseFloat(page.group(1)), (int) Float.parseFloat(page.group(2)));
            int contents = pdf.indexOf("\n" + page.group(3) + " 0 obj");
            if (contents >= 0) {
                Matcher text = TEXT.matcher(pdf.substring(contents, pdf.indexOf("endobj", contents)));
                while (text.find()) {
                    p.lines.add(text.group(1));
                }
            }
            pages.add(p);
        }
        documents.put(real, pages);
    }

    @Implementation
    protected int getPageCount() {
        return documents.get(real).size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // An already open page is not checked here, unlike PdfRenderer, which throws
        // IllegalStateException when one is still open.
        if (index < 0 || index >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        try {
            java.lang.reflect.Constructor<PdfRenderer.Page> page = PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            page.setAccessible(true);
            return page.newInstance(real, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void close() {
        documents.remove(real);
    }

    @Implementation
    protected void finalize() {
    }
}
