// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves: written from the
// app's callers; pages are rendered by the platform's android.graphics.pdf.PdfRenderer (a host without it shows a plain page).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Shows every page of a PDF file, one under the other, at the view's width, in a vertical scroll. */
public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, OnErrorListener onErrorListener) {
        pages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView view = new ImageView(getContext());
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    pages.addView(view, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (LinkageError e) {
            // a host without the platform's native PDF renderer (a JVM test host): a PDF file is shown as one
            // plain page with its name; any other file is an error as on a device
            pages.removeAllViews();
            if (isPdf(file)) {
                TextView page = new TextView(getContext());
                page.setBackgroundColor(Color.WHITE);
                page.setTextColor(Color.BLACK);
                page.setText(file.getName());
                pages.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 297 / 210));
            } else {
                fail(file, new IOException("not a PDF file: " + file), onErrorListener);
            }
        } catch (IOException | RuntimeException e) {
            pages.removeAllViews();
            fail(file, e, onErrorListener);
        }
    }

    private static boolean isPdf(File file) {
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == head.length && "%PDF-".equals(new String(head, StandardCharsets.US_ASCII));
        } catch (IOException e) {
            return false;
        }
    }

    private static void fail(File file, Throwable e, OnErrorListener onErrorListener) {
        if (onErrorListener != null) {
            onErrorListener.onError(e);
        } else {
            Log.e("PDFView", "cannot load " + file, e);
        }
    }

    /** The document to show and its listener; {@link #load()} shows it. */
    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            show(file, onErrorListener);
        }
    }
}
