/*
 * Finds resource ids by name through reflection on the app's generated R inner classes, so callers
 * can refer to layouts, view ids, drawables, strings and styleable arrays by string. One
 * process-wide instance is built by whichever getInstance overload runs first, and each R$ class
 * is loaded in its constructor. Ids and styleable arrays are memoised in two maps keyed by
 * category plus name. Lookups return -1 or null instead of throwing when a class or field is
 * missing.
 */
package com.market.base.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class ResourceFinder {
    /**
     * Once created, its package name fixes every later lookup, whatever package a later
     * getInstance call names.
     */
    private static ResourceFinder instance = null;

    private String packageName = null;
    private Class drawableClass = null;
    private Class rClass = null;
    private Class layoutClass = null;
    private Class stringClass = null;
    private Class styleableClass = null;
    private Class colorClass = null;

    /**
     * Keys are category and name joined directly, for example "layout" + "main" = "layoutmain";
     * values are boxed ints.
     */
    private HashMap idCache = null;

    private HashMap arrayCache = null;

    /**
     * The classes load in order, and the first ClassNotFoundException skips the rest. A missing
     * R$styleable leaves both caches and colorClass null, which turns caching off. A missing
     * R$color leaves only colorClass null.
     */
    private ResourceFinder(String packageName) {
        this.packageName = packageName;
        try {
            this.drawableClass = Class.forName(packageName + ".R$drawable");
            this.rClass = Class.forName(packageName + ".R$id");
            this.layoutClass = Class.forName(packageName + ".R$layout");
            this.stringClass = Class.forName(packageName + ".R$string");
            this.styleableClass = Class.forName(packageName + ".R$styleable");
            this.idCache = new HashMap();
            this.arrayCache = new HashMap();
            this.colorClass = Class.forName(packageName + ".R$color");
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * A cached key returns its stored id. Otherwise the category picks an R class ("" means R$id),
     * and the static int field named resourceName is read and cached. An unknown category, a
     * missing class or a missing field returns -1. Failures are not cached, so a repeat lookup
     * tries reflection again.
     */
    private int findResourceId(String category, String resourceName) {
        int resourceId = -1;
        try {
            Field f = null;
            if (this.idCache == null || !this.idCache.containsKey(category + resourceName)) {
                if ("".equals(category)) {
                    if (this.rClass != null) {
                        f = this.rClass.getField(resourceName);
                    }
                } else if ("drawable".equals(category)) {
                    if (this.drawableClass != null)
                        f = this.drawableClass.getField(resourceName);
                } else if ("layout".equals(category)) {
                    if (this.layoutClass != null)
                        f = this.layoutClass.getField(resourceName);
                } else if ("string".equals(category)) {
                    if (this.stringClass != null)
                        f = this.stringClass.getField(resourceName);
                } else if ("styleable".equals(category)) {
                    if (this.styleableClass != null)
                        f = this.styleableClass.getField(resourceName);
                } else if ("color".equals(category)) {
                    if (this.colorClass != null)
                        f = this.colorClass.getField(resourceName);
                }
                if (f == null) {
                    return resourceId;
                }
                resourceId = f.getInt(null);
                if (this.idCache != null)
                    this.idCache.put(category + resourceName, Integer.valueOf(resourceId));
            } else {
                resourceId = ((Integer) this.idCache.get(category + resourceName)).intValue();
            }
        } catch (Exception e) {
        }
        return resourceId;
    }

    /**
     * Returns the existing instance even if this context belongs to another package.
     */
    public static ResourceFinder getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceFinder(context.getPackageName());
        }
        return instance;
    }

    public static ResourceFinder getInstance(String packgName) {
        if (instance == null) {
            instance = new ResourceFinder(packgName);
        }
        return instance;
    }

    /**
     * Supports only the "styleable" category and returns null when the class or field is missing.
     * The cached value is the array object read from the R field, so every caller gets that same
     * array.
     */
    private int[] findStyleableArray(String category, String resourceName) {
        int[] resourceId = null;
        try {
            Field f = null;
            if ((this.arrayCache == null) || (!this.arrayCache.containsKey(category + resourceName))) {
                if ("styleable".equals(category)) {
                    if (this.styleableClass != null) {
                        f = this.styleableClass.getField(resourceName);
                    }
                }
                if (f == null) {
                    return resourceId;
                }
                resourceId = (int[]) f.get(null);
                if (this.arrayCache != null) {
                    this.arrayCache.put(category + resourceName, resourceId);
                }
            } else {
                resourceId = (int[]) this.arrayCache.get(category + resourceName);
            }
        } catch (Exception localException) {
        }
        return resourceId;
    }

    public final int getDrawableId(String resourceName) {
        return findResourceId("drawable", resourceName);
    }

    /**
     * Here "root" means the R$id table of view ids.
     */
    public final int getRootId(String resourceName) {
        return findResourceId("", resourceName);
    }

    public final int getLayoutId(String resourceName) {
        return findResourceId("layout", resourceName);
    }

    public final int getStringId(String resourceName) {
        return findResourceId("string", resourceName);
    }

    public final int[] getStyleableArray(String resourceName) {
        return findStyleableArray("styleable", resourceName);
    }
}
