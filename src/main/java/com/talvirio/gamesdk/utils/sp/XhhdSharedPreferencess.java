/*
 * Keeps plain strings and Java-serialized objects in one private SharedPreferences file, storing
 * objects as Base64 text. Strings go in and out unchanged through saveSharedPreferences and
 * getSharedPreferences. Objects are written with ObjectOutputStream and Base64-encoded by
 * saveSharedPreferencesByObject, and getSharedPreferencesByObject reverses both steps. Lists take
 * two layers: saveDataByList turns the list into a Base64 string with listToString and stores that
 * String through the object path, so getDataByList first reads back a String and then decodes it
 * with stringToList. Every method is static and opens the same preference file by name on each
 * call.
 */
package com.talvirio.gamesdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferencess 封装类
 *
 */
public class XhhdSharedPreferencess {

    /**
     * 配置文件名
     */
    private static final String PREFERENCE_NAME = "xianyuRC";
    /**
     * Preference的存取模式
     */
    private static final int MODE_PRIVATE = 0;

    public static final String CHANNEL = "channeliqdpvsdfwe";
    public static final String CHANNEL_TYPE = "channelType";
    public static final String XIANYU_CACHE_LOGIN_EXTENSION = "automatic_login_UserJson";
    /**
     * Key shared by saveDataByList and getDataByList, so the two must agree on it.
     */
    private static final String LIST_KEY = "afsze4as";

    /**
     * Only static methods are offered, so no instance is ever created.
     */
    private XhhdSharedPreferencess() {
    }
    //------------------------------ 以下为外部接口 ---------------------------------

    /**
     * 保存List数据
     *
     * @param list 要保存的列表
     * @throws Exception 异常
     */
    public static void saveDataByList(Context context, List<?> list) throws Exception {
        // Fails with an IOException before anything is stored if any list element is not
        // Serializable.
        String str = listToString(list);
        XHHDLogger.getInstance().i("存储LIST：" + str);
        // The resulting String is itself Serializable, so saveSharedPreferencesByObject serializes
        // and Base64-encodes it a second time; the stored value is therefore Base64 of a
        // serialized String that holds Base64 of the serialized list.
        String s = "";
        if (!TextUtils.isEmpty(str)) {
            s = str;
        }
        saveSharedPreferencesByObject(context, LIST_KEY, s);
    }

    /**
     * 取数据List
     *
     * @return 列表
     * @throws ClassNotFoundException 异常
     * @throws IOException            异常
     */
    public static List<?> getDataByList(Context context) throws ClassNotFoundException, IOException {
        // 取序列化后的list
        String serializationList = (String) getSharedPreferencesByObject(context, LIST_KEY);
        // This is null when the key is absent or decoding failed, because
        // getSharedPreferencesByObject logs the error and returns null.
        XHHDLogger.getInstance().i("取值LIST：" + serializationList);
        List<?> newusers = new ArrayList<>();

        // TextUtils.isEmpty treats null as empty, so a missing or unreadable entry yields an empty
        // ArrayList instead of an exception.
        if (!TextUtils.isEmpty(serializationList)) {
            newusers = stringToList(serializationList);
        }

        return newusers;

    }

    /**
     * 保存参数
     *
     * @param key    key
     * @param values 参数
     */
    public static void saveSharedPreferences(Context context, String key, String values) {
        // A value of 0 equals Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        try {
            XHHDLogger.getInstance().setTesting(0xff6, 1, "--saveSharedPreferences key " + key + " values " + values);
            edit.putString(key, values);
            // commit writes synchronously, and its boolean result is ignored here; any exception
            // is only logged, so the caller never learns of a failure.
            edit.commit();
        } catch (Exception e) {
            XHHDLogger.getInstance().i(e.toString());
        }
    }

    /**
     * 获取参数
     *
     * @param key    key
     * @param values 默认值
     * @return 参数
     */
    public static String getSharedPreferences(Context context, String key, String values) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        // The values argument is the default that is returned when the key has never been stored.
        String string = settings.getString(key, values);
        return string;
    }

    /**
     * 根据key 删除数据
     *
     * @param key key
     * @return 操作是否成功
     * @throws Exception 异常
     */
    public static boolean removeByKey(Context context, String key) throws Exception {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        boolean isSuc = false;
        try {
            XHHDLogger.getInstance().i("--removeByKey key " + key);
            edit.remove(key);
            // isSuc stays false when commit reports failure or throws, so false covers both cases.
            isSuc = edit.commit();
        } catch (Exception e) {
            XHHDLogger.getInstance().i(e.toString());
        }
        return isSuc;
    }

    /**
     * 将object 序列化存储
     *
     * @param key    key
     * @param object object
     * @throws Exception 异常
     */
    public static void saveSharedPreferencesByObject(Context context, String key, Object object) throws Exception {
        // A null object fails this instanceof test, so null also leads to the exception below
        // instead of being stored.
        if (object instanceof Serializable) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                // Base64.DEFAULT inserts line breaks into long output, and decoding with DEFAULT
                // in this class accepts them.
                String string = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                edit.putString(key, string);
                edit.commit();
            } catch (IOException e) {
                XHHDLogger.getInstance().i(e.toString());
            } finally {
                byteArrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            }
        } else {
            throw new Exception("User must implements Serializable");
        }
    }

    /**
     * 取指定参数
     *
     * @param key key
     * @return 反序列化后的对象，失败时为 null
     */
    public static Object getSharedPreferencesByObject(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        // A missing key yields "", which decodes to zero bytes, so the ObjectInputStream
        // constructor throws EOFException and the method returns null.
        String personBase64 = sharedPreferences.getString(key, "");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(personBase64.getBytes(), Base64.DEFAULT));
        Object object = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
        } catch (IOException e) {
            XHHDLogger.getInstance().i(e.toString());
        } catch (ClassNotFoundException e) {
            XHHDLogger.getInstance().i(e.getMessage());
        }
        return object;
    }

    /**
     * 根据 key 删除数据
     *
     * @param key key
     * @return 操作是否成功
     */
    private static boolean removeSharedPreferencesByObject(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        boolean isSuc = false;
        try {
            edit.remove(key);
            isSuc = edit.commit();
            XHHDLogger.getInstance().i("--removeByObject suc: " + isSuc);
        } catch (Exception e) {
            XHHDLogger.getInstance().i(e.toString());
        }
        return isSuc;
    }
    /**
     * 将list 以String的形式存储
     *
     * @param list list 较少的list最好的方法为直接存object
     * @return 存储的string
     */
    public static String listToString(List<?> list) throws IOException {
        // Writes the whole list as a single object graph, so every element must be Serializable.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(list);
        String serializationList = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return serializationList;
    }

    /**
     * 将String编码的对象还原为list
     *
     * @param list 序列化后的string
     * @return 还原的list
     */
    public static List<?> stringToList(String list) throws IOException, ClassNotFoundException {
        // The cast below requires the stored object to be an ArrayList; any other List type fails
        // with a ClassCastException.
        byte[] the = list.getBytes();
        byte[] objectBytes = Base64.decode(the, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(objectBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        ArrayList<?> oneObject = (ArrayList<?>) objectInputStream.readObject();
        objectInputStream.close();
        return oneObject;
    }
}
