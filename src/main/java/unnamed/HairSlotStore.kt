/*
 * Keeps two maps keyed by level: one holds the latest result for each level, and the other caches
 * results by level and material id. saveResult fills both. Reads for the current level go through
 * currentSlot.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/**
 * 换发型默认组的数据：发型师等级 1~3 各一个结果位，记录各等级解锁到的结果、按素材缓存的结果和当前等级
 */
class HairSlotStore {

    /** 等级 -> 最近解锁的结果 */
    private val slots = HashMap<Int, HairResultBean>()

    /** 等级 -> (素材 id -> 结果) */
    private val cache = HashMap<Int, HashMap<String, HairResultBean>>()

    /**
     * Starts at level 1; selectSlot accepts any number unchecked, and a level with no saved result
     * reads as absent.
     */
    private var currentSlot = 1

    fun saveResult(slot: Int, materialId: String, result: HairResultBean) {
        slots[slot] = result
        // The slot entry is replaced on each save, while the cache keeps every material. Saving
        // level 2 for "a" and then "b" leaves getResult(2) as b's result, and getCachedResult(2,
        // "a") still returns a's.
        cache.getOrPut(slot) { HashMap() }[materialId] = result
    }

    fun getResult(slot: Int): HairResultBean? = slots[slot]

    fun hasSlot(slot: Int): Boolean = slots.containsKey(slot)

    fun getCachedResult(slot: Int, materialId: String): HairResultBean? = cache[slot]?.get(materialId)

    fun getCachedUrl(slot: Int, materialId: String): String? = getCachedResult(slot, materialId)?.resultUrl

    fun selectSlot(slot: Int) {
        currentSlot = slot
    }

    fun getCurrentSlot(): Int = currentSlot

    /**
     * 等级的结果地址，地址为空时取 [fallback]；该等级未解锁时为 null
     */
    fun pathAt(slot: Int, fallback: String): String? = slots[slot]?.resultUrl?.ifEmpty { fallback }

    /**
     * 当前等级的结果地址，未解锁时为空串
     */
    fun pendingPath(): String = slots[currentSlot]?.resultUrl.orEmpty()

    fun currentBean(): HairChangeBean =
        HairChangeBean(currentSlot, hasSlot(currentSlot), hairResultBean = slots[currentSlot])

    fun buildUiState(): UiState<HairResultBean?> = UiState.Success(slots[currentSlot])
}
