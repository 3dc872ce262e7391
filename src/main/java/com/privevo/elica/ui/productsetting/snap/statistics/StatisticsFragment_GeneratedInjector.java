/*
 * Declares one void method that takes a StatisticsFragment to inject.
 */
package com.privevo.elica.ui.productsetting.snap.statistics;

public interface StatisticsFragment_GeneratedInjector {
    void injectStatisticsFragment(StatisticsFragment statisticsFragment);
}
