/*
 * Represents a field of the class under test as a value source in a generated test, reading and
 * writing it by name on the spied instance from TestInfo. The constructor records whether the
 * field is final, and that flag gates every write: final fields are only read, while non-final
 * ones may be replaced by a mock, by null, by a requested value or by a random value. Mocks and
 * random values written here are recorded with addMock under the field name, so later calls see
 * isMocked and read the stored value back instead of creating another.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ValueOfField extends BaseValueOf<Field> {
    private boolean mIsFinal;
    private Field mField;

    public ValueOfField(Field field) {

        mField = field;
        mField.setAccessible(true);
        mIsFinal = Modifier.isFinal(mField.getModifiers());
        mFromClass = field.getType();
        mName = mField.getName();
        // Only non-final fields take part in null-input checks, since a final field is never set
        // to null here.
        mIsNeedCheckNullInput = !mIsFinal;
        mIsMockable = ClassTools.isMockable(mFromClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 准备返回值以验证是否合法
     * @param testInfo 测试条件
     */
    @Override
    public void assertVerify(TestInfo testInfo, int... index) {
        // The value to verify is the field's current value on the spied instance, read just before
        // the base check runs.
        mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        super.assertVerify(testInfo, index);
    }

    /**
     * 子类对Mockito的操作
     *
     * @param testInfo 测试条件
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

        // A field that is already mocked keeps its earlier mock, and a final field is read as it
        // is because nothing here overwrites it.
        if (mIsFinal || testInfo.isMocked(mName)) {
            //当前属性是final的或者已经mock了，获取之前mock的值
            mSpecifiedMockValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        } else {
            //非final属性先尝试mock，再决定用哪个值
            if (ClassTools.isMockable(mFromClass)) {
                //如果能mock就mock
                mSpecifiedMockValue = UncleMock.mock(mFromClass);
                // Writing the mock into the spy and recording it makes later isMocked(mName) calls
                // true, so the branch above reuses this same mock.
                UncleMock.setValue(testInfo.getSpiedSrc(), mName, mSpecifiedMockValue);
                testInfo.addMock(mName, mSpecifiedMockValue);
            } else {
                // When ClassTools reports the type as not mockable, the field keeps its current
                // value.
                mSpecifiedMockValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
            }
        }
    }

    @Override
    public void initMethod(String className, String statement, TestInfo testInfo) {

        //如果属性的值不为空，需要获取属性的真实值
        Object value = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        // When ClassTools.getActualClass yields a class for the current value, it replaces the
        // declared type before the base initMethod runs, so the method is looked up on that class.
        // A null result keeps the declared type.
        Class trueClazz = ClassTools.getActualClass(value);
        if ( trueClazz != null ) {
            mFromClass = trueClazz;
        }
        super.initMethod(className, statement, testInfo);
    }
    @Override
    public boolean makeDefault(TestInfo testInfo) {

        boolean hasDefaultValue = true;
        // A null case needs three things: a method is called on the field, the field can be
        // reassigned, and TestInfo does not mark it never-null. The expected result then becomes
        // the default value of the tested method's return type, and the statement records the
        // case, e.g. "mFoo = null".
        if (mMethod != null && !mIsFinal && !testInfo.isNeverNull(mName)) {

            UncleMock.setValue(testInfo.getSpiedSrc(), mName, null);
            mReturnValue = ClassTools.getDefaultValue(testInfo.getReturnType());
            mStatement = mName + " = null";
            mIsDefaultValue = true;
        } else {
            // Returns false when no null case can be built, for example for a final field.
            hasDefaultValue = false;
        }
        return hasDefaultValue;
    }

    @Override
    public void prepareForCondition(TestInfo testInfo, Object specialValue) {

        // With no method call, the field itself is the condition value.
        if (mMethod == null ) {

            if (mIsFinal) {
                //final属性，检查值是否是预期值
                mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
                try {
                    Tools.assertEqual(mReturnValue, specialValue);
                } catch (UncleTestError e) {
                    // The assertion failure is rethrown as an error naming the field and the
                    // requested value, because a final field cannot be changed to meet the
                    // condition.
                    throw new UncleTestError("%s是final的，且它的值永远不会是%s", mName, specialValue);
                }
            } else {
                // A non-final field takes the requested value directly. It is not recorded with
                // addMock here.
                UncleMock.setValue(testInfo.getSpiedSrc(), mName, specialValue);
                mReturnValue = specialValue;
            }
        } else  {
            super.prepareForCondition(testInfo, specialValue);
        }
    }

    /**
     * 将当前标识作为属性名，获取当前属性的值以准备返回值
     *
     * @param testInfo 测试条件
     */
    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

        if (mIsFinal) {
            mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
        } else {
            if (testInfo.isMocked(mName)) {
                //已mock：当前值就是mock的值
                mReturnValue = UncleMock.getValue(testInfo.getSpiedSrc(), mName);
            } else {
                //未mock：随机出一个值，设置给当前属性
                mFromClass = ClassTools.getActualTypeClass(testInfo.getTargetClass(),
                        mField.getGenericType());
                mReturnValue = ClassTools.getRandomValue(mFromClass);
                UncleMock.setValue(testInfo.getSpiedSrc(), mName, mReturnValue);
                testInfo.addMock(mName, mReturnValue);
            }
        }
    }

}
