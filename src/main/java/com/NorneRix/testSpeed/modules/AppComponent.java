/*
 * Singleton-scoped Dagger component built from AppModule. Each inject method fills the injected
 * fields of one class: the network service and the two fragments.
 */
package com.NorneRix.testSpeed.modules;

import com.NorneRix.testSpeed.services.NetworkService;
import com.NorneRix.testSpeed.ui.fragments.HistoryFragment;
import com.NorneRix.testSpeed.ui.fragments.SpeedTestFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(NetworkService networkService);

    void inject(SpeedTestFragment speedTestFragment);

    void inject(HistoryFragment historyFragment);
}
