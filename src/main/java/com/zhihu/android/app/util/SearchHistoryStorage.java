/*
 * Persists the search history list with Java serialization in an app-private file named
 * search_history, replacing its content on each save. Loading returns null when the file is
 * missing or unreadable, because IOException and ClassNotFoundException are both printed and
 * swallowed.
 */
package com.zhihu.android.app.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SearchHistoryStorage {
    private static <T> T readObject(Context context,String fileName) {
        try (final FileInputStream inputStream = context.openFileInput(fileName);
             ObjectInputStream in = new ObjectInputStream(inputStream)) {

            return (T) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<String> loadSearchHistory(Context context){
        return readObject(context,"search_history");
    }

    private static <T> void writeObject(Context context, T data, String fileName) {
        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE replaces any previous content rather than appending to it.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            out.writeObject(data);
            out.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveSearchHistory(Context context,List<String> items){
        writeObject(context,items,"search_history");
    }
}
