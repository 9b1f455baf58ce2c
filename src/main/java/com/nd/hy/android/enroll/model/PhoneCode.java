/*
 * Pairs a mobile number, stored as a long, with a verification code string; the one-argument
 * constructor leaves the code null until setCode is called.
 */
package com.nd.hy.android.enroll.model;

import java.io.Serializable;

/**
 * 手机验证码
 */
public class PhoneCode implements Serializable {

	String code;
	long mobile;

	public PhoneCode(long phoneNumber){
		this.mobile = phoneNumber;
	}

	public PhoneCode(long mobile, String code) {
		this.mobile = mobile;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public long getMobile() {
		return mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMobile(long mobile) {
		this.mobile = mobile;
	}
}
