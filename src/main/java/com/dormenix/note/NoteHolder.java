/*
 * Keeps one shared factory instance, created when the class initializes, in a package-visible
 * static field.
 */
package com.dormenix.note;

/**
 * 持有单例实例的静态持有者类
 */
final class NoteHolder {
    
    static final NoteViewModel_HiltModules_KeyModule_ProvideFactory instance = new NoteViewModel_HiltModules_KeyModule_ProvideFactory();

    private NoteHolder() {
        
    }

}
