package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdCallback3 {

    /**
     * 接收广告数据的回调方法
     *
     * @param data 广告数据，不能为 null
     */
    void onComplete(@NotNull AdDataModel data);

}
