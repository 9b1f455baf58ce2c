package com.nd.sdp.android.uc.client.log;

/** Renders a request or response as log text. */
public interface IRenderable<T> {
    String render(T value);
}
