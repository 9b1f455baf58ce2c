package com.nd.sdp.star.starmodule.dao;

public interface StarHttpDao {
}
