/*
 * Process-wide disk store for translation strings, built on Glide's DiskLruCache. Every public
 * method is synchronized and opens the cache lazily through openCache. Reads go through an editor
 * that is aborted; writes set a value and commit. cacheTranslation and saveString both delegate to
 * writeString. Nothing throws: getCachedTranslation returns null on failure, readStringSafe
 * returns "", and writes and removals give up quietly.
 */
package com.dormenix.utilities;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.dormenix.App;
import com.dormenix.catalogue.SkipData;
import com.dormenix.model.api.AIChatContext;

import java.io.File;
import java.io.IOException;

public class TranslationCache {
   /**
    * 2147483648 bytes is 2^31, that is 2 GiB, and is passed as the cache's size limit.
    */
   private static final long MAX_CACHE_SIZE = 2147483648L;
   private static final String cacheTag = AIChatContext.decodeText("");
   private static TranslationCache instance;
   private DiskLruCache diskCache = null;

   private TranslationCache() {
   }

   /**
    * The second null check under the class lock makes threads that raced past the first check
    * share one instance.
    */
   public static TranslationCache getInstance() {
      if(instance == null) {
         synchronized(TranslationCache.class) {
            if(instance == null) {
               instance = new TranslationCache();
            }
         }
      }

      return instance;
   }

   /**
    * Opens the cache with app version 1 and one value per entry; if opening fails, diskCache stays
    * null and the next call tries again.
    */
   private synchronized DiskLruCache openCache(Context context) {
      if(diskCache == null) {
         try {
            File directory = new File(context.getCacheDir(), SkipData.decodeString(""));
            if(!directory.exists()) {
               directory.mkdirs();
            }
            diskCache = DiskLruCache.open(directory, 1, 1, MAX_CACHE_SIZE);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return diskCache;
   }

   public synchronized void cacheTranslation(String key, String value) {
      this.writeString(key, value);
   }

   public synchronized String getCachedTranslation(String key) {
      DiskLruCache cache = this.openCache(App.getAppContext());
      if(cache == null) {
         return null;
      }

      try {
         // Values are read through an editor that is aborted afterwards, so nothing is written
         DiskLruCache.Editor editor = cache.edit(key);
         String value = editor.getString(0);
         editor.abort();
         return value;
      } catch (Exception e) {
         // Any failure, including a null editor, yields null.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Uses the same read path as getCachedTranslation, but a missing cache or any failure yields ""
    * instead of null.
    */
   public synchronized String readStringSafe(String key) {
      DiskLruCache cache = this.openCache(App.getAppContext());
      if(cache == null) {
         return "";
      }

      try {
         DiskLruCache.Editor editor = cache.edit(key);
         String value = editor.getString(0);
         editor.abort();
         return value;
      } catch (Exception e) {
         return "";
      }
   }

   public synchronized void removeEntry(String key) {
      DiskLruCache cache = this.openCache(App.getAppContext());
      if(cache == null) {
         return;
      }

      try {
         cache.remove(key);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public synchronized void saveString(String key, String value) {
      this.writeString(key, value);
   }

   private synchronized void writeString(String key, String value) {
      DiskLruCache cache = this.openCache(App.getAppContext());
      if(cache == null) {
         return;
      }

      try {
         DiskLruCache.Editor editor = cache.edit(key);
         // Index 0 is the only slot, since the cache holds one value per entry; the commit makes
         // the write visible to later reads.
         editor.set(0, value);
         editor.commit();
      } catch (Exception e) {
         return;
      }
   }
}
