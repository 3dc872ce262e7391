// Stand-in for androidx.hilt.work.HiltWrapper_WorkerFactoryModule (androidx.hilt:hilt-work), because no
// registry here serves that library. The checked-in Dagger component only names it among its modules;
// its one binding is WorkerFactoryModule_ProvideFactoryFactory.
package androidx.hilt.work;

public final class HiltWrapper_WorkerFactoryModule {
}
