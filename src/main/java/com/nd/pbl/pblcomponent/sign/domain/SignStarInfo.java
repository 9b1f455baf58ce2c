package com.nd.pbl.pblcomponent.sign.domain;


/** The sign gift pack of the user; nothing reads its fields yet. */
public class SignStarInfo {
}
