/*
 * Holds a collect request as a plain bean: top-level fields for the type, title, icon, source,
 * score, tags and two display settings, plus a ContentBean with the content itself. Every field is
 * private, has a get/set pair and is never checked, so anything missing stays null, or false for
 * tagview_enable. The top-level names match Favorite's public fields one for one. ContentBean
 * mirrors Favorite.Content with three differences: link_web stands for linkWeb, every scalar is a
 * String, and each file is a nested bean of md5, local_path and dentryid, where Favorite.Content
 * keeps only an entry id.
 */
package com.nd.module_collections.sdk.bean;

/**
 * A collect request another module sends as JSON: what to collect (its content type and content,
 * with where each file lies: by md5, local path or content-service entry) and where it comes from.
 */
public class CollectionsEvent {
    /**
     * Not validated here. ContentType.isSupportedType tells whether it is one of the six known
     * type strings, compared case-sensitively.
     */
    private String content_type;
    /**
     * Null until set. Which members matter depends on content_type.
     */
    private ContentBean content;
    private String title;
    private String icon;
    private String source;
    private String source_id;
    /**
     * A free String, as Favorite.score is; no format is checked.
     */
    private String score;
    /**
     * Null, not an empty list, when absent, so readers must check before iterating.
     */
    private java.util.List<String> tags;
    /**
     * Kept as the String given, without parsing; Favorite.margintop is also a String.
     */
    private String margintop;
    /**
     * A primitive, so a request that omits it reads as false.
     */
    private boolean tagview_enable;

    /**
     * The underscore stays in the accessor names, so bean introspection, as used by JSON mappers
     * such as Jackson, derives the property content_type rather than contentType. Renaming any
     * accessor renames the property it maps.
     */
    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public java.util.List<String> getTags() {
        return tags;
    }

    public void setTags(java.util.List<String> tags) {
        this.tags = tags;
    }

    public String getMargintop() {
        return margintop;
    }

    public void setMargintop(String margintop) {
        this.margintop = margintop;
    }

    /**
     * An is-prefixed boolean getter, so the bean property is tagview_enable as well.
     */
    public boolean isTagview_enable() {
        return tagview_enable;
    }

    public void setTagview_enable(boolean tagview_enable) {
        this.tagview_enable = tagview_enable;
    }

    /**
     * Numbers such as size, width, height and dura arrive here as Strings. Copying them into
     * Favorite.Content, which uses long and int, means parsing them, for example "1024" to 1024L.
     * Whoever converts must handle a null or non-numeric value.
     */
    public static class ContentBean {
        private String title;
        private String text;
        /**
         * link and link_web are two separate addresses, matching Favorite.Content's link and
         * linkWeb.
         */
        private String link;
        private String link_web;
        private String mime;
        private String size;
        private String width;
        private String height;
        private String dura;
        /**
         * Favorite.Content keeps alt too. ImageFavorite puts the file name in alt, not in title.
         */
        private String alt;
        /**
         * The slot that carries the file follows the Favorite subclasses. image is used for IMAGE
         * and for a LINK preview; audio, video and file are used for those types; capture appears
         * only beside video.
         */
        private ImageBean image;
        private AudioBean audio;
        private VideoBean video;
        private FileBean file;
        private CaptureBean capture;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink_web() {
            return link_web;
        }

        public void setLink_web(String link_web) {
            this.link_web = link_web;
        }

        public String getMime() {
            return mime;
        }

        public void setMime(String mime) {
            this.mime = mime;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getDura() {
            return dura;
        }

        public void setDura(String dura) {
            this.dura = dura;
        }

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public FileBean getFile() {
            return file;
        }

        public void setFile(FileBean file) {
            this.file = file;
        }

        public CaptureBean getCapture() {
            return capture;
        }

        public void setCapture(CaptureBean capture) {
            this.capture = capture;
        }

        /**
         * Three ways to locate a file. md5 and local_path are the inputs that
         * TransmitDaoManager.quickUploadByMd5 and normalUploadSync take; dentryid is the kind of
         * entry id that Favorite.Content stores directly. AudioBean, VideoBean and FileBean repeat
         * exactly these three fields.
         */
        public static class ImageBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * The same three locations as ImageBean, for the recording.
         */
        public static class AudioBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * The same three locations, for the video file; its cover travels separately in capture.
         */
        public static class VideoBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * The same three locations, for a general file.
         */
        public static class FileBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * The video cover: the three locations plus the fields Capture keeps (mime, width, height,
         * size, alt). Here they are all Strings, whereas Capture uses int and long for width,
         * height and size, and dentryid corresponds to Capture.image.
         */
        public static class CaptureBean {
            private String md5;
            private String local_path;
            private String dentryid;
            private String mime;
            private String width;
            private String height;
            private String size;
            private String alt;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

            public String getMime() {
                return mime;
            }

            public void setMime(String mime) {
                this.mime = mime;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getAlt() {
                return alt;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }
        }
    }
}
