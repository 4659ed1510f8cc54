// Stand-in for the smart POS terminal SDK (a device): the base of its device managers.
package com.fenravel.smartpos.sdk;

public abstract class AbstractDevice {
}
