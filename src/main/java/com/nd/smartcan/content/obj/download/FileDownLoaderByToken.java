/*
 * Opens a download stream for a file after getting an access token from an IGetToken provider and
 * adding it to the URL. getStream first appends the token, policy and expiry to the URL. It then
 * resolves a configured base-URL placeholder and passes the URL through the inherited getLocation.
 * After that it either makes one network attempt or walks the host list from CsBaseManager,
 * swapping the host on each try. Failures and failover outcomes are reported through
 * LogUtil.sendErrorLog, and the last IOException is rethrown when no stream is obtained.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.utils.Utils;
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

public class FileDownLoaderByToken extends BaseFileDownLoader{
	private static final String TAG = FileDownLoaderByToken.class.getSimpleName();
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	/**
	 * When null, getStream skips the token step entirely and the URL is used without token
	 * parameters.
	 */
	IGetToken iGetToken; 
	String path = null;
	String dentryId = null;
	
	/**
	 * Passed unchanged to IGetToken.getToken as its last argument.
	 */
	String tokenParams = "";
	
	/**
	 * 构造函数
	 * @param iGetToken ：业务方据此可详细获取该用户对于指定mDentryId和path的可下载Token
	 * path:文件下载路径
	 * dentryId ：dentryId
	 */
	public FileDownLoaderByToken(IGetToken iGetToken,String path,String dentryId,String tokenParams) {
		this.iGetToken = iGetToken;
		this.path = path;
		this.dentryId = dentryId;
		this.tokenParams = tokenParams;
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
		// Stays null when there is no token provider, which makes the three log values below null
		// too.
		TokenInfo tokenInfo = null;
		if(null != iGetToken){
		    IGetToken.TokenType type = null;
		    // At least one of dentryId and path must be set; when both are set, the path check
		    // runs second, so DOWNLOAD_PATH wins.
		    if(dentryId == null && path == null){
		        throw new Exception("dentryId、path must not be null");
		    }
            if (null != dentryId) {
                type = IGetToken.TokenType.DOWNLOAD_ID;
            }
            if (null != path) {
                type = IGetToken.TokenType.DOWNLOAD_PATH;
            }
			// The provider receives both identifiers whatever type was chosen; a null result or an
			// empty token, policy or expireAt aborts the download with an Exception.
			tokenInfo = iGetToken.getToken(type, path, dentryId,tokenParams);
            if(tokenInfo == null){
            	throw new Exception("tokenInfo must not be null");
            }
            if(tokenInfo.token ==null ||  tokenInfo.token.equals("")){
            	throw new Exception("token must not be null");
            }
            if(tokenInfo.policy ==null ||  tokenInfo.policy.equals("")){
            	throw new Exception("policy must not be null");
            }
            if(tokenInfo.expireAt ==null ||  tokenInfo.expireAt.equals("")){
            	throw new Exception("expire_at must not be null");
            }
            downloadUrl += "&token=" + tokenInfo.token+ "&policy=" +tokenInfo.policy + "&expireAt=" + Utils.urlEncode(tokenInfo.expireAt);
		}
		// without a token provider there is no token data to report
		String logToken = tokenInfo != null ? tokenInfo.token : null;
		String logPolicy = tokenInfo != null ? tokenInfo.policy : null;
		String logExpireAt = tokenInfo != null ? tokenInfo.expireAt : null;
		
		

        // withoutQuery cuts everything from the first '?', so the token, policy and expiry
        // appended above stay out of these log lines.
        Logger.e(TAG, "remoteUrl:" + withoutQuery(downloadUrl));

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

        	Logger.e(TAG, "realUrl:" + withoutQuery(realUrl));
        	String locationUrl = getLocation(realUrl, cacheDir, parameters);
        	Logger.e(TAG, "locationUrl:" + withoutQuery(locationUrl));
        	
        	List<String> failoverHost = new ArrayList<String>();
            // A malformed locationUrl throws MalformedURLException here, outside any try, so it
            // goes straight to the caller.
            String host = new URL(locationUrl).getHost();
            // The host list is chosen by whether the URL text contains a token parameter, checked
            // case-insensitively.
            List<String> hosts = CsBaseManager.getDownloadHost(downloadUrl.toLowerCase().contains("&token="));
            // Failover applies only when the resolved host is one of the listed hosts; otherwise a
            // single attempt is made, and a failure is logged with a try count of 1.
            if (null == hosts || hosts.isEmpty() || !hosts.contains(host)) {
                try {
                    inputStream = getStreamFromNetwork(locationUrl, cacheDir, parameters);
                } catch (SelfIOException e) {
                    Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(e));
                    LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, 1, null, FAILURE, Log.getStackTraceString(e),logToken,logPolicy,logExpireAt);
                    lastException = e;
                } catch (IOException e) {
                    Logger.e(TAG, "IOException:" + Log.getStackTraceString(e));
                    LogUtil.sendErrorLog(locationUrl, cacheDir, parameters, null, 1, null, FAILURE, Log.getStackTraceString(e),logToken,logPolicy,logExpireAt);
                    lastException = e;
                }
            } else {
                boolean isSuccess = false;
                // Hosts are tried in list order, and String.replace swaps every occurrence of the
                // original host text in the URL.
                for (String curHost : hosts) {
                    Logger.e(TAG, "Failover host:" + curHost);
                    failoverHost.add(curHost);
                    String newReqUrl = locationUrl;
                    try {
                        newReqUrl = locationUrl.replace(host, curHost);
                        Logger.e(TAG, "Failover requestUrl:" + withoutQuery(newReqUrl));
                        inputStream = getStreamFromNetwork(newReqUrl, cacheDir, parameters);
                        // The loop breaks after the first attempt that does not throw, even one
                        // that returned null, in which case isSuccess stays false.
                        isSuccess = null != inputStream;
                        break;
                    } catch (SelfIOException e) {
                        lastException = e;
                        Logger.e(TAG, "Failover SelfIOException:" + Log.getStackTraceString(e));
                        // A 404 response stops trying further hosts and skips this try's error
                        // log.
                        if (404 == e.getResponseCode()) {
                            break;
                        }
                        // Failures other than 404 also record realUrl's host, so the list can
                        // outgrow the number of tries. Example: hosts [h1, h2] both failing with
                        // 500 give [h1, real, h2, real], size 4.
                        failoverHost.add(new URL(realUrl).getHost());
                        LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, 0, null, FAILURE, Log.getStackTraceString(e),logToken,logPolicy,logExpireAt);
                    } catch (IOException e) {
                        lastException = e;
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(e));
                        // Plain IOExceptions log the retried URL, with the list size so far as the
                        // try count.
                        LogUtil.sendErrorLog(newReqUrl, cacheDir, parameters, null, failoverHost.size(), null, FAILURE, Log.getStackTraceString(e),logToken,logPolicy,logExpireAt);
                    }
                }
                //换了ip重试之后上报成功与失败
                if (null != failoverHost && failoverHost.size() > 0) {
                    // In this branch hosts is non-empty, so at least one host was recorded and a
                    // summary is always sent. Its exceptions are swallowed so they cannot replace
                    // the returned stream or lastException.
                    if (isSuccess) { //成功
                        try {
                            LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, failoverHost.size(), failoverHost, SUCCESS, "",logToken,logPolicy,logExpireAt);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            LogUtil.sendErrorLog(realUrl, cacheDir, parameters, null, failoverHost.size(), failoverHost, FAILURE, "",logToken,logPolicy,logExpireAt);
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

	private static String withoutQuery(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}
}
