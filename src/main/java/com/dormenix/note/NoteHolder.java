package com.dormenix.note;

/**
 * 持有单例实例的静态持有者类
 */
final class NoteHolder {
    
    static final NoteSingleton instance = new NoteSingleton();

    private NoteHolder() {
        
    }

}
