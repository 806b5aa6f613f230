/*
 * Holds the C2D_MESSAGE permission name as a constant that code can refer to.
 */
package com.ralsatec;

public final class Manifest {
    public static final class permission {
        /**
         * Permission Declaration
         */ 
        public static final String C2D_MESSAGE="com.ralsatec.new.permission.C2D_MESSAGE"; 
    } 
}
