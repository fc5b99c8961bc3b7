/*
 * Resolves data-binding layouts to binding classes by reflection instead of a lookup table.
 * getDataBinder checks the root view's tag against the layout's resource name, builds a CamelCase
 * class name from it and calls that class's (DataBindingComponent, View) constructor. getLayoutId
 * goes the other way, from a tag to a layout id, through KGApplication's context, so it needs
 * onCreate to have run. BR_NAMES must keep the order of the BR constants, because
 * convertBrIdToString indexes it by id.
 */
package com.dordefen.kg;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;

/**
 * Maps a binding layout to its binding class by the compiler's naming: layout x_y is bound by
 * databinding.XYBindingImpl, whose root carries the tag "layout/x_y_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] BR_NAMES = {"_all", "hasWarn", "status", "title", "units", "value", "viewModel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        String layout = view.getResources().getResourceEntryName(layoutId);
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
        StringBuilder name = new StringBuilder("com.dordefen.kg.databinding.");
        // For example, activity_main becomes com.dordefen.kg.databinding.ActivityMainBindingImpl.
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(name.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ClassNotFoundException e) {
            // A layout with no binding class gives null.
            return null;
        } catch (InvocationTargetException e) {
            // An unchecked exception thrown by the binding constructor is rethrown as it is, and
            // any other exception is wrapped.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // "layout/activity_main_0" gives activity_main. getIdentifier returns 0 when no such
        // layout exists.
        String layout = tag.substring("layout/".length(), tag.length() - 2);
        return KGApplication.getAppContext().getResources().getIdentifier(layout, "layout", KGApplication.getAppContext().getPackageName());
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
