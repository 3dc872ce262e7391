/*
 * Declares a Retrofit call that fetches statistics from a full URL supplied by the caller, plus
 * the Jackson types its JSON maps into. A response holds a list of measures, each measure holds
 * named series, and each series holds points.
 */
package com.privevo.elica.network.service

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.privevo.network.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface StatisticsService {

    @GET
    fun getStatistics(@Url url: String): Deferred<RemoteResponse<StatisticsResponsePayload>>

    /**
     * Fields missing from the JSON keep their defaults: null for objects and lists, 0 for both
     * timestamps.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class StatisticsResponsePayload(
            @JsonProperty("granularity")
            var granularity: Granularity? = null,
            @JsonProperty("timeZone")
            var timeZone: String? = null,
            @JsonProperty("fromTs")
            var fromTs: Long = 0,
            @JsonProperty("toTs")
            var toTs: Long = 0,
            @JsonProperty("measures")
            var measures: MutableList<Measure>? = null
    )

    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Measure(
            @JsonProperty("name")
            var name: String? = null,
            @JsonProperty("series")
            var series: MutableList<Series>? = null
    )

    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Series(
            @JsonProperty("name")
            var name: String? = null,
            @JsonProperty("points")
            var points: MutableList<Point>? = null
    )

    /**
     * A point missing from the JSON gets an empty date and zero coordinates.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Point(
            @JsonProperty("date")
            var date: String = "",
            @JsonProperty("x")
            var x: Long = 0,
            @JsonProperty("y")
            var y: Long = 0
    )

    enum class Granularity(val value: String) {
        // Jackson matches JSON text to each constant's @JsonProperty name rather than its value
        // field.
        @JsonProperty("hourOfDay")
        HOUR_OF_DAY("hourOfDay"),
        @JsonProperty("dayOfWeek")
        DAY_OF_WEEK("dayOfWeek");
    }
}
