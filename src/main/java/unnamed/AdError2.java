/*
 * Mutable error value; the no-argument constructor leaves code 0 and message null.
 */
package unnamed;

/**
 * 广告错误：错误码与错误信息。
 */
public class AdError2 {
    private int code;
    private String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Example: code 404 with message "timeout" prints "404 timeout"; a null message prints
        // "404 null".
        return code + " " + message;
    }
}
