/*
 * Loads classes from the plugin apk, sharing only the listed interface packages with the host.
 * Names in those packages use normal parent-first delegation through the host's loader. Every
 * other name is looked up in the apk first, then in the parent's parent. The host application's
 * own loader is skipped on that path, so host and plugin can each have their own copies of a
 * class.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.os.Build;

import dalvik.system.DexClassLoader;

public class ApkClassLoader extends DexClassLoader {

    private final String[] mInterfacePackageNames;
    private ClassLoader mGrandParent;

    public ApkClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent, String[] interfacePackageNames) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        // parent must not be null, and its own parent is used as the last fallback.
        mGrandParent = parent.getParent();
        mInterfacePackageNames = interfacePackageNames;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {

        int dotPosition = name.lastIndexOf('.');
        // For example "a.b.C" gives "a.b"; a class with no package gives "". Matching is exact, so
        // subpackages of a listed package are not shared.
        String packageName = (dotPosition != -1) ? name.substring(0, dotPosition) : "";
        boolean findInHost = false;
        for (String hostPackageName : mInterfacePackageNames) {
            if (packageName.equals(hostPackageName)) {
                findInHost = true;
                break;
            }
        }

        if (findInHost) {
            return super.loadClass(name, resolve);
        }
        Class<?> clazz = findLoadedClass(name);
        if (clazz == null) {
            ClassNotFoundException suppressed = null;
            try {
                clazz = findClass(name);
            } catch (ClassNotFoundException e) {
                suppressed = e;
            }
            if (clazz == null) {
                try {
                    // If both lookups fail, the grandparent's exception is thrown with the apk's
                    // error attached as suppressed, on KitKat and later only.
                    clazz = mGrandParent.loadClass(name);
                } catch (ClassNotFoundException e) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
            }
        }
        return clazz;
    }


    <T> T getInterface(final Class<T> clazz, final String fullyQualifiedName) throws Exception {
        // Loads the named class with the rules above, creates it through its no-argument
        // constructor and casts it to clazz; any of the listed failures is rethrown wrapped in a
        // plain Exception.
        try {
            Class<?> implClass = loadClass(fullyQualifiedName);
            Object impl = implClass.newInstance();
            return clazz.cast(impl);
        } catch (ClassNotFoundException | InstantiationException |
                ClassCastException | IllegalAccessException ex) {
            throw new Exception(ex);
        }
    }
}
