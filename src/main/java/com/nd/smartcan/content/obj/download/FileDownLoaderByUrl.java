/*
 * Opens a download stream for a plain URL with no token step. It resolves the
 * ${ContentDownBaseUrl} placeholder and passes the URL through the inherited getLocation. It then
 * either tries once or fails over across the hosts returned by CsBaseManager. Per-try failures and
 * the final failover outcome go to LogUtil.sendErrorLog, and the last IOException is rethrown when
 * no stream is obtained.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载文件
 */

public class FileDownLoaderByUrl extends BaseFileDownLoader{
	private static final String TAG = FileDownLoaderByUrl.class.getSimpleName();
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";

	public FileDownLoaderByUrl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取文件的URL的流
	 * 如果下载成功，返回ContentLengthInputStream，否则抛出异常
	 */
	@Override
	public ContentLengthInputStream getStream(String downloadUrl, Object cacheDir, Map<String, Object> parameters) throws Exception{
		

        // URLs are logged here and below in full, query included.
        Logger.e(TAG, "downloadUrl:" + downloadUrl);

        ContentLengthInputStream inputStream = null;
        // This default is thrown at the end when the URL is empty or no attempt yields a stream,
        // including an attempt that returns null without throwing.
        IOException lastException = new IOException(TAG+" Exception");
        if (!TextUtils.isEmpty(downloadUrl)) {
        	Object downUrl = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        	Logger.e(TAG, "downBaseUrl:" + downUrl);
        	String realUrl = downloadUrl;
        	if(downloadUrl.startsWith("${ContentDownBaseUrl}") && downUrl!=null && !TextUtils.isEmpty(downUrl.toString())){
        		realUrl = downloadUrl.replace("${ContentDownBaseUrl}", downUrl.toString());
        	}

        	Logger.e(TAG, "realUrl:" + realUrl);
        	String locationUrl = getLocation(realUrl, cacheDir, parameters);
        	Logger.e(TAG, "locationUrl:" + locationUrl);
        	
        	List<String> failoverHost = new ArrayList<String>();
            // A malformed locationUrl throws here, outside any try, so the exception reaches the
            // caller directly.
            String host = new URL(locationUrl).getHost();
            // The host list depends on whether the URL text contains a session parameter, checked
            // case-insensitively.
            List<String> hosts = CsBaseManager.getDownloadHost(downloadUrl.toLowerCase().contains("&session="));
            // Without a host list that contains the resolved host, exactly one attempt is made and
            // a failure is logged with a try count of 1.
            if (null == hosts || hosts.isEmpty() || !hosts.contains(host)) {
                try {
                    inputStream = getStreamFromNetwork(locationUrl, cacheDir, parameters);
                } catch (SelfIOException e) {
                    Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(e));
                    LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, 1, null, FAILURE, Log.getStackTraceString(e));
                    lastException = e;
                } catch (IOException e) {
                    Logger.e(TAG, "IOException:" + Log.getStackTraceString(e));
                    LogUtil.sendErrorLog(locationUrl, cacheDir, parameters, null, 1, null, FAILURE, Log.getStackTraceString(e));
                    lastException = e;
                }
            } else {
                boolean isSuccess = false;
                // Hosts are tried in list order by swapping every occurrence of the original host
                // text in the URL.
                for (String curHost : hosts) {
                    Logger.e(TAG, "Failover host:" + curHost);
                    failoverHost.add(curHost);
                    String newReqUrl = locationUrl;
                    try {
                        newReqUrl = locationUrl.replace(host, curHost);
                        Logger.e(TAG, "Failover requestUrl:" + newReqUrl);
                        inputStream = getStreamFromNetwork(newReqUrl, cacheDir, parameters);
                        // The loop breaks after the first attempt that does not throw, so a null
                        // result ends failover with isSuccess false.
                        isSuccess = null != inputStream;
                        break;
                    } catch (SelfIOException e) {
                        lastException = e;
                        Logger.e(TAG, "Failover SelfIOException:" + Log.getStackTraceString(e));
                        // A 404 stops trying further hosts and skips this try's error log.
                        if (404 == e.getResponseCode()) {
                            break;
                        }
                        // Failures other than 404 also record realUrl's host, so two failed hosts
                        // [h1, h2] produce a list of size 4.
                        failoverHost.add(new URL(realUrl).getHost());
                        LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, 0, null, FAILURE, Log.getStackTraceString(e));
                    } catch (IOException e) {
                        lastException = e;
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(e));
                        // The list size so far is reported as the try count for plain
                        // IOExceptions.
                        LogUtil.sendErrorLog(newReqUrl, cacheDir, parameters, null, failoverHost.size(), null, FAILURE, Log.getStackTraceString(e));
                    }
                }
                //换了ip重试之后上报成功与失败
                if (null != failoverHost && failoverHost.size() > 0) {
                    // The hosts list is non-empty here, so a summary is always sent, and its
                    // exceptions are swallowed so they cannot replace the returned stream or
                    // lastException.
                    if (isSuccess) { //成功
                        try {
                            LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, failoverHost.size(), failoverHost, SUCCESS, "");
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, failoverHost.size(), failoverHost, FAILURE, "");
                        } catch (Exception e) {
                        } 
                    }
                }
            }
        }

        if (null == inputStream) {
            throw lastException;
        } else {
            return inputStream;
        }

	}

}
