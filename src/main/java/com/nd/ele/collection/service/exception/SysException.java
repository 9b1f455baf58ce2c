/*
 * Checked-or-unchecked status follows HermesException; this type only forwards message and cause
 * through its four constructors so system failures have their own catchable type.
 */
package com.nd.ele.collection.service.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class SysException extends HermesException{

	public SysException()
	{
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SysException(String exceptionMessage)
	{
		super(exceptionMessage);
	}

	public SysException(String exceptionMessage, Throwable exception)
	{
		super(exceptionMessage, exception);
	}

	public SysException(Throwable exception)
	{
		super(exception);
	}
}
