/*
 * Reflection helpers for finding fields across a class hierarchy and for replacing enum constants
 * with mocks. Lookups take either a Class or an instance through ClassTools.getClassFrom and walk
 * up the superclasses: getField throws UncleTestError when the name is absent, while tryGetField
 * returns null. getAllFields gathers declared fields from the class and every superclass, limited
 * to declaring classes within the package prefix UncleTest reports.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FieldTools {
    public FieldTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the type arguments of a parameterized field type, e.g. List<String> gives [String];
     * a field whose type is not parameterized returns null. Each argument must be a plain class,
     * so a wildcard or a nested generic such as List<List<String>> makes the cast throw
     * ClassCastException.
     */
    public static Class[] getActualParamType(Field field) {
        Class[] clz = null;
        Type type = field.getGenericType();
        Class<ParameterizedType> ptClass = ParameterizedType.class;
        if (ptClass.isAssignableFrom(type.getClass())) {
            Type[] types = ((ParameterizedType)type).getActualTypeArguments();
            clz = new Class[types.length];
            for (int i = 0; i < types.length; i++) {
                clz[i] = (Class) types[i];
            }
        }
        return clz;
    }

    /**
     * 获取此类实例中的成员变量(包括继承而来的)
     *
     * @param filterOfModifiers  1、无参数表示获所有变量, 2、1个参数且传入Modifier静态成员变量表示按此类型获取，如Modifier.PRIVATE
     */
    public static List<Field> getAllFields(Class clz, int ... filterOfModifiers) {
        // With a filter only its first value is used, and a field is kept when it shares any
        // modifier bit with it, e.g. Modifier.PRIVATE | Modifier.STATIC keeps fields that are
        // private or static. An empty package name keeps fields of every declaring class. The
        // subclass's fields come first in the list, followed by each superclass's in turn.
        boolean withModifier = filterOfModifiers.length > 0;
        ArrayList<Field> arr = new ArrayList<>();
        Field[] fields = clz.getDeclaredFields();
        for (Field field :fields) {
           String packageName = UncleTest.getPackageName();
           if (MockUtils.isEmpty(packageName) || field.getDeclaringClass().getName().startsWith(packageName)) {
              if (withModifier) {
                 int flag = field.getModifiers() & filterOfModifiers[0];
                 if (flag != 0) {
                    arr.add(field);
                 }
              } else {
                 arr.add(field);
              }
           }
        }

        //如果父类不为空，递归
        Class parentClz = clz.getSuperclass();
        if (parentClz != null) {
            arr.addAll(getAllFields(parentClz, filterOfModifiers));
        }

        return arr;
    }

    /**
     * Checks the declared fields of the class, then of each superclass, stopping before Object,
     * which is never searched.
     */
    public static Field getField(Object thiz, String name) {
        Class clazz = ClassTools.getClassFrom(thiz);
        Field ret;
        try {
            ret = clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            Class parentClass = clazz.getSuperclass();
            if (parentClass != Object.class) {
                ret = getField(parentClass, name);
            } else {
                throw new UncleTestError(parentClass.getSimpleName() +"类里没有名为" + name +"的成员变量");
            }
        }
        return ret;
    }
    
    /**
     * Finds the public field with that name whose type is the enum, writes a fresh mock of the
     * enum into that static field through UncleMock.setValue and returns the mock, so later reads
     * of the constant see the mock. Throws UncleTestError when no such constant exists.
     */
    public static Object mockEnum(Class clazz, String fieldName) {
        Object ret = null;
        
        Field[] fields = clazz.getFields();
        for (Field f : fields) {
            if (f.getType() == clazz && f.getName().equals(fieldName)) {
                ret = UncleMock.mock(clazz);
                f.setAccessible(true);
                UncleMock.setValue(clazz, f.getName(), ret);
                return ret;
            }
        }
        throw new UncleTestError("无法识别的枚举类型：%s.%s", clazz.getSimpleName(), fieldName);
    }

    /**
     * Same search as getField, but returns null instead of throwing when no class below Object
     * declares the name.
     */
    public static Field tryGetField(Object thiz, String name) {
        Class clazz = ClassTools.getClassFrom(thiz);
        Field ret;
        try {
            ret = clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            Class parentClass = clazz.getSuperclass();
            if (parentClass != Object.class) {
                ret = tryGetField(parentClass, name);
            } else {
                ret = null;
            }
        }
        return ret;
    }
}
