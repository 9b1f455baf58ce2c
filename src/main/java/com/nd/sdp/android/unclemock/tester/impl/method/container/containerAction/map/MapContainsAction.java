/*
 * Tests a map "contains" method that takes either a @Key or a @Value parameter, never both. For a
 * key it runs the null-key call, which must not return true, and then checkNormalKey. For a value
 * it runs the base null-value check and then checkNormalValue. Each normal check calls the method
 * on an empty map, on a map without the target and on a map with it, and expects false, false and
 * true. The tested method must return a Boolean, since its results are compared with equals.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.junit.Assert;

public class MapContainsAction extends AbstractMapAction {

    public MapContainsAction() {
        if (Boolean.FALSE) {//永远不会执行，仅引用Hack类
            System.out.println(Hack.class);
        }
    }

    /**
     * Traced: with the value slot null, an empty map gives false. put(null, oldValue) then adds a
     * null key whose value is not null, so the result is still false. put(null, null) replaces
     * that value with null, so the call must give true. The map therefore has to accept a null
     * key.
     */
    @Override
    protected void invokeNullValueAndVerify(Map map, Object[] params) throws InvocationTargetException, IllegalAccessException {
        System.out.println("        测试map为empty时" + mMethod.getName() + "(null)");
        map.clear();
        Object oldValue = params[mIndexOfValue];
        params[mIndexOfValue] = null;
        Tools.assertTrue(mMethod.invoke(mSrcObject, params).equals(false));
        System.out.println("        测试map不空且没有元素为null时" + mMethod.getName() + "(null)");
        map.put(params[mIndexOfValue], oldValue);
        Tools.assertTrue(mMethod.invoke(mSrcObject, params).equals(false));
        System.out.println("        测试map不空且有元素为null时" + mMethod.getName() + "(null)");
        map.put(params[mIndexOfValue], null);
        Tools.assertTrue(mMethod.invoke(mSrcObject, params).equals(true));
    }

    @Override
    public void test(TestContainer container, TestMethodInfo testMethodInfo,Field field) {
        super.test(container, testMethodInfo,field);
        Class[] paramsClazz = mMethod.getParameterTypes();
        int paramCount = paramsClazz.length;
        if (paramCount < 1) {
            throw new UncleTestError("参数数量异常：contains操作必须有key或者value");
        }
        Annotation[][] pas = mMethod.getParameterAnnotations();
        mIndexOfKey = getIndex(pas, Key.class);
        mIndexOfValue = getIndex(pas, Value.class);
        if (mIndexOfKey > -1 && mIndexOfValue > -1) {
            throw new UncleTestError("参数注解异常：contains操作key和value只能取其一");
        }
        boolean shouldClear = checkFinalField();
        Map map = initMap(field,mSrcObject);
        checkNullTarget(container,shouldClear);
        initContainer(map,field,shouldClear);
        // A key index of -1 sends the test down the value branch.
        if (mIndexOfKey >= 0) {
            Object result = checkNullKey(container);
            // checkNullKey returns null when the expected exception is thrown, so null and false
            // both pass and only true fails.
            Assert.assertFalse(Boolean.TRUE.equals(result));
            map.clear();
            checkNormalKey(map);
        } else {
            map.clear();
            checkNullValue(map,container);
            checkNormalValue(map);
        }
    }

    /**
     * initMapValue leaves one entry and puts its value in normalParams. diffParams must hold a
     * different value for the middle step to give false. Putting realValue back into diffParams
     * then makes the last call true.
     */
    private void checkNormalValue(Map map) {
        System.out.println("    测试正常输入");
        Object[] normalParams = initMapValue(map);
        Object realValue = normalParams[mIndexOfValue];
        Object key = map.keySet().iterator().next();
        Object[] diffParams = getDifferentParams(normalParams);
        try {
            System.out.println("        测试map为empty时" + mMethod.getName() + "(value)");
            map.clear();
            // The !equals(true) check accepts false or any result other than Boolean.TRUE.
            Tools.assertTrue(!mMethod.invoke(mSrcObject, normalParams).equals(true));
            System.out.println("        测试map不空且不含value时" + mMethod.getName() + "(value)");
            map.put(key, realValue);
            Tools.assertTrue(!mMethod.invoke(mSrcObject, diffParams).equals(true));
            System.out.println("        测试map不空且含value时" + mMethod.getName() + "(value)");
            diffParams[mIndexOfValue] = realValue;
            Tools.assertTrue(mMethod.invoke(mSrcObject, diffParams).equals(true));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }

    /**
     * The map first holds nothing, then only an entry under the key from diffParams, then also the
     * original key. normalParams is used for all three calls, so the middle step relies on
     * diffParams having a different key.
     */
    private void checkNormalKey(Map map) {
        System.out.println("    测试正常输入");
        Object[] normalParams = initMapValue(map);
        Object key = normalParams[mIndexOfKey];
        Object value = map.get(key);
        Object[] diffParams = getDifferentParams(normalParams);
        map.clear();
        try {
            System.out.println("        测试map为empty时" + mMethod.getName() + "(key)");
            Tools.assertTrue(!(mMethod.invoke(mSrcObject, normalParams).equals(true)));
            map.put(diffParams[mIndexOfKey], value);
            System.out.println("        测试map不空且不含指定的key时" + mMethod.getName() + "(key)");
            Tools.assertTrue(!(mMethod.invoke(mSrcObject, normalParams).equals(true)));
            System.out.println("        测试map不空且含指定的key时" + mMethod.getName() + "(key)");
            map.put(key, value);
            Tools.assertTrue(mMethod.invoke(mSrcObject, normalParams).equals(true));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }
}
