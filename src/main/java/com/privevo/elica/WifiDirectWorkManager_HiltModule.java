/*
 * Registers the WifiDirectWorkManager assisted factory in a map of worker factories, keyed by the
 * worker's fully qualified class name.
 */
package com.privevo.elica;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface WifiDirectWorkManager_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.privevo.elica.WifiDirectWorkManager")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      WifiDirectWorkManager_AssistedFactory factory);
}
