/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.telnero.eisenkrone.core.utils;

public interface Perk {

}
