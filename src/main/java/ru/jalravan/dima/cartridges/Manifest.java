/*
 * Declares one custom permission name as a string constant.
 */
package ru.jalravan.dima.cartridges;

public final class Manifest {
    public static final class permission {
        public static final String permission = "owner.custom.permission";
    }
}
