/*
 * Singleton that maps a config id to an absolute path in the app cache directory, and deletes the
 * file at a path if it exists.
 */
package unnamed;

import java.io.File;

/**
 * 广告配置在缓存目录里的文件：按配置 id 取文件名，配置下线时删除。
 */
public class CacheCleaner {

    private static final CacheCleaner INSTANCE = new CacheCleaner();

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public String getFileName(String configId) {
        return new File(SdkManager.getApplication().getCacheDir(), configId).getAbsolutePath();
    }

    public void delete(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
