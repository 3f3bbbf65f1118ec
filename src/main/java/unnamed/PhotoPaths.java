package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the photo picker.
 */
public final class PhotoPaths {

    /**
     * Folder on external storage where picked and taken pictures are kept; BaseApplication
     * creates it at start.
     */
    public static final String DEFAULT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "mj" + File.separator + "photo" + File.separator;

    private PhotoPaths() {
    }
}
