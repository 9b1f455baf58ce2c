/*
 * Tests a map "add" method through reflection; the method needs @Key and @Value on two different
 * parameters, and its effect is checked on the map installed in the tested field. After the index
 * and field checks, it runs a null-key call when the field's map type rejects null keys and a
 * null-value check when it rejects null values. It then makes a fresh insert and a second insert
 * with the same key and a new value. The map is cleared between these phases so each one begins
 * empty.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class MapAddAction extends AbstractMapAction {

    public MapAddAction() {
        if (Boolean.FALSE) {//永远不会执行，仅引用Hack类
            System.out.println(Hack.class);
        }
    }

    /**
     * The value slot is set to null and the method is called. The stored entry is checked only
     * when the creator for the field type accepts null values, and then the key must map to null.
     */
    @Override
    protected void invokeNullValueAndVerify(Map map, Object[] params) throws InvocationTargetException, IllegalAccessException {
        //测试 value = null
        params[mIndexOfValue] = null;
        mMethod.invoke(mSrcObject, params);
        if(MapCreatorFactory.getInstance().get(mField.getType()).acceptNullValue()){
            Object currentKey = params[mIndexOfKey];
            Tools.assertTrue(map.containsKey(currentKey));
            Tools.assertTrue(map.get(currentKey) == null);
        }
    }

    @Override
    public void test(TestContainer container, TestMethodInfo testMethodInfo,Field field) {
        super.test(container, testMethodInfo,field);
        Class[] paramsClazz = mMethod.getParameterTypes();
        int paramCount = paramsClazz.length;
        // Fewer than two parameters cannot hold both a key and a value.
        if (paramCount < 2) {
            throw new UncleTestError("参数数量异常：add操作时必须同时有key和value");
        }
        Annotation[][] pas = mMethod.getParameterAnnotations();
        mIndexOfKey = getIndex(pas, Key.class);
        mIndexOfValue = getIndex(pas, Value.class);
        checkKeyIndex(mIndexOfKey);
        checkValueIndex(mIndexOfValue);
        checkSameIndex(mIndexOfKey, mIndexOfValue);
        // The result of checkFinalField decides, in initContainer, whether the map is cleared in
        // place or written into the field.
        boolean shouldClear = checkFinalField();
        Map map = initMap(field,mSrcObject);
        checkNullTarget(container,shouldClear);
        IContainerCreator adaptor = MapCreatorFactory.getInstance().get(field.getType());
        initContainer(map,field,shouldClear);
        if(!adaptor.acceptNullKey()){
            checkNullKey(container);
        }
        // The null-key call may have stored an entry, so it is removed before the next phase.
        map.clear();
        if(!adaptor.acceptNullValue()){
            checkNullValue(map,container);
        }
        map.clear();
        // Fresh random arguments on an empty map should give exactly one entry.
        Object[] params = Tools.getRandomParam(mMethod);
        try {
            System.out.println("    测试正常输入:");
            System.out.print("      测试输入不重复的数据:");
            mMethod.invoke(mSrcObject, params);
            Tools.assertTrue(map.size() == 1);
            // The == check needs the stored value to be the same object that was passed, not just
            // an equal one.
            Tools.assertTrue(map.get(params[mIndexOfKey]) == params[mIndexOfValue]);
            System.out.println(" ....测试通过");
            // Only the value slot of params2 is used. The key of params is kept, so the second
            // call hits the existing entry.
            Object[] params2 = getDifferentParams(params);
            System.out.print("      测试相同的key，不同的value:");
            Object preValue = params[mIndexOfValue];
            Object currentValue = params2[mIndexOfValue];
            params[mIndexOfValue] = currentValue;
            mMethod.invoke(mSrcObject, params);
            // DEFAULT defers to the creator's replaceWhenExist, REPLACE expects the new value, and
            // any other choice expects the old one. Example: after put(k, v1) and then put(k, v2),
            // the map must still hold one entry, with get(k) == v2 when replacing and v1
            // otherwise.
            TestContainer.ActionWhenExist action = container.replaceWhenExist();
            if(action == TestContainer.ActionWhenExist.DEFAULT){
                if(adaptor.replaceWhenExist()){//执行替换为新值
                    Tools.assertTrue(map.size() == 1);
                    Tools.assertTrue(map.get(params[mIndexOfKey]) == currentValue);
                    System.out.println(" ....map里的旧值被替换，测试通过");
                }else{//执行不替换，还是维持旧值
                    Tools.assertTrue(map.size() == 1);
                    Tools.assertTrue(map.get(params[mIndexOfKey]) == preValue);
                    System.out.println(" ....map里的旧值未被替换，测试通过");
                }
            }else if(action == TestContainer.ActionWhenExist.REPLACE){//执行替换
                Tools.assertTrue(map.size() == 1);
                Tools.assertTrue(map.get(params[mIndexOfKey]) == currentValue);
                System.out.println(" ....map里的旧值被替换，测试通过");
            }else{//执行不替换， 维持旧值
                Tools.assertTrue(map.size() == 1);
                Tools.assertTrue(map.get(params[mIndexOfKey]) == preValue);
                System.out.println(" ....map里的旧值未被替换，测试通过");
            }
        } catch (IllegalAccessException e) {
            // Invocation failures are printed here and then reported as a test error.
            e.printStackTrace();
            throw new UncleTestError("add方法调用异常：" + e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new UncleTestError("add方法调用异常：" + e.getCause());
        }
    }


}
