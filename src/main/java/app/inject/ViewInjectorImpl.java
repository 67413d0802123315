/*
 * Implements sjm.xuitls.ViewInjector by reflection. installInjector creates one shared instance
 * and registers it with x.Ext. Each inject entry point builds a ViewFinder over its root, and
 * activities and fragments first take their layout from a @ContentView found on the class or a
 * superclass. injectViewsAndEvents then walks the class hierarchy from the topmost handled
 * superclass down, assigning @ViewInject fields and passing @Event methods to
 * EventListenerManager. Lookups stop at skipClasses and at androidx classes, and failures are
 * logged through DbLogger rather than thrown.
 */
package app.inject;

import android.app.Activity;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;

import logutil.DbLogger;

import sjm.xuitls.ViewInjector;
import sjm.xuitls.view.annotation.ContentView;
import sjm.xuitls.view.annotation.Event;
import sjm.xuitls.view.annotation.ViewInject;
import sjm.xuitls.x;

public final class ViewInjectorImpl implements sjm.xuitls.ViewInjector {
    /**
     * Built once by installInjector under lock. volatile makes the double-checked read see a fully
     * built object.
     */
    public static volatile ViewInjectorImpl instance;
    public static final Object lock = new Object();
    /**
     * Holds the base classes at which annotation and member lookups stop, so these framework
     * classes are never scanned.
     */
    public static final HashSet skipClasses;

    static {
        HashSet hashSet = new HashSet();
        skipClasses = hashSet;
        hashSet.add(Object.class);
        skipClasses.add(Activity.class);
        skipClasses.add(Fragment.class);
        // If the androidx classes are missing, those two entries are left out. The androidx.
        // name-prefix checks still stop the walk at such classes.
        try {
            // loading the class fails when the androidx classes are not present
            Class.forName("androidx.fragment.app.Fragment");
            skipClasses.add(androidx.fragment.app.Fragment.class);
            Class.forName("androidx.fragment.app.FragmentActivity");
            skipClasses.add(FragmentActivity.class);
        } catch (Throwable ignored) {
        }
    }

    public static void installInjector() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ViewInjectorImpl();
                }
            }
        }
        // Registration runs on every call, even when the instance already existed.
        x.Ext.setViewInjector(instance);
    }

    @Override // sjm.xuitls.ViewInjector
    public void inject(Activity activity) {
        ViewFinder finder = new ViewFinder(activity);
        Class<?> handlerType = activity.getClass();
        try {
            ContentView contentView = findContentAnnotation(handlerType);
            if (contentView != null) {
                int viewId = contentView.value();
                // A value of 0 or less means the class declares no layout to set.
                if (viewId > 0) {
                    activity.setContentView(viewId);
                }
            }
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
        // Injection still runs when setting the layout failed, and fields whose views cannot be
        // found stay unset.
        injectViewsAndEvents(activity, handlerType, finder);
    }

    @Override // sjm.xuitls.ViewInjector
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        Class<?> handlerType = fragment.getClass();
        View view = null;
        try {
            ContentView contentView = findContentAnnotation(handlerType);
            if (contentView != null) {
                int viewId = contentView.value();
                if (viewId > 0) {
                    // attachToRoot is false, so the returned view is not yet added to container.
                    view = inflater.inflate(viewId, container, false);
                }
            }
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
        // With no @ContentView layout, view stays null and the finder has no root. Every
        // @ViewInject lookup then fails and is logged, and null is returned.
        ViewFinder finder = new ViewFinder(view);
        injectViewsAndEvents(fragment, handlerType, finder);
        return view;
    }

    @Override // sjm.xuitls.ViewInjector
    public void inject(View view) {
        injectViewsAndEvents(view, view.getClass(), new ViewFinder(view));
    }

    @Override // sjm.xuitls.ViewInjector
    public void inject(Object handler, View view) {
        injectViewsAndEvents(handler, handler.getClass(), new ViewFinder(view));
    }

    public static ContentView findContentAnnotation(Class<?> type) {
        if (type == null || skipClasses.contains(type) || type.getName().startsWith("androidx.")) {
            return null;
        }
        ContentView contentView = type.getAnnotation(ContentView.class);
        // Climbs the superclasses until an annotation is found or a null, skipped or androidx.
        // class is reached; the nearest annotation wins.
        return contentView == null ? findContentAnnotation(type.getSuperclass()) : contentView;
    }

    public static void injectViewsAndEvents(Object handler, Class<?> handlerType, ViewFinder finder) {
        if (handlerType != null && !skipClasses.contains(handlerType) && !handlerType.getName().startsWith("androidx.")) {
            // Recursing first means superclass members are injected before those of the subclass.
            injectViewsAndEvents(handler, handlerType.getSuperclass(), finder);
            Field[] fields = handlerType.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Class<?> fieldType = field.getType();
                    // Only instance fields that are non-final and hold an object type can take a
                    // view.
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !fieldType.isPrimitive() && !fieldType.isArray()) {
                        ViewInject viewInjectAnnotation = field.getAnnotation(ViewInject.class);
                        if (viewInjectAnnotation != null) {
                            try {
                                int viewId = viewInjectAnnotation.value();
                                int parentId = viewInjectAnnotation.parentId();
                                View view = finder.findViewWithParent(viewId, parentId);
                                if (view == null) {
                                    // The exception is caught just below and logged, so the field
                                    // keeps its old value and the loop moves on.
                                    throw new RuntimeException("Invalid @ViewInject for " + handlerType.getSimpleName() + "." + field.getName());
                                }
                                field.setAccessible(true);
                                field.set(handler, view);
                            } catch (Throwable e) {
                                DbLogger.d(e.getMessage(), e);
                            }
                        }
                    }
                }
            }
            Method[] methods = handlerType.getDeclaredMethods();
            if (methods != null && methods.length > 0) {
                for (Method method : methods) {
                    // Only private, non-static methods are bound; annotated public or static
                    // methods are ignored.
                    if (!Modifier.isStatic(method.getModifiers()) && Modifier.isPrivate(method.getModifiers())) {
                        Event event = method.getAnnotation(Event.class);
                        if (event != null) {
                            try {
                                int[] values = event.value();
                                int[] parentIds = event.parentId();
                                int pLen = parentIds == null ? 0 : parentIds.length;
                                for (int i = 0; i < values.length; i++) {
                                    int value = values[i];
                                    if (value > 0) {
                                        ViewEventKey vei = new ViewEventKey();
                                        vei.viewId = value;
                                        // parentIds may be shorter than values, and missing
                                        // entries use 0, which searches the whole root. Example:
                                        // values {10, 11} with parentId {3} give keys (10, 3) and
                                        // (11, 0).
                                        vei.parentId = pLen > i ? parentIds[i] : 0;
                                        method.setAccessible(true);
                                        EventListenerManager.addEventMethod(finder, vei, event, handler, method);
                                    }
                                }
                            } catch (Throwable e2) {
                                // A failure here skips this method's remaining ids but not the
                                // other methods.
                                DbLogger.d(e2.getMessage(), e2);
                            }
                        }
                    }
                }
            }
        }
    }
}
