package app.cleaner.lib.junk.event;

/** The package whose cache is being scanned. */
public class JunkScanResult {
    public String pkgName;

    public JunkScanResult(String pkgName) {
        this.pkgName = pkgName;
    }
}
