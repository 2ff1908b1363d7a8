package unnamed;

/** 验证码服务（模块表中登记的接口） */
public interface VerifyApi {
}
