/*
 * Tests a map "get" method. The key parameter is found by @Key, or taken as index 0 when the
 * method has exactly one parameter. After installing the field's map, it runs the null-key call
 * when the map type rejects null keys. It then stores one random entry and expects null for a key
 * not in the map and the stored instance for the stored key.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.junit.Assert;

public class MapGetAction extends AbstractMapAction {

    public MapGetAction() {
        if (Boolean.FALSE) {//永远不会执行，仅引用Hack类
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void invokeNullValueAndVerify(Map map, Object[] params) throws InvocationTargetException, IllegalAccessException {

    }

    @Override
    public void test(TestContainer container, TestMethodInfo testMethodInfo,Field field) {
        super.test(container, testMethodInfo,field);
        int paramCount = mMethod.getParameterTypes().length;
        if (paramCount < 1) {
            throw new UncleTestError("参数数量异常：Map的get操作至少要有一个参数");
        }
        Annotation[][] pas = mMethod.getParameterAnnotations();
        mIndexOfKey = getIndex(pas, Key.class);
        mIndexOfValue = getIndex(pas, Value.class);
        // A single unannotated parameter is taken as the key; with more parameters there is no way
        // to pick it. Example: a lone get(@Value Object v) becomes key 0 and value 0, and
        // checkSameIndex then throws.
        if (mIndexOfKey < 0) {
            if (paramCount > 1) {
                throw new UncleTestError("参数注解异常：Map的get操作至少要有key，请在参数前添加@Key");
            } else {
                mIndexOfKey = 0;//只有一个参数
            }
        }
        checkSameIndex(mIndexOfKey, mIndexOfValue);
        boolean shouldClear = checkFinalField();
        Map map = initMap(field,mSrcObject);
        checkNullTarget(container,shouldClear);
        initContainer(map,field,shouldClear);
        IContainerCreator adaptor = MapCreatorFactory.getInstance().get(field.getType());
        if(!adaptor.acceptNullKey()){
            checkNullKey(container);
        }
        checkNormalKeyAndValue(map);
    }

    /**
     * The method is invoked with exactly one argument, so it must take a single parameter, and
     * mIndexOfKey is not used here. The randomkey from Tools.getDifferentValue must differ from
     * key for the first assertion to hold. The second assertion uses ==, so the returned value
     * must be the same object that was stored.
     */
    private void checkNormalKeyAndValue(Map map) {
        System.out.println("    测试正常输入");
        map.clear();
        Class[] classes = FieldTools.getActualParamType(mField);
        Object key = ClassTools.getRandomValue(classes[0]);
        Object value = ClassTools.getRandomValue(classes[1]);
        map.put(key, value);
        Object randomkey = Tools.getDifferentValue(classes[0], key);
        try {
            System.out.print("        获取map里不存在的key");
            Assert.assertTrue(mMethod.invoke(mSrcObject, randomkey) == null);
            System.out.println("    ....测试通过");
            System.out.print("        获取map里存在的key");
            Assert.assertTrue(mMethod.invoke(mSrcObject, key) == value);
            System.out.println("    ....测试通过");
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }

    }
}
