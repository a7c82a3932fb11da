package com.lorvivio.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialisation of objects to Base64 text, to keep them in preferences.
 */
public class ZSerializeUtils {

    /**
     * Returns "" for null or when the object cannot be serialised.
     */
    public static String serializeObject(Object object) {
        if (object == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The reverse of serializeObject. Returns null for null, "", "null" or unreadable text.
     */
    public static Object stringSerializeObject(String string) {
        if (TextUtils.isEmpty(string) || "null".equals(string)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(string, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
