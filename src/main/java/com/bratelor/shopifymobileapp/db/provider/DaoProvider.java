/*
 * Fetches each DAO from DatabaseProvider's database on every call rather than caching it, so both
 * getters reach that provider's one database.
 */
package com.bratelor.shopifymobileapp.db.provider;

import com.bratelor.shopifymobileapp.db.dao.CartDao;
import com.bratelor.shopifymobileapp.db.dao.RecentlyViewedDao;

/**
 * Hands the DAOs of one database to the contracts.
 */
public class DaoProvider {
    private final DatabaseProvider databaseProvider;

    public DaoProvider(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public CartDao getCartDao() {
        return databaseProvider.getDatabase().cartDao();
    }

    public RecentlyViewedDao getRecentlyViewedDao() {
        return databaseProvider.getDatabase().recentlyViewedDao();
    }
}
