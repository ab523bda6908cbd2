/*
 * Stand-in for the native-library loader (com.nativelib.loader), outside code that can't be had.
 * The app's only native library, libencrypt.so, can't be had either: its stand-in is the Java class
 * com.nativelib.encrypt.EncryptLibrary. load() marks a library as loaded when a stand-in for it
 * exists and fails like System.loadLibrary otherwise.
 */
package com.nativelib.loader;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NativeLibraryLoader {
    private static final Set<String> STAND_INS = Collections.singleton("encrypt");
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public static void load(Context context, String name) {
        if (!STAND_INS.contains(name)) {
            throw new UnsatisfiedLinkError("couldn't find \"lib" + name + ".so\"");
        }
        loaded.add(name);
    }

    public static boolean isLoaded(String name) {
        return loaded.contains(name);
    }
}
