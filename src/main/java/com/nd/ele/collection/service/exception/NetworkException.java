/*
 * Unchecked exception for network connection failures, with the four standard RuntimeException
 * constructors passed straight through.
 */
package com.nd.ele.collection.service.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @Describe 网络连接异常
 *
 */
public class NetworkException extends RuntimeException
{
	public NetworkException()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NetworkException(String message)
	{
		super(message);
	}

	public NetworkException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public NetworkException(Throwable cause)
	{
		super(cause);
	}
}
