/*
 * Shared base for the Map action testers. It checks that the @Key and @Value parameter indices are
 * usable, prepares the Map held in the tested field, and drives a call with a null key. initMap
 * reads or creates the field's map and empties it. initContainer then either clears that map in
 * place or writes it back into mSrcObject, so the subclass's local map is the one the tested
 * method acts on. initMapValue seeds one random entry and builds call arguments that point at it.
 * The fields mMethod, mSrcObject, mField, mIndexOfKey and mIndexOfValue are inherited from
 * AbstractAction and read here.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.AbstractAction;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

@SuppressWarnings("rawtypes")
abstract class AbstractMapAction extends AbstractAction<Map> {

    AbstractMapAction() {
        if (Boolean.FALSE) {//永远不会执行，仅引用Hack类
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void checkSameIndex(int indexOfKey, int indexOfValue) {
        // Two indices of -1 are also equal and throw here, so callers set or check each index
        // before this call.
        if (indexOfKey == indexOfValue) {
            throw new UncleTestError("@Key和@Value注解不能同时用在一个参数上");
        }

    }

    void checkKeyIndex(int indexOfKey) {
        if (indexOfKey < 0) {
            throw new UncleTestError("请在对应的key参数前添加注解 @Key ");
        }
    }

    /**
     * Calls the method with random arguments and null at the key index. A normal return is handed
     * back to the caller. An exception of type errorWhenNullKey passes and returns null. Any other
     * exception ends as UncleTestError, and an IllegalArgumentException or NullPointerException
     * gets a hint message.
     */
    @Override
    protected Object checkNullKey(TestContainer container) {
        System.out.print("    测试 key = null");
        Object[] params = Tools.getRandomParam(mMethod);
        // Every other argument stays random and only the key slot is nulled, so a failure points
        // at the key handling.
        params[mIndexOfKey] = null;
        try {
            Object result = mMethod.invoke(mSrcObject, params);
            System.out.println("    ....测试通过");
            return result;
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            Class errorClass = container.errorWhenNullKey();

            Throwable targetException = e.getTargetException();
            if (errorClass.isInstance(targetException)) {
                System.out.println("    ....测试通过");
                return null;
            } else if (targetException instanceof IllegalArgumentException || targetException instanceof NullPointerException) {
                throw new UncleTestError(mMethod.getName() + "方法里未对传入的key进行判空\n或者当key为空时你抛出了 IllegalArgumentException，但是未在注解里里声明你抛出的是这个异常，请设置errorWhenNullKey = IllegalArgumentException.class");
            } else {
                throw new UncleTestError(e.getMessage());
            }
        }
    }

    /**
     * With shouldClear true the map is emptied in place and the field is not touched. With false,
     * map is stored into the field by name, so later assertions on map see what the tested method
     * changes.
     */
    void initContainer(Map map, Field field, boolean shouldClear) {
        if(shouldClear){
            map.clear();
        }else{
            UncleMock.setValue(mSrcObject,field.getName(),map);
        }
    }

    /**
     * The map read from obj's field is reused when present. A null field gets a new map from the
     * creator registered for the field's declared type, and a null from that creator ends in
     * UncleTestError.
     */
    Map initMap(Field field, Object obj) {
        Map map = (Map) UncleMock.getValue(obj, field.getName());
        Class<?> mapClazz = field.getType();
        if (map == null) {
            map = (Map) MapCreatorFactory.getInstance().get(mapClazz).create();
        }
        if(map == null){
            String clazzName = mapClazz.getSimpleName();
            throw new UncleTestError(String.format("无法识别的Map类型:%s,如果需要，请在测试之前调用以下方法：\n" +
                    "MapCreatorFactory.getInstance().register(%s,new BaseMapCreator(){   " +
                    "@override   public Map create() {\n" +
                    "        return new %s();\n" +
                    "   }})",clazzName,clazzName,clazzName));
        }
        // Clearing even a reused map means each test starts from zero entries, whatever the field
        // held before.
        map.clear();
        return map;
    }

    /**
     * classes[0] and classes[1] are the field's generic key and value types. Example: for
     * Map<String, Integer>, one random String key and one random Integer value are stored. The
     * returned arguments carry them at mIndexOfKey and mIndexOfValue, each slot only when its
     * index is not -1.
     */
    Object[] initMapValue(Map map) {
        map.clear();
        Class[] classes = FieldTools.getActualParamType(mField);
        Object key = ClassTools.getRandomValue(classes[0]);
        Object value = ClassTools.getRandomValue(classes[1]);
        map.put(key, value);
        Tools.assertTrue(map.containsKey(key));
        Tools.assertTrue(map.containsValue(value));
        Object[] params = Tools.getRandomParam(mMethod);
        if (mIndexOfKey > -1) {
            params[mIndexOfKey] = key;
        }
        if (mIndexOfValue > -1) {
            params[mIndexOfValue] = value;
        }
        return params;
    }
}
