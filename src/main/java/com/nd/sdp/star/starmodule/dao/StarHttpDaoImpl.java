/*
 * Sends REST requests for the Star module through ClientResource. doRequest first expands ${name}
 * placeholders in the URI with bindUri. It then copies any "$headers" map from the same argument
 * map onto the resource, attaches the body and dispatches on the request type. Resources come from
 * the optional factory when one is set; otherwise a new ClientResource is built for each call.
 * Responses are logged when the URI's host part contains dev, debug or beta.
 */
package com.nd.sdp.star.starmodule.dao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.Map;

/**
 * Star模块网络请求
 *
 */
public class StarHttpDaoImpl extends StarHttpDaoSimple implements StarHttpDao {

    /**
     * Placeholder delimiters. bindUri skips exactly two characters of the opener when reading the
     * key, so the opener length and that offset must stay in step.
     */
    private static final String URI_ARGUMENT_START = "${";
    private static final String URI_ARGUMENT_END = "}";

    private ClientResourceFactory resourceFactory;

    public StarHttpDaoImpl() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 替换URI中的参数<br>
     * <br>
     * uri参数替换原则：<br>
     * 1. 参数位置：${参数名}<br>
     * 2. 参数优先级：参数列表>GlobalHttpConfig<br>
     * 3. 参数列表和GlobalHttpConfig中都不存在时，替换为空字符串</br>
     *
     * @param url       含参数的URI
     * @param arguments 参数列表
     * @return 替换参数后的URI
     */
    public static String bindUri(String url, Map<String, Object> arguments) {
        // Missing values become the empty default, so an unresolved placeholder is dropped rather
        // than left in the URI.
        return bindUri(url, arguments, true, "");
    }

    public static String bindUri(String url, Map<String, Object> arguments, boolean needsCheckArgs, String defaultName) {
        int start = 0, end;
        start = url.indexOf(URI_ARGUMENT_START, start);
        // With no placeholder, the original string is returned untouched and no builder is made.
        if (start == -1) return url;
        end = url.indexOf(URI_ARGUMENT_END, start + 2);
        if (end == -1) return url;

        StringBuilder builder = new StringBuilder();
        int offset = 0;
        do {
            builder.append(url, offset, start);

            String key;
            Object value;
            boolean found;
            key = url.substring(start + 2, end);
            // A key present in the arguments wins over GlobalHttpConfig even when its value is
            // null; that null is then written as defaultName.
            if (arguments != null && arguments.containsKey(key)) {
                value = arguments.get(key);
                found = true;
            } else {
                value = GlobalHttpConfig.getArgument(key);
                found = value != null;
            }

            if (found) {
                builder.append(value == null ? defaultName : value);
            } else if (needsCheckArgs) {
                //参数不存在且需要进行参数校验时，使用默认值
                builder.append(defaultName);
            } else {
                // With checking off, an unresolved placeholder is copied back verbatim, braces
                // included.
                builder.append(url, start, end + 1);
            }

            offset = end + 1;
            start = url.indexOf(URI_ARGUMENT_START, offset);
            if (start == -1) break;
            end = url.indexOf(URI_ARGUMENT_END, start + 2);
        } while (end != -1);
        // Appends whatever follows the last closing brace, including any unmatched "${" remainder.
        if (offset < url.length()) {
            builder.append(url, offset, url.length());
        }
        return builder.toString();
    }

    @Override
    public <T> T doRequest(RequestType type, String uri, Object body, Map<String, Object> args, final Class<? extends T> responseClass) throws Exception {
        // Uri参数替换
        uri = bindUri(uri, args);

        ClientResource resource = getClientResource(uri);

        Object headers = null;
        // The "$headers" entry is read from the same map used for placeholder binding. Keys and
        // values go through String.valueOf, so a null value becomes the text "null".
        if (args != null && (headers = args.get("$headers")) instanceof Map) {
            for (Object entryObj : ((Map) headers).entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                resource.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        resource.addField(body);

        T result = null;
        // A request type outside these five cases leaves the result null. A null type makes the
        // switch throw NullPointerException.
        switch (type) {
            case GET:
                result = resource.get(responseClass);
                break;
            case PUT:
                result = resource.put(responseClass);
                break;
            case POST:
                result = resource.post(responseClass);
                break;
            case PATCH:
                result = resource.patch(responseClass);
                break;
            case DELETE:
                result = resource.delete(responseClass);
                break;
        }
        // The pattern must match the whole URI, and only the part between "://" and the next slash
        // is tested, so "dev" in the path does not trigger logging.
        if(uri.matches(".*://[^/]*(dev|debug|beta).*")){
            Log.d("StarHttpDao", "url:" + uri);
            Log.d("StarHttpDao", "result:" + (result instanceof String ? (String) result : JsonUtils.obj2json(result)));
        }
        return result;
    }

    @Deprecated
    private ClientResource getClientResource(String uri) {
        // Without a factory, each request gets its own new ClientResource.
        if (resourceFactory == null) {
            return new ClientResource(uri);
        }
        return resourceFactory.getClientResource(uri);
    }

    public ClientResourceFactory getResourceFactory() {
        return resourceFactory;
    }

    @Deprecated
    public void setResourceFactory(ClientResourceFactory factory) {
        this.resourceFactory = factory;
    }

    @Deprecated
    public interface ClientResourceFactory {
        public ClientResource getClientResource(String uri);
    }

}
