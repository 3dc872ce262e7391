/*
 * Fills HoodStatusService's directConnectionRepository field. injectMembers asks the provider for
 * a repository on each call and hands it to the static setter, which writes the field directly.
 * The provider's scope decides whether services share one repository.
 */
package com.privevo.elica;

import com.privevo.elica.repository.DirectConnectionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HoodStatusService_MembersInjector implements MembersInjector<HoodStatusService> {
  // Kept as a provider, so building this injector never creates a repository; one is obtained only
  // when injectMembers runs.
  private final Provider<DirectConnectionRepository> directConnectionRepositoryProvider;

  public HoodStatusService_MembersInjector(
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider) {
    this.directConnectionRepositoryProvider = directConnectionRepositoryProvider;
  }

  public static MembersInjector<HoodStatusService> create(
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider) {
    return new HoodStatusService_MembersInjector(directConnectionRepositoryProvider);
  }

  @Override
  public void injectMembers(HoodStatusService instance) {
    injectDirectConnectionRepository(instance, directConnectionRepositoryProvider.get());
  }

  // Static, so it can be called without an injector instance; it requires a non-private field that
  // this package can reach.
  public static void injectDirectConnectionRepository(HoodStatusService instance,
      DirectConnectionRepository directConnectionRepository) {
    instance.directConnectionRepository = directConnectionRepository;
  }
}
