/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.hermes.frame.base.Operation:
 * not served by any registry. The work that a Request names; RequestManager runs it.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public interface Operation {

    Bundle execute(Context context, Request request) throws HermesException;
}
