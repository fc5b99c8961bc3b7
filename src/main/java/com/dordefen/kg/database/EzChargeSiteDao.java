/*
 * Room access to the EZChargeSite table, with the same operations as for ChargeSite and reads
 * ordered by id.
 */
package com.dordefen.kg.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dordefen.kg.network.entity.location.EzChargeSite;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface EzChargeSiteDao {
    /**
     * REPLACE overwrites a row with the same primary key, while the single insert below fails on
     * such a clash.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EzChargeSite> sites);

    @Insert
    void insert(EzChargeSite site);

    @Query("DELETE FROM EZChargeSite")
    void deleteAll();

    @Query("SELECT * FROM EZChargeSite ORDER BY id ")
    Single<List<EzChargeSite>> getChargeSites();

    @Query("SELECT * FROM EZChargeSite WHERE address LIKE '%' || :addressFilter1 || '%' AND address LIKE '%' || :addressFilter2 || '%' ORDER BY id ")
    Single<List<EzChargeSite>> getChargeSiteWithFilter(String addressFilter1, String addressFilter2);
}
