package com.ixlalor.inner.color.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.color.app.ColorAppSwitchConfigWrapper: the
 * activity class names (type 1) and package names (type 2) whose switches an observer is told of.
 */
public class ColorAppSwitchConfigWrapper {
    static final int TYPE_ACTIVITY = 1;
    static final int TYPE_PACKAGE = 2;

    private final Map<Integer, List<String>> mConfigs = new HashMap<>();

    public void addAppConfig(int type, List<String> configs) {
        mConfigs.computeIfAbsent(type, t -> new ArrayList<>()).addAll(configs);
    }

    boolean contains(int type, String name) {
        return mConfigs.containsKey(type) && mConfigs.get(type).contains(name);
    }
}
