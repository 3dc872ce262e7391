/*
 * Builds SessionManager objects from two providers, an access-token holder and a data-updates
 * logbook. get() pulls one value from each provider and hands both to newInstance, which can also
 * be called directly when the dependencies are already at hand. create only wraps the two
 * providers in a new factory.
 */
package com.privevo.elica;

import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.network.model.AccessTokenBin;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<AccessTokenBin> tokenBinProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public SessionManager_Factory(Provider<AccessTokenBin> tokenBinProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    this.tokenBinProvider = tokenBinProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public SessionManager get() {
    // Nothing is cached here: each call asks both providers again and constructs a new
    // SessionManager.
    return newInstance(tokenBinProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static SessionManager_Factory create(Provider<AccessTokenBin> tokenBinProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new SessionManager_Factory(tokenBinProvider, dataUpdatesLogbookProvider);
  }

  public static SessionManager newInstance(AccessTokenBin tokenBin,
      DataUpdatesLogbook dataUpdatesLogbook) {
    return new SessionManager(tokenBin, dataUpdatesLogbook);
  }
}
