/*
 * Stores and looks up local-storage records for microblog audio or video, keyed by dentry_id, on
 * top of OrmDao's query, insert and raw-execute helpers. saveInfo keeps one row per id by deleting
 * any match before it inserts. Lookup and delete ignore an empty id, but saveInfo still inserts a
 * record whose id is empty, because the lookup then returns null.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

import org.apache.http.util.TextUtils;

import utils.LogUtils;

/**
 * 微博音频或视频的本地存储信息 Dao类
 */
public class AudioOrVideoLocalStorageDao extends OrmDao<AudioOrVideoLocalStorageInfo, Integer>{

    private static final String TAG = AudioOrVideoLocalStorageDao.class.getSimpleName();
    
    public AudioOrVideoLocalStorageDao() {
        super();
    }

    /**
     * 通过微博音频视频的dentry_id查询一条数据
     * @param dentryId dentry_id
     *
     * @return 微博音频视频的一条本地存储信息，没有则为 null
     */
    public AudioOrVideoLocalStorageInfo findByDentryId(String dentryId) {
        AudioOrVideoLocalStorageInfo result = null;

        if (!TextUtils.isEmpty(dentryId)) {
            // Matches on the dentry_id column; when several rows match, only the first is logged
            // and returned.
            List<AudioOrVideoLocalStorageInfo> audioOrVideoLocalStorages = query("dentry_id", dentryId);
            if (audioOrVideoLocalStorages != null && audioOrVideoLocalStorages.size() != 0) {
                LogUtils.d(TAG, audioOrVideoLocalStorages.get(0).getWeiboVideoLocalStoragePath());
                result = audioOrVideoLocalStorages.get(0);
            }
        }

        return result;
    }

    /**
     * 保存微博音频／视频的本地存储到数据库
     * @param audioOrVideoLocalStorage 保存的音频／视频信息
     */
    public void saveInfo(AudioOrVideoLocalStorageInfo audioOrVideoLocalStorage) {
        if(audioOrVideoLocalStorage != null) {
            // Delete followed by insert makes saving act as a replace for an id that is already
            // stored.
            if (findByDentryId(audioOrVideoLocalStorage.getDentryId()) != null) {
                //        如果存在此记录先去除
                deleteByDentryId(audioOrVideoLocalStorage.getDentryId());
            }

            insert(audioOrVideoLocalStorage);
            LogUtils.d(TAG, "数据插入完成.");
        }

    }

    /**
     * 通过dentryId删除指定的微博视频本地存储信息
     * @param dentryId -- dentry_id
     */
    public void deleteByDentryId(String dentryId) {
        if(!TextUtils.isEmpty(dentryId)) {

            StringBuilder sb = new StringBuilder();

            // The table name is a fixed literal here, and the id goes in through the bound ?
            // parameter.
            sb.append("delete from ").append(
                    "tb_weibo_video_local_storage_info").append(
                    " where dentry_id = ?");

            // Failures are only logged, so saveInfo goes on to insert even if the old row was not
            // removed.
            try {
                this.executeRaw(sb.toString(), dentryId);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "delete video local storage info err: " + e.getMessage());
            }
        }
    }
}
