/*
 * Plain holder for image, video and text lists; each public list stays null until it is assigned.
 */
package unnamed;

import java.util.List;

/**
 * 需要预先加载的素材：图片、视频与文字
 */
public class PreloadConfig {
    public List<String> images;
    public List<String> videos;
    public List<String> texts;
}
