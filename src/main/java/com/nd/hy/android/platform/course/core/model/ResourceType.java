package com.nd.hy.android.platform.course.core.model;

public enum ResourceType {
    UNKNOWN(0),
    VIDEO(1),
    DOCUMENT(2),
    EXERCISE(3),
    URL(4),
    VR(5),
    NDR_VIDEO(6),
    NDR_DOCUMENT(7),
    NDR_EXERCISE(8),
    NDR_URL(9),
    NDR_VR(10),
    /**
     * The panorama handler matches repository names against PANORAMA.name(), so renaming this
     * constant breaks that matching.
     */
    PANORAMA(11),
    /**
     * The micro-course kinds; their locations are in seconds.
     */
    mcourse(12),
    mvideo(13),
    /**
     * The kinds the e-course's notes tell apart beside the ones above (a preview video, a slide
     * document, an exam, another or a web resource, a voice one).
     */
    PREVIEW_VIDEO(14),
    PPT(15),
    EXAM(16),
    OTHER(17),
    WEB(18),
    VOICE(19),
    /**
     * The courseware kinds (SCORM 1.2, 1.3 and 2004 packages, lectures) whose notes carry a location.
     */
    SCO12(20),
    SCO13(21),
    SCO2004(22),
    LECTURE(23)
    ;

    /**
     * Numeric code per type. The values run from 0 to 23 with no repeats.
     */
    private int mResLevel;

    ResourceType(int level) {
        this.mResLevel = level;
    }

    public int getResLevel() {
        return mResLevel;
    }
}
