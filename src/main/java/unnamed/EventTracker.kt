/*
 * Turns loose arguments into a flat JSONObject of event properties and hands tracked events to the
 * Sensors Analytics SDK. Both public entry points go through the private properties builder.
 * buildEventParameters only returns the object, while trackEvent goes through send, which first
 * takes an event name off the positional values. Positional values become numbered keys and named
 * values keep their parameter names as keys. A JSONObject argument is handed to
 * ReportHelper.mergeInto with the result object instead of being stored under a key. The object
 * holds no state, so calls need no particular order.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 埋点。buildEventParameters 把参数组装成事件属性：位置参数依次记为 p1、p2…，
 * 具名参数以参数名为键，null 不记；trackEvent 把事件
 * （第一个参数为事件名，其余参数及属性并入）交给神策 SDK 上报。
 */
object EventTracker {

    /**
     * Lets Java callers write EventTracker.getInstance(); it returns the singleton itself, so it
     * is interchangeable with INSTANCE and with the instance property.
     */
    @JvmStatic
    fun getInstance(): EventTracker = this

    /**
     * Exposes the same singleton through a getter whose JVM name is instance, so Java reaches it
     * as INSTANCE.instance(); the default getter name getInstance would clash on the JVM with the
     * static method above.
     */
    val instance: EventTracker @JvmName("instance") get() = this

    /**
     * Builds the result in two passes over one fresh JSONObject: positional values first, then
     * named pairs. A named key written later therefore replaces any same key written earlier, and
     * nothing carries over between events because each call creates its own object.
     */
    private fun properties(values: Array<out Any?>, vararg named: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        // Shared by both passes so positional and named values obey the same rules. The key
        // argument is ignored whenever the value is a JSONObject, so such a value uses up a
        // positional number without producing a p-key.
        fun put(key: String, value: Any?) {
            when (value) {
                // Skipping null instead of calling put keeps the key out entirely; org.json's put
                // with a null value removes the key, so skipping also means a null argument never
                // erases a value already stored under that key.
                null -> Unit
                is JSONObject -> ReportHelper.mergeInto(value, json)
                else -> json.put(key, value)
            }
        }
        // Keys are numbered from 1 by array position, and nulls still use up their number: values
        // ("a", null, 7) yield p1 = "a" and p3 = 7, with no p2, so a gap shows where a null was
        // passed.
        values.forEachIndexed { index, value -> put("p" + (index + 1), value) }
        // Every pair is offered, but unset named parameters default to null, so the output carries
        // only the named arguments that were actually given a non-null value.
        named.forEach { (key, value) -> put(key, value) }
        return json
    }

    /**
     * Splits the event name off the positional values, builds properties from what remains plus
     * the named pairs, and submits both in one track call.
     */
    private fun send(values: Array<out Any?>, vararg named: Pair<String, Any?>) {
        // Only a String in first place counts as the event name; if the first value is null or of
        // another type, or there are no values at all, the name is the empty string.
        val eventName = values.firstOrNull() as? String ?: ""
        // The first value is removed only when it served as the name, so a non-String first value
        // is kept and becomes p1. Example: ("share", "wx") sends event share with p1 = "wx", while
        // (42, "wx") sends an empty name with p1 = 42 and p2 = "wx".
        val rest = if (values.firstOrNull() is String) values.copyOfRange(1, values.size) else values
        // The SDK is fetched through sharedInstance() at the moment of tracking, so this object
        // never keeps a reference to it.
        SensorsDataAPI.sharedInstance().track(eventName, properties(rest, *named))
    }

