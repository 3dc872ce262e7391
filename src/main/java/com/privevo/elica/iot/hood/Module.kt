/*
 * Maps a JSON module entry to its numeric id and firmware version.
 */
package com.privevo.elica.iot.hood

import com.fasterxml.jackson.annotation.JsonProperty

data class Module(@JsonProperty("MODULE ID")        val moduleId: Long,
                  @JsonProperty("MODULE FW VERSION")val moduleFwVersion: Long)
