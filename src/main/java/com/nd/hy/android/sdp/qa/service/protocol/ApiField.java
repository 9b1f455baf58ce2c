/*
 * Query and path parameter names shared by the REST interfaces, so each key used in a Retrofit
 * annotation is spelled in one place.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

public class ApiField {

    public static final String TARGET_ID = "target_id";

    public static final String TYPE = "type";

    public static final String QUESTION_ID = "question_id";

    public static final String CONTENT = "content";
    /**
     * Used both as a query key and as the {is_accepted} path placeholder of ACCEPT_ANSWER, so
     * changing it affects both.
     */
    public static final String IS_ACCEPTED = "is_accepted";

    /**
     * Sent to the server as page_no; ClientApi fills it with the page number for list requests.
     */
    public static final String PAGE_INDEX = "page_no";

    public static final String PAGE_SIZE = "page_size";

    /**
     * Also names the {id} placeholder in ApiUrl paths, so the two must stay spelled alike.
     */
    public static final String ID = "id";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CUSTOM_TYPE = "custom_type";
    public static final String STATUS = "status";

    public ApiField() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
