/*
 * Extends the server's microblog with what the list pages need to show and cache it. An instance
 * is built from a server MicroblogInfo by copyFromSuper, which copies the inherited fields by
 * reflection; the page then fills the extra fields such as author, counters, root, favourite,
 * images, reward, vote and formatted text. ORMLite stores it in tb_weibo_info, but only fields
 * with @DatabaseField reach the database, and the author, counters and root are written as
 * Java-serialized blobs. Of the fields declared here, Jackson handles only postParam.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.List;

/**
 * A microblog ready to show: the server's microblog with its author, counters, root, scope and what the page computed. Cached in the device's database, once for each list (request from) it was read for.
 */
@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Null until ORMLite stores the object and takes the generated _id. As an Integer it tells an
     * unsaved object apart from one with an id.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @com.fasterxml.jackson.annotation.JsonIgnore
    private Integer dbId;
    @DatabaseField(columnName = "weibo_cur_uid")
    @com.fasterxml.jackson.annotation.JsonIgnore
    private long curUid;
    /**
     * With curUid, this column tells the cached rows of one microblog apart, so the same microblog
     * can sit in several rows that differ only in these columns and _id.
     */
    @DatabaseField(columnName = "weibo_request_from")
    @com.fasterxml.jackson.annotation.JsonIgnore
    private int requestFrom;
    @DatabaseField(columnName = "long_timestamp")
    @com.fasterxml.jackson.annotation.JsonIgnore
    private long lTimestamp;
    @DatabaseField(columnName = "weibo_vorg_id")
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String vorgId;
    /**
     * Stored as a Java-serialized blob, so MicroblogUser must stay Serializable and keep its
     * serialVersionUID, or rows already cached can no longer be read back.
     */
    @DatabaseField(columnName = "weibo_user", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    @com.fasterxml.jackson.annotation.JsonIgnore
    private MicroblogUser user;
    @DatabaseField(columnName = "object_count", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    /** Empty (all counts 0) until the counters service answers. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private CmtIrtObjectCounter objectCount = new CmtIrtObjectCounter();
    /**
     * The root microblog is serialized into this row together with its own user, counters and
     * root, rather than stored as a row of its own. Its contentSS is lost along the way because it
     * is transient.
     */
    @DatabaseField(columnName = "root_ext", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    @com.fasterxml.jackson.annotation.JsonIgnore
    private MicroblogInfoExt microblogRootExt;
    /** Not collected until the favourites service knows it. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private FavoriteInfo favoriteInfo = new FavoriteInfo();
    @com.fasterxml.jackson.annotation.JsonIgnore
    private MicroblogCommentExtList commentExtList;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private MicroBlogCipher decriptedCipher;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private MicroblogFoldInfo fold;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private ArrayList<MicroblogImage> microblogImages;
    private PostParam postParam;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private RewardInfo rewardInfo;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private VoteResInfo voteResInfo;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private MicroblogScope currentScope;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String mDisplayName;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private Long irtId;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean eyeChecked;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean deblocked;
    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean usePartition;
    /**
     * SpannableString is not Serializable; transient keeps Java serialization, as in the root_ext
     * column, from failing on it, and leaves it null in the copy.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private transient SpannableString contentSS;

    public Integer getDbId() {
        return dbId;
    }

    public void setDbId(Integer dbId) {
        this.dbId = dbId;
    }

    public long getCurUid() {
        return curUid;
    }

    public void setCurUid(long curUid) {
        this.curUid = curUid;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public long getLTimestamp() {
        return lTimestamp;
    }

    public void setLTimestamp(long lTimestamp) {
        this.lTimestamp = lTimestamp;
    }

    public String getVorgId() {
        return vorgId;
    }

    public void setVorgId(String vorgId) {
        this.vorgId = vorgId;
    }

    public MicroblogUser getUser() {
        return user;
    }

    public void setUser(MicroblogUser user) {
        this.user = user;
    }

    public CmtIrtObjectCounter getObjectCount() {
        return objectCount;
    }

    public void setObjectCount(CmtIrtObjectCounter objectCount) {
        this.objectCount = objectCount;
    }

    public MicroblogInfoExt getMicroblogRootExt() {
        return microblogRootExt;
    }

    public void setMicroblogRootExt(MicroblogInfoExt microblogRootExt) {
        this.microblogRootExt = microblogRootExt;
    }

    public FavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public void setFavoriteInfo(FavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
    }

    public MicroblogCommentExtList getCommentExtList() {
        return commentExtList;
    }

    public void setCommentExtList(MicroblogCommentExtList commentExtList) {
        this.commentExtList = commentExtList;
    }

    public MicroBlogCipher getDecriptedCipher() {
        return decriptedCipher;
    }

    public void setDecriptedCipher(MicroBlogCipher decriptedCipher) {
        this.decriptedCipher = decriptedCipher;
    }

    public MicroblogFoldInfo getFold() {
        return fold;
    }

    public void setFold(MicroblogFoldInfo fold) {
        this.fold = fold;
    }

    public ArrayList<MicroblogImage> getMicroblogImages() {
        return microblogImages;
    }

    public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
        this.microblogImages = microblogImages;
    }

    public PostParam getPostParam() {
        return postParam;
    }

    public void setPostParam(PostParam postParam) {
        this.postParam = postParam;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public VoteResInfo getVoteResInfo() {
        return voteResInfo;
    }

    public void setVoteResInfo(VoteResInfo voteResInfo) {
        this.voteResInfo = voteResInfo;
    }

    public MicroblogScope getCurrentScope() {
        return currentScope;
    }

    public void setCurrentScope(MicroblogScope currentScope) {
        this.currentScope = currentScope;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public Long getIrtId() {
        return irtId;
    }

    public void setIrtId(Long irtId) {
        this.irtId = irtId;
    }

    public boolean isEyeChecked() {
        return eyeChecked;
    }

    public void setEyeChecked(boolean eyeChecked) {
        this.eyeChecked = eyeChecked;
    }

    public boolean isDeblocked() {
        return deblocked;
    }

    public void setDeblocked(boolean deblocked) {
        this.deblocked = deblocked;
    }

    public boolean isUsePartition() {
        return usePartition;
    }

    public void setUsePartition(boolean usePartition) {
        this.usePartition = usePartition;
    }

    public SpannableString getContentSS() {
        return contentSS;
    }

    public void setContentSS(SpannableString contentSS) {
        this.contentSS = contentSS;
    }

    /**
     * Takes over every field of the server's microblog.
     */
    public void copyFromSuper(MicroblogInfo from) {
        // A null source leaves every field as it was.
        if (from == null) {
            return;
        }
        // Starts at MicroblogInfo and climbs the superclasses, stopping before MicroblogBaseType.
        // Fields of MicroblogBaseType and its ancestors, and every field declared in
        // MicroblogInfoExt itself, stay untouched; if MicroblogInfo extends MicroblogBaseType
        // directly, only MicroblogInfo's own fields are copied.
        for (Class<?> type = MicroblogInfo.class; type != MicroblogBaseType.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                // Static fields such as serialVersionUID belong to the class, not the object, so
                // they are skipped.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // The fields are private to their classes; without this call field.get would throw
                // IllegalAccessException.
                field.setAccessible(true);
                try {
                    // Primitives are copied by value and objects by reference, so lists and nested
                    // objects end up shared with the source rather than duplicated.
                    field.set(this, field.get(from));
                } catch (IllegalAccessException e) {
                    // IllegalAccessException is checked; wrapping it unchecked spares callers a
                    // try block.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The scope the microblog was posted in.
     */
    public MicroblogScope createMicroblogScope() {
        // Each call builds a new MicroblogScope from the four scope fields of the microblog, so
        // changing the result leaves this microblog as it was.
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = getScopeType();
        scope.scopeId = getScopeId();
        scope.scopeName = getScopeName();
        scope.scopeExtend = getScopeExtend();
        return scope;
    }

    public boolean isCircleScope() {
        // Decides from the posted scope, not from currentScope, and builds a new scope on each
        // call.
        return createMicroblogScope().isCircleScope();
    }

    /**
     * The state of a microblog as the server gives it in its status.
     */
    public enum MicroblogState {
        /**
         * Each constant carries the server's status number, and getState(int) matches on it, so
         * renumbering a constant changes which status it stands for.
         */
        NORMAL(0), AUTHOR_DELETE(1), ADMIN_DELETE(2), SYSTEM_SHIELD(3), CHECK_PENDING(4);

        private final int state;

        MicroblogState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /**
         * The state of the given status; an unknown status counts as normal.
         */
        public static MicroblogState getState(int state) {
            // A linear scan over the five constants: getState(3) returns SYSTEM_SHIELD, while
            // getState(9) matches none and falls through to NORMAL.
            for (MicroblogState value : values()) {
                if (value.state == state) {
                    return value;
                }
            }
            return NORMAL;
        }
    }

    /**
     * Who rewarded a microblog (ids and names), how often, and what the current user gave.
     */
    public static class RewardInfo implements java.io.Serializable {

        private static final long serialVersionUID = 1L;

        private String objectId;
        /**
         * Kept as a list separate from personIds; nothing here keeps the two the same length.
         */
        private List<String> personIds;
        private List<String> persons;
        private int times;
        private List<MyAward> myAwardeds;
        /** Whether the signed-in user has rewarded the microblog. */
        private boolean awarded;

        public void setAwarded(boolean awarded) {
            this.awarded = awarded;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public List<String> getPersonIds() {
            return personIds;
        }

        public void setPersonIds(List<String> personIds) {
            this.personIds = personIds;
        }

        public List<String> getPersons() {
            return persons;
        }

        public void setPersons(List<String> persons) {
            this.persons = persons;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public List<MyAward> getMyAwardeds() {
            return myAwardeds;
        }

        public void setMyAwardeds(List<MyAward> myAwardeds) {
            this.myAwardeds = myAwardeds;
        }
    }
}
