// Stand-in for androidx.hilt.work.WorkerAssistedFactory (androidx.hilt:hilt-work), because no registry
// here serves that library. Builds a worker from the two values only WorkManager has at run time.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
  T create(Context appContext, WorkerParameters parameters);
}
