/*
 * SdkManager.loadAgreement calls onAccepted when consent is stored, and otherwise
 * onDecided(false).
 */
package unnamed;

/**
 * 协议检查的结果：已接受，或给出是否同意的判定
 */
public interface PolicyCheckListener {

    void onDecided(boolean agreed);

    void onAccepted();
}
