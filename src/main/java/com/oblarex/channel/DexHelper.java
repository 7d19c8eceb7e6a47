/*
 * Loads a plugin class from an external dex file into the app's class loader and then calls its
 * methods by reflection. replaceDexElement builds a DexClassLoader for the file, takes its
 * dexElements, puts them ahead of the host's, and writes the combined array back into the host
 * loader's pathList. It then calls loadDex, which fetches the plugin's service singleton.
 * doSdkMethod looks up a public method by name and parameter types on that class and invokes it on
 * the stored instance; while no instance is loaded it only logs.
 */
package com.oblarex.channel;

import android.app.Activity;
import android.content.Context;

import com.renleto.library.utils.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Dex工具类
 */
public class DexHelper {

    private static final String SP_VERSION = "sp_version";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DexHelper mInstance;
    /**
     * Plugin singleton set by loadDex. Until a dex has been loaded it is null, and doSdkMethod
     * then only logs.
     */
    private Object mSdkService;
    /**
     * The class looked up in the plugin dex, both for getInstance and for method calls.
     */
    private String mClassName = "com.oblarex.plugin.helper.PluginService";

    public static DexHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DexHelper();
        }
        return mInstance;
    }

    /**
     * 执行SDK方法
     * @param methodName 方法名
     */
    public void doSdkMethod(String methodName) {
        // Calls a method with no parameters; for example, doSdkMethod("init") looks up init() on
        // the plugin class.
        doSdkMethod(methodName, new Class[] {});
    }

    public void doSdkMethod(final Activity context, final String methodName, final Class[] parameterTypes, final Object... values) {

    }

    private void createDex(Context context, String version, String dexUrl, String methodName, Class[] parameterTypes, Object[] values) {

    }

    /**
     * 执行SDK方法(反射)
     * @param methodName 方法名
     * @param parameterTypes 参数类型
     * @param values 参数值
     */
    public void doSdkMethod(String methodName, Class[] parameterTypes, Object... values) {
        try
        {
            if (mSdkService != null) {
                // Class.forName uses DexHelper's own class loader, so the plugin class must be
                // visible to that loader.
                Class<?> cls = Class.forName(mClassName);
                // getMethod finds public methods only, inherited ones included, and the parameter
                // types must match exactly.
                Method instanceMethod = cls.getMethod(methodName, parameterTypes);
                instanceMethod.setAccessible(true);
                // Exceptions thrown inside the plugin arrive wrapped in InvocationTargetException
                // and are only printed.
                instanceMethod.invoke(mSdkService, values);
            } else {
                Logger.d("mSdkService为空");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return;
        }

        // Reached after a successful call and also when no instance was loaded; any reflection
        // exception returns earlier and skips this log.
        if("init".equals(methodName)){
            Logger.d("init finish");
        }
    }

    /**
     * Calls the plugin class's static getInstance with a null receiver and keeps the result; any
     * failure leaves mSdkService unchanged.
     */
    private void loadDex() {
        try {
            Class<?> cls = Class.forName(mClassName);
            Method instanceMethod = cls.getMethod("getInstance");
            instanceMethod.setAccessible(true);
            mSdkService = instanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行替换Dex
     *
     * @param dexPath dex路径
     * @param optimizedDirectory odex路径
     */
    private void replaceDexElement(Context context, String dexPath, String optimizedDirectory, String version) {
        try {
            Logger.d("replaceDexElement");
            //DexClassLoader 加载新的 dex 文件，生成 Element[] 数组，记做array_lib
            String dexClassLoader = "dalvik.system.DexClassLoader";
            // 1. 得到DexClassLoader的Class对象
            Class dexClassLoaderClass = Class.forName(dexClassLoader);
            // 2. 构建DexClassLoader的构造函数对象, 构造函数参数string, string, string, classloader
            Constructor dexClassLoaderConstructor = dexClassLoaderClass.getDeclaredConstructor(String.class
            		, String.class, String.class, ClassLoader.class);
            // 3. 得到DexClassLoader对象
            Object dexClassLoaderObj = dexClassLoaderConstructor.newInstance(new Object[] { dexPath,
            		optimizedDirectory, null, context.getClassLoader() });
            
            //获得 pathList
            Object pathListObj = getPathList(dexClassLoaderObj);
            //从pathList对象中得到dexElements 属性值
            Object arrayNewLibObj = getDexElements(pathListObj);
            //获得宿主PathList
            Object appPathList = getPathList(context.getClassLoader());
            //获得宿主PathList中dexElements的值array_app
            Object arrayAppObj = getDexElements(appPathList);
            // Plugin elements come first, so when a class exists in both dex sets, the plugin's
            // copy is found before the host's.
            Object combinedArray = combineDexElements(arrayNewLibObj, arrayAppObj);
            Object originPathListObj = getPathList(context.getClassLoader());
            Logger.d("保存dexElements");
            // 重新赋值
            setFieldValue(originPathListObj, originPathListObj.getClass(), "dexElements", combinedArray);
            // The plugin class can be resolved and its singleton fetched only after the combined
            // array has been written back.
            loadDex();
        } catch (Exception e) {
            // A failure at any earlier step is printed and leaves the host loader unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new array of the plugin's element type whose length is the sum of both. For
     * example, 2 plugin and 3 host elements give length 5: indices 0-1 come from the plugin and
     * 2-4 from host index k-2.
     */
    private Object combineDexElements(Object arrayNewLibObj, Object arrayAppObj) {
        Logger.d("替换dex");
        //替换数组(组装)
        Class componentType = arrayNewLibObj.getClass().getComponentType();
        //插件dex数组大小
        int libArrayObjLength = Array.getLength(arrayNewLibObj);
        //新dex的大小(宿主+插件)
        int combinedArrayLength = libArrayObjLength + Array.getLength(arrayAppObj);
        //生成新的数组
        Object combinedArray = Array.newInstance(componentType, combinedArrayLength);
        //遍历新数据，进行赋值，插件在前，宿主在后
        for (int k = 0; k < combinedArrayLength; k++) {
            if (k < libArrayObjLength) {
                // 从array_lib数组中获取值
                Array.set(combinedArray, k, Array.get(arrayNewLibObj, k));
            } else {
                Array.set(combinedArray, k, Array.get(arrayAppObj, k - libArrayObjLength));
            }
        }
        return combinedArray;
    }

    /**
     * getDeclaredField does not search superclasses, so the field must be declared on the exact
     * class passed in.
     */
    private void setFieldValue(Object obj, Class cls, String fieldName, Object fieldValue) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, fieldValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private Object getDexElements(Object obj) {
        // Reads dexElements from the object's runtime class, which must declare that field
        // directly.
        return getFieldValue(obj, obj.getClass(), "dexElements");
    }

    private Object getPathList(Object dexClassLoaderObj) {
        Object pathListObj = null;
        try {
            // pathList is declared on BaseDexClassLoader, so it is looked up there and not on the
            // loader's own subclass.
            pathListObj = getFieldValue(dexClassLoaderObj, Class.forName("dalvik.system.BaseDexClassLoader") , "pathList");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return pathListObj;
    }

    /**
     * Returns null when the field is missing or inaccessible; later steps then fail, and
     * replaceDexElement catches the failure.
     */
    private Object getFieldValue(Object obj, Class cls, String fieldName) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

}
