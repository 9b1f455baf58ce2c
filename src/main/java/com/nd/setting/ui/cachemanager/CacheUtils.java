/*
 * Static helpers behind CacheManager turn component replies into cache paths and keep only
 * existing directories not nested in another listed one. Other helpers measure and compare sizes,
 * delete trees, and start the background auto-clear service. Sizes are bytes except where
 * converted to megabytes for display or for the threshold check. File-system errors are absorbed:
 * unreadable directories count as empty and failed deletions are only printed.
 */
package com.nd.setting.ui.cachemanager;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存清理工具类
 */
public class CacheUtils {
    private static final String TAG = CacheUtils.class.getSimpleName();

    public CacheUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取文件的size
     * 递归遍历文件夹
     * @param file
     * @return
     */
    public static long getFileSize(File file) {
        // A missing path gives 0, and a directory whose listFiles returns null, e.g. without read
        // permission, adds 0 instead of throwing.
        long size = 0; // 初始的文件大小为0
        if (file.exists()) {
            if (file.isDirectory()) { // 文件夹
                // 遍历该目录的所有文件
                File[] children = file.listFiles();
                // 继续查询
                if (children != null) {
                    for (File child : children) {
                        size += getFileSize(child);
                    }
                }
            } else { // 单个文件直接获取size
                size = file.length();
            }
        }
        return size;
    }

    /**
     * Below 0.1 MiB (104857.6 bytes) the text is "0.1 M"; otherwise megabytes with one decimal,
     * switching to gigabytes at 1024 MB. For example 5242880 bytes gives "5.0 M" and 2147483648
     * gives "2.0 G". String.format uses the default locale, so the decimal mark may be a comma.
     */
    public static String formatCacheSize(long size) {
        double num = size - 1024 * 1024 * 0.1;
        if (num < 0) {
            return "0.1 M";
        }
        float cache = (float) size / (float) (1024 * 1024);
        return (cache - 1024) >= 0 ? String.format("%.1f%s", (cache / 1024), " G")
                : String.format("%.1f%s", cache, " M");
    }

    /**
     * 整理并过滤缓存路径
     * @param maps 来自组件回调的Map数组
     * @return 获取set（去除重复项）
     */
    public static HashSet<String> parseCachePaths(MapScriptable[] maps) {
        HashSet<String> dirs = new HashSet<String>();
        int len;
        Object temp;
        JSONArray array;
        if (maps != null) {
            for(MapScriptable map: maps) {
                // Each reply map is read for a JSONArray under "cache_info"; any other value is
                // treated as an empty array.
                temp = map.get("cache_info");
                if (temp != null && temp instanceof JSONArray) {
                    array = (JSONArray) temp;
                } else {
                    array = new JSONArray();
                }
                try {
                    for (int i = 0; i < array.length(); i++) {
                        // The cast throws for a non-object entry; the catch then skips the rest of
                        // this map's array, keeping paths already added and moving on to the next
                        // map.
                        JSONObject object = (JSONObject) array.opt(i);
                        // Entries with type 1 are skipped; a missing type reads as 0 and is kept.
                        int type = object.optInt("type");
                        JSONArray paths = object.optJSONArray("paths");
                        if (type != 1 && paths != null) {
                            len = paths.length();
                            for (int j = 0; j < len; ++j) {
                                String path = paths.optString(j);
                                if (path != null) {
                                    // Trimming before adding lets the set merge paths that differ
                                    // only in surrounding whitespace.
                                    dirs.add(path.trim());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return dirs;
    }

    /**
     * 过滤相同子目录的处理;<br>
     * 此方法，会过滤缓存路径中包含关系的路径<br>
     * @param srcSet 源缓存路径
     * @return 过滤后的目标路径
     */
    public static Set<String> filterNestedDirs(Set<String> srcSet) {
        Logger.e(TAG, "filter function start");
        Set<String> dstSet = new HashSet<String>();
        boolean includeFlag;// 包含标示

        if (srcSet != null) {
            for (String dsrcPath : srcSet) {

                File dsrcFile = new File(dsrcPath);
                includeFlag = false;

                // Paths that do not exist or are plain files are dropped entirely, and kept
                // entries are stored as absolute paths.
                if (dsrcFile.exists() && dsrcFile.isDirectory()) {

                    // Every path is compared with every other, so the cost grows with the square
                    // of the set size.
                    for (String ddstPath : srcSet) {
                        File ddstFile = new File(ddstPath);

                        if (ddstFile.exists() && ddstFile.isDirectory()) {
                            String dsrcAbsdir = dsrcFile.getAbsolutePath();
                            String ddstAbsdir = ddstFile.getAbsolutePath();

                            // 不必比较自己
                            if (dsrcAbsdir.equals(ddstAbsdir)) {
                                continue;
                            }

                            // A directory is dropped when it lies below another listed
                            // directory and the two do not share a parent. Example: /a/b
                            // and /a/b/c give /a/b only; /a/x and /a/xy share the parent /a, so
                            // both stay.
                            if (dsrcAbsdir.startsWith(ddstAbsdir.endsWith(File.separator) ? ddstAbsdir : ddstAbsdir + File.separator) && !dsrcFile.getParent().equals(ddstFile.getParent())) {
                                // Appending the separator before the prefix test keeps /a/xy from
                                // counting as inside /a/x.
                                includeFlag = true;
                                break;
                            }
                        }

                    }

                    if (!includeFlag) {
                        dstSet.add(dsrcFile.getAbsolutePath());
                    }

                }
            }
        }
        return dstSet;
    }

    /**
     * 启动自动清理缓存后台服务
     * @param context 上下文对象
     * @param thresholdCache 最大缓存触发值
     */
    public static void startAutoClearService(Context context, long thresholdCache) {
        Logger.e(TAG, "start to auto clear cache");
        Intent intent = new Intent(context, AutoClearCacheService.class);
        // The threshold goes as a long extra next to a fixed marker string; the receiving service
        // must read both under the same keys.
        intent.putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", thresholdCache);
        intent.putExtra("AUTO_CLEAR_CACHE_KEY", "ATUO_CLEAR_CACHE_TAG");
        context.startService(intent);
    }

    /**
     * 检查缓存大小是否大于阈值
     */
    public static boolean isOverThreshold(long cacheSize, long thresholdValue) {
        // Converts bytes to megabytes, e.g. 157286400 / 1048576 = 150.0. The threshold must also
        // be positive, so 0 or a negative value disables clearing.
        double nCacheSize = cacheSize / (1024 * 1024 * 1.0);
        Logger.e(TAG, "cache size: " + nCacheSize);

        return (nCacheSize > thresholdValue) && (thresholdValue > 0);
    }

    /**
     * The set must not be null; each path is measured on its own, so a path lying inside another
     * listed one would be counted twice.
     */
    public static long getTotalSize(Set<String> set) {

        long size = 0L;
        for (String path: set) {
            size += getFileSize(new File(path));
        }
        return size;

    }

    /**
     * 递归删除文件夹文件
     * @param file 需要删除的file对象
     */
    public static void deleteRecursively(File file) {
        // Children are removed before the directory itself because File.delete fails on a
        // non-empty directory.
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (final File child : files) {
                    Logger.d(TAG, "delete:" + child.getAbsolutePath());
                    deleteRecursively(child);
                }
            }
        }
        try {
            // Each entry is renamed to its absolute path with the current millisecond time
            // appended and then deleted under that name; the boolean results of both calls are
            // ignored.
            File toBeDeletedPath = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(toBeDeletedPath);
            toBeDeletedPath.delete();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
