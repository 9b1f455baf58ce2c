package com.nd.sdp.android.uc.client.rest;

/** The REST client gives no network request to adapt: the request is to go through UcSupportClient. */
public class UnSupportException extends Exception {
}
