/*
 * Downloads a PDF from the URL in BUNDLE_KEY_WEB_URL and shows its pages as a vertical list of
 * images. initData runs download on an IO thread and hands the file to showPdf on the main thread.
 * showPdf opens the file with PdfRenderer, and the list adapter renders each page to a bitmap as
 * that row is bound. The renderer and its descriptor stay open while the screen lives, and
 * onDestroy cancels the download and closes both. A failed download or open hides the progress bar
 * and shows a toast.
 */
package com.zenverix.tgzw.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.baselibrary.net.PersistentCookieStore;
import com.zenverix.tgzw.utils.FileOperateUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A PDF from the web (extra BUNDLE_KEY_WEB_URL), which a WebView cannot show: it is downloaded
 * with the session cookie into the cache folder "pdf" and its pages are drawn one below the other.
 */
public class WebExternalActivity extends BaseActivity {
    private String url;
    /**
     * Opened in showPdf and shared by every page bind; PdfRenderer allows only one open page at a
     * time, so renderPage closes each page before returning.
     */
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    /**
     * Kept so onDestroy can cancel a download still in flight, together with its callback to
     * showPdf.
     */
    private Disposable disposable;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        url = bundle.getString("BUNDLE_KEY_WEB_URL");
        // A null or empty URL rejects the arguments.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_external;
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        String name = url;
        // The shown name is the last path segment without the query: "/a/b/doc.pdf?t=1" gives
        // "doc.pdf". A URL with no '/' stays whole, since lastIndexOf gives -1 and +1 makes 0.
        int end = name.indexOf('?');
        if (end >= 0) name = name.substring(0, end);
        name = name.substring(name.lastIndexOf('/') + 1);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        // The cache file is named from the URL's hash, so opening the same URL again writes over
        // the same file.
        final File file = new File(new File(getCacheDir(), "pdf"), Integer.toHexString(url.hashCode()) + ".pdf");
        // The result arrives on the main thread. An exception from download, or one thrown by
        // showPdf inside the consumer, lands in the error lambda.
        disposable = Observable.fromCallable(() -> download(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPdf, e -> {
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    ToastUtil.showShortToast("文件加载失败");
                });
    }

    private File download(File file) throws IOException {
        // mkdirs creates the pdf folder on the first download; its result is not checked, so a
        // failure surfaces as FileOutputStream's exception.
        file.getParentFile().mkdirs();
        // A new client per download uses the app's stored cookies, so the request carries the
        // current session.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieStore(this)).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any unsuccessful status becomes an IOException; for example, a 404 gives "HTTP 404"
            // and ends in the error toast.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // The inner try closes both streams before the response closes, so the file is fully
            // written when it is returned.
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                FileOperateUtil.copy(in, out);
            }
        }
        return file;
    }

    private void showPdf(File file) throws IOException {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // Opened read-only and kept open, because the renderer reads pages from it for as long as
        // it lives.
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_page, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(renderPage(position));
            }

            @Override
            public int getItemCount() {
                // One list row per PDF page.
                return renderer.getPageCount();
            }
        });
    }

    /**
     * One page at the width of the screen, on white.
     */
    private Bitmap renderPage(int index) {
        // try-with-resources closes the page before the next bind can open another one.
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            // Keeps the page's aspect ratio at screen width: a 595x842 page on a 1080-pixel screen
            // gives 1080*842/595 = 1528. The Math.max guards stop a zero page width from dividing
            // by zero and a zero result from reaching createBitmap.
            int height = Math.max(1, (int) ((float) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Painting white first gives transparent page areas a white background instead of
            // showing through.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a download that finishes now from calling showPdf; the renderer
        // closes before the descriptor it reads from.
        if (disposable != null) disposable.dispose();
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException ignored) {
        }
        super.onDestroy();
    }
}
