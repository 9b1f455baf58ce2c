package com.nd.hy.e.train.certification.data.service.uc;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * The signed-in user of the train pages (isUserLogin, getUserId), as the e-learning components read it.
 */
public class UcManager extends UCManagerUtil {
}
