/*
 * Turns one picked image into an origin entry, requests converted versions of it per item type,
 * caches each result and saves the one on show. setOriginImage must run first: it stores the
 * origin under the ORIGIN item name, as base64 for type 1 or as an uploaded url otherwise.
 * selectItemType then either shows a cached result or, behind a 3000 ms gate, starts
 * requestConvert, which suspends on a network callback and on success stores the url and makes
 * that type current. pathMap and stateMap, keyed by item name, are shared by conversion, selection
 * and saving. saveCurrentImage writes a remote url through MediaSaver or decodes a base64 string
 * into a DCIM file.
 */
package com.raltavik.show.nature.playway

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.quaronia.nature.model.NatureConvertOldPhotoBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import unnamed.EventTracker
import unnamed.LoadingHelper
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.ObfuscatedStrings
import unnamed.OldPhotoConverter
import unnamed.OssManager
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.UploadCallback

class RaltaVikPlayWayEditVM : ViewModel() {

    /**
     * Both getters rebuild the path and create the folder again on every read, and both returned
     * paths end with a separator so a file name can be appended directly.
     */
    private object PathHelper {
        val cacheDirPath: String
            get() {
                var dir = Utils.getApp().externalCacheDir
                if (dir != null && (!dir.isDirectory || !dir.exists())) {
                    dir.mkdirs()
                }
                // Falls back to a folder under the external storage root when the app's external
                // cache dir is null or could not be created.
                if (dir == null || !dir.exists()) {
                    dir = File(
                        Environment.getExternalStorageDirectory(),
                        ObfuscatedStrings.decrypt("")
                    )
                    if (!dir.isDirectory || !dir.exists()) {
                        dir.mkdirs()
                    }
                }
                return dir.absolutePath + File.separator
            }

        val dcimDirPath: String
            get() {
                val path = Environment.getExternalStorageDirectory().absolutePath +
                        File.separator + Environment.DIRECTORY_DCIM +
                        File.separator + ObfuscatedStrings.decrypt("") + File.separator
                val dir = File(path)
                try {
                    // mkdir creates only the last folder level; an exception is printed and the
                    // path is returned whether or not the folder exists.
                    if (!dir.exists()) dir.mkdir()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return path
            }
    }

    companion object {
        val PLAY_WAY_KEY = ObfuscatedStrings.decrypt("")
        private val FILE_PREFIX = ObfuscatedStrings.decrypt("")
        /**
         * Milliseconds, compared against differences of System.currentTimeMillis in
         * selectItemType.
         */
        private const val DEBOUNCE_MS = 3000
    }

    val eventTag = ObfuscatedStrings.decrypt("")
    val loading = MutableLiveData<Boolean>()
    val resultPath = MutableLiveData<String>()
    private var _itemTypes = MutableLiveData<List<RaltaVikPlaywayItemType>>()
    val itemTypes: LiveData<List<RaltaVikPlaywayItemType>> get() = _itemTypes
    private val _saveState = MutableLiveData<CommonPlayWayItemSaveState>()
    val saveState: LiveData<CommonPlayWayItemSaveState> get() = _saveState
    private val _messageData = MutableLiveData<String>()
    val messageData: LiveData<String> get() = _messageData
    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> get() = _selectedIndex

    /**
     * Holds only the latest conversion job, the one cancelScope can stop; save and origin jobs are
     * not kept here.
     */
    private var currentScope: Job? = null
    /**
     * Maps item name to result, either a remote url or a base64 string; getPath turns a missing
     * entry into an empty string, which callers read as no result.
     */
    private val pathMap = HashMap<String, String>(6)
    /**
     * Save state per item name; getSaveState reads a missing entry as FAILED.
     */
    private val stateMap = HashMap<String, CommonPlayWayItemSaveState>(6)
    private val defaultType = RaltaVikPlaywayItemType.ORIGIN
    /**
     * currentType is the type whose result is on show, while selectedType may already point at a
     * type whose conversion is still running.
     */
    private var currentType = defaultType
    /**
     * Set when a conversion starts and reset to 0 by switchItemType, so the gate only holds while
     * a request is pending or has just failed.
     */
    private var lastActionTime = 0L

    /**
     * Filled only for type 1 origins and sent as is to the old photo converter.
     */
    var base64Image = ""
    var selectedType = defaultType
    var selectedMedia: LocalMedia? = null

