/*
 * Declares one void method that takes a StatisticsActivity to inject.
 */
package com.privevo.elica.ui.productsetting.snap.statistics;

public interface StatisticsActivity_GeneratedInjector {
    void injectStatisticsActivity(StatisticsActivity statisticsActivity);
}
