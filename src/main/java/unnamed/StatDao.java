/*
 * Room DAO for cached stat events. It inserts one or many, reads all, counts, and deletes by an id
 * list, by ids in batches, or everything.
 */
package unnamed;

import androidx.room.Dao;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * 统计事件缓存的 DAO（实现见 StatDaoImpl）
 */
@Dao
public interface StatDao {

    void insert(Stat stat);

    void insertAll(List<Stat> stats);

    List<Stat> getAll();

    int count();

    void deleteByIds(List<String> ids);

    void deleteByIdsBatch(List<String> ids);

    void deleteAll();

    void clear();
}
