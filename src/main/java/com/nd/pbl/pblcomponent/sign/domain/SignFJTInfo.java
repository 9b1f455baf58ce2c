package com.nd.pbl.pblcomponent.sign.domain;


/** The "Clifford" sign data of the user; nothing reads its fields yet. */
public class SignFJTInfo {
}
