/*
 * Holds the one shared ViewModelNameFactory that ViewModelNameFactory.create returns; this class
 * cannot be instantiated.
 */
package com.dormenix.account;

final class FactoryHolder {
    static final ViewModelNameFactory instance = new ViewModelNameFactory();

    private FactoryHolder() {
    }
}
