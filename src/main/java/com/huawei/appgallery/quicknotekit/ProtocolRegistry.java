/*
 * A lazily created singleton that holds one AbstractSettingsStore. getProtocol returns null until
 * registerProtocol succeeds, and once set the store is never replaced.
 */
package com.huawei.appgallery.quicknotekit;

public class ProtocolRegistry{
    private static ProtocolRegistry instance;

    private static final Object lock = new Object();

    private AbstractSettingsStore protocol = null;

    public static ProtocolRegistry getInstance() {
        synchronized(lock)
        {
            if (instance == null) {
                instance = new ProtocolRegistry();
            }
            return instance;
        }
    }

    public AbstractSettingsStore getProtocol(){
        return protocol;
    }

    /**
     * Uses the class's no-argument constructor. If that fails, the error is logged and protocol
     * stays null, so a later call can try again.
     */
    public void registerProtocol(Class<? extends AbstractSettingsStore> protocol)
    {
        if(this.protocol != null){
            return;
        }
        try {
            this.protocol = protocol.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            AppLogger2.debug("ProtocolHelperRegister","IProtocol newInstance faild");
        }
    }



}
