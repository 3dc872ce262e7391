/*
 * Common type for discover list items, Parcelable so that a list of them can travel in a Bundle.
 */
package com.privevo.elica.ui.discoverelica

import android.os.Parcelable

interface DiscoverElicaUIElement : Parcelable
