/*
 * Maps the course service's catalogue reply: Jackson fills the last studied resource, the
 * resources directly under the course and the chapter tree, and ignores unknown fields. Resources
 * can sit both at the top and inside any chapter, and chapters nest, so reaching every resource
 * means reading this resourceList and then walking each chapter's resourceList and children. Every
 * nested type implements Serializable as well, because serialising a catalogue writes its
 * chapters, resources and trial settings, and a nested type without it would make that throw
 * NotSerializableException.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A course's catalogue for a user: its chapters and resources, and the resource last studied (kept per course and user).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCatalog extends BaseModel implements Serializable {
    /**
     * Has no annotation; Jackson maps it through setId and getId under the name id.
     */
    private String id;

    /**
     * Mapped by its accessors under the name userId, so a reply that uses user_id leaves it null.
     */
    private String userId;

    /**
     * Null when the reply omits the field.
     */
    @JsonProperty("last_study_resource")
    private String last_study_resource;

    /**
     * Resources outside any chapter; null rather than empty when the reply has no resource_list.
     */
    @JsonProperty("resource_list")
    private List<ResourceListEntity> resourceList;

    /**
     * Top of the chapter tree, e.g. one top resource plus a chapter holding two resources and a
     * sub-chapter with one resource gives four resources in all.
     */
    @JsonProperty("children")
    private List<ChildrenEntity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLast_study_resource() {
        return last_study_resource;
    }

    public void setLast_study_resource(String last_study_resource) {
        this.last_study_resource = last_study_resource;
    }

    public List<ResourceListEntity> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListEntity> resourceList) {
        this.resourceList = resourceList;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    /**
     * A chapter: its resources and sub-chapters.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChildrenEntity implements Serializable {
        @JsonProperty("id")
        private String id;

        @JsonProperty("title")
        private String title;

        @JsonProperty("resource_list")
        private List<ResourceListEntity> resourceList;

        /**
         * Nests with no depth limit, so a recursive walk goes as deep as the reply does; null at a
         * chapter with no sub-chapters in the reply.
         */
        @JsonProperty("children")
        private List<ChildrenEntity> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ResourceListEntity> getResourceList() {
            return resourceList;
        }

        public void setResourceList(List<ResourceListEntity> resourceList) {
            this.resourceList = resourceList;
        }

        public List<ChildrenEntity> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenEntity> children) {
            this.children = children;
        }
    }

    /**
     * A resource of the catalogue and the user's state (0 not started, 1 studying, 2 finished).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResourceListEntity implements Serializable {
        @JsonProperty("resource_id")
        private String resourceId;

        @JsonProperty("uuid")
        private String uuid;

        @JsonProperty("name")
        private String name;

        /**
         * An int code taken as the reply gives it; its values are not checked here.
         */
        @JsonProperty("resource_type")
        private int resourceType;

        /**
         * A missing status reads as 0, the same as the not-started value, so a missing status and
         * a not-started one look alike.
         */
        @JsonProperty("status")
        private int status;

        @JsonProperty("duration")
        private int duration;

        /**
         * A long, so values past 2,147,483,647 still fit.
         */
        @JsonProperty("file_size")
        private long fileSize;

        /**
         * A missing locked or downloadable field reads as false.
         */
        @JsonProperty("locked")
        private boolean locked;

        @JsonProperty("downloadable")
        private boolean downloadable;

        /**
         * A missing star or score reads as 0.
         */
        @JsonProperty("star")
        private int star;

        @JsonProperty("score")
        private int score;

        /**
         * Null when the reply has no experience_config object, so callers check for null before
         * reading the trial settings.
         */
        @JsonProperty("experience_config")
        private ExperienceConfig experienceConfig;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public boolean getLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public boolean isDownloadable() {
            return downloadable;
        }

        public void setDownloadable(boolean downloadable) {
            this.downloadable = downloadable;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public ExperienceConfig getExperienceConfig() {
            return experienceConfig;
        }

        public void setExperienceConfig(ExperienceConfig experienceConfig) {
            this.experienceConfig = experienceConfig;
        }
    }

    /**
     * How much of a resource a user who has not enrolled may try.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExperienceConfig implements Serializable {
        /**
         * A missing experience_time reads as 0.
         */
        @JsonProperty("experience_time")
        private int experienceTime;

        /**
         * Boxed, so a missing experience_type stays null; an int comparison such as getExpType()
         * == 1 then unboxes it and throws NullPointerException. There is no setter, so Jackson
         * fills it through the annotated field.
         */
        @JsonProperty("experience_type")
        private Integer experienceType;

        /** How long the resource may be tried (its experience time). */
        public int getExpLength() {
            // Reads the same field as getExperienceTime; when Jackson writes this object it also
            // emits expLength and expType from these getters, and reading them back does no harm
            // because unknown names are ignored.
            return experienceTime;
        }

        /** 1 when the resource may be tried before enrolling. */
        public Integer getExpType() {
            return experienceType;
        }

        public int getExperienceTime() {
            return experienceTime;
        }

        public void setExperienceTime(int experienceTime) {
            this.experienceTime = experienceTime;
        }
    }
}
