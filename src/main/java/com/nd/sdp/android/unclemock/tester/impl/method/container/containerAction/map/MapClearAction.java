/*
 * Tests a no-argument map "clear" method. After installing the field's map, it calls the method on
 * the empty map, then seeds one entry with initMapValue and calls it again, asserting that the map
 * is empty after each call.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerAction.map;

import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class MapClearAction extends AbstractMapAction {

    public MapClearAction() {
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
        boolean shouldClear = checkFinalField();
        Map map = initMap(field,mSrcObject);
        checkNullTarget(container,shouldClear);
        initContainer(map,field,shouldClear);

        try {
            System.out.println("    测试" + mField.getName() + "为empty");
            // invoke passes no arguments, so the tested method must declare none.
            mMethod.invoke(mSrcObject);
            Tools.assertTrue(map.isEmpty());
            System.out.println("    测试" + mField.getName() + "不为empty");
            // The arguments returned by initMapValue are not needed; only the seeded entry matters
            // here.
            initMapValue(map);
            Tools.assertTrue(!map.isEmpty());
            mMethod.invoke(mSrcObject);
            Tools.assertTrue(map.isEmpty());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e.getTargetException().getMessage());
        }
    }

}
