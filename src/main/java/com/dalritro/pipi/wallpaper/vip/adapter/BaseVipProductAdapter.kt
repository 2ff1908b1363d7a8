/*
 * Holds VIP products for a list and tracks which one is selected across two payment channels.
 * setProductsAndSelect filters the list, picks a default index by installed payment app, special
 * commodities and channel codes, shows the list and hands the chosen item to the caller.
 * splitByPayChannel fills separate WX and ALI lists. selectPayType later swaps the shown data to
 * one of them, restoring that channel's remembered goods id or falling back to the first or
 * pre-checked item. Subclasses style rows from selectedPosition.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppState
import unnamed.ObfuscatedStrings

/**
 * selectedPosition indexes the shown data. wxSelectedGoodsId and aliSelectedGoodsId hold each
 * channel's showGoodsId, empty until chosen, so selectPayType can restore it. splitByPayChannel
 * appends to wxProducts and aliProducts without clearing them, so each call adds to what earlier
 * calls put there.
 */
abstract class BaseVipProductAdapter(layoutId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutId) {

    /**
     * 记录当前选中的商品项的位置索引。
     */
    var selectedPosition = 0

    /**
     * 用于存储微信支付方式下当前选中的商品的唯一ID。
     */
    var wxSelectedGoodsId = ""

    /**
     * 存储支付宝支付方式下当前选中的商品的唯一ID。
     */
    var aliSelectedGoodsId = ""

    /**
     * 存储专属于微信支付渠道的商品列表。
     */
    private val wxProducts = ArrayList<VipProductBean>()

    /**
     * 存储专属于支付宝支付渠道的商品列表。
     */
    private val aliProducts = ArrayList<VipProductBean>()

    /**
     * 查找商品列表中第一个专属于微信支付渠道的商品的位置索引。
     *
     * @param list 商品列表。
     * @return 如果找到了专属于微信支付的商品，则返回其索引；否则返回-1。
     */
    private fun findWxPosition(list: ArrayList<VipProductBean>): Int =
        findPositionByPayType(list, PayType.WX)

    /**
     * 辅助方法：根据支付类型查找商品列表中第一个符合指定类型的商品的位置索引。
     *
     * @param list 商品列表。
     * @param payType 目标支付类型（WX或ALI）。
     * @return 如果找到了符合指定支付类型的商品，则返回其索引；否则返回-1。
     */
    private fun findPositionByPayType(list: ArrayList<VipProductBean>, payType: PayType): Int {
        // All channels of a product are scanned, and the loop stops after the first product with a
        // matching channelCode. Example: with [ALI] at 0 and [WX, ALI] at 1, searching WX gives 1.
        var result = -1
        for (index in 0 until list.size) {
            val product = list[index]

            product.payChannel?.forEach {
                if (it.channelCode == payType.code) {
                    result = index
                }
            }
            if (result != -1)
                break

        }
        return result
    }

    /**
     * 确定默认应该选中的商品索引。
     *
     * 默认逻辑：
     * 如果支付宝已安装，优先查找第一个特殊商品，其次是专属于支付宝支付渠道的商品，
     * 再次是专属于微信支付渠道的商品，如果都没有找到，则返回0。
     *
     * 如果支付宝未安装，查找专属于微信支付渠道的第一个商品的索引；
     * 如果未找到，则返回0。
     *
     * @param list 商品列表。
     * @return 默认应该选中的商品索引。
     */
    private fun findDefaultPosition(list: ArrayList<VipProductBean>): Int {
        // Example: WX-only at 0 and ALI at 2 with no special commodities gives 2 when the app is
        // installed and 0 otherwise. An empty list also gives 0, which setProductsAndSelect
        // bounds-checks against data.
        if (PayManager.isPaymentAppInstalled()) {
            //第一个特殊的
            val temp = findFirstAvailablePosition(list)
            if (temp != -1)
                return temp
            //没有
            val first = findAliPosition(list)
            if (first != -1)
                return first
            //还是没有,但需要找wx
            val firstWx = findWxPosition(list)
            if (firstWx != -1)
                return firstWx
            return 0
        } else {
            //wx
            val temp = findWxPosition(list)
            if (temp != -1)
                return temp

            return 0
        }
    }

    /**
     * 查找第一个特殊商品的索引。
     *
     * @param list 商品列表。
     * @return 第一个特殊商品的索引；如果没有，则返回-1。
     */
    private fun findFirstAvailablePosition(list: ArrayList<VipProductBean>): Int {
        list.forEachIndexed { index, vipProductBean ->
            if (PayManager.isSpecialCommodity(vipProductBean)) {
                // This return leaves the whole function from inside the inline lambda, so the
                // first special commodity wins.
                return index
            }
        }
        return -1
    }

    /**
     * 查找商品列表中第一个专属于支付宝支付渠道的商品的位置索引。
     *
     * @param list 商品列表。
     * @return 如果找到了专属于支付宝支付的商品，则返回其索引；否则返回-1。
     */
    private fun findAliPosition(list: ArrayList<VipProductBean>): Int =
        findPositionByPayType(list, PayType.ALI)

