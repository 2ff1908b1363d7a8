package unnamed;

/** 分片文件的命名 */
public final class FileNameUtils {

    /** 第 index 个分片的文件名 */
    public static String getPartFileName(String fileName, int index) {
        return fileName + ".part" + index;
    }
}
