package com.dordefen.kg.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.network.entity.location.ChargeSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The charge-site caches of the app's database, opened as the application opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeSiteDaoTest {
    /** Room refuses the main thread, so each call runs on a worker as the app's io scheduler does. */
    private static <T> T off(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static ChargeSite site(String address, String phone) {
        ChargeSite site = new ChargeSite();
        site.station_addr = address;
        site.station_phone = phone;
        site.spot_total = 4;
        site.chargeTimes = Arrays.asList("08:00", "20:00");
        return site;
    }

    @Test
    public void filtersByBothAddressPartsAndKeepsColumns() throws Exception {
        ChargeSiteDao dao = KGApplication.getDb().getChargeSiteDao();
        // The database is created with the shipped charge sites; this test starts from none.
        off(() -> { dao.deleteAll(); return null; });
        off(() -> { dao.insertAll(Arrays.asList(site("12 Main St", "02-1"), site("Main St", "02-2"), site(null, "02-3"))); return null; });

        List<ChargeSite> found = off(() -> dao.getChargeSiteWithFilter("Main", "12").blockingGet());
        assertEquals(1, found.size());
        assertEquals("02-1", found.get(0).station_phone);
        assertEquals(4, found.get(0).spot_total);
        assertEquals(Arrays.asList("08:00", "20:00"), found.get(0).chargeTimes);
        assertEquals(3, off(() -> dao.getChargeSites().blockingGet()).size());

        off(() -> { dao.deleteAll(); return null; });
        assertTrue(off(() -> dao.getChargeSites().blockingGet()).isEmpty());
    }

}
