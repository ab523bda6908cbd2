/*
 * Hands out one shared BusyCounter for the process, created on the first getInstance call under a
 * class lock, with a null check before and after locking.
 */
package com.zhihu.android.app.util;

public class SingletonHelper extends BusyCounter {
    private static SingletonHelper instance;

    private SingletonHelper() {

    }

    public static SingletonHelper getInstance(){
        if (instance == null) {
            synchronized (SingletonHelper.class){
                if (instance == null) {
                    instance = new SingletonHelper();
                }
            }
        }
        return instance;
    }
}
