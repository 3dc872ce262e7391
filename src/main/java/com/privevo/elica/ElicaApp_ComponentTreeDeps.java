/*
 * Empty final class with no members, state or behavior.
 */
package com.privevo.elica;

public final class ElicaApp_ComponentTreeDeps {
}
