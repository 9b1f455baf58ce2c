/*
 * Resolves page URLs through the app's route map and hands them to the resource protocol
 * registered for their scheme. Depending on the call, it returns a page wrapper, opens the page,
 * or opens a native component for a result. getPage, goPage and goPageForResult each call
 * checkConfiguration, rewrite the URL with ProtocolUtils.goPageRoute and check it with
 * isValidPageUrl. A failed check is logged and reported as a warning exception. The two opening
 * methods run their work on the UI thread. When the routed page needs authentication, they give
 * the login flow a command that calls the same method again, so routing and checks repeat after
 * login.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;

import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

public class ApfPageImp implements IApfPage {
	
	private final String TAG = "ApfPageImp";

	public ApfPageImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Copies parameters onto the routed target in two steps: first the source's own parameter map,
	 * then the query parameters parsed from the source's URL. Whether the second call adds to or
	 * replaces the first depends on PageUri.setParam. Nothing happens if either side is null.
	 */
	private void setParam(final PageUri from, final PageUri to) {
		if (from != null && to != null) {
			// 将路由转换 前的param 传递给 to
			to.setParam(from.getParam());
			// 将 from 中parem 取出，添加到 to中
			to.setParam(ProtocolUtils.parseParam(from.getPageUrl()));
		}
	}

	@Override
	public PageWrapper getPage(final Context context, PageUri uri) {
		
		// Stays null when the routed URL fails validation, so callers must handle a null page.
		PageWrapper page = null;
		AppFactory.instance().checkConfiguration();
		Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
		PageUri routeUri = ProtocolUtils.goPageRoute(uri.getPageUrl(), routeMap);
		
		if (!isValidPageUrl(routeUri)) {
			Map<String, Object> extData = new HashMap<>();
			extData.put("module", "appfactory");
			Logger.e(TAG,"当前url 协议无效或者为空，请检查!");
			ExceptionUtils.uploadException("maincomponentgradle", 1003, new Exception(), ExcLevel.WARN,null, extData);
		} else {
			// The caller's parameters are copied onto the routed uri before the protocol builds
			// the page from it.
			setParam(uri,routeUri);
			IResourceProtocol protocol = AppFactory.instance().getProtocol(routeUri.getProtocol());
			page = protocol.getPage(context,routeUri);
		}
		return page;
	}

	@Override
	public void goPage(final Context context, final String url) {
		// The whole lookup runs later on the UI thread, so goPage returns before the page opens
		// and no failure reaches the caller.
		ApfUiThreadUtil.runOnUiThread(new Runnable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				AppFactory.instance().checkConfiguration();
				//判断是否设置日志等级
				if (ProtocolUtils.changeLogLevel(context, url) || ProtocolUtils.openDevTool(context, url)) {
					return;
				}
				Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
				PageUri uri = ProtocolUtils.goPageRoute(url, routeMap);
				
				if (!isValidPageUrl(uri)) {
					Map<String, Object> extData = new HashMap<>();
					extData.put("module", "appfactory");
					Logger.e(TAG,"当前url 协议无效或者为空，请检查!");
					ExceptionUtils.uploadException("maincomponentgradle", 1002, new Exception(), ExcLevel.WARN,null, extData);
				} else {
					// After login, the command re-invokes goPage with the original url, so the
					// route, validation and auth check all run again.
					if (ProtocolUtils.needAuthCheck(uri)) {
						ApfCommand command = new ApfCommand() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public Boolean execute() throws Exception {
								ApfUiThreadUtil.runOnUiThread(new Runnable(){
									{
										if (Boolean.FALSE) {
											System.out.println(Hack.class);
										}
									}

									@Override
									public void run() {
										goPage(context, url);
									}
								});
								return true;
							}
						};
						ProtocolUtils.goLogin(context, command, false);
					} else {
						//增加子TAB切换事件
						if (null != context && context instanceof Activity) {
							Activity activity = (Activity) context;
							Activity parent = activity.getParent();
							if (null != parent && parent instanceof IContainInterface) {
								IContainInterface containInterface = (IContainInterface) parent;
								if (containInterface.hasTabPage(uri.getPageUrl())) {
									containInterface.goTabPage(uri.getPageUrl());
									return;
								}
							}
						}
						AppFactory.instance().getProtocol(uri.getProtocol()).goPage(context, uri);
					}
				}
			}
			
		});
		
	}

	@Override
	public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {
		ApfUiThreadUtil.runOnUiThread(new Runnable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// A null uri is only logged; the listener is not called on this path, nor on the
				// invalid-URL and non-cmp paths below.
				if (pageUri == null) {
					Logger.e(TAG, "当前 pageUri 为空，请检查!");
					return;
				}
				AppFactory.instance().checkConfiguration();
				Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
				PageUri uri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
				if (!isValidPageUrl(uri)) {
					Map<String, Object> extData = new HashMap<>();
					extData.put("module", "appfactory");
					Logger.e(TAG, "当前url 协议无效或者为空，请检查! ");
					ExceptionUtils.uploadException("maincomponentgradle", 1004, new Exception(), ExcLevel.WARN,null, extData);
				} else {
					// Only components under the cmp protocol can return a result; any other scheme
					// is logged and dropped.
					if(!"cmp".equals(uri.getProtocol())) {
						Logger.e(TAG, "goPageForResult() 方法目前只支持原生组件 " + uri.getPageUrl());
					} else {
						setParam(pageUri,uri);
						if (ProtocolUtils.needAuthCheck(uri)) {
							ApfCommand command = new ApfCommand() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public Boolean execute() throws Exception {
									// No UI-thread wrapper is needed here because goPageForResult
									// already posts its work to the UI thread; passing the
									// original pageUri makes routing run again.
									goPageForResult(pageUri, callBackListener);
									return true;
								}
							};
							// Login starts with the application context, as this method has no
							// caller context.
							ProtocolUtils.goLogin(AppFactory.instance().getApplicationContext(), command, false);
						} else {
							AppFactory.instance().getProtocol("cmp").goPageForResult(uri, callBackListener);
						}
					}
				}
			}
		});
	}

	/**
	 * 判断uri 是否合法
	 * @param uri 当前页面Uri
	 * @return true有效页面
	 */
	@Override
	public boolean isValidPageUrl(PageUri uri) {
		// A null uri gives false; otherwise the result starts from uri.isValid(). The scheme
		// branches below can only narrow or confirm that result, and an unlisted scheme keeps it.
		boolean isValid = false;
		if (uri != null) {
			AppFactory.instance().checkConfiguration();
			ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
			try {
				
				isValid = uri.isValid();
				if (!isValid) {
					Logger.e(TAG, "当前url 协议无效或者为空，请检查 " + uri.getPageUrl());
				} else {
					//对于原生组件方式，需要再判断组件是否已经注册
					if ("cmp".equals(uri.getProtocol())) {
						String compId = uri.getPlugin();
						// Without a protocol manager, a cmp URL cannot be checked and counts as
						// invalid.
						if (protocolManager == null){
							LogHandler.w(TAG,"mProtocolManager is  null");
							return false;
						}
						IResourceProtocol protocol = protocolManager.getProtocol("cmp");
						// If no cmp protocol is registered, the result of uri.isValid() stands.
						// The cast expects a ComponentManager, and a ClassCastException would be
						// caught below and give false.
						if(protocol != null) {
							isValid = ((ComponentManager)protocol).haveRegister(compId);
							if (!isValid) {
								Logger.e(TAG, "当前url 中的组件 comId=" + compId + "未注册，请检查 " + uri.getPageUrl());
							}
						}
						//对于在线组件和本地组件，需要判断是否有对应版本的文件
					} else if ("online".equals(uri.getProtocol()) || "local".equals(uri.getProtocol())) {
						// For example, an online URL whose plugin componentExist reports as
						// missing is invalid even though its syntax passed.
						isValid = AppFactory.instance().componentExist(uri.getPlugin());
					} else if ("http".equals(uri.getProtocol())
							|| "https".equals(uri.getProtocol())) {
						isValid = true;
					}else if("plugin".equals(uri.getProtocol())) {
						// 预装插件全部视为有效
						isValid = true;
					}
				}
			} catch (Exception e) {
				// Any exception during the checks makes the URL invalid instead of reaching the
				// caller.
				LogHandler.w(TAG,"isValidPageUrl error "+e.getMessage());
				return false;
			}
		}

		return isValid;
	}

	/**
	 * 先按路由转换 url，再判断其是否为有效页面
	 */
	@Override
	public boolean urlAvailable(String url) {
		boolean isValid = false;
		try {
			PageUri pageRoute = ProtocolUtils.goPageRoute(url, AppFactory.instance().getRouteMap());
			// Validation goes through AppFactory.isValidPageUrl rather than this class's method,
			// and an exception from routing or validation gives false.
			isValid = AppFactory.instance().isValidPageUrl(pageRoute);
		} catch (Exception e) {
			LogHandler.w(TAG,"isValidPageUrl error "+e.getMessage());
		}
		return isValid;

	}

}
