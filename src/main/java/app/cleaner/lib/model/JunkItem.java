package app.cleaner.lib.model;

import java.io.File;

/** One thing the junk scan found: an app's cache folder, an APK file or a downloaded file. */
public class JunkItem {
    public String name;
    public String pkgName;
    public File file;
    public long size;
    public boolean selected;

    public JunkItem(String name, File file, long size, boolean selected) {
        this.name = name;
        this.file = file;
        this.size = size;
        this.selected = selected;
    }
}
