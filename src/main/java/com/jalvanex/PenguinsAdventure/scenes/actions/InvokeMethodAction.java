/*
 * Calls a public no-argument method, looked up by name on type, once when the action first runs.
 * The call goes to the stored object, or is a static call when object is null. The constructors or
 * setters fill the fields, and reset clears all three so a pooled instance starts empty.
 */
package com.jalvanex.PenguinsAdventure.scenes.actions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeMethodAction extends OnceAction {

    private Class type;
    private String method;
    private Object object;

    public InvokeMethodAction() { }

    public InvokeMethodAction(Class type, String method) {
        this.type = type;
        this.method = method;
    }

    public InvokeMethodAction(Class type, String method, Object object) {
        this.type = type;
        this.method = method;
        this.object = object;
    }

    @Override
    public void act() {
        Method m;
        try {
            // getMethod finds only public methods, inherited ones included, and here only those
            // with no parameters; a missing method becomes an unchecked RuntimeException.
            m = type.getMethod(method);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        try {
            // With object null this works only for a static method; an instance method makes
            // invoke throw NullPointerException. Exceptions thrown by the called method arrive
            // inside InvocationTargetException and are wrapped once more.
            m.invoke(object);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public String getMethod() {
        return method;
    }

    public Object getObject() {
        return object;
    }

    public Class getType() {
        return type;
    }

    @Override
    public void reset() {
        type = null;
        method = null;
        object = null;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setType(Class type) {
        this.type = type;
    }

}
