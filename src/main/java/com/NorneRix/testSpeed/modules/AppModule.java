/*
 * Dagger module that supplies the application, one Room database and its two DAOs, each marked
 * singleton. The database is built from the application, and both DAOs are taken from that
 * database.
 */
package com.NorneRix.testSpeed.modules;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.NorneRix.testSpeed.db.AppDatabase;
import com.NorneRix.testSpeed.db.dao.HistoryConnectionWifiDAO;
import com.NorneRix.testSpeed.db.dao.HistoryDAO;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providerApplication(){
        return mApplication;
    }

    @Provides
    @Singleton
    AppDatabase providerAppDatabase(Application application){
        // Queries may run on the main thread. A schema version change without a migration drops
        // and recreates the "database" file, losing its stored rows.
        return Room
                .databaseBuilder(application, AppDatabase.class, "database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Provides
    @Singleton
    HistoryDAO providerHistoryDAO(AppDatabase appDatabase){
        return appDatabase.getHistoryDAO();
    }

    @Provides
    @Singleton
    HistoryConnectionWifiDAO providerHistoryConnectWifiDAO(AppDatabase appDatabase){
        return appDatabase.getHistoryConnectionWifiDAO();
    }
}
