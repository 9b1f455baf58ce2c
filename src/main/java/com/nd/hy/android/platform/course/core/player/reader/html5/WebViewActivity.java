/*
 * Takes a reader document from the launch intent, shows its title and loads its address into a web
 * view. The online flag decides whether the address is loaded as given, or first turned into a
 * file address for a downloaded copy.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.sdp.ele.android.reader.core.model.Document;

import java.io.File;

/**
 * Shows a web page document (a course's three-screen page, online or downloaded).
 */
public class WebViewActivity extends FragmentActivity {
    private static final String DOCUMENT = "document";
    private static final String ONLINE = "online";

    /**
     * Treats the document as downloaded, with online set to false.
     */
    public static void start(Context context, Document document) {
        start(context, document, false);
    }

    public static void start(Context context, Document document, boolean online) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(DOCUMENT, document);
        intent.putExtra(ONLINE, online);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_cs_activity_web_view);
        WebView webView = (WebView) findViewById(R.id.ele_cs_web_view);
        // Needs the "document" extra, which the start methods put in the intent.
        Document document = (Document) getIntent().getSerializableExtra(DOCUMENT);
        setTitle(document.getTitle());
        String uri = document.getDocUri();
        webView.loadUrl(getIntent().getBooleanExtra(ONLINE, false) ? uri : fileUri(uri));
    }

    private static String fileUri(String path) {
        return path.startsWith("/") ? android.net.Uri.fromFile(new File(path)).toString() : path;
    }
}
