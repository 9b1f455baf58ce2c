/*
 * Maps tag-kind strings to enum constants, each constant holding its lowercase string; fromName
 * turns a string back into a constant and falls back to UNKNOW.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

public enum TagType {
    /**
     * unkonw
     */
    UNKNOW("unknow"),
    /**
     * 作业标签
     * */
    HOMEWORK("homework"),
    SUBJECT("subject"),
    /**
     * 教材
     * */
    TEACHING_METERIAL("teaching_material"),
    /**
     * 章节
     * */
    CHAPTER("chapter"),
    /**
     * 课程
     * */
    COURSE("course"),
    CLOUD_CHAPTER("cloud_chapter"),
    EXERCISE("exercise"),
    /**
     * 题型
     * */
    QUESTION_TYPE("question_type"),
    /**
     * 错误原因
     * */
    WRONG_REASON("wrong_reason");


    private TagType(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String name;

    /**
     * Linear scan over values() with an exact, case-sensitive match, so "Homework" or null yields
     * UNKNOW, since equals returns false for a null argument.
     */
    public static TagType fromName(String name) {
        for (TagType tagType : TagType.values()) {
            if (tagType.getName().equals(name)) {
                return tagType;
            }
        }
        return UNKNOW;
    }

    public String getName() {
        return name;
    }

}
