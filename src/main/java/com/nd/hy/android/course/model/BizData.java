/*
 * Gson-mapped record describing one learning resource: its course, knowledge point, chapter path,
 * resource id, name and type, plus where it can be opened. JSON keys are snake_case and are bound
 * to fields through SerializedName. Two nested types carry structured parts. Location holds a
 * location string and two links. ChapterName forms a linked chain of chapter names. All types are
 * Serializable, so a parsed instance can be passed on whole.
 */
package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class BizData implements Serializable {
    /**
     * The JSON value is an object, not a string, and it is read into the recursive ChapterName
     * chain.
     */
    @SerializedName(value="chapter_name")
    private ChapterName chapterName;
    @SerializedName("course_name")
    private String courseName;
    @SerializedName("knowledge_name")
    private String knowledgeName;
    @SerializedName("location")
    private Location location;
    @SerializedName("resource_id")
    private String resourceId;
    @SerializedName("resource_name")
    private String resourceName;
    /**
     * Kept as a String, unlike the int resource type in BizParam and BizCmpParam.
     */
    @SerializedName("resource_type")
    private String resourceType;

    public BizData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChapterName getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public Location getLocation() {
        return location;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setChapterName(ChapterName chapterName) {
        this.chapterName = chapterName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Mirrors the JSON "location" object. Its own location field is the string nested inside that
     * object, beside the cmp and web links.
     */
    public class Location implements Serializable{
        @SerializedName("cmp_link")
        private String cmpLink;
        @SerializedName("location")
        private String location;
        @SerializedName("web_link")
        private String webLink;

        public Location() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCmpLink() {
            return cmpLink;
        }

        public String getLocation() {
            return location;
        }

        public String getWebLink() {
            return webLink;
        }

        public void setCmpLink(String cmpLink) {
            this.cmpLink = cmpLink;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setWebLink(String webLink) {
            this.webLink = webLink;
        }

    }

    /**
     * Each node holds a name and an optional child, so nested chapters form a chain. For example,
     * {"name":"Ch1","child":{"name":"1.1"}} gives two nodes. To reach the innermost name, follow
     * getChild until it returns null.
     */
    public class ChapterName  implements Serializable{
        @SerializedName(value="child")
        private ChapterName child;
        @SerializedName("name")
        private String name;

        public ChapterName() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ChapterName getChild() {
            return child;
        }

        public String getName() {
            return name;
        }

        public void setChild(ChapterName child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
