// Stands in for the host browser kernel's web view class: the platform WebView. A page on the
// loopback host (the content server stand-in) is fetched here, by GET or by POST with the form
// body, handed to the platform view and its text shown with its loopback images (fetched by the
// app's image source); a failed fetch reports onReceivedError. A page's call of the app's scheme
// (it navigates to a baiduboxapp:// link) goes to the scheme dispatcher of its host view. As a
// browser does, the characters that may not stand in a URL are sent percent-encoded, a tapped link
// loads in the view (unless its client takes it) and the pages loaded are kept, so that back
// shows the one before.
package com.baidu.webkit.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import image.UrlImageSource;
import scheme.SchemeDispatcher;
import scheme.SchemeRequest;

public class WebView extends android.webkit.WebView {
    private WebViewClient client;
    /** Where the page's scheme calls go; none unless the host view sets it. */
    public SchemeDispatcher schemeDispatcher;
    private TextView pageText;
    /** The pages loaded, each its URL and its POST body (none for a GET), and the one shown. */
    private final List<Object[]> pages = new ArrayList<>();
    private int shown = -1;

    public WebView(Context context) {
        super(context);
    }

    /** The color behind the page: the kernel paints the page on it. */
    @Override
    public void setBackgroundColor(int color) {
        setBackground(new ColorDrawable(color));
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        super.setWebViewClient(client);
    }

    /** Takes the frame it is laid out in; the platform view leaves that to its absent engine. */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = left != getLeft() || top != getTop() || right != getRight() || bottom != getBottom();
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
        return changed;
    }

    @Override
    public void loadUrl(String url) {
        if (schemeDispatcher != null && url.startsWith(SchemeRequest.SCHEME_PREFIX)) {
            schemeDispatcher.dispatch(getContext(), new SchemeRequest(Uri.parse(url), "inside"), null);
            return;
        }
        super.loadUrl(url);
        visit(url, null);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.loadUrl(url);
        visit(url, postData);
    }

    /** Loads the page after the one shown, dropping those after it; a load of the page shown replaces it. */
    private void visit(String url, byte[] postData) {
        // In this stub only loopback pages are fetched, shown and kept for back. Any other URL
        // goes to the platform view alone and never enters the back list, whereas a real web view
        // loads and records pages from any host.
        if (!loopback(url)) {
            return;
        }
        if (shown < 0 || !url.equals(pages.get(shown)[0])) {
            shown++;
        }
        pages.subList(shown, pages.size()).clear();
        pages.add(new Object[] {url, postData});
        fetch(url, postData);
    }

    @Override
    public boolean canGoBack() {
        return shown > 0;
    }

    @Override
    public void goBack() {
        if (canGoBack()) {
            Object[] page = pages.get(--shown);
            super.loadUrl((String) page[0]);
            fetch((String) page[0], (byte[]) page[1]);
        }
    }

    private static boolean loopback(String url) {
        String host = Uri.parse(url).getHost();
        return "127.0.0.1".equals(host) || "localhost".equals(host);
    }

    /** The URL as a browser sends it: the characters that may not stand in a URL percent-encoded. */
    private static String escaped(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            out.append(c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0 ? String.format("%%%02X", c) : String.valueOf((char) c));
        }
        return out.toString();
    }

    private void fetch(final String url, final byte[] postData) {
        if (client != null) {
            client.onPageStarted(this, url, null);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String page = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(escaped(url)).openConnection();
                    if (postData != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(postData);
                        }
                    }
                    int code = connection.getResponseCode();
                    try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; in != null && (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                        page = body.toString("UTF-8");
                    }
                } catch (Exception e) {
                    // no page: reported as a connection error
                }
                final String loaded = page;
                final Spanned text = page == null ? null
                        : Html.fromHtml(page, Html.FROM_HTML_MODE_COMPACT, source -> image(url, source), null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(url, loaded, text);
                    }
                });
            }
        }).start();
    }

    /** An image of the page on the loopback host, or none. */
    private Drawable image(String pageUrl, String source) {
        try {
            String src = new URL(new URL(pageUrl), source).toString();
            String host = Uri.parse(src).getHost();
            Bitmap bitmap = "127.0.0.1".equals(host) || "localhost".equals(host)
                    ? new UrlImageSource(src).loadBitmap(getContext()) : null;
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    /** A tapped link of the page: its client may take it, else it loads here. */
    @SuppressWarnings("deprecation")
    private void follow(String pageUrl, String href) {
        try {
            String link = Uri.parse(href).isAbsolute() ? href : new URL(new URL(pageUrl), href).toString();
            if (client == null || !client.shouldOverrideUrlLoading(this, link)) {
                loadUrl(link);
            }
        } catch (Exception e) {
            // not a link that can be followed
        }
    }

    @SuppressWarnings("deprecation")
    private void show(String url, String page, Spanned text) {
        if (page == null) {
            if (client != null) {
                client.onReceivedError(this, WebViewClient.ERROR_CONNECT, "connection failed", url);
            }
            return;
        }
        // In this stub the page is shown as text converted by Html.fromHtml in a child TextView,
        // with its links turned into spans that call follow. A real web view lays the page out
        // with its browser engine instead.
        loadDataWithBaseURL(url, page, "text/html", "utf-8", url);
        if (pageText == null) {
            pageText = new TextView(getContext());
            addView(pageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
        }
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            ((Spannable) text).setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    follow(url, link.getURL());
                }
            }, text.getSpanStart(link), text.getSpanEnd(link), 0);
            ((Spannable) text).removeSpan(link);
        }
        pageText.setMovementMethod(LinkMovementMethod.getInstance());
        pageText.setText(text);
        if (client != null) {
            client.onPageFinished(this, url);
        }
    }
}
