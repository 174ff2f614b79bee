/*
 * Holds four collaborators: converter, provider, observer and owner. Each is stored through its
 * setter and stays null until that setter is called.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

public class CallbackRegistry {
    public DataConverter converter;

    public ComponentProvider provider;

    public ObserverBinder observer;

    public ViewModelOwner owner;

    public void setObserver(ObserverBinder observer) {
        this.observer = observer;
    }

    public void setConverter(DataConverter converter) {
        this.converter = converter;
    }

    public void setProvider(ComponentProvider provider) {
        this.provider = provider;
    }

    public void setOwner(ViewModelOwner owner) {
        this.owner = owner;
    }
}
