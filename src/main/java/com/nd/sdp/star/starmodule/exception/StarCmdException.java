package com.nd.sdp.star.starmodule.exception;

public class StarCmdException extends Exception {
}
