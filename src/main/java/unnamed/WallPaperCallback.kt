/*
 * A functional callback that receives the loaded WallPaperBean list, and it also counts as a
 * DayRecommendBase.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

fun interface WallPaperCallback : DayRecommendBase{
    fun onWallPapersLoaded(wallPapers: ArrayList<WallPaperBean>)
}
