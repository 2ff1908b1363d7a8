/* Stand-in for the image compressor's rename callback, which the app reaches under a renamed type. */
package unnamed;

/** Names the compressed copy of a file. */
public interface RenameListener {
    String rename(String filePath);
}
