/*
 * Finds fields along a class hierarchy, including hidden ones, and reads or writes them. Both the
 * lookup and the access turn every failure into null or a no-op, so callers check the result
 * instead of catching exceptions.
 */
package com.ixlalor.utils.reflection;

import java.lang.reflect.Field;

/**
 * Field lookups, reads and writes for the compat classes. A failed lookup or read gives null.
 */
public class FieldReflection {

    /**
     * Searches cls and then its superclasses for a field of that name, public or hidden, and last
     * the constants that cls inherits from its interfaces.
     */
    public static Field findField(Class<?> cls, String name) {
        // Walks up one class at a time because getDeclaredField sees only the fields of the class
        // it is called on; a null cls skips the loop.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Opening the field here lets getField and setField later reach private fields.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException | RuntimeException | LinkageError e) {
                // try the superclass
            }
        }
        try {
            // getField reaches public constants declared on interfaces, which the superclass walk
            // never visits.
            return cls == null ? null : cls.getField(name);
        } catch (NoSuchFieldException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    /**
     * As findField, and null unless the field is of that type.
     */
    public static Field findField(Class<?> cls, String name, Class<?> type) {
        Field field = findField(cls, name);
        // The check is by identity, so int.class does not match Integer.class and a subtype does
        // not match its supertype.
        return field != null && field.getType() == type ? field : null;
    }

    /**
     * receiver is null for a static field.
     */
    public static Object getField(Field field, Object receiver) {
        if (field == null) {
            return null;
        }
        try {
            // Fails for an instance field with a null or wrongly typed receiver; the cause is
            // printed and null returned, the same as for a field that holds null.
            return field.get(receiver);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setField(Field field, Object receiver, Object value) {
        if (field == null) {
            return;
        }
        try {
            // A failed write, such as a value of the wrong type or a final static field, is
            // printed and not reported to the caller.
            field.set(receiver, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
