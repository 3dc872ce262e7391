// Stand-in for androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory (androidx.hilt:hilt-work),
// because no registry here serves that library. The Dagger component calls provideFactory with its map
// of worker assisted factories.
package androidx.hilt.work;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactoryModule_ProvideFactoryFactory {
  private WorkerFactoryModule_ProvideFactoryFactory() {
  }

  public static HiltWorkerFactory provideFactory(
      Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
    return new HiltWorkerFactory(workerFactories);
  }
}