    private fun getFilePrefix() = FILE_PREFIX
    /**
     * Reads value, which trails postValue until the main thread has delivered the posted value.
     */
    fun isLoading() = loading.value == true
    private fun setLoading(value: Boolean) = loading.postValue(value)
    private fun putPath(key: String, value: String) { pathMap[key] = value }
    private fun putSaveState(key: String, state: CommonPlayWayItemSaveState) { stateMap[key] = state }
    private fun getPath(key: String) = pathMap[key] ?: ""
    private fun getSaveState(key: String) = stateMap[key] ?: CommonPlayWayItemSaveState.FAILED
    private fun postSaveState(state: CommonPlayWayItemSaveState) = _saveState.postValue(state)
    /**
     * Returns -1 when the list is not loaded yet or does not contain the type.
     */
    private fun getItemIndex(type: RaltaVikPlaywayItemType): Int {
        val items = itemTypes.value ?: emptyList()
        return if (items.isEmpty()) -1 else items.indexOf(type)
    }

    /**
     * Posts the state to observers and also remembers it per item, so a later save or needsSave
     * sees it.
     */
    private fun recordSaveState(typeName: String, state: CommonPlayWayItemSaveState) {
        postSaveState(state)
        putSaveState(typeName, state)
    }

    private fun postMessageAndReselect(pair: Pair<String, String>) {
        resultPath.postValue(pair.first)
        reselectCurrentType()
    }

