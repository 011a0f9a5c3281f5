/*
 * Forwards debug, error and plain log messages to the libGDX application logger, tagging each with
 * a name taken from the source object. The varargs overloads format the message with String.format
 * under Locale.US, so numbers print the same way under every device locale.
 */
package com.jalvanex.PenguinsAdventure.utils;

import com.badlogic.gdx.Gdx;

import java.util.Locale;

/** Utility logging methods */
public class LogUtils {

    public static void debug(Object source, String message) {
        Gdx.app.debug(tag(source), message);
    }

    public static void debug(Object source, String message, Exception ex) {
        Gdx.app.debug(tag(source), message, ex);
    }

    public static void debug(Object source, String message, Object... args) {
        debug(source, String.format(Locale.US, message, args));
    }

    public static void error(Object source, String message) {
        Gdx.app.error(tag(source), message);
    }

    public static void error(Object source, String message, Exception ex) {
        Gdx.app.error(tag(source), message, ex);
    }

    public static void error(Object source, String message, Object... args) {
        error(source, String.format(Locale.US, message, args));
    }

    public static void log(Object source, String message) {
        Gdx.app.log(tag(source), message);
    }

    public static void log(Object source, String message, Object... args) {
        log(source, String.format(Locale.US, message, args));
    }

    /**
     * A String is used as given, a Class gives its simple name, any other object gives its class's
     * simple name, and null gives the text null.
     */
    private static String tag(Object source) {
        if (source == null) {
            return "null";
        } else if (source instanceof String) {
            return (String)source;
        } else if (source instanceof Class) {
            return ((Class<?>)source).getSimpleName();
        } else {
            return source.getClass().getSimpleName();
        }
    }
}
