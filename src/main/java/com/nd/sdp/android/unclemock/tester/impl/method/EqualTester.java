/*
 * Verifies a class's boolean equals method against the fields listed in a TestEqual annotation,
 * throwing UncleTestError when any check fails. test first checks the return type and that at
 * least one field is named. It then checks the spied source against itself, null and an object of
 * another class, and builds two new instances of the source's class. checkFields runs checkEqual
 * on each named field, non-null fields before nullable ones, and print numbers each step on
 * standard output.
 */
package com.nd.sdp.android.unclemock.tester.impl.method;

import com.nd.sdp.android.unclemock.annotations.TestEqual;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

import org.powermock.reflect.Whitebox;

/**
 * 测试@TestEqual
 */
public class EqualTester implements IAnnotationTester<TestEqual, TestMethodInfo> {

    /**
     * Step counter for print; it is static, so all instances share it, and test resets it to 0 on
     * each call.
     */
    private static int mIndex;

    public EqualTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * @param o1            对象1
     * @param o2            对象2
     * @param field         变量
     * @param shouldNullable 是否应该测试null
     */
    private void checkEqual(Object o1, Object o2, Field field, boolean shouldNullable) {
        String fieldName = field.getName();
        Class type = field.getType();
        // Only simple types and String are accepted; any other field type aborts with an error
        // naming the type.
        if (ClassTools.isSimpleClass(type) || type == String.class) {
            Object firstValue = ClassTools.getDefaultValue(type);
            // When the tools give no default for the type (null), string literals are used so the
            // field still gets a non-null value.
            if (firstValue == null) {
                firstValue = "first";
            }

            Object secondValue = ClassTools.getNextDefaultValue(type);
            if (secondValue == null) {
                secondValue = "next";
            }

            // Nullable fields get three more checks: both null must be equal, and null on either
            // side against firstValue must be unequal.
            if (shouldNullable) {
                print(fieldName + "都为Null" + "---");
                UncleMock.setValue(o1, fieldName, null);
                UncleMock.setValue(o2, fieldName, null);
                print(fieldName + "不都为Null" + "---");
                Tools.assertTrue(o1.equals(o2));
                UncleMock.setValue(o1, fieldName, firstValue);
                Tools.assertTrue(!o1.equals(o2));
                UncleMock.setValue(o1, fieldName, null);
                UncleMock.setValue(o2, fieldName, firstValue);
                Tools.assertTrue(!o1.equals(o2));
            }

            print(fieldName + "都不为Null但是不相等" + "---");
            // Both sides are non-null here, so values that differ must make equals return false.
            UncleMock.setValue(o1, fieldName, firstValue);
            UncleMock.setValue(o2, fieldName, secondValue);
            Tools.assertTrue(!o1.equals(o2));

            print(fieldName + "都不为Null且相等" + "---");
            // This leaves both objects holding firstValue, and the values stay set, so later
            // fields are compared while every earlier field is already equal.
            UncleMock.setValue(o2, fieldName, firstValue);
            Tools.assertTrue(o1.equals(o2));
        } else {
            throw new UncleTestError("equal方法内不能使用" + type.getSimpleName() + "类型作为条件");
        }
    }

    /**
     * 检测这些变量能够相等
     * @param fieldNames 面对的变量
     * @param o1        对象1
     * @param o2        对象2
     */
    private void checkFields(String[] fieldNames, Object o1, Object o2, boolean nullable) {
        // Fields are looked up on o1, and the same o1 and o2 pair is passed on each call, so
        // values set for one field carry over to the next.
        for (String s : fieldNames) {
            Field field = FieldTools.getField(o1, s);
            checkEqual(o1, o2, field, nullable);
        }
    }

    private void print(String str) {
        mIndex++;
        // Only the first step is printed without a leading newline, so output reads "1.a", then
        // "\n2.b" and so on.
        if (mIndex == 1) {
            System.out.print(mIndex + "." + str);
        } else {
            System.out.print("\n" + mIndex + "." + str);
        }
    }

    @Override
    public Object test(TestEqual mTestTag, TestMethodInfo testTag) {
        mIndex = 0;
        // 检测返回值是否正确
        Class returnClass = testTag.getReturnType();
        if (returnClass == boolean.class || returnClass == Boolean.class) {
            String[] nullableField = mTestTag.nullableFields();
            String[] nonNullField = mTestTag.nonNullFields();
            // An annotation with both arrays empty gives nothing to compare, so the test fails at
            // once.
            if (nonNullField.length + nullableField.length == 0) {
                // 都为空就报错
                throw new UncleTestError("未指定使两个对象相等的变量名");
            }

            // 自反性，以及与null、其他类型对象比较
            Object ori = testTag.getSpiedSrc();
            Tools.assertTrue(!ori.equals(null));
            Tools.assertTrue(ori.equals(ori));
            // A new EqualTester is an object of an unrelated class, which equals must reject.
            Tools.assertTrue(!ori.equals(new EqualTester()));

            Class objClass = ori.getClass();
            // Two fresh instances are used so the field values written below do not touch the
            // spied source object.
            Object o1 = Whitebox.newInstance(objClass);
            Object o2 = Whitebox.newInstance(objClass);

            // 逐个变量检测相等性
            checkFields(nonNullField, o1, o2, false);
            checkFields(nullableField, o1, o2, true);

            return null;
        } else {
            throw new UncleTestError("equal方法的返回必须为布尔型");
        }
    }
}
