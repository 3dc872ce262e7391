/*
 * Implements the assisted factory by forwarding each create call's Context and WorkerParameters to
 * WifiDirectWorkManager_Factory, which adds the injected dependencies. The static create wraps one
 * instance in an InstanceFactory so it can be supplied wherever a Provider is expected.
 */
package com.privevo.elica;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WifiDirectWorkManager_AssistedFactory_Impl implements WifiDirectWorkManager_AssistedFactory {
  private final WifiDirectWorkManager_Factory delegateFactory;

  WifiDirectWorkManager_AssistedFactory_Impl(WifiDirectWorkManager_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WifiDirectWorkManager create(Context context, WorkerParameters WorkerParameters) {
    // Both runtime arguments pass through unchanged, and the delegate supplies the six remaining
    // constructor arguments.
    return delegateFactory.get(context, WorkerParameters);
  }

  public static Provider<WifiDirectWorkManager_AssistedFactory> create(
      WifiDirectWorkManager_Factory delegateFactory) {
    return InstanceFactory.create(new WifiDirectWorkManager_AssistedFactory_Impl(delegateFactory));
  }
}