    /**
     * Only builds properties. Unlike trackEvent it does not treat a leading String as an event
     * name, so buildEventParameters("home", page = "vip") yields p1 = "home" and page = "vip".
     * Each named parameter maps to a key spelled exactly like the parameter, including the
     * mixed-case, underscored and Chinese ones, so renaming a parameter changes the reported key.
     * Because these parameters follow the vararg, Kotlin callers must pass them by name.
     */
    fun buildEventParameters(
        vararg values: Any?,
        eventType: Any? = null, genderCode: Any? = null, materialId: Any? = null, sceneName: Any? = null,
        sceneFrom: Any? = null, dualFaceFlag: Any? = null, eventId: Any? = null, dialogId: Any? = null,
        dialogName: Any? = null, funcScene: Any? = null, bannerName: Any? = null, buttonName: Any? = null,
        result: Any? = null, visitsType: Any? = null, materialName: Any? = null, faceType: Any? = null,
        page: Any? = null, function: Any? = null, position1: Any? = null, position2: Any? = null, scene: Any? = null,
        eventName: Any? = null, pageName: Any? = null, actionType: Any? = null, objectId: Any? = null,
        objectState: Any? = null, gender: Any? = null, activityEnter: Any? = null, extAlgExp: Any? = null,
        extNicePayType: Any? = null, extDualFaceFlag: Any? = null, fromLabel: Any? = null, category: Any? = null,
        lockType: Any? = null, name: Any? = null, effectName: Any? = null, remark: Any? = null,
        materParent: Any? = null, extra: Any? = null, remark1: Any? = null, moduleName: Any? = null,
        locationName: Any? = null, objectType: Any? = null, sourceName: Any? = null, actionParams: Any? = null,
        business: Any? = null, itemId: Any? = null, itemName: Any? = null, source: Any? = null, fromPage: Any? = null,
        fromId: Any? = null, event: Any? = null, dataId: Any? = null, dataType: Any? = null, userType: Any? = null,
        unLockType: Any? = null, tag: Any? = null, actionName: Any? = null, userStatus: Any? = null,
        videoDuration: Any? = null, hasPermission: Any? = null, action: Any? = null, clickName: Any? = null,
        from: Any? = null, fromName: Any? = null, orderId: Any? = null, payType: Any? = null, actName: Any? = null,
        goods: Any? = null, functionName: Any? = null, functionType: Any? = null, ext: Any? = null,
        pageTag: Any? = null, btnTag: Any? = null, contentTag: Any? = null, actionTag: Any? = null, param1: Any? = null,
        param3: Any? = null, param5: Any? = null, param14: Any? = null, param11: Any? = null, param2: Any? = null,
        ext_name: Any? = null, user_gender: Any? = null, style_star_id: Any? = null, from_page_tag: Any? = null,
        share_channel: Any? = null, style_star_name: Any? = null, operation_type: Any? = null,
        operate_page: Any? = null, face_type: Any? = null, ext01: Any? = null, ext02: Any? = null, ext03: Any? = null,
        ext04: Any? = null, type: Any? = null, birthday: Any? = null, ext06: Any? = null, photoLevel: Any? = null,
        page_id: Any? = null, button_id: Any? = null, data_type: Any? = null, data_name: Any? = null,
        toolType: Any? = null, operateType: Any? = null, toPage: Any? = null, subClass: Any? = null,
        unlockDesc: Any? = null, sex: Any? = null, videoNo: Any? = null, duplicate: Any? = null, duration: Any? = null,
        dualFace: Any? = null, label: Any? = null, value: Any? = null, eventArea: Any? = null, clickModule: Any? = null,
        clickElm: Any? = null, tabName: Any? = null, pageSource: Any? = null, sceneCode: Any? = null,
        targetModuleCode: Any? = null, targetModuleName: Any? = null, targetMaterialId: Any? = null,
        targetMaterialName: Any? = null, targetMaterialType: Any? = null, pageTitle: Any? = null,
        pageState: Any? = null, act: Any? = null, action_source: Any? = null, launchType: Any? = null,
        tcmTitle: Any? = null, tploPage: Any? = null, termId: Any? = null, focusCode: Any? = null,
        AIDEntity_GENDER_TYPE: Any? = null, AIDEntity_EXEC_ID: Any? = null, AIDEntity_ORDER_ID: Any? = null,
        AIDEntity_DIALOG_ID: Any? = null, AIDEntity_GOODS_NAME: Any? = null, BaseBeanEventData: Any? = null,
        AIDEntity_PAY_TYPE: Any? = null, AIDEntity_REQUEST_CODE: Any? = null, uPicId: Any? = null, payMtd: Any? = null,
        itemType: Any? = null, entranceCode: Any? = null, pageInfo: Any? = null, tuc: Any? = null,
        contentName: Any? = null, module: Any? = null, element: Any? = null, 分类名: Any? = null, 分享形式: Any? = null,
        主色: Any? = null, position: Any? = null, 页面来源: Any? = null, 场景: Any? = null, templateId: Any? = null,
        unlockType: Any? = null, fromType: Any? = null, functionScene: Any? = null, assetPos: Any? = null,
        sceneType: Any? = null, tpn: Any? = null, termId1: Any? = null, sduId1: Any? = null, sduId2: Any? = null,
        eId: Any? = null, index: Any? = null, OP_TYPE: Any? = null, OP_DETAIL: Any? = null, OP_POSITION: Any? = null,
        BUTTON_NAME: Any? = null, GENDER: Any? = null, FUNCTION_TYPE: Any? = null, EXT_CONTENT: Any? = null,
        IP_NAME: Any? = null, PAY_TYPE_NAME: Any? = null, SUB_FUNCTION_TYPE: Any? = null, refer: Any? = null,
        id: Any? = null, targetContent: Any? = null, genderType: Any? = null, secondaryPassageway: Any? = null,
        currentTarget: Any? = null, contentId: Any? = null, state: Any? = null, eid: Any? = null,
        unlockWay: Any? = null, fname: Any? = null, function_scene: Any? = null, is_dual: Any? = null, fid: Any? = null,
        switchResource: Any? = null, step: Any? = null, param: Any? = null, appGender: Any? = null,
        version: Any? = null, contentType: Any? = null, hairStyleContentName: Any? = null,
        hairStyleContentID: Any? = null, FaceStyleContentName: Any? = null, faceStyleContentID: Any? = null,
        resultVersion: Any? = null, userCode: Any? = null, actionExtra1: Any? = null, actionExtra2: Any? = null,
        actionExtra3: Any? = null, page_title: Any? = null, dialog_title: Any? = null, material_type: Any? = null,
        material_id: Any? = null, material_direction: Any? = null, material_title: Any? = null, remarks: Any? = null,
        subjectId: Any? = null
    ): JSONObject = properties(
        values,
        "eventType" to eventType, "genderCode" to genderCode, "materialId" to materialId, "sceneName" to sceneName,
        "sceneFrom" to sceneFrom, "dualFaceFlag" to dualFaceFlag, "eventId" to eventId, "dialogId" to dialogId,
        "dialogName" to dialogName, "funcScene" to funcScene, "bannerName" to bannerName, "buttonName" to buttonName,
        "result" to result, "visitsType" to visitsType, "materialName" to materialName, "faceType" to faceType,
        "page" to page, "function" to function, "position1" to position1, "position2" to position2, "scene" to scene,
        "eventName" to eventName, "pageName" to pageName, "actionType" to actionType, "objectId" to objectId,
        "objectState" to objectState, "gender" to gender, "activityEnter" to activityEnter, "extAlgExp" to extAlgExp,
        "extNicePayType" to extNicePayType, "extDualFaceFlag" to extDualFaceFlag, "fromLabel" to fromLabel,
        "category" to category, "lockType" to lockType, "name" to name, "effectName" to effectName, "remark" to remark,
        "materParent" to materParent, "extra" to extra, "remark1" to remark1, "moduleName" to moduleName,
        "locationName" to locationName, "objectType" to objectType, "sourceName" to sourceName,
        "actionParams" to actionParams, "business" to business, "itemId" to itemId, "itemName" to itemName,
        "source" to source, "fromPage" to fromPage, "fromId" to fromId, "event" to event, "dataId" to dataId,
        "dataType" to dataType, "userType" to userType, "unLockType" to unLockType, "tag" to tag,
        "actionName" to actionName, "userStatus" to userStatus, "videoDuration" to videoDuration,
        "hasPermission" to hasPermission, "action" to action, "clickName" to clickName, "from" to from,
        "fromName" to fromName, "orderId" to orderId, "payType" to payType, "actName" to actName, "goods" to goods,
        "functionName" to functionName, "functionType" to functionType, "ext" to ext, "pageTag" to pageTag,
        "btnTag" to btnTag, "contentTag" to contentTag, "actionTag" to actionTag, "param1" to param1,
        "param3" to param3, "param5" to param5, "param14" to param14, "param11" to param11, "param2" to param2,
        "ext_name" to ext_name, "user_gender" to user_gender, "style_star_id" to style_star_id,
        "from_page_tag" to from_page_tag, "share_channel" to share_channel, "style_star_name" to style_star_name,
        "operation_type" to operation_type, "operate_page" to operate_page, "face_type" to face_type, "ext01" to ext01,
        "ext02" to ext02, "ext03" to ext03, "ext04" to ext04, "type" to type, "birthday" to birthday, "ext06" to ext06,
        "photoLevel" to photoLevel, "page_id" to page_id, "button_id" to button_id, "data_type" to data_type,
        "data_name" to data_name, "toolType" to toolType, "operateType" to operateType, "toPage" to toPage,
        "subClass" to subClass, "unlockDesc" to unlockDesc, "sex" to sex, "videoNo" to videoNo,
        "duplicate" to duplicate, "duration" to duration, "dualFace" to dualFace, "label" to label, "value" to value,
        "eventArea" to eventArea, "clickModule" to clickModule, "clickElm" to clickElm, "tabName" to tabName,
        "pageSource" to pageSource, "sceneCode" to sceneCode, "targetModuleCode" to targetModuleCode,
        "targetModuleName" to targetModuleName, "targetMaterialId" to targetMaterialId,
        "targetMaterialName" to targetMaterialName, "targetMaterialType" to targetMaterialType,
        "pageTitle" to pageTitle, "pageState" to pageState, "act" to act, "action_source" to action_source,
        "launchType" to launchType, "tcmTitle" to tcmTitle, "tploPage" to tploPage, "termId" to termId,
        "focusCode" to focusCode, "AIDEntity_GENDER_TYPE" to AIDEntity_GENDER_TYPE,
        "AIDEntity_EXEC_ID" to AIDEntity_EXEC_ID, "AIDEntity_ORDER_ID" to AIDEntity_ORDER_ID,
        "AIDEntity_DIALOG_ID" to AIDEntity_DIALOG_ID, "AIDEntity_GOODS_NAME" to AIDEntity_GOODS_NAME,
        "BaseBeanEventData" to BaseBeanEventData, "AIDEntity_PAY_TYPE" to AIDEntity_PAY_TYPE,
        "AIDEntity_REQUEST_CODE" to AIDEntity_REQUEST_CODE, "uPicId" to uPicId, "payMtd" to payMtd,
        "itemType" to itemType, "entranceCode" to entranceCode, "pageInfo" to pageInfo, "tuc" to tuc,
        "contentName" to contentName, "module" to module, "element" to element, "分类名" to 分类名, "分享形式" to 分享形式,
        "主色" to 主色, "position" to position, "页面来源" to 页面来源, "场景" to 场景, "templateId" to templateId,
        "unlockType" to unlockType, "fromType" to fromType, "functionScene" to functionScene, "assetPos" to assetPos,
        "sceneType" to sceneType, "tpn" to tpn, "termId1" to termId1, "sduId1" to sduId1, "sduId2" to sduId2,
        "eId" to eId, "index" to index, "OP_TYPE" to OP_TYPE, "OP_DETAIL" to OP_DETAIL, "OP_POSITION" to OP_POSITION,
        "BUTTON_NAME" to BUTTON_NAME, "GENDER" to GENDER, "FUNCTION_TYPE" to FUNCTION_TYPE,
        "EXT_CONTENT" to EXT_CONTENT, "IP_NAME" to IP_NAME, "PAY_TYPE_NAME" to PAY_TYPE_NAME,
        "SUB_FUNCTION_TYPE" to SUB_FUNCTION_TYPE, "refer" to refer, "id" to id, "targetContent" to targetContent,
        "genderType" to genderType, "secondaryPassageway" to secondaryPassageway, "currentTarget" to currentTarget,
        "contentId" to contentId, "state" to state, "eid" to eid, "unlockWay" to unlockWay, "fname" to fname,
        "function_scene" to function_scene, "is_dual" to is_dual, "fid" to fid, "switchResource" to switchResource,
        "step" to step, "param" to param, "appGender" to appGender, "version" to version, "contentType" to contentType,
        "hairStyleContentName" to hairStyleContentName, "hairStyleContentID" to hairStyleContentID,
        "FaceStyleContentName" to FaceStyleContentName, "faceStyleContentID" to faceStyleContentID,
        "resultVersion" to resultVersion, "userCode" to userCode, "actionExtra1" to actionExtra1,
        "actionExtra2" to actionExtra2, "actionExtra3" to actionExtra3, "page_title" to page_title,
        "dialog_title" to dialog_title, "material_type" to material_type, "material_id" to material_id,
        "material_direction" to material_direction, "material_title" to material_title, "remarks" to remarks,
        "subjectId" to subjectId
    )

    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        vararg values: Any?,
        params: Any? = null, page: Any? = null, event: Any? = null, pushId: Any? = null, dim: Any? = null
    ) = send(
        values,
        "params" to params, "page" to page, "event" to event, "pushId" to pushId, "dim" to dim
    )
}