    /**
     * 选择支付方式并更新列表和选中的商品。
     *
     * @param payType 选择的支付方式。
     */
    fun selectPayType(payType: PayType) {
        when (payType) {
            PayType.WX -> {
                var result = -1
                // An empty WX list clears the shown data and leaves selectedPosition and the saved
                // id as they were.
                if (wxProducts.size == 0) {
                    //没有商品时清空列表
                    setNewInstance(null)
                    return
                }
                //wx存在有已经被选择的情况
                if (!TextUtils.isEmpty(wxSelectedGoodsId)) {
                    //遍历
                    for (index in 0 until wxProducts.size) {
                        if (wxProducts[index].showGoodsId == wxSelectedGoodsId) {
                            result = index
                            break
                        }
                    }
                    // A saved id no longer in the list gives -1 here, which becomes 0 below; the
                    // stale id itself stays saved.
                    selectedPosition = result
                    //兜底
                    if (result < 0)
                        selectedPosition = 0
                } else {
                    //wx没有被选择的情况，使用排序中的第一项
                    selectedPosition = 0
                    wxSelectedGoodsId = wxProducts[0].showGoodsId
                }
                // data still holds what was shown before this call. A product with checkStatus
                // therefore overrides the saved or first choice only when nothing was shown yet.
                // Example: [a, b(checked)] with an empty adapter selects 1 and saves b's id.
                if (data.isEmpty()) {
                    //当前列表为空时，使用默认勾选的商品
                    result = -1
                    //查找默认勾选的商品
                    for (index in 0 until wxProducts.size) {
                        if (wxProducts[index].checkStatus) {
                            result = index
                            break
                        }
                    }
                    if (result >= 0) {
                        selectedPosition = result
                        //更新选中的wxProduct
                        wxSelectedGoodsId = wxProducts[result].showGoodsId
                    }
                }
                // selectedPosition is set before the swap, so the rebound rows already see the new
                // selection.
                setNewInstance(wxProducts)
            }
            // Mirrors the WX branch, using aliProducts and aliSelectedGoodsId.
            PayType.ALI -> {
                var result = -1
                if (aliProducts.size == 0) {
                    //没有商品时清空列表
                    setNewInstance(null)
                    return
                }
                //ali存在有已经被选择的情况
                if (!TextUtils.isEmpty(aliSelectedGoodsId)) {
                    //遍历
                    for (index in 0 until aliProducts.size) {
                        if (aliProducts[index].showGoodsId == aliSelectedGoodsId) {
                            result = index
                            break
                        }
                    }
                    selectedPosition = result
                    //兜底
                    if (result < 0)
                        selectedPosition = 0
                } else {
                    //ali没有被选择的情况，使用排序中的第一项
                    selectedPosition = 0
                    aliSelectedGoodsId = aliProducts[0].showGoodsId
                }
                if (data.isEmpty()) {
                    //当前列表为空时，使用默认勾选的商品
                    result = -1
                    //查找默认勾选的商品
                    for (index in 0 until aliProducts.size) {
                        if (aliProducts[index].checkStatus) {
                            result = index
                            break
                        }
                    }
                    if (result >= 0) {
                        selectedPosition = result
                        //更新选中的aliProduct
                        aliSelectedGoodsId = aliProducts[result].showGoodsId
                    }
                }
                setNewInstance(aliProducts)
            }
            else -> {
            }
        }
    }

    /**
     * 将商品列表按支付渠道拆分为wx和ali两个列表。
     *
     * @param list 商品列表。
     */
    fun splitByPayChannel(list: ArrayList<VipProductBean>) {
        //wx和ali的可行性
        list.forEach { product ->
            //查看支付方式
            val wx = AppUtils.isAppInstalled(ObfuscatedStrings.decode(""))
            val ali = AppUtils.isAppInstalled(ObfuscatedStrings.decode(""))
            // Code 1 adds the product to the WX list only when wx is true. Code 2 adds it to the
            // ALI list when ali is true or wx is false, so ALI products remain when neither is
            // installed. A product with both codes can land in both lists.
            product.payChannel?.forEach {
                if (it.channelCode == 1) {
                    //wx
                    if (wx)
                        wxProducts.add(product)
                } else if (it.channelCode == 2) {
                    //ali
                    if (ali || !wx) {
                        //如果支付宝已安装，或者微信未安装，追加支付宝
                        aliProducts.add(product)
                    }
                }
            }
        }

    }

    /**
     * 设置商品列表并执行特定的用户点击处理逻辑。
     *
     * @param list 商品列表。
     * @param doOnClickUser 用户点击时的处理逻辑。
     */
    fun setProductsAndSelect(list: ArrayList<VipProductBean>, doOnClickUser: (VipProductBean) -> Unit) {
        var tempList = list
        // With the policy agreed, special commodities are filtered into a new list.
        // findFirstAvailablePosition then finds none, and the caller's list is not modified.
        if (AppState.isPolicyAgreed()) {
            tempList = ArrayList(tempList.filter {
                !PayManager.isSpecialCommodity(it)
            })
        }
        //1.使用标准逻辑判断
        selectedPosition = findDefaultPosition(tempList)
        //2.设置列表
        setNewInstance(tempList)
        //3.选中默认项
        if (selectedPosition >= 0 && selectedPosition < data.size)
            // The bounds check covers an empty list, where the default index is still 0; the
            // handler is then not called.
            doOnClickUser(data[selectedPosition])
    }

    /**
     * 返回是否有专属于微信支付的商品。
     *
     * @return 如果有专属于微信支付的商品，返回true；否则返回false。
     */
    fun hasWxProducts(): Boolean = wxProducts.isNotEmpty()

    /**
     * 返回是否有专属于支付宝支付的商品。
     *
     * @return 如果有专属于支付宝支付的商品，返回true；否则返回false。
     */
    fun hasAliProducts(): Boolean = aliProducts.isNotEmpty()

}
