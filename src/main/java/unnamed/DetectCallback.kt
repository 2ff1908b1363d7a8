package unnamed

import com.luck.picture.lib.MediaExecError
import com.brimelor.base.tc.DetectResponse

/**
 * Callback for detection results
 */
interface DetectCallback {
    /** Called when detection succeeds */
    fun onDetectSuccess(resp: DetectResponse = DetectResponse())

    /** Called when an error occurs during detection */
    fun onDetectError(error: MediaExecError = MediaExecError.NONE)

}
