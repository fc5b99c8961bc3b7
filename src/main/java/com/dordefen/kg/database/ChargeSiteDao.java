/*
 * Room access to the ChargeSite table: bulk and single inserts, clearing, and reads ordered by id.
 */
package com.dordefen.kg.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dordefen.kg.network.entity.location.ChargeSite;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface ChargeSiteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChargeSite> sites);

    @Insert
    void insert(ChargeSite site);

    @Query("DELETE FROM ChargeSite")
    void deleteAll();

    @Query("SELECT * FROM ChargeSite ORDER BY id ")
    Single<List<ChargeSite>> getChargeSites();

    /**
     * Both substrings must occur in the address; an empty filter matches any non-null address, and
     * rows with a null address never match.
     */
    @Query("SELECT * FROM ChargeSite WHERE address LIKE '%' || :addressFilter1 || '%' AND address LIKE '%' || :addressFilter2 || '%' ORDER BY id ")
    Single<List<ChargeSite>> getChargeSiteWithFilter(String addressFilter1, String addressFilter2);
}
