/*
 * Base for plugins whose bridge actions are found by reflection. On construction, each subclass's
 * public methods carrying @BridgeMethod are scanned once and cached by class name in a static map
 * shared by all instances. onEvent reports the cached action names so the router can register
 * them. onMessageHandled looks up the message's full name and invokes the matching method on this
 * instance, with the message as its only argument.
 */
package com.zhihu.android.app.mercury.plugin;

import android.text.TextUtils;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.preload.BridgeMethod;
import com.zhihu.android.app.mercury.preload.PageLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnnotatedPlugin implements EventListener {

    /**
     * Keyed by class name and valued by action-to-method maps; filled once per class and reused by
     * every later instance of it.
     */
    private static Map<String, Map<String, Method>> methodsByClass = new ConcurrentHashMap<>();

    private void scanAnnotatedMethods() {
        String className = getClass().getName();

        if (methodsByClass.get(className) == null) {
            Class<? extends AnnotatedPlugin> clazz = getClass();
            Map<String, Method> methodsByAction = new HashMap<>();
            // getMethods returns only public methods, inherited ones included, so a private
            // @BridgeMethod is never picked up. An empty action is skipped, and when two methods
            // share an action the one seen last wins.
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                BridgeMethod methodAction = method.getAnnotation(BridgeMethod.class);
                if (methodAction != null) {
                    String action = methodAction.action();
                    if (!TextUtils.isEmpty(action)) {
                        methodsByAction.put(action, method);
                    }
                }
            }
            methodsByClass.put(className, methodsByAction);
        }
    }

    public AnnotatedPlugin() {
        initialize();
    }

    public void initialize() {
        scanAnnotatedMethods();
    }

    @Override
    public void onEvent(ActionSet actionSet) {
        Map<String, Method> methodsActions = methodsByClass.get(getClass().getName());
        for (String action : methodsActions.keySet()) {
            actionSet.addAction(action);
        }
    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        Map<String, Method> methodsActions = methodsByClass.get(getClass().getName());
        Method method = methodsActions.get(message.getFullName());
        if (method != null) {
            try {
                // An exception thrown by the handler arrives wrapped as InvocationTargetException
                // and is only logged, so the message gets no error name.
                method.invoke(this, message);
            } catch (IllegalAccessException e) {
                PageLog.error("IllegalAccessException", e.getLocalizedMessage());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                PageLog.error("InvocationTargetException", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {

    }
}
