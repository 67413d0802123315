package app.inject;

import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import sjm.xuitls.view.annotation.Event;

/**
 * Binds an @Event method: the view found for the key gets a listener of the event's type (set
 * through its setter, "set" + the type's simple name by default) whose callbacks, or only the one
 * the event names, call the method on the handler. Other callbacks do nothing; a boolean callback
 * answers what the method returns, or false.
 */
public final class EventListenerManager {
    private EventListenerManager() {
    }

    public static void addEventMethod(ViewFinder finder, ViewEventKey key, final Event event,
            final Object handler, final Method method) throws Exception {
        View view = finder.findViewByEvent(key);
        // A key that finds no view binds nothing and throws nothing.
        if (view == null) {
            return;
        }
        final Class<?> listenerType = event.type();
        String setter = event.setter().isEmpty() ? "set" + listenerType.getSimpleName() : event.setter();
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method called, Object[] args) throws Throwable {
                        // equals, hashCode and toString run on this handler object itself, so they
                        // never reach the bound method.
                        if (called.getDeclaringClass() == Object.class) {
                            return called.invoke(this, args);
                        }
                        boolean wanted = event.method().isEmpty() || event.method().equals(called.getName());
                        if (wanted) {
                            // A method with no parameters is called without the callback's
                            // arguments. Otherwise the arguments are passed as they come, so both
                            // parameter lists must match.
                            Object result = method.getParameterTypes().length == 0
                                    ? method.invoke(handler) : method.invoke(handler, args);
                            if (called.getReturnType() == boolean.class) {
                                return result instanceof Boolean ? result : Boolean.FALSE;
                            }
                            return null;
                        }
                        return called.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        // Only public setters, inherited ones included, that take exactly the listener type are
        // found. A missing setter throws NoSuchMethodException.
        view.getClass().getMethod(setter, listenerType).invoke(view, listener);
    }
}
