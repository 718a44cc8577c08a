/*
 * Kinds of network link the device can have, or none.
 */
package com.NorneRix.testSpeed.enums;

public enum TypeInternetConnectionEnum {
    WIFI,
    MOBILE,
    NOT_CONNECTION
}
