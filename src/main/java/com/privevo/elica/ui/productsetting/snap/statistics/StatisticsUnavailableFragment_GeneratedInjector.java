/*
 * Declares one void method that takes a StatisticsUnavailableFragment instance to inject.
 */
package com.privevo.elica.ui.productsetting.snap.statistics;

public interface StatisticsUnavailableFragment_GeneratedInjector {
    void injectStatisticsUnavailableFragment(StatisticsUnavailableFragment statisticsUnavailableFragment);
}
