package unnamed;

/**
 * 隐私政策弹窗的结果：同意后继续；result 为 2 时表示用户不同意
 */
public interface PolicyResultCallback {

    void onResult(int result);

    void onAgreed();
}
