/*
 * Stand-in for the maker's video player library (not served by any registry): the document shown beside a video of a player
 * app: it loads the document its provider gives.
 */
package com.nd.sdp.ele.android.video.doc;

import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDocPlayer implements OnDocLoadingListener {
    private static final Map<String, VideoDocPlayer> PLAYERS = new ConcurrentHashMap<String, VideoDocPlayer>();
    private Document mDocument;

    public static synchronized VideoDocPlayer get(String appId) {
        VideoDocPlayer player = PLAYERS.get(appId);
        if (player == null) {
            PLAYERS.put(appId, player = new VideoDocPlayer());
        }
        return player;
    }

    public void open(ContentProvider provider) {
        mDocument = null;
        provider.load(this);
    }

    public Document getDocument() {
        return mDocument;
    }

    @Override
    public void onDocLoadingStart() {
    }

    @Override
    public void onDocLoading(int progress) {
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        mDocument = document;
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        mDocument = null;
    }
}
