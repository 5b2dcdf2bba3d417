/*
 * Declares a store that loads and saves raw HashMap and List values under string keys.
 */
package com.zalrovia.openmaster.base.ui.interfaces;

import java.util.HashMap;
import java.util.List;

/**
 * 存储类
 */
public interface FileDataStore {
    HashMap loadMap(String key);
    void saveMap(String key,HashMap holder);
    List loadList(String key);
    void saveList(String key,List holder);
}
