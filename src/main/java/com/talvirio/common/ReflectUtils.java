/*
 * Wraps a class, and optionally an instance of it, so plugin code can be created and called by
 * name in a fluent chain. reflect(String) starts from a class with no instance, newInstance swaps
 * in an object made through the no-argument constructor, and method invokes on the held object and
 * wraps the result for the next step. Every reflective failure is rethrown as an unchecked
 * RuntimeException.
 */
package com.talvirio.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射调用插件类：reflect(类名).newInstance().get()，reflect(对象).method(方法名, 参数...)
 * 出错时抛出RuntimeException
 */
public class ReflectUtils {
    private final Class<?> type;
    /**
     * Null when built from a class name; method then invokes with a null target, which works only
     * for static methods.
     */
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static ReflectUtils reflect(Object object) {
        // A null object throws NullPointerException here, because getClass is called on it.
        return new ReflectUtils(object.getClass(), object);
    }

    public ReflectUtils newInstance() {
        try {
            // Only the no-argument constructor is tried; setAccessible lets a private one be used
            // as well.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return new ReflectUtils(type, constructor.newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按参数匹配方法：包装类型可传给基本类型参数，子类可传给父类参数，null可传给任意对象参数
     * 返回值为null(或void)时返回自身，否则包装返回值
     */
    public ReflectUtils method(String name, Object... args) {
        if (args == null) {
            args = new Object[0];
        }
        // Walks from the held class up through each superclass, so private and inherited methods
        // of parents are found too.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // The first method whose name and arguments match wins; when two overloads both
                // accept the arguments, which one runs follows getDeclaredMethods order, which is
                // unspecified.
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                    try {
                        m.setAccessible(true);
                        Object result = m.invoke(object, args);
                        // A null or void result returns this same wrapper, so a following get()
                        // yields the held object rather than the result.
                        return result == null ? this : reflect(result);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // Reached only when no class in the chain declares a matching method.
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static boolean matches(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // A null argument fits any reference parameter but no primitive one. Other arguments
            // are tested against the boxed parameter type, so an Integer passes for int, but an
            // Integer for a long parameter fails, since no widening is done.
            if (args[i] == null ? params[i].isPrimitive() : !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        // Reference types come back unchanged; after the seven checks short is the only primitive
        // left for a parameter type.
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == char.class) return Character.class;
        if (c == byte.class) return Byte.class;
        return Short.class;
    }
}
