/*
 * Display contract for the art filter page: callers push category tabs, the filter items and the
 * current selection.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/**
 * 艺术滤镜页面
 */
interface ArtFilterView {
    fun showTabs(tabs: List<FilterCategory>)

    fun showItems(items: List<ArtFilterItem>)

    fun showSelection(selection: ArtFilterPresenter.ArtFilterSelection)
}
