/*
 * Lazily builds one shared MercuryServiceImpl and one PageRequestDispatcher, using double-checked
 * locking on the class; the volatile fields make a fully constructed instance visible to every
 * thread. The service comes back unconfigured, and MercuryManager then calls init and setHooks on
 * it.
 */
package com.zhihu.android.app.mercury;

public class MercuryFactory {

    private static volatile MercuryService service;
    private static volatile PageRequestDispatcher dispatcher;

    public static MercuryService getService() {
        if (service == null) {
            synchronized (MercuryFactory.class) {
                if (service == null) {
                    service = new MercuryServiceImpl();
                }
            }
        }
        return service;
    }

    public static PageRequestDispatcher getDispatcher() {
        if (dispatcher == null) {
            synchronized (MercuryFactory.class) {
                if (dispatcher == null) {
                    dispatcher = new PageRequestDispatcher();
                }
            }
        }
        return dispatcher;
    }

}
