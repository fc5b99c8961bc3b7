/*
 * Declares two Room queries over the Node table. Each emits the rows with its flag column (sale or
 * fix) set, ordered by id.
 */
package com.dordefen.kg.database;

import androidx.room.Dao;
import androidx.room.Query;

import com.dordefen.kg.network.entity.location.Node;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface NodeDao {
    @Query("SELECT * FROM Node WHERE sale = 1 ORDER BY id")
    Single<List<Node>> getSaleNode();

    @Query("SELECT * FROM Node WHERE fix = 1 ORDER BY id")
    Single<List<Node>> getFixNode();
}
