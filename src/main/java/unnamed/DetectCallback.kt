package unnamed

import com.luck.picture.lib.MediaExecError
import com.brimelor.base.tc.DetectResponse

/**
 * Callback for detection results
 */
interface DetectCallback {
    /** Called when detection ends, with the check's response, or null where the check gave none */
    fun onDetectSuccess(resp: DetectResponse? = null)

    /** Called when an error occurs during detection */
    fun onDetectError(error: MediaExecError = MediaExecError.NONE)

}
