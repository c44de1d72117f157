/*
 * Deletes app data through one recursive helper that removes a directory's contents but keeps the
 * directory itself; databases go through Context.deleteDatabase instead.
 */
package com.lp.util;

import android.content.Context;

import java.io.File;

// 清档: 清除应用的缓存、数据库、SharedPreferences、文件和指定目录
public class DataCleanManager {

    Context context;

    public DataCleanManager(Context context) {
        this.context = context;
    }

    public void clearAllDataOfApplication(String filePath) {
        deleteFiles(context.getCacheDir());
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        deleteFiles(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
        deleteFiles(context.getFilesDir());
        if (filePath != null) {
            deleteFiles(new File(filePath));
        }
        System.out.println("清档完成");
    }

    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory.
     * A null listing, for a missing path or a plain file, simply returns.
     */
    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
