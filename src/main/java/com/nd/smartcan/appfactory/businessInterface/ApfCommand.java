/*
 * Abstract unit of work whose execute returns a Boolean result and may throw any Exception.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 登录完成后执行的命令
 */
public abstract class ApfCommand {

    public abstract Boolean execute() throws Exception;
}