    // Type 0 sends the origin image path to the art filter service, type 1 sends the base64 image to the old photo converter
    private suspend fun requestConvertedUrl(selectedType: RaltaVikPlaywayItemType): String =
        suspendCancellableCoroutine { continuation ->
            val url = getPath(RaltaVikPlaywayItemType.ORIGIN.itemName)
            // Each branch resumes the continuation once; a null response, parse failure, error
            // callback or unknown type number resumes with an empty string, which requestConvert
            // treats as failure.
            when (selectedType.type) {
                0 -> {
                    val params = JSONObject()
                    params.put(ObfuscatedStrings.decrypt(""), url)
                    params.put(ObfuscatedStrings.decrypt(""), 1)
                    params.put(ObfuscatedStrings.decrypt(""), selectedType.option.toInt())
                    RequestSender2().requestWithBody1(params, object : RequestLoader.ResultCallback {
                        override fun onSuccess(data: JSONObject?) {
                            try {
                                // The response holds the result as a JSON string in one field,
                                // parsed here with Gson; null data makes raw null and yields an
                                // empty string.
                                val raw = data?.optString(ObfuscatedStrings.decrypt("SVBHVA=="))
                                val bean = raw?.let { GsonUtils.fromJson(it, ArtFilterResultBean::class.java) }
                                if (bean != null) {
                                    continuation.resume(bean.resultUrl)
                                } else {
                                    continuation.resume("")
                                }
                            } catch (e: Exception) {
                                continuation.resume("")
                            }
                        }

                        override fun onError(e: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
                1 -> {
                    OldPhotoConverter().convert(base64Image, object : RequestLoader.ResultCallback {
                        override fun onSuccess(data: JSONObject?) {
                            try {
                                val raw = data?.optString(ObfuscatedStrings.decrypt("SVBHVA=="))
                                val bean = raw?.let { GsonUtils.fromJson(it, NatureConvertOldPhotoBean::class.java) }
                                if (bean != null) {
                                    // The returned image may be a url or base64 text;
                                    // saveCurrentImage tells them apart with isRemoteUrl.
                                    continuation.resume(bean.data.image)
                                } else {
                                    continuation.resume("")
                                }
                            } catch (e: Exception) {
                                continuation.resume("")
                            }
                        }

                        override fun onError(e: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
                else -> continuation.resume("")
            }
        }

    private fun requestConvert(selectedType: RaltaVikPlaywayItemType) {
        currentScope = viewModelScope.launch(Dispatchers.IO) {
            // The start time is stamped before the request so the gate in selectItemType measures
            // from when the request began.
            lastActionTime = System.currentTimeMillis()
            setLoading(true)
            val url = requestConvertedUrl(selectedType)
            // On success the result is cached, posted and made current. On failure the previous
            // current type is selected again; its result is normally cached, ORIGIN always after
            // setOriginImage, so it reappears despite the gate.
            if (url.isNotEmpty()) {
                putPath(selectedType.itemName, url)
                _messageData.postValue(url)
                switchItemType(selectedType)
            } else {
                reselectCurrentType()
                resultPath.postValue(ObfuscatedStrings.decrypt(""))
            }
            // Not reached when the job is cancelled while suspended, since cancellation throws
            // there; cancelScope posts false itself for that case.
            setLoading(false)
        }
    }

    private suspend fun uploadMediaToOss(media: LocalMedia): String =
        suspendCoroutine { continuation ->
            val app = Utils.getApp()
            val ossParameters = OssParameters()
            ossParameters.ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
            ossParameters.contentType = OssManager.OssPathConfig.folder
            ossParameters.path = media.cacheFileName
            OssManager.upload(app, ossParameters, object : UploadCallback {
                override fun onFailed() {
                    continuation.resume("")
                }

                override fun onSuccess(url: String) {
                    Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + url)
                    continuation.resume(url)
                }
            })
        }

    private suspend fun saveFileFromBase64(suffix: String, base64: String): Boolean =
        withContext(Dispatchers.IO) {
            // Name is prefix, underscore, current milliseconds and suffix, so two saves in the
            // same millisecond would target the same file.
            val filePath = PathHelper.dcimDirPath +
                    getFilePrefix() + "_" + System.currentTimeMillis() + suffix
            val file = File(filePath)
            // Any exception while writing or decoding gives false; the media broadcast is sent
            // only after a full write.
            return@withContext try {
                val fos = FileOutputStream(file)
                fos.write(Base64.decode(base64, Base64.NO_WRAP))
                fos.flush()
                fos.close()
                broadcastMediaPath(file.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    // Notifies the system that a new media file was written
    private fun broadcastMediaPath(path: String) {
        val uri = Uri.parse(ObfuscatedStrings.decrypt("") + path)
        val intent = Intent(ObfuscatedStrings.decrypt(""))
        intent.data = uri
        Utils.getApp().sendBroadcast(intent)
    }

    fun cancelScope() {
        // Does nothing unless loading is shown and the job is still active; the event is tracked
        // before cancelling, and loading is cleared here because the cancelled job skips its own
        // setLoading(false).
        if (isLoading() && currentScope?.isActive == true) {
            val scope = currentScope ?: return
            EventTracker.trackEvent(eventTag, ObfuscatedStrings.decrypt(""))
            scope.cancel()
            loading.postValue(false)
        }
    }

    fun saveCurrentImage() {
        val key = currentType.itemName
        val state = getSaveState(key)
        // An item already saved is not written again; ORIGIN is marked SAVED by setOriginImage, so
        // saving the origin only posts SAVED.
        if (state == CommonPlayWayItemSaveState.SUCCESS || state == CommonPlayWayItemSaveState.SAVED) {
            postSaveState(CommonPlayWayItemSaveState.SAVED)
            return
        }
        val url = getPath(key)
        // No result for the current type counts as a failed save and is stored so needsSave stays
        // true.
        if (url.isEmpty()) {
            val failed = CommonPlayWayItemSaveState.FAILED
            postSaveState(failed)
            putSaveState(key, failed)
            return
        }
        viewModelScope.launch {
            // Remote results go through MediaSaver's callback, and anything else is taken as
            // base64 and decoded into a file.
            if (isRemoteUrl(url)) {
                MediaSaver.saveImage(Utils.getApp(), url, object : MediaSaveCallback {
                    override fun onSuccess() {
                        recordSaveState(key, CommonPlayWayItemSaveState.SUCCESS)
                    }

                    override fun onError(error: MediaSaveError) {
                        recordSaveState(key, CommonPlayWayItemSaveState.FAILED)
                    }
                })
            } else {
                val success = saveFileFromBase64(ObfuscatedStrings.decrypt(""), url)
                val result = if (success) CommonPlayWayItemSaveState.SUCCESS
                             else CommonPlayWayItemSaveState.FAILED
                recordSaveState(key, result)
            }
        }
    }

    fun switchItemType(type: RaltaVikPlaywayItemType) {
        currentType = type
        // Posts the item's position in the loaded list, -1 if absent, for the UI to highlight.
        _selectedIndex.postValue(getItemIndex(type))
        selectedType = type
        // Clearing the stamp lets the next uncached selection start a conversion at once.
        lastActionTime = 0L
    }

    /**
     * Compares by itemName, not by enum identity.
     */
    fun isSelectedType(type: RaltaVikPlaywayItemType) = type.itemName == selectedType.itemName

    fun loadItemTypes(selectedType: RaltaVikPlaywayItemType) {
        // Keeps every type sharing the given type number and puts ORIGIN first if it is not among
        // them.
        val list = RaltaVikPlaywayItemType.values()
            .filter { it.type == selectedType.type }
            .toMutableList()
        val extra = RaltaVikPlaywayItemType.ORIGIN
        if (!list.contains(extra)) list.add(0, extra)
        _itemTypes.postValue(list)
    }

    fun selectItemType(type: RaltaVikPlaywayItemType) {
        val cached = getPath(type.itemName)
        // A cached result is shown at once and any running conversion is cancelled, so a late
        // reply cannot override this choice.
        if (cached.isNotEmpty()) {
            cancelScope()
            EventTracker.trackEvent(eventTag, ObfuscatedStrings.decrypt("") + type.name)
            _messageData.postValue(cached)
            switchItemType(type)
            return
        }
        // A new conversion is only allowed once DEBOUNCE_MS have passed since the last one started
        val now = System.currentTimeMillis()
        // With the last start at 10000 and now at 12500 the gap of 2500 is refused; at 13001 the
        // gap of 3001 passes, and a gap of exactly 3000 is still refused.
        if (now - lastActionTime <= DEBOUNCE_MS) {
            EventTracker.trackEvent(eventTag, ObfuscatedStrings.decrypt(""))
            resultPath.postValue(ObfuscatedStrings.decrypt(""))
            return
        }
        cancelScope()
        // Only selectedType moves here; currentType changes when the conversion succeeds.
        selectedType = type
        requestConvert(type)
    }

    /**
     * True for the decrypted prefix or either substring; every other string is treated as base64
     * by saveCurrentImage.
     */
    fun isRemoteUrl(url: String) = url.startsWith(ObfuscatedStrings.decrypt("")) ||
            url.contains(ObfuscatedStrings.decrypt("")) ||
            url.contains(ObfuscatedStrings.decrypt(""))

    fun setOriginImage(type: RaltaVikPlaywayItemType, media: LocalMedia?) {
        viewModelScope.launch {
            // A null media leaves the previous origin and its cached results untouched.
            if (media == null) return@launch
            selectedMedia = media
            // Type 1 works on the base64 image, the others on the uploaded file url
            if (type.type == 1) {
                val path = selectedMedia?.realPath
                // The whole file is encoded without line breaks, matching the NO_WRAP decoding
                // used when saving.
                val bytes = FileUtils.getFileByPath(path).readBytes()
                base64Image = Base64.encodeToString(bytes, Base64.NO_WRAP)
                putPath(RaltaVikPlaywayItemType.ORIGIN.itemName, base64Image)
                // Set directly rather than posted, which works because viewModelScope runs on the
                // main thread.
                _messageData.value = base64Image
                putSaveState(RaltaVikPlaywayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            } else {
                LoadingHelper.showLoading(ObfuscatedStrings.decrypt(""))
                // An empty url from a failed upload is stored and posted as the origin path
                // without further checks.
                val url = uploadMediaToOss(media)
                LoadingHelper.dismissLoading()
                putPath(RaltaVikPlaywayItemType.ORIGIN.itemName, url)
                _messageData.value = url
                putSaveState(RaltaVikPlaywayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            }
        }
    }

    /**
     * Runs the full selection for currentType, including the gate when its result is not cached.
     */
    fun reselectCurrentType() = selectItemType(currentType)

    /**
     * True for FAILED, for items never saved and for any state other than SUCCESS and SAVED.
     */
    fun needsSave(): Boolean {
        val state = getSaveState(currentType.itemName)
        return state != CommonPlayWayItemSaveState.SUCCESS &&
               state != CommonPlayWayItemSaveState.SAVED
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the caches leaves a reused instance nothing stale; running viewModelScope jobs
        // are cancelled by the framework.
        pathMap.clear()
        stateMap.clear()
    }
}
