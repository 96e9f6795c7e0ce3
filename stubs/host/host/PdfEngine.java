// Stand-in for the device's PDF engine behind android.graphics.pdf.PdfDocument, whose native code
// Robolectric's host lacks: it keeps each page's size and writes a plain PDF of blank pages of
// those sizes. Nothing drawn on a page's canvas is rendered. Registered in robolectric.properties.
package host;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(PdfDocument.class)
public class PdfEngine {
    private static final Map<Long, List<int[]>> documents = new HashMap<>();
    private static long lastHandle;

    @Implementation
    protected long nativeCreateDocument() {
        // Handles count up from 1 across every document in the JVM and are never reused. The real
        // engine returns a pointer to its native document instead.
        documents.put(++lastHandle, new ArrayList<int[]>());
        return lastHandle;
    }

    /** Returns the page canvas's handle: any number but 0 serves the host's canvas. */
    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        documents.get(document).add(new int[]{width, height});
        return document;
    }

    /**
     * This is empty here, whereas the real engine finishes the page's recorded drawing. The stub
     * keeps only the size recorded when the page started.
     */
    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<int[]> pages = documents.get(document);
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i + 3).append(" 0 R ");
        }
        objects.add("<</Type/Catalog/Pages 2 0 R>>");
        objects.add("<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>");
        for (int[] page : pages) {
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + page[0] + " " + page[1] + "]>>");
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            write(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = pdf.size();
        write(pdf, xref + "trailer\n<</Size " + (objects.size() + 1) + "/Root 1 0 R>>\nstartxref\n" + start + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        pdf.write(bytes, 0, bytes.length);
    }
}
