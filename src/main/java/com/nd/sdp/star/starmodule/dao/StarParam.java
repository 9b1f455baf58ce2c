package com.nd.sdp.star.starmodule.dao;

import java.util.HashMap;

/** The arguments of a star request's URL template. */
public class StarParam extends HashMap<String, Object> {
}
