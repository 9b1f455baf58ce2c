package com.nd.sdp.star.starmodule.dao;

public class StarRequest {
}
