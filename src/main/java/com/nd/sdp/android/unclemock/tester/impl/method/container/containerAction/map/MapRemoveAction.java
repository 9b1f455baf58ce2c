/*
 * Checks that a map-removing method under test really removes entries from the map field it
 * targets, calling it by reflection. test finds the @Key and @Value parameter positions, prepares
 * the map field, then runs null-key, null-value and normal-input checks depending on which
 * parameters exist and what the field's map type accepts. Each normal check clears the map, seeds
 * one random entry through initValue, calls the method with altered arguments expecting the entry
 * to survive, then with the seeded key expecting it gone. mIndexOfKey and mIndexOfValue are shared
 * state set in test before any check reads them.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 *Map容器删除操作验证
 */
public class MapRemoveAction extends AbstractMapAction {

    public MapRemoveAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void checkNormalKey(final Map field, final String methodName) {
        System.out.println("    " + "测试正常输入");
        // initValue clears the map and seeds it with the key from these random arguments, so the
        // containsKey asserts below refer to that single entry.
        Object[] randomParam = initValue(field, methodName);
        Object key = randomParam[mIndexOfKey];
        //使用随机的非法输入进行测试
        Object[] params = getDifferentParams(randomParam);
        try {
            mMethod.invoke(mSrcObject, params);
            //断言：非法情况下不能remove
            Tools.assertTrue(field.containsKey(key));
            //恢复正确值，使用正确的值再进行测试,remove全部
            params[mIndexOfKey] = key;
            // Only the key slot is restored, so any other argument keeps its altered value; the
            // entry must still be removed by key alone.
            mMethod.invoke(mSrcObject, params);
            Tools.assertTrue(!field.containsKey(key));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }

    private void checkNormalKeyAndValue(final Map field, final String methodName) {
        System.out.println("    " + "测试正常输入");
        Object[] randomParam = initValue(field, methodName);
        Object key = randomParam[mIndexOfKey];
        Object value = randomParam[mIndexOfValue];
        //使用随机的非法输入进行测试
        Object[] params = getDifferentParams(randomParam);
        try {
            //key和value均为非法值
            Object normalKey = params[mIndexOfKey];
            mMethod.invoke(mSrcObject, params);
            //断言：key和value均非法，不移除数据
            Tools.assertTrue(field.containsKey(key));
            Tools.assertTrue(field.containsValue(value));

            //只恢复key
            params[mIndexOfKey] = randomParam[mIndexOfKey];
            // The value slot still holds the altered value from getDifferentParams here, so only
            // the key matches the seeded entry.
            mMethod.invoke(mSrcObject, params);
            //断言：只有key正确，不移除数据
            Tools.assertTrue(field.containsKey(key));
            Tools.assertTrue(field.containsValue(value));

            //只恢复value
            params[mIndexOfKey] = normalKey;
            params[mIndexOfValue] = value;
            mMethod.invoke(mSrcObject, params);
            //断言：只有value正确，不移除数据
            Tools.assertTrue(field.containsKey(key));
            Tools.assertTrue(field.containsValue(value));

            //恢复正确值，使用正确的值再进行测试,remove全部
            params[mIndexOfKey] = key;
            // The value slot was restored in the previous step, so setting the key here makes both
            // arguments match the seeded entry.
            mMethod.invoke(mSrcObject, params);
            Tools.assertTrue(!field.containsKey(key));
            Tools.assertTrue(!field.containsValue(value));
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }

    /**
     * 每次测试前初始化数据
     *
     * @param field 容器
     * @param methodName 方法名
     *
     * @return 随机参数
     */
    private Object[] initValue(final Map field, final String methodName) {
        //每次test前clear原始数据，使用put put随机的key、value，之后使用remove测试代码验证容器工作正常
        field.clear();
        // The returned array is the one the callers later alter, so the seeded key and value must
        // come from it.
        Object[] randomParam = Tools.getRandomParam(mMethod);
        Object key = randomParam[mIndexOfKey];
        Object value;
        if (mIndexOfValue > -1) {
            value = randomParam[mIndexOfValue];
        } else {
            // With no @Value parameter the value type is the field's last generic argument; for a
            // Map<String, Integer> field that is Integer.
            Class[] typeClasses = FieldTools.getActualParamType(mField);
            value = ClassTools.getRandomValue(typeClasses[typeClasses.length - 1]);
        }
        field.put(key, value);
        //断言：put正确的数据之后，使用contains依然能查询到
        Tools.assertTrue(field.containsKey(key));
        Tools.assertTrue(field.containsValue(value));
        return randomParam;
    }

    @Override
    protected void invokeNullValueAndVerify(final Map field, final Object[] randomParam)
            throws InvocationTargetException, IllegalAccessException {
        //存在现有数据的情况下，使用现有key和为null的value调用，期望值是size不变
        field.clear();
        field.put(randomParam[mIndexOfKey], randomParam[mIndexOfValue]);
        Tools.assertTrue(field.size() == 1);
        //remove指定key
        randomParam[mIndexOfValue] = null;
        // This writes null into the caller's randomParam array, so the caller sees the value slot
        // cleared after this returns.
        mMethod.invoke(mSrcObject, randomParam);
        //断言：当value为null时，不移除数据
        Tools.assertTrue(field.size() == 1);
    }

    @Override
    public void test(final TestContainer container, final TestMethodInfo method, final Field field) {
        // Base setup runs first; every later step reads mMethod, mField or mSrcObject.
        super.test(container, method, field);
        Class[] parameterTypes = mMethod.getParameterTypes();
        int paramNum = parameterTypes.length;
        if (paramNum < 1) {
            throw new UncleTestError("参数数量异常：remove操作必须有key或者value");
        }

        Annotation[][] annotations = mMethod.getParameterAnnotations();
        mIndexOfKey = getIndex(annotations, Key.class);
        mIndexOfValue = getIndex(annotations, Value.class);
        // Without @Key a single parameter is taken as the key, so remove(Object) uses index 0;
        // with two or more parameters @Key is required.
        if (mIndexOfKey < 0) {
            if (parameterTypes.length > 1) {
                //参数大于1，代表同时有key和value
                throw new UncleTestError("参数注解异常：remove操作必须有key，请在参数前添加@Key");
            }
            mIndexOfKey = 0;
        }

        checkSameIndex(mIndexOfKey, mIndexOfValue);
        boolean isFinal = checkFinalField();
        Map field1 = initMap(field, mSrcObject);
        checkNullTarget(container, isFinal);
        initContainer(field1, field, isFinal);

        String methodName = mMethod.getName();
        // The value branch runs only when a @Value parameter exists; in both branches the null-key
        // check is skipped when the creator for the field's type reports acceptNullKey as false.
        if (mIndexOfValue >= 0) {
            if (MapCreatorFactory.getInstance().get(mField.getType()).acceptNullKey()) {
                checkNullKey(container);
            }
            field1.clear();
            checkNullValue(field1, container);
            checkNormalKeyAndValue(field1, methodName);
        } else {
            field1.clear();
            if (MapCreatorFactory.getInstance().get(mField.getType()).acceptNullKey()) {
                checkNullKey(container);
            }
            checkNormalKey(field1, methodName);
        }
    }
}
