package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * A piece of work that ActionHandler posts and SimpleOperation runs: its declared fields travel in
 * the request, so an action has a no-argument constructor and is static when nested.
 */
public interface Action<Result extends Serializable> {

    Result execute() throws Exception;
}
