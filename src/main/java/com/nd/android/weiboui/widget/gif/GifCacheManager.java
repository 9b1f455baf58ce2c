/*
 * A singleton cache, in memory and on disk, of decoded GIF frames. Keys are path strings or
 * integer raw resource ids. decodeGif queues each key once on a 10-thread pool. GifDecodeTask
 * opens the asset, file or raw resource, decodes it with GifDecoder and hands the frames to put.
 * put resizes each bitmap, counts its bytes and writes it as a PNG under a directory named from
 * the key's MD5. get returns cached frames but drops the whole entry, including its files, when a
 * frame's bitmap is gone and its saved file will not decode. put evicts entries that no registered
 * GifUsingKeyChecker reports in use once the byte total passes 4 MB with at least five entries.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.utils.common.Md5Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import utils.DisplayUtil;

public enum GifCacheManager {

    INSTANCE;

    /**
     * The limit is 4 * 1024 * 1024 = 4194304 tracked bitmap bytes. Reaching it lets put start
     * evicting.
     */
    private static final long MAX_MEM = 1024 * 1024 * 4;
    /**
     * These width bounds go through DisplayUtil.dip2px in the constructor and reach
     * BitmapFileSaver as pixel sizes.
     */
    private static final int MAX_WIDTH = 120;
    private static final int MIN_WIDTH = 30;
    /**
     * No eviction happens while fewer than this many GIFs are cached, even above MAX_MEM.
     */
    private static final int MIN_CACHE_COUNT = 5;
    private static final String DIR = "gifcache";
    private static final int MAX_THREAD_COUNT = 10;

    private GifCacheManager(){
        mMinWidth = DisplayUtil.dip2px(WeiboEnvironment.context, MIN_WIDTH);
        mMaxWidth = DisplayUtil.dip2px(WeiboEnvironment.context, MAX_WIDTH);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * removeUnusedFrames consults these checkers and skips any key that one of them reports in
     * use.
     */
    private ArrayList<GifUsingKeyChecker> mCheckUsingKeyInterfaces = new ArrayList<GifUsingKeyChecker>();//所有正在被使用的


    /**
     * Decoded frames per key. The locks in put, clear and the size and eviction scans hold this
     * map.
     */
    private Map<Object, Vector<GifFrame>> mMaps = new HashMap<Object, Vector<GifFrame>>();
    /**
     * put and getLocalBitmap add to this total. reCaculateCacheSize rebuilds it from the frame map
     * alone before each insert.
     */
    private long mNowSize = 0;//当前size


    /**
     * setInuse adds to this list. Its size is compared with the frame map's to decide whether
     * eviction can find any candidate.
     */
    private ArrayList<Object> mInuseKeys = new ArrayList<Object>();
    /**
     * Keys that are queued or still decoding, so decodeGif does not submit them twice.
     */
    private ArrayList<Object> mDecodingGifList = new ArrayList<Object>();
    /**
     * Keys whose decode left no cache entry. decodeGif skips them until clear, or get's
     * broken-entry path, removes them.
     */
    private ArrayList<Object> mBrokenGifList = new ArrayList<Object>();

    /**
     * Single still bitmaps from getLocalBitmap, kept apart from animated frames.
     */
    private Map<Object, Bitmap> mLocalBitmaps = new HashMap<Object, Bitmap>();
    private ArrayList<Future<?>> mFutures = new ArrayList<Future<?>>();

    /**
     * True while clear runs. During that time get returns null, put skips inserting and decode
     * tasks wait.
     */
    private volatile boolean mIsClearing = false;
    /**
     * Every get sets this flag and only deActive clears it. While it is set, clear does nothing.
     */
    private volatile boolean mIsActive = false;//判断是否在使用中，在使用期间，下面要占用，不能删除
    private int mMaxWidth = 0;
    private int mMinWidth = 0;

    private ScheduledExecutorService mExecutorService = Executors.newScheduledThreadPool(MAX_THREAD_COUNT);

    /**
     * Recycles each frame bitmap and subtracts its byteCount from mNowSize. The vector and its map
     * entry are left as they are.
     */
    private void clearFrames(Vector<GifFrame> frames) {
        if (frames != null && !frames.isEmpty()) {
            Iterator<GifFrame> itr = frames.iterator();
            while (itr.hasNext()) {
                GifFrame frame = itr.next();
                if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                    frame.bitmap.recycle();
                }
                mNowSize -= frame.byteCount;
            }
        }
    }

    /**
     * Returns frames only when GifDecoder.read returns 0. An OutOfMemoryError while reading leaves
     * ret at 1 and yields null. Once reading has returned, the finally block takes the key off
     * mDecodingGifList under the same lock as decodeGif, so the key can be queued again.
     */
    private Vector<GifFrame> decodeStream(Object path, InputStream stream) {
        GifDecoder decoder = new GifDecoder();
        int ret = 1;
        try {
            ret = decoder.read(stream);
        } catch (OutOfMemoryError e1){

        }

        Vector<GifFrame> frames = null;
        try {
            // 0 表示解码成功
            if (ret == 0) {
                frames = decoder.getFrames();
                int count = 0;
                if (frames != null) {
                    count = frames.size();
                }
            }
        } catch (Exception e) {
        } finally {
            synchronized (this) {
                mDecodingGifList.remove(path);
            }
        }

        return frames;
    }



    /**
     * Each key gets the image loader's individual cache directory gifcache, plus the MD5 of
     * key.toString(). The directory is created if missing, and put stores frame i there as a file
     * named i.
     */
    private File getDiskCacheDir(Object key) {
        File file = StorageUtils.getIndividualCacheDirectory(WeiboEnvironment.context, DIR);
        String md5 = Md5Utils.getStringMd5(key.toString());
        String dir = file.getAbsolutePath() + "/" +  md5;
        File f = new File(dir);
        if (!f.exists()){
            f.mkdirs();
        }
        return f;
    }

    /**
     * Only live frame bitmaps in mMaps are counted, so bytes added by getLocalBitmap drop out of
     * the total. A frame with no byteCount gets rowBytes times height. For example, an ARGB_8888
     * bitmap 120 px wide and 120 rows tall gives 480 * 120 = 57600 bytes.
     */
    private void reCaculateCacheSize() {
        synchronized(mMaps) {
            mNowSize = 0;
            Iterator<Entry<Object, Vector<GifFrame>>> itr = mMaps.entrySet().iterator();
            while (itr.hasNext()) {
                Entry<Object, Vector<GifFrame>> current = itr.next();
                if (current == null) {
                    break;
                }
                Vector<GifFrame> frames = current.getValue();
                if (frames != null && !frames.isEmpty()) {
                    Iterator<GifFrame> frameItr = frames.iterator();
                    while (frameItr.hasNext()) {
                        GifFrame frame = frameItr.next();
                        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                            if (frame.byteCount == 0) {
                                frame.byteCount = frame.bitmap.getRowBytes() * frame.bitmap.getHeight();
                            }
                            mNowSize += frame.byteCount;
                        }
                    }
                }

            }
        }
    }

    /**
     * Each pass clears at most one key: the first in map order that no checker reports in use. Its
     * bitmaps are recycled and it is removed from mInuseKeys. The method repeats while a pass
     * lowered the total, the total is still above MAX_MEM and at least MIN_CACHE_COUNT entries
     * remain.
     */
    private void removeUnusedFrames() {
        long sizeBefore = mNowSize;
        if(mMaps.size() > mInuseKeys.size()) {
            synchronized (mMaps) {
            Iterator<Entry<Object, Vector<GifFrame>>> itr = mMaps.entrySet().iterator();
            while (itr.hasNext()) {
                Object key = itr.next().getKey();
                boolean inuse = false;
                //先检查是否在使用中
                for (GifUsingKeyChecker check : mCheckUsingKeyInterfaces){
                    if (check.isKeyInUse(key)){
                        inuse = true;
                        break;
                    }
                }

                if (!inuse) {
                    clearFrames(mMaps.get(key));
                    mInuseKeys.remove(key);
                    break;
                }
            }
            }

            if (mNowSize < sizeBefore && mNowSize > MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT) {
                removeUnusedFrames();
            }
        }

    }

    /**
     * Refused while mIsActive is set. Otherwise it raises mIsClearing, empties the key lists,
     * recycles every frame bitmap and still bitmap, and sets mNowSize to 0. The frame map keeps
     * its entries, now holding recycled bitmaps, and get later checks each one against its saved
     * file.
     */
    public void clear() {
        if (mIsActive){
            WeiboLog.debug("gifview", "cache still in use,can't be clear");
            return ;
        }

        WeiboLog.debug("gifview", "start clear cache");

        mIsClearing = true;

        mInuseKeys.clear();
        mBrokenGifList.clear();
        mDecodingGifList.clear();

        synchronized (mMaps) {
            Iterator<Entry<Object, Vector<GifFrame>>> itr = mMaps.entrySet().iterator();
            while (itr.hasNext()) {
                Entry<Object, Vector<GifFrame>> current = itr.next();
                if (current == null) {
					break;
				}
                clearFrames(current.getValue());
            }
        }

        synchronized (mLocalBitmaps) {
            Iterator<Entry<Object, Bitmap>> itr = mLocalBitmaps.entrySet().iterator();
            while (itr.hasNext()) {
                Entry<Object, Bitmap> entry = itr.next();
                if(entry == null) {
                    break;
                }
                Bitmap bmp = entry.getValue();
                if(bmp != null) {
                    bmp.recycle();
                    itr.remove();
                }
            }
        }
        mLocalBitmaps.clear();

        mNowSize = 0;

        mIsClearing = false;
    }

    public void clearInUseList() {
        mInuseKeys.clear();
    }

    /**
     * The work runs on the same pool that decodes GIFs, so it competes with decoding for the 10
     * threads.
     */
    public Future<?> createNewFutureTask(Runnable task) {
        return mExecutorService.submit(task);
    }

    /**
     * Ends the active state set by get. clear is refused until this has been called.
     */
    public void deActive() {
        mIsActive = false;
        WeiboLog.debug("gifview", "deActive:" + mIsActive);
    }

    public void debug() {
        WeiboLog.debug("gif", "=========inuse keys below");
        int size = mInuseKeys.size();
        for (int i = 0; i < size; i++) {
            WeiboLog.debug("gif", mInuseKeys.get(i).toString());
        }
    }

    /**
     * Synchronized with the removal in decodeStream. The key, not path, decides what is decoded. A
     * String key is read as an asset or file path, and any other key is treated as an int raw
     * resource id. path only reaches notifyDeocdeResult.
     */
    public synchronized void decodeGif(String path, Object key) {
        if (mDecodingGifList.contains(key) || mBrokenGifList.contains(key)) {
            return;
        }

        mDecodingGifList.add(key);
        mExecutorService.submit(new GifDecodeTask(path, key));
    }

    /**
     *
     * @param path the key value
     */
    public Vector<GifFrame> get(Object path) {
        //如果在使用中，不能删除
        mIsActive = true;
        WeiboLog.debug("gifview", "get:" + mIsActive);
        if (path == null || mIsClearing) {
			if (mIsClearing) {
				WeiboLog.debug("gifview", "get while isClearing");
			}
			return null;
		}
        boolean bad = false;
        // An empty vector is removed from the map and returned as it is.
        Vector<GifFrame> frames = mMaps.get(path);
        if (frames != null) {
            if (frames.isEmpty()) {
                mMaps.remove(path);
            } else {
                // A frame whose bitmap is missing or recycled still counts as good if its saved
                // PNG decodes with a positive width and height. The frame's bitmap field stays
                // empty in that case.
                for (GifFrame frame : frames) {
                    if (frame.bitmap == null || frame.bitmap.isRecycled()){
                        bad = true;
                        if(TextUtils.isEmpty(frame.filePath)) {
							WeiboLog.debug("gifview", "frames path:" + path +"," + frames.indexOf(frame));
							break;
						}

                        try{
                            BitmapFactory.Options options=new BitmapFactory.Options();
                            BitmapFactory.decodeFile(frame.filePath, options);
                            if (options.outHeight > 0 && options.outWidth > 0){
                                bad = false;
                                continue;
                            }else{
                                WeiboLog.debug("gifview", "bitmap invalid:" + path +"," + frames.indexOf(frame));
                                break;
                            }
                        }catch (Exception e){
                            break;
                        }

                    }
                }
            }
            // A broken entry is removed from the map and every key list. Its disk directory and
            // files are deleted, its remaining bitmaps are recycled and null is returned. After
            // that decodeGif will accept the key again.
            if (bad) {
                mMaps.remove(path);
                mBrokenGifList.remove(path);
                mDecodingGifList.remove(path);
                mInuseKeys.remove(path);
                File dir = getDiskCacheDir(path);
                if (dir != null && dir.exists()){
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    dir.delete();
                }
                for (GifFrame frame : frames) {
                    if (frame != null && frame.bitmap != null && !frame.bitmap.isRecycled()) {
                        frame.bitmap.recycle();
                        frame.bitmap = null;
                    }
                } frames = null;
            }
        }

        return frames;
    }

    /**
     * Returns one still bitmap: the first cached frame when the key has frames, otherwise a stored
     * or newly decoded image. String keys are decoded as files and scaled to fit mMaxWidth when
     * either side is larger. Integer keys decode as resources with no scaling. A null result is
     * not stored, so the next call decodes again.
     */
    public Bitmap getLocalBitmap(Object path) {
        Vector<GifFrame> frames = mMaps.get(path);
        Bitmap bmp = null;
        if (frames != null) {
            bmp = frames.get(0).getBitmap();
        } else {
            if (mLocalBitmaps.containsKey(path)) {
                bmp = mLocalBitmaps.get(path);
            } else {
                if (path instanceof String) {
                    bmp = BitmapFactory.decodeFile((String)path);
                    if (bmp != null && (bmp.getWidth() > mMaxWidth || bmp.getHeight() > mMaxWidth)) {
                        bmp = BitmapFileSaver.scaleBitmap(bmp, mMaxWidth, mMaxWidth);
                    }
                } else if (path instanceof Integer) {
                    bmp = BitmapFactory.decodeResource(WeiboEnvironment.context.getResources(), (int)path);
                }

                if (bmp != null) {
                    int size = bmp.getRowBytes() * bmp.getHeight();
                    mNowSize += size;
                    mLocalBitmaps.put(path, bmp);
                }
            }
        }

        return bmp;
    }

    public void notifyDeocdeResult(Object path, String result) {
        if (mIsClearing) {
			return;
		}
    }

    /**
     * Empty input and keys already cached are ignored, so the first frames stored for a key stay.
     * Before inserting, the total is rebuilt, and eviction runs at 4 MB or more with at least five
     * entries.
     */
    public void put(Object path, Vector<GifFrame> frames) {
        if (frames == null || frames.isEmpty()) {
			return;
		}
        if (mMaps.containsKey(path)) { //该key对应的bitmap不为空，不再重新缓存
			return;
		}

        reCaculateCacheSize();
        if (mNowSize >= MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT) {
            removeUnusedFrames();
        }

        if (mIsClearing) {
			return;
		}

        synchronized (mMaps) {
            // mIsClearing is checked again under the lock because clear sets it before taking this
            // lock.
            if (mIsClearing) {
                return;
            }
            mMaps.put(path, frames);
        }
        synchronized (frames) {
            File dir = getDiskCacheDir(path);
            int count = frames.size();

            // clampBitmap resizes each live frame using the pixel bounds. The frame's byte size is
            // recorded and added to mNowSize, and the frame is written as PNG file i. An existing
            // non-empty file is kept as it is.
            for (int i = 0; i < count; i++) {
                Bitmap bmp = frames.get(i).bitmap;
                if (bmp != null && !bmp.isRecycled()) {
                    bmp = BitmapFileSaver.clampBitmap(bmp, mMaxWidth, mMinWidth);
                    frames.get(i).bitmap = bmp;
                    int size = bmp.getRowBytes() * bmp.getHeight();
                    frames.get(i).byteCount = size;
                    mNowSize += size;
                    String framePath = dir.getAbsolutePath() + "/" + i;
                    File f = new File(framePath);
                    try{
                        if (!f.exists()){
                            f.createNewFile();
                            BitmapFileSaver.saveBitmap(f, bmp, Bitmap.CompressFormat.PNG);
                        } else if(f.length() == 0){
                            f.delete();
                            BitmapFileSaver.saveBitmap(f, bmp, Bitmap.CompressFormat.PNG);
                        }
                        // filePath is set only when writing did not throw, which lets get decode
                        // the file again later.
                        frames.get(i).filePath = framePath;
                    }catch (Exception e1){
                        // A failed write deletes the file, so a later put writes it again instead
                        // of keeping it.
                        if (f.exists()){
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /******************************************************************/
    private class GifDecodeTask implements Runnable {
        /**
         * Only notifyDeocdeResult uses this value.
         */
        private String imagePath;
        private Object key;

        public GifDecodeTask(String path, Object key) {
            this.imagePath = path;
            this.key = key;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Polls every 100 ms while clear runs. An interrupt ends the task without decoding.
            while (mIsClearing) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }

            if (key instanceof String) {
                loadFile((String) key);
            } else {
                loadRawResource((int)key);
            }

            // A key with no cache entry afterwards is marked broken, so decodeGif stops queuing
            // it.
            if (!mMaps.containsKey(key) && !mIsClearing) {
				mBrokenGifList.add(key);
			}
        }

        //加载raw目录内容
        private void loadRawResource(int resId) {
            InputStream is = WeiboEnvironment.context.getResources().openRawResource(resId);
            try {
                // resId is boxed back to an Integer equal to key, so decodeStream removes that
                // same key from mDecodingGifList.
                Vector<GifFrame> frames = decodeStream(resId, is);
                if (frames != null) {
                    notifyDeocdeResult(key, imagePath);
                    put(key, frames);
                }
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /** 从文件路径中加载信息 */
        private void loadFile(String path) {
            InputStream is = null;
            Vector<GifFrame> frames = null;
            try {

                if (TextUtils.isEmpty(path)){
                    return;
                }

                // Paths starting with these two prefixes open from the app's assets. Any other
                // path must be an existing file, or the task returns and run marks the key broken.
                if (path.startsWith("smiley/smily_cat") || path.startsWith("smiley/smily_cos")){
                    AssetManager am =  WeiboEnvironment.context.getResources().getAssets();
                    is = null ;
                    try {
                        is = am.open(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    File f = new File(path);
                    if (f.exists()){
                        is = new FileInputStream(f);
                    }else{
                        return;
                    }
                }

                frames = decodeStream(path, is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }finally {
                if (is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Frames are cached in the finally block, after the stream has been closed.
                if (frames != null) {
                    put(key, frames);
                    notifyDeocdeResult(key, imagePath);
                }
            }
        }

    }

    /**
     * A checker registered twice is listed only once.
     */
    public void registCheckUsingKeyInterface(GifUsingKeyChecker checker) {
        if (!mCheckUsingKeyInterfaces.contains(checker)) {
            mCheckUsingKeyInterfaces.add(checker);
        }
    }

    /**
     * A key is added only if it is already in mMaps and not yet listed, so the list holds no
     * duplicates.
     */
    public void setInuse(Object key) {
        if (key != null) {
            synchronized (mInuseKeys) {
                if (mMaps.containsKey(key) && !mInuseKeys.contains(key)) {
                    mInuseKeys.add(key);
                }
            }
        }
    }


    /**
     * After removal, eviction no longer protects the keys this checker reported.
     */
    public void unregistCheckUsingKeyInterface(GifUsingKeyChecker checker) {
        mCheckUsingKeyInterfaces.remove(checker);
    }
}
