/*
 * Keeps material lists per gender fetched over HTTP, the one selected material, and cached results
 * keyed by level and material id. selectMaterial records the choice and then fires the listener.
 * resultAt, getCurrentResult, currentBean and buildUiState all derive their values from the
 * selected material and currentLevel, so changing either one changes what they return.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Post
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import unnamed.ResponseConverter
import unnamed.UiState

/**
 * 换发型实验组的数据：当前性别的发型列表、选中的发型，以及各等级下每个发型解锁到的结果
 */
class HairChangeExecTestGroupHolder {

    /** 当前等级（1~3） */
    var currentLevel = 1

    /** 发型列表的分组：当前性别的 code */
    var groupKey = GenderEnum.UNKNOWN.code
        private set

    var selectedMaterial: MaterialBean? = null
        private set

    private val materials = HashMap<Int, List<MaterialBean>>()

    /** 等级 -> (素材 id -> 结果) */
    private val results = HashMap<Int, HashMap<String, HairResultBean>>()

    private var onMaterialSelected: ((MaterialBean, Boolean) -> Unit)? = null

    /**
     * @param listener 选中发型后回调，第二个参数为是否用户点击
     */
    fun setOnMaterialSelected(listener: (MaterialBean, Boolean) -> Unit) {
        onMaterialSelected = listener
    }

    /**
     * 拉取该性别的发型列表，失败时为空列表
     */
    suspend fun loadData(gender: GenderEnum) = coroutineScope {
        // groupKey is set before the request, so it already names the new gender while the list
        // loads, or if the request fails.
        groupKey = gender.code
        materials[gender.code] = try {
            Post<List<MaterialBean>>(MATERIAL_LIST) {
                converter = ResponseConverter()
                json(KEY_GENDER to gender.code)
            }.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * A gender that was never loaded gives an empty list, the same as a failed load.
     */
    fun getMaterialList(key: Int): List<MaterialBean> = materials[key].orEmpty()

    fun selectMaterial(bean: MaterialBean, byUser: Boolean) {
        selectedMaterial = bean
        // The listener runs after the field is set, so it can read selectedMaterial.
        onMaterialSelected?.invoke(bean, byUser)
    }

    fun selectedMaterial(): MaterialBean? = selectedMaterial

    /** 该等级下当前选中发型的结果 */
    fun resultAt(level: Int): HairResultBean? =
        selectedMaterial?.let { results[level]?.get(it.materialId.orEmpty()) }

    fun getCurrentResult(): HairResultBean? = resultAt(currentLevel)

    fun getCurrentSlot(): Int = currentLevel

    fun saveResult(level: Int, materialId: String, result: HairResultBean) {
        // getOrPut creates the inner map on a level's first result; a second result for the same
        // level and id replaces the first.
        results.getOrPut(level) { HashMap() }[materialId] = result
    }

    fun getCachedResult(level: Int, materialId: String): HairResultBean? = results[level]?.get(materialId)

    fun getCachedUrl(level: Int, materialId: String): String? = getCachedResult(level, materialId)?.resultUrl

    fun currentBean(): HairChangeBean =
        HairChangeBean(currentLevel, getCurrentResult() != null, hairResultBean = getCurrentResult())

    /**
     * Always returns Success, carrying null when no result is cached for the current level and
     * selection.
     */
    fun buildUiState(): UiState<HairResultBean?> = UiState.Success(getCurrentResult())

    companion object {
        private const val MATERIAL_LIST = "hairChange/testGroupMaterials/"
        private const val KEY_GENDER = "gender"
    }
}
