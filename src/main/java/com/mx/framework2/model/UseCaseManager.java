package com.mx.framework2.model;

import android.content.pm.ActivityInfo;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one open instance of each use case class of a module.
 */
public class UseCaseManager {

    private final Set<Class<? extends UseCase>> registered = new LinkedHashSet<>();
    private final Map<Class<?>, UseCase> opened = new LinkedHashMap<>();
    private final Map<String, UseCase> openedPerScreen = new LinkedHashMap<>();

    public void register(Class<? extends UseCase> useCaseClass) {
        registered.add(useCaseClass);
    }

    /** Returns the open instance of the class, creating and opening it on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <UC extends UseCase> UC obtainUseCase(Class<UC> useCaseClass) {
        UseCase useCase = opened.get(useCaseClass);
        if (useCase == null) {
            try {
                useCase = useCaseClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + useCaseClass.getName(), e);
            }
            opened.put(useCaseClass, useCase);
            useCase.onOpen();
        }
        return (UC) useCase;
    }

    /**
     * Returns the open instance of the class that belongs to the screen, creating and opening it on
     * first use; each screen has its own instance.
     */
    @SuppressWarnings("unchecked")
    public synchronized <UC extends UseCase> UC obtainUseCase(Class<UC> useCaseClass, ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return obtainUseCase(useCaseClass);
        }
        String key = useCaseClass.getName() + "@" + activityInfo.name;
        UseCase useCase = openedPerScreen.get(key);
        if (useCase == null) {
            try {
                useCase = useCaseClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + useCaseClass.getName(), e);
            }
            openedPerScreen.put(key, useCase);
            useCase.onOpen();
        }
        return (UC) useCase;
    }

    public synchronized void close() {
        for (UseCase useCase : opened.values()) {
            useCase.onClose();
        }
        opened.clear();
        for (UseCase useCase : openedPerScreen.values()) {
            useCase.onClose();
        }
        openedPerScreen.clear();
    }
}
