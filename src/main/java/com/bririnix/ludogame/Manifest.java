/*
 * Exposes one permission name as a string constant inside a nested holder class.
 */
package com.bririnix.ludogame;

public final class Manifest {
	
	public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.bririnix.ludogame.permission.C2D_MESSAGE";
	}
}
