package com.dalrofen.www.app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

public class ClassUtil {

    /**
     * Creates one instance of every concrete class under packagePrefix that implements clazz,
     * through its no-argument constructor, in class-name order. The names come from where the
     * interface and the application were loaded from (a class folder or a jar); when that gives none, from the dex
     * files of the installed APK.
     */
    public static <T> List<T> getObjectsWithInterface(Context context, Class<T> clazz, String packagePrefix) {
        // The interface's own loader, so the classes found are the ones it is assignable from.
        ClassLoader loader = clazz.getClassLoader() != null ? clazz.getClassLoader() : context.getClassLoader();
        TreeSet<String> classNames = new TreeSet<>();
        findInCodeSource(clazz, packagePrefix, classNames);
        findInCodeSource(context.getApplicationContext().getClass(), packagePrefix, classNames);
        if (classNames.isEmpty()) {
            findInApk(context, packagePrefix, classNames);
        }

        List<T> objects = new ArrayList<>();
        for (String className : classNames) {
            Class<?> found;
            try {
                found = Class.forName(className, false, loader);
            } catch (Throwable e) {
                // A class whose dependencies are absent can't be one we want.
                continue;
            }
            if (found == clazz || !clazz.isAssignableFrom(found) || found.isInterface()
                    || Modifier.isAbstract(found.getModifiers())) {
                continue;
            }
            try {
                objects.add(clazz.cast(found.getDeclaredConstructor().newInstance()));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + className, e);
            }
        }
        return objects;
    }

    /**
     * Reads the class names under prefix from the folder or jar the given class was loaded from.
     */
    private static void findInCodeSource(Class<?> appClass, String prefix, TreeSet<String> classNames) {
        CodeSource codeSource = appClass.getProtectionDomain() == null ? null : appClass.getProtectionDomain().getCodeSource();
        List<File> roots = new ArrayList<>();
        if (codeSource != null && codeSource.getLocation() != null) {
            roots.add(toFile(codeSource.getLocation()));
        } else {
            // Some class loaders give no code source: find the root that holds the class file.
            String resource = appClass.getName().replace('.', '/') + ".class";
            URL url = appClass.getClassLoader() == null ? null : appClass.getClassLoader().getResource(resource);
            if (url != null) {
                String path = url.toString();
                if (path.startsWith("jar:file:")) {
                    try {
                        roots.add(toFile(new URL(path.substring("jar:".length(), path.indexOf("!/")))));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (path.startsWith("file:")) {
                    File root = toFile(url);
                    for (int i = appClass.getName().split("\\.").length; i > 0; i--) {
                        root = root.getParentFile();
                    }
                    roots.add(root);
                }
            }
        }
        String prefixPath = prefix.replace('.', '/');
        for (File root : roots) {
            if (root == null || !root.exists()) {
                continue;
            }
            if (root.isDirectory()) {
                File start = new File(root, prefixPath);
                scanFolder(start, prefix, classNames);
            } else {
                scanJar(root, prefixPath, classNames);
            }
        }
    }

    private static void scanFolder(File folder, String packageName, TreeSet<String> classNames) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, packageName + "." + file.getName(), classNames);
            } else if (file.getName().endsWith(".class")) {
                addClassName(packageName + "." + file.getName().substring(0, file.getName().length() - ".class".length()), classNames);
            }
        }
    }

    private static void scanJar(File jar, String prefixPath, TreeSet<String> classNames) {
        try (JarFile jarFile = new JarFile(jar)) {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefixPath + "/") && name.endsWith(".class")) {
                    addClassName(name.substring(0, name.length() - ".class".length()).replace('/', '.'), classNames);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private static void findInApk(Context context, String prefix, TreeSet<String> classNames) {
        File apk = new File(context.getApplicationInfo().sourceDir == null ? "" : context.getApplicationInfo().sourceDir);
        if (!apk.isFile()) {
            return;
        }
        DexFile dexFile = null;
        try {
            dexFile = new DexFile(apk);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                if (name.startsWith(prefix + ".")) {
                    addClassName(name, classNames);
                }
            }
        } catch (Throwable e) {
            // Not a dex container here.
            e.printStackTrace();
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Anonymous classes (Outer$1) can't be created by name, so they are left out.
     */
    private static void addClassName(String className, TreeSet<String> classNames) {
        int dollar = className.lastIndexOf('$');
        if (dollar >= 0 && dollar + 1 < className.length() && Character.isDigit(className.charAt(dollar + 1))) {
            return;
        }
        classNames.add(className);
    }

    private static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(url.getPath());
        }
    }
}
