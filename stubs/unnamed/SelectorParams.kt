/* Stand-in for the forked PictureSelector library (the app reaches it under renamed types): only the members this app calls. */
package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** The feature and the page that opened the picker (for the face check and its tracking). */
class SelectorParams(val scene: FunctionScene, val fromPage: PageTag)
