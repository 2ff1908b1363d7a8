/*
 * Room DAO over MaterialInfo records: inserts one or many, lists all or by session id or insert
 * day, counts by session or source id, and deletes by id.
 */
package unnamed;

import androidx.room.Dao;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/**
 * 广告素材记录的 DAO（实现见 MaterialDaoImpl）
 */
@Dao
public interface MaterialDao {

    void insert(MaterialInfo info);

    void insertAll(List<MaterialInfo> materials);

    List<MaterialInfo> queryAll();

    List<MaterialInfo> queryBySessionId(String sessionId);

    List<MaterialInfo> queryByInsertDay(int day);

    int countBySessionId(String sessionId);

    int countBySourceId(String sourceId);

    int deleteById(int id);
}
