/*
 * Assisted-injection factory type that the Hilt worker map binds for WifiDirectWorkManager.
 */
package com.privevo.elica;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface WifiDirectWorkManager_AssistedFactory extends
    WorkerAssistedFactory<WifiDirectWorkManager> {
}
