/*
 * Holds one reminder and turns it into a single-line string and back, so it can travel as an
 * Intent extra. to writes the object with Java serialization and encodes the bytes as Base64
 * without line breaks. from decodes with the same flag and reads the object back.
 */
package com.ixvevio.srzs.bdts;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定时提醒的通知内容，经 to/from 与字符串互转后随闹钟传递
 */
public class NotifyObject implements Serializable {
    /**
     * Kept fixed so that from can read strings produced by to. If the two sides carry different
     * values, readObject throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public int type; // 通知ID（记录ID）
    public String title;
    public String subText;
    public String content;
    public String param_type; // 点击通知打开主页时传入的参数
    public String param_value;
    public long firstTime; // 首次提醒时间（毫秒）
    /**
     * Starts as an empty ArrayList rather than null. ArrayList is serializable, so to can write it
     * along with the rest.
     */
    public List<Long> times = new ArrayList<Long>(); // 其他提醒时间（毫秒）
    public int icon;

    /**
     * NO_WRAP keeps the result on one line, so it fits in a single string extra unchanged.
     */
    public static String to(NotifyObject obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        oos.close();
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String str) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        try {
            return (NotifyObject) ois.readObject();
        } finally {
            ois.close();
        }
    }
}
